/*
 * Test client that opens one socket in its constructor and keeps it for its whole life; every
 * method writes to and reads from the shared streams. register and login each start with a connect
 * request and then walk their own request-and-reply chain. login returns the last reply's version
 * and serial number as "ver:num". Callers split that string for controlDevice and
 * getAllDeviceList, which send requests stamped with those values. register and login read replies
 * with readByte. controlDevice, serverControlResult and getAllDeviceList read through
 * receiveRespByte, which skips idle packets. main runs only login.
 */
package com.midanor.ezplug.test;

import com.midanor.gillii.cloud.des3.TripleDesHelper;
import com.midanor.gillii.protocol.terminal.cmd.CommandFactory;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD00_ConnectRequet;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD02_Login;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD04_GetAllDeviceList;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD08_ControlDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD68_RegisterWithVerifySetup1;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD6A_RegisterWithVerifySetup2;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD01_ServerLoginPermit;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD03_ServerLoginRespond;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD05_ServerRespondAllDeviceList;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD09_ServerControlResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD69_ServerReturnValidateCode;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD6B_ServerRegisterSucc;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDFB_ServerIdle;
import com.midanor.gillii.protocol.terminal.exception.CommandException;
import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Scanner;

public class UserBehavior {
	
	private Socket socket;
	private DataOutputStream out;
	private DataInputStream in;
	
	/**
	 * The connection is made here, so constructing an instance fails with IOException if the
	 * server cannot be reached.
	 */
	public UserBehavior() throws IOException{
		socket = new Socket(System.getProperty("ezplug.server.host", "203.0.113.10"), Integer.getInteger("ezplug.server.port", 209));
		out = new DataOutputStream(socket.getOutputStream());
		in = new DataInputStream(socket.getInputStream());
	}
	
	/**
	 * 注册
	 */
	public void register() throws IOException,CommandException{
		//向服务器发送连接命令
		CMD00_ConnectRequet reqCmd = new CMD00_ConnectRequet();
		byte[] reqByte = CommandFactory.getInstance().getCommandByte(reqCmd);
		out.write(reqByte);
		out.flush();
		
		//接收服务器响应的命令
		byte[] recvByte = readByte(in);
		// The cast expects a login permit; an idle packet or any other command here throws
		// ClassCastException.
		CMD01_ServerLoginPermit perCmd = (CMD01_ServerLoginPermit) 
				CommandFactory.getInstance().parseServerCMD(recvByte);
		byte ver = perCmd.getProtocolVer();
		short num = perCmd.SerNum;
		
		//向服务器发送注册命令
		CMD68_RegisterWithVerifySetup1 req1 = new  CMD68_RegisterWithVerifySetup1(
				null,"user2@example.com");
		// Each request carries the version and serial number from the server's previous reply.
		req1.setVerAndSerNum(ver, num);
		byte[] sendByte = CommandFactory.getInstance().getCommandByte(req1);
		out.write(sendByte);
		out.flush();
		
		//接收服务器响应注册命令
		recvByte = readByte(in);
		CMD69_ServerReturnValidateCode srv = (CMD69_ServerReturnValidateCode) CommandFactory
				.getInstance().parseServerCMD(recvByte);
		ver = srv.getProtocolVer();
		num = srv.SerNum;
		String uuid = srv.uuid;
		
		//向服务器发送激活命令
		Scanner s = new Scanner(System.in);
		// Blocks until a line is typed on the console; that line is sent as the validation code
		// with the uuid from the reply above.
		String code = s.nextLine();

		CMD6A_RegisterWithVerifySetup2 reg2 = new CMD6A_RegisterWithVerifySetup2(
				"user2@example.com","PASSWORD_PLACEHOLDER","iphone","user2@example.com",uuid,code);
		reg2.setVerAndSerNum(ver, num);
		sendByte = CommandFactory.getInstance().getCommandByte(reg2);
		out.write(sendByte);
		out.flush();
		
		//接收服务器响应激活命令
		recvByte = readByte(in);
		CMD6B_ServerRegisterSucc srs = (CMD6B_ServerRegisterSucc) 
			CommandFactory.getInstance().parseServerCMD(recvByte);
		ver = srs.getProtocolVer();
		num = srs.SerNum;
	}
	
