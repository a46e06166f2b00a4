/*
 * Runs the UDP setup exchange with a device. It sends the setup packet built by Command, waits for
 * one reply, and stores the reply's MAC and type in static fields that callers read afterwards.
 * When the reply reports success, it answers with a confirm packet. Any exception, including the
 * receive timeout, ends in a false result with the socket closed.
 */
package com.midanor.ezplug.api;

import com.midanor.ezplug.constants.Constants;
import com.midanor.gillii.cloud.des3.TripleDesHelper;
import com.midanor.gillii.protocol.terminal.object.device.DeviceTypeConst;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * This class provide low level functions of UDP for device.
 */
public class DeviceProxy {
	
	/**
	 * These static fields are shared across calls, and each sendInitCommand overwrites them, so
	 * they reflect only the most recent reply.
	 */
	public static byte[] deviceMacByteArr = new byte[6];
	public static String deviceMac;
	public static int majorType;
	
	public static String currentFirmwareVersionStr;
	

	public boolean sendInitCommand(String homeRouterSSID, String homeRouterPassword) throws IOException {
		DatagramSocket socket = null;
		boolean success = false;
		try {
			Command cmd = new  Command(homeRouterSSID, 
					homeRouterPassword, 
					"cloud.vendor.example",
					Constants.SERVER_DEVICE_PORT);
			byte[] aMessage = cmd.toByte();

			socket = new DatagramSocket(Constants.RECEIVE_PORT);
			SocketAddress sendSocketAddress = new InetSocketAddress(Constants.DEVICE_ADDRESS, Constants.DEVICE_PORT);
			DatagramPacket sendPacket = new DatagramPacket(aMessage, aMessage.length, sendSocketAddress);
			
			byte[] resultBuf = new byte[19];
			DatagramPacket packet = new DatagramPacket(resultBuf, resultBuf.length);

			// receive waits at most 20 seconds. A timeout throws and is caught below, giving
			// false.
			socket.setSoTimeout(20000);
				
			System.out.println("<<<<<<<<<<<sendPacket>>>>>>>>>>>");
			
			// UDP gives no delivery guarantee, so the same packet is sent three times.
			socket.send(sendPacket);
			socket.send(sendPacket);
			socket.send(sendPacket);
			
			System.out.println("<<<<<<<<<<<socket.send(sendPacket)>>>>>>>>>>>");
			
			socket.receive(packet);
			System.out.println("<<<<<<<<<<<socket.receive(packet)>>>>>>>>>>>");
			//接收成功
			System.arraycopy(resultBuf, 13, deviceMacByteArr, 0, deviceMacByteArr.length);
			deviceMac = TripleDesHelper.byte2hex(deviceMacByteArr, deviceMacByteArr.length);
			System.out.println("<<<<<<<<<<<deviceMac>>>>>>>>>>>  " + deviceMac);
			int received = resultBuf[11];
			if (received == 0x01) {
				majorType = resultBuf[12];
				System.out.println("<<<<<<<<<<<majorType>>>>>>>>>>>" + majorType);
				
				//send a confirm result
				int result = received;
				Command confirm = new  Command(result);
				byte[] confirmMessage = confirm.toByte1();
				DatagramPacket confirmPacket = new DatagramPacket(confirmMessage, confirmMessage.length, sendSocketAddress);
				
				socket.send(confirmPacket);
				success = true;
			} else {
				majorType = DeviceTypeConst.TYPE_CENTRAL_CTRL_DEV;
				success = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("<<<<<<<<<<<额>>>>>>>>>>>" + e);
			success = false;
		} finally {
			if(null != socket) {
				socket.close();
			}
		}
		return success;
	}

	private boolean isSuccess(byte[] resultBuf) {
		if (resultBuf == null || resultBuf.length == 0) {
			return false;
		}
		return true;
	}

}
