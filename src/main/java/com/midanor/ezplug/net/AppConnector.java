/*
 * Opens the TCP connection to the configured server host and app port when constructed and exposes
 * its two streams. write keeps whole messages from different threads apart, and destory closes the
 * socket.
 */
package com.midanor.ezplug.net;

import com.midanor.ezplug.constants.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The TCP connection to the cloud server.
 */
public class AppConnector {

	private final Socket socket;

	private final InputStream in;

	private final OutputStream out;

	public AppConnector() throws IOException {
		socket = new SonSocket(Constants.SERVER_IP, Constants.SERVER_APP_PORT).socket;
		// A null socket means no connection was made, so the constructor throws rather than
		// returning an object whose streams are null.
		if (socket == null) {
			throw new IOException("no connection to " + Constants.SERVER_IP + ":" + Constants.SERVER_APP_PORT);
		}
		in = socket.getInputStream();
		out = socket.getOutputStream();
	}

	public InputStream getInputStream() {
		return in;
	}

	public OutputStream getOutputStream() {
		return out;
	}

	/**
	 * Synchronized so the bytes of messages written by two threads are never interleaved; flush
	 * sends each message at once instead of leaving it buffered.
	 */
	public synchronized void write(byte[] data) throws IOException {
		out.write(data);
		out.flush();
	}

	public void destory() {
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
