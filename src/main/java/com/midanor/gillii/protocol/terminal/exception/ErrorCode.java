/*
 * Maps the protocol's negative error codes to Chinese message text. getErrMsg switches on the code
 * and returns the matching message, or null for any value that is not one of the five constants.
 */
package com.midanor.gillii.protocol.terminal.exception;

public class ErrorCode {

	/**
	 * 检验数据失败
	 */
	public static final int CODE_CHECKDATA_FAIL = -1;
	
	/**
	 * 未知命令
	 */
	public static final int CODE_UNKNOWN_COMMAND = -2;
	
	/**
	 * 参数错误
	 */
	public static final int CODE_PRAMETER_ERROR = -3;
	
	/**
	 * 解析错误
	 */
	public static final int CODE_PARSE_ERROR = -4;
	
	/**
	 * 版本不兼容
	 */
	public static final int CODE_ERROR_VER = -5;

	/**
	 * A new code needs both a constant and a case here; without the case, callers get null.
	 */
	public static final String getErrMsg(int code){
		String msg = null;
		switch(code){
		case CODE_CHECKDATA_FAIL:
			msg = "检验数据失败";
			break;
			
		case CODE_UNKNOWN_COMMAND:
			msg = "未知命令";
			break;
			
		case CODE_PRAMETER_ERROR:
			msg = "参数错误";
			break;
			
		case CODE_PARSE_ERROR:
			msg = "数据解析错误";
			break;
		case CODE_ERROR_VER:
			msg = "协议版本不不兼容";
			break;
		}
		return msg;
	}
	
}
