/*
 * Stand-in for a controller's Wi-Fi set-up port, which cannot be had here (it is a device).
 * A UDP responder on loopback: it reads the set-up packet that api/Command.toByte() builds (the
 * home router's SSID and password and the cloud server's name and port), answers as DeviceProxy
 * reads it (19 bytes: result 0x01 at byte 11 when it was given an SSID, its major type at 12, its
 * MAC at 13-18), and takes the confirm packet (Command.toByte1()).
 *
 * Start: java -cp ... standin.DeviceResponder PORT MAC (12 hex digits)
 */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class DeviceResponder {

	private static final int HEADER = 11;
	private static final byte SETUP = 0x00;
	private static final byte CONFIRM = 0x02;

	private final byte[] mac;
	private final int majorType;
	private DatagramSocket socket;

	/** What the last set-up packet carried, and whether it was confirmed. */
	public volatile String ssid, password, serverName;
	public volatile int serverPort;
	public volatile boolean confirmed;

	public static void main(String[] args) throws IOException, InterruptedException {
		DeviceResponder device = new DeviceResponder(args[1], 96).start(Integer.parseInt(args[0]));
		System.out.println("controller set-up stand-in listening on 127.0.0.1:" + device.socket.getLocalPort());
		// its threads are daemons: main waits, so the stand-in runs until it is stopped (Ctrl-C)
		Thread.currentThread().join();
	}

	public DeviceResponder(String macHex, int majorType) {
		this.mac = new byte[6];
		for (int i = 0; i < 6; i++) {
			mac[i] = (byte) Integer.parseInt(macHex.substring(2 * i, 2 * i + 2), 16);
		}
		this.majorType = majorType;
	}

	public DeviceResponder start(int port) throws IOException {
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		Thread worker = new Thread("controller set-up stand-in") {
			public void run() {
				byte[] buf = new byte[512];
				while (!socket.isClosed()) {
					DatagramPacket packet = new DatagramPacket(buf, buf.length);
					try {
						socket.receive(packet);
						answer(packet);
					} catch (IOException e) {
						return;
					}
				}
			}
		};
		worker.setDaemon(true);
		worker.start();
		return this;
	}

	public void stop() {
		socket.close();
	}

	private void answer(DatagramPacket packet) throws IOException {
		byte[] data = packet.getData();
		if (packet.getLength() <= HEADER || (data[0] & 0xFF) != 0xEE || (data[1] & 0xFF) != 0xEE) {
			return;
		}
		if (data[HEADER - 1] == CONFIRM) {
			confirmed = data[HEADER] == 0x01;
			return;
		}
		if (data[HEADER - 1] != SETUP) {
			return;
		}
		int at = HEADER;
		ssid = new String(data, at + 1, data[at] & 0xFF, StandardCharsets.US_ASCII);
		at += 1 + (data[at] & 0xFF);
		password = new String(data, at + 1, data[at] & 0xFF, StandardCharsets.US_ASCII);
		at += 1 + (data[at] & 0xFF);
		serverName = new String(data, at + 1, data[at] & 0xFF, StandardCharsets.US_ASCII);
		at += 1 + (data[at] & 0xFF);
		serverPort = (data[at] & 0xFF) | ((data[at + 1] & 0xFF) << 8);

		byte[] reply = new byte[19];
		System.arraycopy(data, 0, reply, 0, HEADER - 1);
		reply[3] = (byte) reply.length;
		reply[HEADER - 1] = 0x01;
		reply[HEADER] = (byte) (ssid.isEmpty() ? 0x00 : 0x01);
		reply[HEADER + 1] = (byte) majorType;
		System.arraycopy(mac, 0, reply, HEADER + 2, mac.length);
		socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
	}
}
