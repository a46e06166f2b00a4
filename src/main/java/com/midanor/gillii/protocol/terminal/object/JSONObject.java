/*
 * An empty serializable base class that the protocol's data objects extend.
 */
package com.midanor.gillii.protocol.terminal.object;

import java.io.Serializable;

/**
 * 返回应用数据对象的基类（序列化）
 *
 */
public class JSONObject implements Serializable {
	
	private static final long serialVersionUID = 7541115204633316662L;

}
