/*
 * Reads the connector's input stream on its own thread and splits it into packets with
 * ResolvePacketUtil. Each parsed server command goes into the AppDispatcher under its command
 * byte, where AppSession.read collects it. An error from the resolver ends the thread, and it also
 * makes the factory destroy the session unless GlobalValues.socketClose is set.
 */
package com.midanor.ezplug.net;

import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.gillii.protocol.terminal.cmd.CommandFactory;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDFF_ServerException;
import com.midanor.gillii.protocol.terminal.exception.CommandException;
import com.midanor.gillii.protocol.terminal.exception.ErrorCode;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;
import com.midanor.gillii.protocol.terminal.other.ResolvePacketUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppReceiver{
	private AppDispatcher appDispatcher;
	private AppConnector appConnection;
	private AppSessionFactory appSessionFactory;
	private volatile Thread worker;
	private AtomicBoolean running;

	public AppReceiver(AppSessionFactory appSessionFactory , AppConnector appConnection, AppDispatcher appDispatcher) {
		this.appConnection = appConnection;
		this.appDispatcher = appDispatcher;
		this.appSessionFactory = appSessionFactory;
		this.running = new AtomicBoolean(false);
	}
	public void service() {
		this.running.set(true);
		this.worker = new Thread("AppReceiver Thread") {
			public void run() {
				accept();
			}
		};

		this.worker.start();
	}

	private void accept() {
		while (this.running.get()) {
			// The loop repeats only if resolve returns without throwing; a fresh resolver then
			// reads the same stream.
			ResolvePacketUtil resolver = new ResolvePacketUtil(appConnection.getInputStream());
			ResolvePacketUtil.PacketListener listener = new AppReceiver.AppPacketListener();
			resolver.setOnResolvedPacketListener(listener);
			try {
				resolver.resolve();
			} catch (Exception e) {
			
				if(!GlobalValues.socketClose){
					System.out.print("     resolver.resolve()异常  清除重建   "+e);
					appSessionFactory.destroySession();
				}
				break;
			}
		}
	}

	public void destory(){
		this.running.set(false);
		if(this.worker != null){
			this.worker.interrupt();
		}
	}
	private class AppPacketListener implements ResolvePacketUtil.PacketListener {

		@Override
		public void onResolvedPacket(byte[] data) {
			// A CommandException from parsing or from the check drops the packet, so a reader
			// waiting for it gets null after the dispatcher timeout.
			try {
				byte[] bak = new byte[data.length];
				System.arraycopy(data, 0, bak, 0, data.length);
				ServerCommand serverCmd = CommandFactory.getInstance().parseServerCMD(data);
				byte cmdKey = getCommandKey(bak);
				// An exception reply is filed under CMDCode + 1 (for example, CMDCode 2 gives key
				// 3), so it reaches the reader waiting on that key, and AppSession.read then
				// throws it.
				if (serverCmd instanceof CMDFF_ServerException) {
					int cmdCode = ((CMDFF_ServerException) serverCmd).CMDCode;
					cmdKey = (byte) (cmdCode + 1);
				}
				appDispatcher.put(cmdKey, serverCmd);
			} catch (CommandException e) {
			}
		}
	}
	
	private byte getCommandKey(byte[] data) throws CommandException {
		if (!CommandFactory.getInstance().checkData(data)) {
			if (LogUtil.debug(LogUtil.LOG_LEVEL_ERROR)) {
				LogUtil.log("检验数据失败，忽略", LogUtil.LOG_LEVEL_ERROR);
			}
			throw new CommandException(ErrorCode.CODE_CHECKDATA_FAIL,
					ErrorCode.getErrMsg(ErrorCode.CODE_CHECKDATA_FAIL));
		}
		CommandFactory.getInstance().getSerNum(data);
		// Offset 13 holds the command byte, and the return value is always that byte. For example,
		// a 20-byte frame yields data[13], while its data-field bytes 14 to 19 go only into the
		// appended copy.
		byte[] commandData = { data[13] };

		if (data.length > 14) {// 数据域数据
			byte[] tempData = ProtocolUtil.subData(data, 14, data.length-14);
			tempData = ProtocolUtil.unGZip(tempData);
			commandData = ProtocolUtil.appendData(commandData, tempData);
		}

		return commandData[0];
	}
 
}
