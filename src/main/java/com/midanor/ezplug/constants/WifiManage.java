package com.midanor.ezplug.constants;

/**
 * The Wi-Fi helper ConfigActivity holds a field of; the screen itself talks to WifiManager.
 */
public class WifiManage {
}
