/*
 * Drives ConfigActivity through adding a controller over Wi-Fi. A DeviceResponder answers on
 * Constants.DEVICE_PORT as the controller, and the inherited server records controllers. Each test
 * starts logged in on a home network, then fills in a name and password and saves. It then checks
 * where the flow ends: back in MainActivity with the controller listed, or a progress-dialog
 * message naming the step that failed. Interrupting the network-joining thread, as one test does,
 * keeps the phone on the home network.
 */
package com.midanor.ezplug;

import static com.midanor.ezplug.Screens.await;
import static com.midanor.ezplug.Screens.started;
import static com.midanor.ezplug.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Pair;
import android.widget.ListView;
import android.widget.TextView;

import com.midanor.ezplug.api.AppAdmission;
import com.midanor.ezplug.constants.Constants;
import com.midanor.ezplug.ui.ConfigActivity;
import com.midanor.ezplug.ui.MainActivity;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.DeviceResponder;

/**
 * Adding a controller over Wi-Fi from ConfigActivity. Android's Wi-Fi is the host's: the shadow
 * WifiManager plays it, with the home network "HomeNet" and the controller's own "ZhongKong", and
 * a thread joins the phone to whichever network the app enabled last.
 */
@RunWith(RobolectricTestRunner.class)
public class AddControllerTest extends StandInServer {

	/**
	 * Set only by tests that need a controller to answer; stopDevice stops it if set.
	 */
	DeviceResponder device;

	Thread wifi;

	/**
	 * Logs in directly through AppAdmission rather than through the screens, so the app already
	 * has a session when ConfigActivity opens.
	 */
	@Before
	public void loggedInOnTheHomeNetwork() throws Exception {
		Screens.loggedOut();
		server.addUser("wifi@example.com", "pw");
		assertTrue(AppAdmission.create().login("wifi@example.com", "pw"));
		onHomeNetwork("192.168.1.23");
		final WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		wifi = new Thread() {
			public void run() {
				Pair<Integer, Boolean> joined = null;
				try {
					while (true) {
						// Each enabled network is acted on once, because the last pair joined is
						// kept and compared. On that network the phone is given 192.168.4.2.
						Pair<Integer, Boolean> last = shadowOf(wm).getLastEnabledNetwork();
						if (last != null && !last.equals(joined)) {
							joined = last;
							for (WifiConfiguration network : wm.getConfiguredNetworks()) {
								// Matches by network id and strips the quotes that Wi-Fi
								// configurations keep around the SSID.
								if (network.networkId == last.first) {
									joinNetwork(wm, network.SSID.replace("\"", ""), network.networkId, "192.168.4.2");
								}
							}
						}
						// The sleep throws when interrupted, which leaves the loop through the
						// catch and ends the thread; stopDevice interrupts it after each test.
						Thread.sleep(100);
					}
				} catch (Exception stopped) {
				}
			}
		};
		wifi.start();
	}

	@After
	public void stopDevice() {
		wifi.interrupt();
		if (device != null) {
			device.stop();
		}
	}

	/**
	 * Registers HomeNet as a configured network and makes it the current connection with the given
	 * address. The scan then lists HomeNet (WPA2) and the open ZhongKong network, which is why
	 * configure waits for two entries.
	 */
	private static void onHomeNetwork(String ip) throws Exception {
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiConfiguration home = new WifiConfiguration();
		home.SSID = "\"HomeNet\"";
		joinNetwork(wm, "HomeNet", wm.addNetwork(home), ip);
		ScanResult homeNet = ShadowScanResult.newInstance("HomeNet", "aa:bb:cc:00:00:01", "[WPA2]", -50, 2412);
		ScanResult controller = ShadowScanResult.newInstance("ZhongKong", "aa:bb:cc:00:00:02", "", -40, 2437);
		shadowOf(wm).setScanResults(Arrays.asList(homeNet, controller));
	}

