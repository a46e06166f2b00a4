package com.midanor.ezplug;

import com.midanor.ezplug.constants.Constants;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.CloudServer;

/** Tests of the app against the cloud server stand-in, on the port the ezplug.server.* settings name. */
public abstract class StandInServer {

	protected static CloudServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new CloudServer().start(Constants.SERVER_APP_PORT, 30);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}
}
