package com.midanor.gillii.protocol.terminal.other;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Splits a stream into packets: header AA AA, version, total length in bytes 3-6, then the rest.
 * Each whole packet goes to the listener, however the bytes arrive.
 */
public class ResolvePacketUtil {

	public interface PacketListener {
		void onResolvedPacket(byte[] data);
	}

	private final DataInputStream in;

	private PacketListener listener;

	public ResolvePacketUtil(InputStream in) {
		this.in = new DataInputStream(in);
	}

	public void setOnResolvedPacketListener(PacketListener listener) {
		this.listener = listener;
	}

	/**
	 * Reads packets until the stream ends or fails, which it reports by throwing.
	 */
	public void resolve() throws IOException {
		byte[] head = new byte[7];
		while (true) {
			// A two-byte sliding window, so AA AA is found however the stream is split or offset.
			head[0] = head[1];
			head[1] = in.readByte();
			if (head[0] != (byte) 0xAA || head[1] != (byte) 0xAA) {
				continue;
			}
			in.readFully(head, 2, 5);
			int length = ProtocolUtil.readInt(head, 3);
			// The length covers the whole packet, header included. Values below 14, negative ones
			// among them, are dropped, and scanning resumes after the 7 header bytes already read.
			if (length < 14) {
				// Clearing head[1] means the next header needs two fresh AA bytes rather than
				// pairing with this one.
				head[1] = 0;
				continue;
			}
			byte[] packet = new byte[length];
			System.arraycopy(head, 0, packet, 0, head.length);
			// Blocks until the whole packet is in; a stream that ends mid-packet throws
			// EOFException.
			in.readFully(packet, head.length, length - head.length);
			head[1] = 0;
			// Packets that arrive before a listener is set are read and dropped. The listener runs
			// on the thread that calls resolve.
			if (listener != null) {
				listener.onResolvedPacket(packet);
			}
		}
	}
}
