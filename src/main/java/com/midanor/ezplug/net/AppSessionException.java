/*
 * Exception carrying a command code, an error code and info text for session failures. Each
 * constructor sets both codes: 12300 with no details, 12301 with a message, 12302 with a wrapped
 * cause, or the caller's code in the two-argument form. A server exception reply keeps its CMDCode
 * and info but takes code 12310.
 */
package com.midanor.ezplug.net;

import com.midanor.gillii.protocol.terminal.cmd.server.CMDFF_ServerException;

public class AppSessionException extends Exception {
	private static final long serialVersionUID = 12300L;
	public int CMDCode;
	public int code;
	public String info;
	
	public AppSessionException(CMDFF_ServerException cmdFF) {
		super("CMDCode: "+cmdFF.CMDCode+", code: "+cmdFF.code+", info: "+cmdFF.info);
		this.CMDCode = cmdFF.CMDCode;
		this.code = 12310;
		this.info = cmdFF.info ;
	}

	
	public AppSessionException(){
		super("CMDCode: "+12300+", code: "+12300+", info: "+"NULL");
		this.CMDCode = 12300;
		this.code = 12300;
	}
	
	public AppSessionException(String message){
		super("CMDCode: "+12301+", code: "+12301+", info: "+message);
		this.CMDCode = 12301;
		this.code = 12301;
		this.info = message;
	}
	
	public AppSessionException(Exception cause) {
		// The cause is kept for getCause, which AppDaemon checks for InterruptedException; info
		// stays null here.
		super(cause);
		this.CMDCode = 12302;
		this.code = 12302;
	}
	public AppSessionException(int code,String message){
		super("CMDCode: "+code+", code: "+code+", info: "+message);
		this.CMDCode = code;
		this.code = code;
		this.info = message;
	}
	
	public  int getCode(){
		return this.code;
	}
	
	public static void main(String[] args) {
		try {
			throw new AppSessionException(new InterruptedException());
		} catch (AppSessionException e) {
			e.printStackTrace();
		}
	}
}
