package com.midanor.ezplug.api;

/**
 * This class is singleton interface class.
 */
public interface SingletonObject {
	
}
