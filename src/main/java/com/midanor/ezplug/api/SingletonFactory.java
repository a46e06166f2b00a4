/*
 * Keeps one instance per class in a map keyed by class name. instance() lazily creates the factory
 * and the map together. build creates a missing object through its public no-argument constructor
 * and returns the cached one. If creation fails, the error is printed and build returns null.
 */
package com.midanor.ezplug.api;

import java.util.HashMap;
import java.util.Map;

/**
 * This class provide instances for singleton objects.
 */
public class SingletonFactory {
	private static SingletonFactory instance = null;
	
	private static Map<String, Object> objectCache = null;
	
	private SingletonFactory(){
	}
	
	public synchronized static SingletonFactory instance() {
		if (instance == null) {
			instance = new SingletonFactory();
			objectCache = new HashMap<String, Object>();
		}
		return instance;
	}
	
	public synchronized boolean containsClass(Class objectClass) {
		return objectCache.containsKey(objectClass.getName());
	}
	
	@SuppressWarnings("unchecked")
	public synchronized <T extends SingletonObject> T build(Class<T> clazz) {
		String className = clazz.getName();
		if (!objectCache.containsKey(className)) {
			try {
				objectCache.put(className, Class.forName(className).newInstance());
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
		return (T) objectCache.get(className);
	}
	
}