	/**
	 * 登陆
	 * @return 协议版本:序列号
	 */
	public String login() throws IOException,CommandException{
		//发送连接请求命令
		CMD00_ConnectRequet reqCmd = new CMD00_ConnectRequet();
		byte[] reqByte = CommandFactory.getInstance().getCommandByte(reqCmd);
		out.write(reqByte);
		out.flush();
		
		//接收连接响应命令
		byte[] recvByte = readByte(in);
		CMD01_ServerLoginPermit perCmd = (CMD01_ServerLoginPermit) 
				CommandFactory.getInstance().parseServerCMD(recvByte);
		byte ver = perCmd.getProtocolVer();
		short num = perCmd.SerNum;

		//发送登录请求
		String username = "user3@example.com";
		String password = "PASSWORD_PLACEHOLDER";
		int offset = 8;
		int appid = 0x3C;
		CMD02_Login login = new CMD02_Login(username,password,offset,appid);
		login.setVerAndSerNum(ver, num);
		byte[] sendByte = CommandFactory.getInstance().getCommandByte(login);
		out.write(sendByte);
		out.flush();
		
		//接收登陆响应
		recvByte = readByte(in);
		CMD03_ServerLoginRespond slr = (CMD03_ServerLoginRespond)
				CommandFactory.getInstance().parseServerCMD(recvByte);
		ver = slr.getProtocolVer();
		num = slr.SerNum;
		
		// Example: version 1 and serial 5 give "1:5".
		String verString = new Byte(ver).toString();
		String numString = new Short(num).toString();
		return verString + ":" + numString;
		
	}
	
	/**
	 * 设备控制
	 */
	public String controlDevice(byte ver,short num,Device status) throws Exception{
		//向服务器发送设备控制命令
		
		CMD08_ControlDevice cmd08 = new CMD08_ControlDevice(status);
		cmd08.setVerAndSerNum(ver, num);
		byte[] sendByte = CommandFactory.getInstance().getCommandByte(cmd08);
		out.write(sendByte);
		out.flush();
		
		//接收服务器控制结果的命令
		byte[] recvByte = receiveRespByte(in);
		CMD09_ServerControlResult cmd09 = (CMD09_ServerControlResult) 
				CommandFactory.getInstance().parseServerCMD(recvByte);
		byte ver1 = cmd09.getProtocolVer();
		short num1 = cmd09.SerNum;
		
		String verString = new Byte(ver1).toString();
		String numString = new Short(num1).toString();
		return verString + ":" + numString;
	}
	
	/**
	 * Sends nothing. It takes the next non-idle packet from the socket and casts it to a control
	 * result, so any other command type throws ClassCastException.
	 */
	public CMD09_ServerControlResult serverControlResult() throws Exception{
		//接收服务器控制结果的命令
		byte[] recvByte = receiveRespByte(in);
		CMD09_ServerControlResult cmd09 = (CMD09_ServerControlResult) 
				CommandFactory.getInstance().parseServerCMD(recvByte);

		return cmd09;
	}
	
	/**
	 * 获取所有设备列表
	 */
	public void getAllDeviceList(byte ver,short num) throws Exception{
		//向服务器发送获取所有设备列表命令
		
		CMD04_GetAllDeviceList cmd04 = new CMD04_GetAllDeviceList();
		cmd04.setVerAndSerNum(ver,num);
		byte[] sendByte = CommandFactory.getInstance().getCommandByte(cmd04);
		out.write(sendByte);
		out.flush();
		
		//接收服务器返回设备列表的命令
		byte[] recvByte = receiveRespByte(in);
		CMD05_ServerRespondAllDeviceList cmd05 = (CMD05_ServerRespondAllDeviceList) 
				CommandFactory.getInstance().parseServerCMD(recvByte);
		// The count and each device id go to standard output; an empty list prints a count of 0
		// and no ids.
		System.out.println("number of device: " + cmd05.deviceList.size());
		for(int i=0;i<cmd05.deviceList.size();i++) {
			System.out.println(i+" "+cmd05.deviceList.get(i).id);
		}
		
	}
	
	/**
	 * 读字节流
	 */
	public byte[] readByte (InputStream in)
			throws IOException {
		//return bytes.
		// One whole packet, however it arrives: the head's bytes 3 to 6 give its total length.
		// readFully throws EOFException once the server has closed the connection.
		DataInputStream din=new DataInputStream(in);
		byte []buf=new byte[7];
		din.readFully(buf);
		// Example: if readInt returns 20, the 7 head bytes are copied into a 20-byte array and 13
		// more bytes are read. A size below 7 fails with an array exception.
		int size=ProtocolUtil.readInt(buf, 3);
		byte[] result=new byte[size];
		for(int i=0;i<buf.length;i++){
			result[i]=buf[i];
		}
		// readFully blocks until exactly size minus 7 bytes arrive, however they are split across
		// reads.
		din.readFully(result, buf.length, size-buf.length);
		return result;
	}
	
	/**
	 * 接收返回的字节流
	 */
	public byte[] receiveRespByte(DataInputStream in) throws Exception{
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
			// Idle packets are dropped; the loop ends only on another command, or when readByte
			// throws at end of stream.
			if(respCmd.CMDByte != CMDFB_ServerIdle.Command)
				break;
		}
		return retnByte;
	}
	
	
	
	public static void main(String[] args) {

		try {
			// Only login runs. The constructor's IOException is caught here as well, and the
			// socket is not closed before main returns.
			new UserBehavior().login();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}
}
