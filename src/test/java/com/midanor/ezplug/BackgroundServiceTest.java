/*
 * Runs NotificationService and UpDataService under Robolectric against the `server` inherited from
 * StandInServer. It checks that pushed online, switch, warning and firmware events reach
 * GlobalValues.deviceList, the sound pool, the notification manager and dialogs, that a dropped
 * login comes back, and that the update check offers, downloads and hands an apk to the installer.
 * The @Before logs in with one controller, resets the shared preferences to a saved account and
 * turns sound on. The @After destroys the service, stops any UpdateSite and clears the
 * ezplug.update.url system property, since all of these outlive a single test. Background work is
 * observed by polling with Screens.await instead of by joining threads.
 */
package com.midanor.ezplug;

import static com.midanor.ezplug.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.widget.TextView;

import com.midanor.ezplug.api.AppShell;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.constants.MyMessage;
import com.midanor.ezplug.net.AppStatus;
import com.midanor.ezplug.service.NotificationService;
import com.midanor.ezplug.service.UpDataService;
import com.midanor.ezplug.ui.MainActivity;
import com.midanor.ezplug.ui.MainSensorActivity;
import com.midanor.ezplug.ui.VersionCodeActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.UpdateSite;

/** NotificationService's pushes and re-login, the update check, and the app download. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest extends StandInServer {

	UpdateSite site;
	ServiceController<NotificationService> service;

	@Before
	public void loggedInWithAController() throws Exception {
		loggedInWithController("bg@example.com", "60A1B2C3D4E5F6");
		// clear() comes first so keys written by earlier tests do not survive. The email and
		// password are the saved account the service uses to log in again. The update tests
		// overwrite isUpdate with false before starting the service, and the other tests keep the
		// value set here.
		Screens.prefs().edit().clear().putString("email", "bg@example.com").putString("password", "pw").putBoolean("isUpdate", true).commit();
		// MyMessage is a singleton, so the sound flag carries over between tests unless it is set
		// here; the online push test needs it on to hear online_msg.
		MyMessage.getInstance().setMusic(true);
	}

	@After
	public void stopService() {
		if (service != null) {
			service.destroy();
		}
		if (site != null) {
			site.stop();
		}
		System.clearProperty("ezplug.update.url");
	}

	/** MainActivity on top, as the app starts the service from it. */
	private NotificationService startService() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// create() and then startCommand(flags 0, startId 1) runs onCreate and onStartCommand in
		// the order the system would.
		service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
		return service.get();
	}

	private static SoundPool sounds(NotificationService service) throws Exception {
		// soundPool is private, so reflection fetches it for the shadow to report which resources
		// were played; renaming the field breaks these tests.
		Field field = NotificationService.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		return (SoundPool) field.get(service);
	}

	@Test
	public void switchAndOnlinePushesUpdateTheListAndSound() throws Exception {
		final NotificationService running = startService();
		// Gives the freshly started service time to begin listening before the server pushes.
		Thread.sleep(500);
		server.setOnline("60A1B2C3D4E5F6", false);
		await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Index 0 is the only controller this login has; both the offline flag and the
				// online sound must be seen in the same poll.
				return !GlobalValues.deviceList.get(0).onLine && shadowOf(sounds(running)).wasResourcePlayed(R.raw.online_msg);
			}
		});
		server.setOnline("60A1B2C3D4E5F6", true);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return GlobalValues.deviceList.get(0).onLine;
			}
		});

		// with sound off, a switch changes the list and plays nothing
		MyMessage.getInstance().setMusic(false);
		// The switch is sent through AppShell as another client would send it, turning way 1 on;
		// the service learns of it only through the server's push.
		AppShell.create().controlDevice(new com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice(96, 96,
				"60A1B2C3D4E5F6", "60A1B2C3D4E5F6", true, java.util.Arrays.asList(new com.midanor.gillii.protocol.terminal.object.Power(1, true))));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return GlobalValues.deviceList.get(0).power.get(0).getOn();
			}
		});
		// Checked after the list shows the change, so a switch sound would already have played by
		// this point.
		assertFalse(shadowOf(sounds(running)).wasResourcePlayed(R.raw.switch_on_off));
	}

	@Test
	public void logsInAgainWithTheSavedAccount() throws Exception {
		startService();
		// Clearing socketClose and the login flag makes the service see a lost session. The test
		// passes once it has logged in again with the account saved in @Before.
		GlobalValues.socketClose = false;
		AppStatus.instance().setLogin(false);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return AppStatus.instance().getLogin();
			}
		});
		// A working device fetch proves the new session is accepted by the server, not just
		// flagged as logged in.
		assertEquals("success", AppShell.create().getAllDevice());
	}

	@Test
	public void warningIsNotifiedAndOpensTheDashboard() throws Exception {
		final NotificationService running = startService();
		Thread.sleep(500);
		server.pushWarning("60A1B2C3D4E5F6", 1, "2026-12-12 08:30:00");
		final NotificationManager nm = (NotificationManager) running.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = await(new Callable<Notification>() {
			public Notification call() {
				// Returns null until the service posts notification id 1, so await keeps polling
				// and then hands back the notification.
				return shadowOf(nm).getNotification(1);
			}
		});
		assertEquals("warn", GlobalValues.deviceList.get(0).place);
		// getSavedIntent reads the intent packed inside the PendingIntent without sending it.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainSensorActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals("60A1B2C3D4E5F6", opens.getStringExtra("id"));
	}

	@Test
	public void firmwareResultShowsItsDialog() throws Exception {
		startService();
		// NotificationService.time is static, so it is set to the current epoch seconds here and
		// put back to 0 in finally for the other tests.
		NotificationService.time = System.currentTimeMillis() / 1000;
		try {
			Thread.sleep(500);
			server.pushFirmwareResult("60A1B2C3D4E5F6", 2);
			// The expected text is the controller name joined directly to update_success, with no
			// space: "Garden" followed by the string.
			final String expected = "Garden" + RuntimeEnvironment.getApplication().getString(R.string.update_success);
			await(new Callable<Boolean>() {
				public Boolean call() {
					AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
					return dialog != null && expected.equals(String.valueOf(shadowOf(dialog).getMessage()));
				}
			});
		} finally {
			NotificationService.time = 0;
		}
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
		// A site advertising version 5, named "ezplug-5", that serves the bytes "apk bytes".
		site = new UpdateSite(5, "ezplug-5", "apk bytes".getBytes()).start(0);
		// Points the service's update check at this site.
		System.setProperty("ezplug.update.url", site.updateXmlUrl());
		// Unlike the @Before value, false here lets the offer appear.
		Screens.prefs().edit().putBoolean("isUpdate", false).commit();
		startService();
		AlertDialog offer = await(new Callable<AlertDialog>() {
			public AlertDialog call() {
				return (AlertDialog) ShadowDialog.getLatestDialog();
			}
		});
		// The check stores the advertised version name under "name" before the dialog is offered.
		assertEquals("ezplug-5", Screens.prefs().getString("name", null));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted, so the started service is recorded.
		ShadowLooper.idleMainLooper();
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// getNextStartedService pops one recorded start at a time, and other services are started
		// too, so starts are skipped until UpDataService. If none matches, download becomes null
		// and the test fails.
		while (!UpDataService.class.getName().equals(download.getComponent().getClassName())) {
			download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}

		// VersionCodeActivity shows the latest name too and starts the same download
		VersionCodeActivity version = Robolectric.buildActivity(VersionCodeActivity.class).setup().get();
		assertTrue(((TextView) version.findViewById(R.id.latest_version)).getText().toString().contains("ezplug-5"));

		// Built with the captured intent, so it downloads exactly what the dialog requested.
		UpDataService updater = Robolectric.buildService(UpDataService.class, download).create().startCommand(0, 1).get();
		// The download is expected in the files directory, named after the version name plus
		// ".apk".
		final File apk = new File(updater.getFilesDir(), "ezplug-5.apk");
		final Context app = RuntimeEnvironment.getApplication();
		final Intent status = new Intent(app, UpDataService.class).setAction("com.midanor.ezplug.INSTALL_STATUS");
		// the apk went to an install session whose answer comes back to the service
		await(new Callable<Boolean>() {
			public Boolean call() {
				// With FLAG_NO_CREATE the call returns null until a matching PendingIntent exists,
				// so a non-null result means the service registered its install-status callback
				// with request code 1. Matching ignores extras.
				return PendingIntent.getService(app, 1, status, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE) != null;
			}
		});
		assertEquals("apk bytes", new String(Files.readAllBytes(apk.toPath())));
		// the installer's answer: the user is asked to confirm
		Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
		// Plays the installer's reply: the status intent carrying a confirm-install intent in
		// EXTRA_INTENT, delivered as startId 2.
		Robolectric.buildService(UpDataService.class, new Intent(status).putExtra(Intent.EXTRA_INTENT, confirm)).create().startCommand(0, 2);
		// The service is expected to launch the confirm intent as an activity.
		Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(confirm.getAction(), shown.getAction());
	}

	@Test
	public void noNewerVersionOrNoSiteOffersNothing() throws Exception {
		// Version 4, which the test expects not to be offered as newer.
		site = new UpdateSite(4, "ezplug-4", new byte[0]).start(0);
		System.setProperty("ezplug.update.url", site.updateXmlUrl());
		Screens.prefs().edit().putBoolean("isUpdate", false).commit();
		startService();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The saved name marks the point where the check has finished.
				return "ezplug-4".equals(Screens.prefs().getString("name", null));
			}
		});
		// A short extra wait so that a late dialog or preference write would show up before the
		// asserts.
		Thread.sleep(300);
		assertFalse(Screens.prefs().getBoolean("isUpdate", true));
		assertNull(ShadowDialog.getLatestDialog());
		service.destroy();

		// With the site stopped, the second check gets no answer; removing "name" lets any write
		// by it be seen.
		site.stop();
		Screens.prefs().edit().remove("name").commit();
		service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
		// Time for the failed check to run; neither preference may change.
		Thread.sleep(1500);
		assertFalse(Screens.prefs().getBoolean("isUpdate", true));
		assertNull(Screens.prefs().getString("name", null));
		// Already stopped, so it is nulled to keep @After from stopping it twice.
		site = null;
	}
}
