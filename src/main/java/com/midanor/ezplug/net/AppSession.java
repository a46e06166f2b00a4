/*
 * Manages one connection to the server together with its dispatcher and receiver thread. open
 * builds a new AppConnector, starts an AppReceiver feeding a fresh AppDispatcher, sends a connect
 * request and waits for the login-permit reply, then logs in when AppStatus asks for it. write
 * stamps each outgoing command with the protocol version and serial number from the most recent
 * reply read, so writes and reads are meant to alternate. destroy shuts down the connector,
 * dispatcher and receiver, and marks the session unavailable.
 */
package com.midanor.ezplug.net;

import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.gillii.protocol.terminal.cmd.Command;
import com.midanor.gillii.protocol.terminal.cmd.CommandFactory;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD00_ConnectRequet;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD02_Login;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD01_ServerLoginPermit;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD03_ServerLoginRespond;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDFF_ServerException;

import java.io.IOException;

public class AppSession {
	private static final String TAG = "AppSession";
	private AppConnector appConnector;
	private AppDispatcher appDispatcher;
	private AppReceiver appReceiver;
	private AppSessionFactory appSessionFactory;
	private boolean enabled;
	private byte ver;
	private short serNum;
	private String key;
	
	
	public AppDispatcher getDispatcher() {
		
		return appDispatcher;
	}
	
	public void setDispatcher() {
		
		this.appDispatcher = new AppDispatcher();
	}
	
	public AppConnector getConnector(){
		
		return this.appConnector;
	}
	
	/**
	 * If the connector fails to open, appConnector is left as it was and only the stack trace is
	 * printed.
	 */
	public void setConnector(){
		try {
			this.appConnector = new AppConnector();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	public AppSession(AppSessionFactory appSessionFactory) {
		this.appSessionFactory = appSessionFactory;
	}

	public synchronized boolean open() {
		try{
			// A failed connection marks the network unavailable and the session disabled; a made
			// one marks it available again.
			appConnector = new AppConnector(); // 新建通道
			GlobalValues.internet=true;
		}catch(IOException ie){
			GlobalValues.internet=false;
			ie.printStackTrace();
			this.enabled = false;
			return false;
		}

		try {
			appDispatcher = new AppDispatcher();
			appReceiver =  new AppReceiver(this.appSessionFactory, appConnector,appDispatcher);
			// The receiver starts before the connect request is written, so the permit reply is
			// already being collected when read waits for it.
			appReceiver.service();
			CMD00_ConnectRequet reqCmd = new CMD00_ConnectRequet();				
			byte[] reqData = CommandFactory.getInstance().getCommandByte(reqCmd);
			appConnector.write(reqData);
			CMD01_ServerLoginPermit respCmd = (CMD01_ServerLoginPermit)read(CMD01_ServerLoginPermit.Command);

			this.key = respCmd.key;

			// A timeout, server error or failed cast in the login exchange drops into the outer
			// catch, which leaves the session disabled.
			if (AppStatus.instance().getLogin()) {
				CMD02_Login reqCmdLogin = new CMD02_Login(AppStatus.instance().getUserName(),
						AppStatus.instance().getPassword(), AppStatus.instance().getOffset(), AppStatus.instance().getAppId());
				this.write(reqCmdLogin);
				CMD03_ServerLoginRespond respCmdLogin = (CMD03_ServerLoginRespond) this.read(CMD03_ServerLoginRespond.Command);			
				if (respCmdLogin.result) {
					this.enabled = true;
					return true;
				}
				// A rejected login leaves the session disabled.
				this.enabled = false;
				return false;
			}
			
			// Reached when no login is made, for sign-up and password retrieval.
			this.enabled = true;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.enabled = false;
		return false;
	}
	
	public synchronized void write(Command reqCmd) throws AppSessionException {
		// ver and serNum come from the last read, so a write sent before any read carries their
		// default values of zero.
		reqCmd.setVerAndSerNum(ver, serNum);
		byte[] reqData = CommandFactory.getInstance().getCommandByte(reqCmd);
		try {
			this.appConnector.write(reqData);	
		} catch (IOException e) {
			// An I/O failure drops the whole session through the factory before throwing, so the
			// next make opens a new connection.
			this.appSessionFactory.destroySession();
			throw new AppSessionException(e);
		}
	}

	/**
	 * Not synchronized during the wait, so a write can run while another thread blocks on the
	 * dispatcher; only the update of ver and serNum takes the session lock.
	 */
	public ServerCommand read(byte cmdKey) throws AppSessionException{
		ServerCommand respCmd = null;
		try {
			respCmd = this.appDispatcher.get(cmdKey);
		} catch (InterruptedException e) {
			throw new AppSessionException(e);
		}
		// A server exception reply becomes an AppSessionException with code 12310, while no reply
		// at all becomes code 12303.
		if (respCmd instanceof CMDFF_ServerException) {
			throw new AppSessionException((CMDFF_ServerException)respCmd);
		}
		if(respCmd == null){
			throw new AppSessionException(12303, "AppSession Reads result time out");
		}
		synchronized (this) {//保持SerNum的一致性
			this.ver = respCmd.getProtocolVer();
			this.serNum = respCmd.getSerNum();
			return respCmd;
		}
	}

	public synchronized void destroy() {
		this.enabled = false;
		if (this.appConnector != null) {
			this.appConnector.destory();

		}
		if (this.appDispatcher != null) {
			this.appDispatcher.destory();
		}
		if (this.appReceiver != null) {
			this.appReceiver.destory();
		}
	}

	public synchronized boolean available() {
		return this.enabled;
	}
}
