/*
 * Mailbox between the receiver thread and callers waiting for replies. put stores a parsed server
 * command under its command byte and wakes all waiters; get waits for that key, then removes and
 * returns it. Each key holds one command, so a second put before a get replaces the first.
 */
package com.midanor.ezplug.net;

import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

import java.util.HashMap;
import java.util.Map;

public class AppDispatcher {
	public static final String TAG = "AppDispatcher";
	private Map<String, ServerCommand> commandPool = new HashMap<String, ServerCommand>();
	public static final long TIME_OUT = 2 * 1000L;
	
	public Map<String, ServerCommand> getMap() {
		return commandPool;
	}
	
	public synchronized void put(byte cmdKey, ServerCommand serverCmd) {
		String key = String.valueOf(ProtocolUtil.readByte(cmdKey));
		this.commandPool.put(key, serverCmd);
		notifyAll();
	}

	public synchronized ServerCommand get(byte cmdKey) throws InterruptedException {
		String key = String.valueOf(ProtocolUtil.readByte(cmdKey));

		// Waits at most four rounds of 2 seconds, about 8 seconds in all. Any put wakes every
		// waiter, so a wake for another key also uses up a round. If the key is still absent at
		// the end, remove returns null.
		int retries = 4;
		for (int i = 0; i < retries; i++) {
			if (!this.commandPool.containsKey(key)) {
				wait(TIME_OUT);
			} else {
				break;
			}
		}
		return this.commandPool.remove(key);
	}

	public synchronized void destory() {
		this.commandPool.clear();
		
	}
}
