/*
 * Runs the app's account, session and controller calls against the CloudServer that StandInServer
 * starts once per class, with Robolectric supplying the Android side. Each test adds the accounts
 * it needs on the server, calls AppAccount, AppAdmission or AppShell, and checks both the reply
 * and the server's own records. The tests share static state: GlobalValues.socketClose, internet
 * and deviceList, LoginActivity.passErr, the UUID in AppStatus and the session AppSessionFactory
 * hands out. AppShell calls are made only after a successful login.
 */
package com.midanor.ezplug.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.midanor.ezplug.Screens;
import com.midanor.ezplug.StandInServer;
import com.midanor.ezplug.api.AppAccount;
import com.midanor.ezplug.api.AppAdmission;
import com.midanor.ezplug.api.AppShell;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.test.APPClient;
import com.midanor.ezplug.test.UserBehavior;
import com.midanor.ezplug.ui.LoginActivity;
import com.midanor.gillii.protocol.terminal.cmd.CommandFactory;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD04_GetAllDeviceList;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD75_AddGroup;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD09_ServerControlResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD9F_ServerRespondUpdateFirmwareResult;
import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceTimerTask;
import com.midanor.gillii.protocol.terminal.object.Power;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;
import com.midanor.gillii.protocol.terminal.object.other.CentralControlDeviceSensorValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The app's network side (session, AppAdmission, AppAccount, AppShell) and the command-line clients
 * against the cloud server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSessionTest extends StandInServer {


	/** Each test starts logged out, with no session open. */
	@Before
	public void loggedOut() throws Exception {
		// Screens.loggedOut also resets GlobalValues.internet, GlobalValues.deviceList and
		// LoginActivity.passErr, which would otherwise carry over from the previous test because
		// they are static.
		Screens.loggedOut();
	}

	@Test
	public void signUpWithTheMailedCodeThenLogIn() {
		// register1 makes the server mail a code and leaves a UUID in AppStatus, and register3
		// needs both of them.
		assertTrue(AppAccount.create().register1("new@example.com"));
		String uuid = AppStatus.instance().getString(AppStatus.UUID);
		String code = server.mailedCode("new@example.com");
		// The correct code still works after this refused attempt with the same uuid, so a wrong
		// guess does not use up the mailed code.
		assertFalse("a wrong code is refused", AppAccount.create().register3("new@example.com", uuid, "000000x", "pw1", "pw1"));
		assertTrue(AppAccount.create().register3("new@example.com", uuid, code, "pw1", "pw1"));
		assertTrue(AppAdmission.create().login("new@example.com", "pw1"));
		assertTrue(AppAdmission.create().queryUserInfo("new@example.com", "pw1"));
		assertTrue(AppAdmission.create().logout());
		// A successful logout also clears the login flag in AppStatus.
		assertFalse(AppStatus.instance().getLogin());
	}

	@Test
	public void wrongPasswordIsFlaggedForTheLoginScreen() {
		server.addUser("a@example.com", "right");
		assertFalse(AppAdmission.create().login("a@example.com", "wrong"));
		// passErr is a static flag that the failed login sets for the login screen to read; it is
		// reset before each test.
		assertTrue(LoginActivity.passErr);
	}

	@Test
	public void changePassword() {
		server.addUser("b@example.com", "old");
		assertTrue(AppAdmission.create().login("b@example.com", "old"));
		// The new password and its confirmation differ here, so the change is refused before the
		// matching call succeeds.
		assertFalse(AppAccount.create("b@example.com", "old").changePassword("old", "new", "other"));
		assertTrue(AppAccount.create("b@example.com", "old").changePassword("old", "new", "new"));
		// Reads the password straight from the server rather than trusting the client's true.
		assertEquals("new", server.password("b@example.com"));
	}

	@Test
	public void retrievePasswordAsTheRetrieveScreensDo() throws Exception {
		server.addUser("c@example.com", "lost");
		// RetrieveActivity1 asks for a code; RetrieveActivity2's first step asks for one the same way
		assertTrue(AppAccount.create().forgetPassword("c@example.com"));
		assertTrue(AppAccount.create().forgetPassWithVerifySetup1("c@example.com", "c@example.com"));
		// This refused request comes before the uuid is read below, so the test relies on a
		// refused request leaving the UUID from the previous line as it was.
		assertFalse(AppAccount.create().forgetPassword("nobody@example.com"));
		// RetrieveActivity3 sends the uuid kept from the last code asked for
		String uuid = (String) AppStatus.instance().getAttribute(AppStatus.UUID);
		assertTrue(AppAccount.create().forgetPassWithVerifySetup2("c@example.com", "c@example.com", "found", uuid,
				server.mailedCode("c@example.com")));
		assertTrue(AppAdmission.create().login("c@example.com", "found"));
	}

	@Test
	public void droppedSocketIsRebuiltAndLoggedInAgain() throws Exception {
		server.addUser("d@example.com", "pw");
		assertTrue(AppAdmission.create().login("d@example.com", "pw"));
		// make returns the current session, so comparing object identity shows whether the app has
		// built a new one.
		AppSession first = AppSessionFactory.instance().make();
		server.dropConnections();
		AppSession next = first;
		// Polls every 100 ms, for at most 50 rounds (about 5 seconds), until the app has rebuilt
		// its dropped session.
		for (int i = 0; i < 50 && next == first; i++) {
			Thread.sleep(100);
			next = AppSessionFactory.instance().make();
		}
		assertNotSame(first, next);
		// the new session logged in again: a call that needs the account is answered
		assertEquals("success", AppShell.create().getAllDevice());
		// reLogin replaces the session as well, as the identity check on the next line shows.
		AppAdmission.create().reLogin();
		assertNotSame(next, AppSessionFactory.instance().make());
	}

	@Test
	public void everyShellCall() throws Exception {
		server.addUser("e@example.com", "pw");
		assertTrue(AppAdmission.create().login("e@example.com", "pw"));
		AppShell shell = AppShell.create();
		assertTrue(shell.addMasterDevice("pass", "MAC1", "Garden", "home", 96));
		assertEquals("success", shell.getAllDevice());
		// getAllDevice fills the static GlobalValues.deviceList, and the controller's id is the
		// MAC it was added with.
		assertEquals("MAC1", GlobalValues.deviceList.get(0).id);
		assertTrue(shell.queryDeviceStatus("MAC1"));
		assertTrue(shell.modifyDevice("MAC1", "Balcony", "home", "tomatoes"));
		assertEquals("tomatoes", server.controller("MAC1").description);
		// addGroup returns the new group's id and its name; the first group of a new account gets
		// id "1".
		assertEquals(Arrays.asList("1", "herbs"), Arrays.asList(shell.addGroup("herbs")));

		// addTimer returns "Yes" on success and the server's error text otherwise, as
		// failedRepliesAndNoServer shows. The time "7:5" is kept exactly as given.
		assertEquals("Yes", shell.addTimer(new CentralControlDeviceTimerTask(1, 0, "7:5", true), "MAC1", true, 1));
		List<CentralControlDeviceTimerTask> timers = shell.queryTimer("MAC1", 1);
		assertEquals("7:5", timers.get(0).timer);
		// The timer is named by controller, way 1, index 0 and its time string; the next query
		// shows it is gone.
		assertTrue(shell.deleteTimer("MAC1", 1, 0, "7:5"));
		assertTrue(shell.queryTimer("MAC1", 1).isEmpty());

		server.setReadings("MAC1", 2400, 5500, 119, Arrays.asList(4200, 3900));
		assertEquals(Arrays.asList(4200, 3900), shell.QueryLatestSoilHumidity("MAC1", "0"));
		// The indoor temperature comes back as the same 2400 the server was given.
		assertEquals(2400, shell.QueryContralCtrlDevSensorValue("MAC1").indoorTemperature);
		assertTrue(shell.SetupSoilMoisture("MAC1", "0", 30, 50));
		assertTrue(shell.SetupLiquidLevel("MAC1", 80, 20));
		assertTrue(shell.SetupDataReportingTimeInterval("MAC1", 10));
		CentralControlDevice strategy = shell.GetAllStrategy("MAC1");
		// The three setup calls are read back in one GetAllStrategy: 30 is the lower of the soil
		// bounds 30 and 50, 20 is the second liquid level value after 80, and 10 is the interval.
		assertEquals(30, strategy.lowestSoilMoisture);
		assertEquals(20, strategy.lowestLiquidLevel);
		assertEquals(10, strategy.interval);

		server.pushWarning("MAC1", 1, "2026-12-12 08:30:00");
		// After one warning is pushed, ServerRespondMessage returns 1.
		assertEquals(1, shell.ServerRespondMessage());
		assertEquals(1, shell.GetWarningMsg("MAC1", "2026-12-12", 30).size());
		// The warning is dated 2026-12-12, so a query for the day before finds nothing.
		assertTrue(shell.GetWarningMsg("MAC1", "2026-12-11", 30).isEmpty());
		server.addHistory("MAC1", new CentralControlDeviceSensorValue(2300, 5000, 119, 1, Arrays.asList(4000), "2026-12-12 09:00:00"));
		assertEquals(1, shell.QuerySensorValueHistory("2026-12-12", "MAC1").size());

		List<Power> power = new ArrayList<Power>();
		power.add(new Power(1, true));
		shell.controlDevice(new CentralControlDevice(96, 96, "MAC1", "MAC1", true, power));
		// controlDevice returns nothing, so the server's reply is read straight from the session
		// by its command code.
		CMD09_ServerControlResult result = (CMD09_ServerControlResult) AppSessionFactory.instance().make().read(CMD09_ServerControlResult.Command);
		assertTrue(result.status.power.get(0).getOn());
		// Both the reply and the server's stored controller show power channel 1 switched on.
		assertTrue(server.controller("MAC1").power.get(0).getOn());

		shell.UpdateFirmware("MAC1", "firmware.example", 80, "u", "p", "f.bin");
		// UpdateFirmware also returns nothing, so its reply is read from the session in the same
		// way.
		assertNotNull(AppSessionFactory.instance().make().read(CMD9F_ServerRespondUpdateFirmwareResult.Command));

		assertTrue(shell.deleteDevice("MAC1"));
		assertEquals("success", shell.getAllDevice());
		// After the deletion, getAllDevice empties the static device list.
		assertTrue(GlobalValues.deviceList.isEmpty());
	}

	@Test
	public void failedRepliesAndNoServer() throws Exception {
		server.addUser("f@example.com", "pw");
		assertTrue(AppAdmission.create().login("f@example.com", "pw"));
		assertTrue(AppShell.create().addMasterDevice("pass", "MAC2", "Pots", "home", 96));
		server.setOnline("MAC2", false);
		// For an offline controller, addTimer returns the server's error text instead of "Yes".
		assertEquals("mac not onLine!", AppShell.create().addTimer(new CentralControlDeviceTimerTask(1, 0, "8:0", true), "MAC2", true, 1));
		assertFalse("an unknown controller is an error reply", AppShell.create().modifyDevice("NOPE", "x", null, null));

		// The server is stopped. socketClose is set before logOut, as in Screens.loggedOut, so the
		// app closes its session instead of rebuilding it.
		server.stop();
		GlobalValues.socketClose = true;
		AppAdmission.create().logOut();
		try {
			assertFalse(AppAdmission.create().login("f@example.com", "pw"));
			assertNull(AppSessionFactory.instance().make());
			// With no server, login fails, make returns null and the static internet flag becomes
			// false.
			assertFalse(GlobalValues.internet);
		} finally {
			// The server is restarted even if an assertion fails, so later tests still have one.
			// startServer builds a new CloudServer, which is why the account has to be added again
			// below.
			startServer();
		}
		server.addUser("f@example.com", "pw");
		assertTrue("a made connection marks the server reachable again", AppAdmission.create().login("f@example.com", "pw"));
		assertTrue(GlobalValues.internet);
	}

	@Test
	public void commandLineClientsReadOneWholePacketAtATime() throws Exception {
		byte[] first = CommandFactory.getInstance().getCommandByte(new CMD04_GetAllDeviceList());
		byte[] second = CommandFactory.getInstance().getCommandByte(new CMD75_AddGroup("g"));
		// Joins two packets into one buffer, the way they could arrive back to back on a socket.
		byte[] both = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, both, first.length, second.length);

		ByteArrayInputStream merged = new ByteArrayInputStream(both);
		APPClient client = new APPClient();
		// Each readByte call returns exactly one whole packet and throws EOFException once the
		// stream has ended.
		assertArrayEquals(first, client.readByte(merged));
		assertArrayEquals(second, client.readByte(merged));
		try {
			client.readByte(merged);
			fail("the stream has ended");
		} catch (EOFException closed) {
		}

		merged = new ByteArrayInputStream(both);
		UserBehavior behavior = new UserBehavior();
		// UserBehavior keeps its own copy of readByte, so it gets the same check.
		assertArrayEquals(first, behavior.readByte(merged));
		assertArrayEquals(second, behavior.readByte(merged));
		try {
			behavior.readByte(merged);
			fail("the stream has ended");
		} catch (EOFException closed) {
		}
	}

	@Test
	public void commandLineClients() throws Exception {
		server.addUser("user3@example.com", "PASSWORD_PLACEHOLDER");
		server.addUser("g@example.com", "pw");
		assertTrue(AppAdmission.create().login("g@example.com", "pw"));
		assertTrue(AppShell.create().addMasterDevice("pass", "MAC3", "Yard", "home", 96));
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Captures everything the main methods print, as UTF-8 and flushed on each write; the
		// finally block restores the console.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			NetTest.main(new String[0]);
			UserBehavior.main(new String[0]);
			try {
				APPClient.main(new String[0]);
				fail("APPClient sends an empty verification code, which the server refuses");
			} catch (ClassCastException refused) {
			}
		} finally {
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		assertTrue(text, text.contains("MAC3"));
		assertTrue(text, text.contains("\"result\":true"));
		// A mailed code for user1 shows that one of the main methods asked the server for a code
		// for that address.
		assertNotNull(server.mailedCode("user1@example.com"));
	}
}
