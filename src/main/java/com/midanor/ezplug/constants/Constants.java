/*
 * Gathers fixed settings for HTTPS, the TCP server, firmware update and the device's local UDP
 * link. The server host, app port, device host and device port can be overridden by JVM system
 * properties, read once when the class loads; every other value is a compile-time constant.
 */
package com.midanor.ezplug.constants;

/**
 * 常用常量
 */
public class Constants {
    public static final boolean msg=false;
    public static final String msgId=null;
	
	// HTTPS设置
	public static final boolean isHttps = true;
	public static final String HTTPS_CER_NAME = "zcloud.cer";
	public static final String HTTPS_SERVER = "https://api.cloud-service.example:3081/cloud/api/";

	// TCP设置
	public static final String SERVER_IP = System.getProperty("ezplug.server.host", "plug.vendor-host.example"); // 服务器地址

	public static final String SERVER_FIRMWARE = "plug.vendor-host.example";
 
	/**
	 * Integer.getInteger falls back to 2096 when the property is absent or does not parse as an
	 * integer.
	 */
	public static final int SERVER_APP_PORT = Integer.getInteger("ezplug.server.port", 2096); // 服务器APP端口
	public static final int SERVER_DEVICE_PORT = 1686; // 服务器插座端口

	public static final int UPDATE_PORT = 1684; 
	public static final String UPDATE_ADDRESS = "203.0.113.25";

	public static final String UPDATE_NAME = "file_name";
	
	// UDP设置
	public static final String DEVICE_ADDRESS = System.getProperty("ezplug.device.host", "192.168.1.100");
	

	public static final String DEVICE_SSID = "ZhongKong";
	public static final String DEVICE_PASSWORD = "";


	/**
	 * Defaults to the same value as RECEIVE_PORT, which has no property override.
	 */
	public static final int DEVICE_PORT = Integer.getInteger("ezplug.device.port", 50000);
	public static final int RECEIVE_PORT = 50000;
	public static final String PROTOCOL = "UDP";// 协议, 统一大写
}
