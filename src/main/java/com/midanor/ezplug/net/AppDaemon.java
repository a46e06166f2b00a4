/*
 * Runs a background thread that, every 60 seconds while running, gets the current session from
 * AppSessionFactory.make and waits for a server heartbeat through it. A success resets a failure
 * counter and any other exception raises it. On the fourth failure in a row the factory's session
 * is destroyed, so the next make builds a new one. destory stops the loop by clearing the flag and
 * interrupting the sleeping thread.
 */
package com.midanor.ezplug.net;

import android.util.Log;

import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDFB_ServerIdle;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppDaemon{
	private static final String TAG = "AppDaemon";
	private volatile Thread worker;
	private AtomicBoolean running = new AtomicBoolean(false);
	private AppSessionFactory appSessionFactory;

	public AppDaemon(AppSessionFactory appSessionFactory) {	 
		this.appSessionFactory = appSessionFactory;
	}

	public void destory() {
		this.running.set(false);
		if (worker != null) {
			worker.interrupt();
		}
	}

	public void service() {
		this.running.set(true);
		worker = new Thread("AppDaemon Thread") {
			public void run() {
				dominate();
			}
		};

		worker.start();
	}
	
	
	
	private void dominate() {
		int continuousFailure = 0;
		while (this.running.get()) {
			try {
				// One heartbeat read every 60 seconds; an interrupt skips the read and goes back to
				// the running check.
				pause(60 * 1000l);//60S一次心跳
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				continue;
			}
			try {
				// When GlobalValues.socketClose is set, the thread exits for good without touching
				// the session.
				if(GlobalValues.socketClose)
					return;
				readHeartbeat(this.appSessionFactory.make());
				continuousFailure = 0;
			} catch (Exception e) {
				Log.e(TAG, "接收心跳包异常", e.getCause());
				if (e instanceof AppSessionException) {
					// An interrupt during the dispatcher wait arrives wrapped in
					// AppSessionException; it ends the thread instead of counting as a failure.
					if(e.getCause() instanceof InterruptedException)
						return;
				}
				continuousFailure++;
			}

			if (continuousFailure > 3) {
				this.appSessionFactory.destroySession();
				continuousFailure = 0;
			}
		}
	}

	private void pause(long time) throws InterruptedException {
		Thread.sleep(time);
	}

	private long backoffTime() {

		return 60 * 1000l;
	}

	private CMDFB_ServerIdle readHeartbeat(AppSession appSession) throws AppSessionException {
		CMDFB_ServerIdle cmdFB = (CMDFB_ServerIdle) appSession.read(CMDFB_ServerIdle.Command);
		Log.e(TAG, "服务器发送心跳包");
		return cmdFB;
	}

}
