/*
 * Wraps an AppConnector's input and output streams for command exchange. open sends a connect
 * request built by CommandFactory, parses the reply returned by read, and stores its protocol
 * version and serial number in AppStatus. open, write, read and destory all synchronize on the
 * instance, so a write cannot interleave with another of these calls. AppPacketListener parses
 * each packet that a resolver built in prepareReceive hands it.
 */
package com.midanor.ezplug.net;

import com.midanor.gillii.protocol.terminal.cmd.CommandFactory;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD00_ConnectRequet;
import com.midanor.gillii.protocol.terminal.exception.CommandException;
import com.midanor.gillii.protocol.terminal.other.ResolvePacketUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppConnection {
	private InputStream in;
	private OutputStream out;
	private AppConnector client;
	
	public AppConnection(AppConnector appConnector) throws Exception {
		this.in = appConnector.getInputStream();
		this.out = appConnector.getOutputStream();
		this.client = appConnector;
	}

	public synchronized boolean open() throws Exception {
		CMD00_ConnectRequet reqCmd = new CMD00_ConnectRequet();
		this.write(CommandFactory.getInstance().getCommandByte(reqCmd));
		byte[] respData = this.read();
		ServerCommand respCmd = CommandFactory.getInstance().parseServerCMD(respData);
		AppStatus.instance().setVerNum(respCmd.getProtocolVer(), respCmd.getSerNum());
		
		return false;
	}

	private void prepareReceive() {
		ResolvePacketUtil resolver = new ResolvePacketUtil(in);
		ResolvePacketUtil.PacketListener listener = new AppPacketListener();
		resolver.setOnResolvedPacketListener(listener);
		// Any exception from resolve ends the call silently.
		try{
			resolver.resolve();
		}catch (Exception e) {
		}
	}
	
	public synchronized void write(byte[] cmdData) throws IOException {
		out.write(cmdData);
		// flush pushes the bytes out at once instead of leaving them in a buffer.
		out.flush();

	}

	public synchronized byte[] read() throws IOException {
		return null;
	}

	public synchronized void destory() {
		this.client.destory();
	}
	
	private class AppPacketListener implements ResolvePacketUtil.PacketListener {

		@Override
		public void onResolvedPacket(byte[] data) {
			try {
				ServerCommand serverCmd = CommandFactory.getInstance().parseServerCMD(data);
			} catch (CommandException e) {
			}
		}
	}
}
