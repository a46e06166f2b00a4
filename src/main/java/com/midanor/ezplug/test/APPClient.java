/*
 * Runs a test client through the terminal protocol over a TCP socket. Each step encodes a request
 * with CommandFactory, writes and flushes it, then reads one whole reply packet and parses it back
 * into a server command. The version and serial number from each reply go into the next request
 * through setVerAndSerNum, so the steps must run in order. register and queryDeviceStatus each
 * open a new socket into the shared s, in and out fields, and queryDeviceStatus reads replies
 * through receiveRespByte, which skips idle packets. talk loops forever: it opens a socket, sends
 * one registration request, prints one reply, closes the socket and waits five seconds.
 */
package com.midanor.ezplug.test;

import com.midanor.gillii.cloud.des3.TripleDesHelper;
import com.midanor.gillii.protocol.terminal.cmd.CommandFactory;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD00_ConnectRequet;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD02_Login;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD06_QueryDeviceStatus;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD68_RegisterWithVerifySetup1;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD6A_RegisterWithVerifySetup2;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD01_ServerLoginPermit;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD03_ServerLoginRespond;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD07_ServerRespondDeviceStatus;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD69_ServerReturnValidateCode;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD6B_ServerRegisterSucc;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDFB_ServerIdle;
import com.midanor.gillii.protocol.terminal.exception.CommandException;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class APPClient {

	/**
	 * Static counter that every sendMessage call increments; all instances share it.
	 */
	private static int i=0;
	/**
	 * Connection and its streams; register, queryDeviceStatus, sendMessage and receiveMessage
	 * replace these each time they open or wrap a socket.
	 */
	private Socket s;
	private DataInputStream in;
	private DataOutputStream out;
	
	public APPClient() throws IOException {
	}
	
	public static void main(String[] args) throws Exception {
		APPClient c = new APPClient();
		c.register();
	}
	
	public void register() throws IOException,CommandException{
		// Host and port come from the system properties ezplug.server.host and ezplug.server.port,
		// with defaults when they are unset.
		s = new Socket(System.getProperty("ezplug.server.host", "plug.example"), Integer.getInteger("ezplug.server.port", 209));
		out = new DataOutputStream(s.getOutputStream());
		in = new DataInputStream(s.getInputStream());
		
		//发送连接请求命令
		CMD00_ConnectRequet reqCmd = new CMD00_ConnectRequet();
		byte[] reqByte = CommandFactory.getInstance().getCommandByte(reqCmd);
		out.write(reqByte);
		out.flush();
		
		//接收连接响应命令
		byte[] recvByte = readByte(in);
		// The cast expects the first reply to be a login permit; any other command type throws
		// ClassCastException. Because this reads with readByte and not receiveRespByte, an idle
		// packet arriving here would also fail the cast.
		CMD01_ServerLoginPermit perCmd = (CMD01_ServerLoginPermit) 
				CommandFactory.getInstance().parseServerCMD(recvByte);
		byte ver = perCmd.getProtocolVer();
		short num = perCmd.SerNum;
		String key = perCmd.key;
		//发送注册请求
		CMD68_RegisterWithVerifySetup1 reg1 = new  CMD68_RegisterWithVerifySetup1(
				null,"user1@example.com");
		// The registration request carries the version and serial number taken from the permit
		// reply.
		reg1.setVerAndSerNum(ver, num);
		byte[] sendByte = CommandFactory.getInstance().getCommandByte(reg1);
		out.write(sendByte);
		out.flush();
		
		//接收注册响应
		recvByte = readByte(in);
		CMD69_ServerReturnValidateCode srv = (CMD69_ServerReturnValidateCode) CommandFactory
				.getInstance().parseServerCMD(recvByte);
		ver = srv.getProtocolVer();
		num = srv.SerNum;
		// The uuid from this reply is sent back with the activation request below.
		String uuid = srv.uuid;
		
		//发送激活命令
		String code = "";
		
		CMD6A_RegisterWithVerifySetup2 reg2 = new CMD6A_RegisterWithVerifySetup2(
				"sampleuser","sampleuser","iphone","user1@example.com",uuid,code);
		// Version and serial number now come from the validation-code reply, not the first permit.
		reg2.setVerAndSerNum(ver, num);
		sendByte = CommandFactory.getInstance().getCommandByte(reg2);
		out.write(sendByte);
		out.flush();
		
		//接收激活响应
		recvByte = readByte(in);
		CMD6B_ServerRegisterSucc srs = (CMD6B_ServerRegisterSucc) 
			CommandFactory.getInstance().parseServerCMD(recvByte);
		ver = srs.getProtocolVer();
		num = srs.SerNum;
	}
	
	/**
	 * Reads packets until one is not an idle command, printing each one in hex. It returns a copy
	 * of that packet's bytes, taken before parsing, and the caller parses them again.
	 */
	private byte[] receiveRespByte(DataInputStream in) throws Exception{
		byte[] recvByte;
		byte[] retnByte;
		ServerCommand respCmd;
		while(true)
		{
			recvByte =readByte(in);
			retnByte = new byte[recvByte.length];
			System.arraycopy(recvByte, 0, retnByte, 0, recvByte.length);
			respCmd = CommandFactory.getInstance().parseServerCMD(recvByte);
			System.out.println(TripleDesHelper.byte2hex(recvByte,recvByte.length));
			// Idle packets are dropped and the loop reads again. It ends only on a non-idle
			// packet, or when readByte throws at end of stream.
			if(respCmd.CMDByte != CMDFB_ServerIdle.Command)
				break;
		}
		return retnByte;
	}
	
	public void queryDeviceStatus() throws Exception{
		
		s = new Socket(System.getProperty("ezplug.server.host", "plug.example"), Integer.getInteger("ezplug.server.port", 209));
		out = new DataOutputStream(s.getOutputStream());
		in = new DataInputStream(s.getInputStream());
		
		//发送给服务器的字节流
		byte []sendByte;
		//接收服务器返回的字节流
		byte []recvByte;
		
		//向服务器发送连接命令
		CMD00_ConnectRequet cmd00 = new CMD00_ConnectRequet();
		sendByte = CommandFactory.getInstance().getCommandByte(cmd00);
		out.write(sendByte);
		out.flush();
		
		//接收服务器响应的命令
		recvByte = receiveRespByte(in);
		// receiveRespByte returns raw bytes, so the reply is parsed a second time here to reach
		// its fields.
		CMD01_ServerLoginPermit cmd01 = (CMD01_ServerLoginPermit)
				CommandFactory.getInstance().parseServerCMD(recvByte);
		byte ver = cmd01.getProtocolVer();
		short num = cmd01.SerNum;
		String key = cmd01.key;
		
		//向服务器发送用户登录的命令
		String username = "user1@example.com";
		String password = "PASSWORD_PLACEHOLDER";
		//时区偏移
		int offset = 8;
		int appid = 0x3C;
		CMD02_Login cmd02 = new CMD02_Login(username, password, offset, appid);
		cmd02.setVerAndSerNum(ver, num);
		sendByte = CommandFactory.getInstance().getCommandByte(cmd02);
		out.write(sendByte);
		out.flush();
		
		//接收服务器响应用户登录的命令
		recvByte = receiveRespByte(in);
		CMD03_ServerLoginRespond cmd03 = (CMD03_ServerLoginRespond)
				CommandFactory.getInstance().parseServerCMD(recvByte);
		ver = cmd03.getProtocolVer();
		// Unlike register, this reads the serial number through getSerNum rather than the SerNum
		// field.
		num = cmd03.getSerNum();
		
		//向服务器发送查询设备状态命令
		CMD06_QueryDeviceStatus cmd06 = new CMD06_QueryDeviceStatus("00A0F459A706D0");
		cmd06.setVerAndSerNum(ver, num);
		sendByte = CommandFactory.getInstance().getCommandByte(cmd06);
		out.write(sendByte);
		out.flush();
		
		//接收服务器响应设备状态的命令
		recvByte = receiveRespByte(in);
		CMD07_ServerRespondDeviceStatus cmd07 = (CMD07_ServerRespondDeviceStatus)
				CommandFactory.getInstance().parseServerCMD(recvByte);
		ver = cmd07.getProtocolVer();
		num = cmd07.getSerNum();
		
	}
	
	
	/**
	 * Returns the bytes of the next whole packet.
	 */
	public byte[] readByte (InputStream in)
			throws IOException {
		//return bytes.
		// One whole packet, however it arrives: the head's bytes 3 to 6 give its total length.
		// readFully throws EOFException once the server has closed the connection.
		DataInputStream din=new DataInputStream(in);
		// The 7-byte head is read first because it holds the packet's length.
		byte []buf=new byte[7];
		din.readFully(buf);
		// Example: if readInt returns 20, result has 20 bytes: the 7 head bytes are copied in,
		// then 13 more are read. A size below 7 fails with an array exception before any body
		// bytes are read.
		int size=ProtocolUtil.readInt(buf, 3);
		byte[] result=new byte[size];
		for(int i=0;i<buf.length;i++){
			result[i]=buf[i];
		}
		// readFully blocks until exactly size minus 7 bytes arrive, however the bytes are split
		// across reads.
		din.readFully(result, buf.length, size-buf.length);
		return result;
	}
	
	/**
	 * Sends a registration request on the given socket without a connect handshake and without
	 * setting version or serial number. An IOException is printed, not rethrown.
	 */
	public void sendMessage(Socket s){
		try {
			CMD68_RegisterWithVerifySetup1 cmd = new CMD68_RegisterWithVerifySetup1(null, "user1@example.com");
			byte[] cmdByte = CommandFactory.getInstance().getCommandByte(cmd);
			
			out = new DataOutputStream(s.getOutputStream());
			i++;
			out.write(cmdByte);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads exactly one packet and prints it in hex. Any exception is printed and swallowed, so
	 * talk goes on to its next round.
	 */
	public void receiveMessage(Socket s){
		try {
			in = new DataInputStream(s.getInputStream());
			// The reply is a binary packet, printed in hex.
			byte[] reply = readByte(in);
			System.out.println("message::::" + TripleDesHelper.byte2hex(reply, reply.length));

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Runs until the thread dies; exceptions in a round are printed, and the loop continues after
	 * the finally block.
	 */
	public void talk() throws Exception{
		while(true) {

			try {
				
				s = new Socket(System.getProperty("ezplug.server.host", "plug.example"), Integer.getInteger("ezplug.server.port", 209));
				sendMessage(s);
				receiveMessage(s);
				
				// Closing the socket's streams closes the socket too. The finally block still
				// closes s for rounds where an exception skipped these lines.
				out.close();
				in.close();
				Thread.sleep(5000);//单位：毫秒
			} catch (InterruptedException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// s keeps the last socket assigned, so it is non-null after the first round.
					if(s!=null) s.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
	}
}