	/**
	 * Replaces the current connection info with one for the given SSID, network id and address,
	 * which the app then reads as the phone's network.
	 */
	private static void joinNetwork(WifiManager wm, String ssid, int id, String ip) throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setNetworkId(id);
		shadowOf(info).setInetAddress(InetAddress.getByName(ip));
		shadowOf(wm).setConnectionInfo(info);
	}

	/** Fills in the screen once the scan listed the networks, saves, and waits for the result. */
	private ConfigActivity configure(String name) throws Exception {
		return configure(name, "router-pw");
	}

	/**
	 * Waits for the Wi-Fi spinner to hold both scanned networks before typing, since saving before
	 * the scan fills it is refused as incomplete.
	 */
	private ConfigActivity configure(String name, String password) throws Exception {
		final ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ((android.widget.Spinner) config.findViewById(R.id.et_wifi)).getCount() == 2;
			}
		});
		type(config, R.id.et_plug_name, name);
		type(config, R.id.et_wifi_password, password);
		config.findViewById(R.id.tv_save).performClick();
		return config;
	}

	/**
	 * Condition for await: true once the latest dialog, a ProgressDialog, shows the given string
	 * resource.
	 */
	private static Callable<Boolean> says(final Context context, final int text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
				return context.getString(text).equals(String.valueOf(shadowOf(dialog).getMessage()));
			}
		};
	}

	@Test
	public void addsTheControllerAndListsIt() throws Exception {
		// The test expects the server record under 60A1B2C3D4E5F6, which is the responder's id
		// with 60 before it.
		device = new DeviceResponder("A1B2C3D4E5F6", 96).start(Constants.DEVICE_PORT);
		ConfigActivity config = configure("Balcony");
		Intent back = started(config);
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// The controller must have received the home network's name and the typed password, and
		// must have confirmed.
		assertEquals("HomeNet", device.ssid);
		assertEquals("router-pw", device.password);
		assertTrue(device.confirmed);
		assertEquals("Balcony", server.controller("60A1B2C3D4E5F6").name);

		// MainActivity is built from the Intent that ended the flow. Its list must reach two rows,
		// with the new controller's name in the second.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) main.findViewById(R.id.socket_list);
				return list.getChildCount() == 2
						&& "Balcony".equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_name_meter)).getText().toString());
			}
		});
	}

	@Test
	public void emptyNameIsIncomplete() throws Exception {
		configure("");
		// Saving with an empty name shows incomplete_information at once, without a wait.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.incomplete_information), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void beforeAnyScanSavingIsIncompleteAndClosingStopsScanning() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A saved password is put in the preferences so the test can check it never reaches the
		// log while the screen opens.
		app.getSharedPreferences("wifiinfo", Context.MODE_PRIVATE).edit().putString("selectPass", "router-pw").commit();
		WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// An empty scan leaves the spinner empty, so saving with a name filled in is still
		// incomplete.
		shadowOf(wm).setScanResults(new ArrayList<ScanResult>());
		ActivityController<ConfigActivity> open = Robolectric.buildActivity(ConfigActivity.class).setup();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg.contains("router-pw"));
		}
		type(open.get(), R.id.et_plug_name, "Early");
		open.get().findViewById(R.id.tv_save).performClick();
		assertEquals(app.getString(R.string.incomplete_information), ShadowToast.getTextOfLatestToast());

		// closed, it asks for no more scans and takes no more results
		open.pause().stop().destroy();
		// Idling 7 seconds of main-looper time runs any delayed rescan. Afterwards no task may be
		// left scheduled, and the screen's WifiReceiver must no longer be registered.
		ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
		assertEquals(Duration.ZERO, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime());
		for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
			assertFalse(registered.getBroadcastReceiver().getClass().getName().endsWith("ConfigActivity$WifiReceiver"));
		}
	}

	@Test
	public void controllerThatDoesNotAnswer() throws Exception {
		ConfigActivity config = configure("Silent");
		// No DeviceResponder is started here, so nothing answers and the dialog reports
		// fail_to_receive_from_device.
		await(says(config, R.string.fail_to_receive_from_device));
		assertNull(shadowOf(config).getNextStartedActivity());
	}

	@Test
	public void phoneThatDoesNotJoinTheController() throws Exception {
		// With the joining thread stopped, the phone stays on HomeNet, the flow reports
		// fail_to_connect_device, and the responder never gets an SSID.
		wifi.interrupt();
		device = new DeviceResponder("A1B2C3D4E5F9", 96).start(Constants.DEVICE_PORT);
		ConfigActivity config = configure("Unjoined");
		await(says(config, R.string.fail_to_connect_device));
		assertNull(device.ssid);
	}

	@Test
	public void notOnTheHomeNetwork() throws Exception {
		onHomeNetwork("0.0.0.0");
		device = new DeviceResponder("A1B2C3D4E5F7", 96).start(Constants.DEVICE_PORT);
		ConfigActivity config = configure("Away");
		await(says(config, R.string.fail_to_connect_home_router));
		assertNull(device.ssid);
	}

	@Test
	public void serverRefusesAControllerOfAnotherAccount() throws Exception {
		server.addUser("owner@example.com", "pw");
		Screens.loggedOut();
		assertTrue(AppAdmission.create().login("owner@example.com", "pw"));
		// Another account registers the same controller first through AppShell; the test then logs
		// back in as the setup account.
		assertTrue(com.midanor.ezplug.api.AppShell.create().addMasterDevice("pass", "60A1B2C3D4E5F8", "Theirs", null, 96));
		Screens.loggedOut();
		assertTrue(AppAdmission.create().login("wifi@example.com", "pw"));
		device = new DeviceResponder("A1B2C3D4E5F8", 96).start(Constants.DEVICE_PORT);
		// an open home network: the controller gets an empty password
		ConfigActivity config = configure("Mine", "");
		// The server refuses the second registration even though the controller already received
		// the credentials. That is why its password reads as the empty string while the server
		// keeps the first owner's name.
		await(says(config, R.string.fail_to_add_master_device));
		assertEquals("", device.password);
		assertEquals("Theirs", server.controller("60A1B2C3D4E5F8").name);
	}
}
