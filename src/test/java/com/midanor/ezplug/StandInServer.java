package com.midanor.ezplug;

import static org.junit.Assert.assertTrue;

import com.midanor.ezplug.api.AppAdmission;
import com.midanor.ezplug.api.AppShell;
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

	/** Logged in as a new account (password "pw") that owns one controller, "Garden". */
	protected static void loggedInWithController(String email, String mac) throws Exception {
		// The session is closed first, so the login below opens a new one for the newly added
		// account.
		Screens.loggedOut();
		server.addUser(email, "pw");
		assertTrue(AppAdmission.create().login(email, "pw"));
		assertTrue(AppShell.create().addMasterDevice("pass", mac, "Garden", "home", 96));
	}
}
