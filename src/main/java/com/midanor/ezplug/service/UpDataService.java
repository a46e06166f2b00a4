/*
 * Works in two modes, chosen by the start intent's action. A plain start reads the download URL
 * and the user name from the "user" preferences and shows an ongoing progress notification. A
 * worker thread then streams the file into the app's files directory, removes the notification,
 * hands the file to the package installer and stops the service. When the installer needs the
 * user's consent, it starts this service again with the install-status action, and the service
 * opens the confirmation screen that the intent carries. nManager and views are set before the
 * worker starts, and every progress update reuses them.
 */
package com.midanor.ezplug.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.midanor.ezplug.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * Downloads the app update at the "apk_url" preference, which NotificationService's update check
 * stores, into the app's files with a progress notification, then offers it for install.
 */
public class UpDataService extends Service {

	private static final String CHANNEL = "update";
	private static final int NOTIFY_ID = 2;
	private static final String ACTION_INSTALL = "com.midanor.ezplug.INSTALL_STATUS";

	private NotificationManager nManager;
	private RemoteViews views;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// This intent comes back through the PendingIntent passed to commit in offerInstall;
		// Intent.EXTRA_INTENT holds the confirmation screen when user action is needed.
		if (intent != null && ACTION_INSTALL.equals(intent.getAction())) {
			// the installer asks the user to confirm
			Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			if (confirm != null) {
				// A Service has no task of its own, so the activity must be started in a new one.
				startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			return START_NOT_STICKY;
		}
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		final String apkUrl = sp.getString("apk_url", null);
		// The file is named after the "name" preference, or "ezplug" when it is unset: a name of
		// "home" gives home.apk.
		final File apk = new File(getFilesDir(), sp.getString("name", "ezplug") + ".apk");
		nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Notifications need a channel before they can be posted; creating one again with the same
		// id does not add a second channel.
		nManager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.update),
				NotificationManager.IMPORTANCE_LOW));
		views = new RemoteViews(getPackageName(), R.layout.download_progress_layout);
		showProgress(0);
		new Thread() {
			public void run() {
				// A missing URL counts as a failed download. In every case the notification is
				// cancelled and the service stops itself.
				boolean done = apkUrl != null && download(apkUrl, apk);
				nManager.cancel(NOTIFY_ID);
				if (done) {
					offerInstall(apk);
				}
				stopSelf();
			}
		}.start();
		return START_NOT_STICKY;
	}

	/**
	 * Hands the apk to the package installer, which asks the user to confirm through this service.
	 */
	private void offerInstall(File apk) {
		PackageInstaller installer = getPackageManager().getPackageInstaller();
		try {
			// The session id doubles as the PendingIntent request code, so each session gets its
			// own pending intent instead of reusing an earlier one.
			int id = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
			try (PackageInstaller.Session session = installer.openSession(id)) {
				try (OutputStream out = session.openWrite(apk.getName(), 0, apk.length())) {
					Files.copy(apk.toPath(), out);
					// fsync makes sure the written bytes reach storage before the session is
					// committed.
					session.fsync(out);
				}
				Intent status = new Intent(this, UpDataService.class).setAction(ACTION_INSTALL);
				// The outcome returns to onStartCommand as an ACTION_INSTALL intent; FLAG_MUTABLE
				// lets the installer add its status extras to it.
				session.commit(PendingIntent.getService(this, id, status, PendingIntent.FLAG_MUTABLE).getIntentSender());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private boolean download(String apkUrl, File apk) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// This is -1 when the server sends no length; the percentage then stays at 0 for the
			// whole download.
			int total = conn.getContentLength();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
				byte[] buf = new byte[8192];
				int read, count = 0, shown = 0;
				while ((read = in.read(buf)) != -1) {
					out.write(buf, 0, read);
					count += read;
					// Long arithmetic, because count * 100 overflows an int once count passes
					// about 21 MB. Example: total 2,000,000 and count 1,100,000 give 55.
					int percent = total > 0 ? (int) (count * 100L / total) : 0;
					// The notification changes only after a rise of at least 5 points, so a
					// download makes about 20 updates. With shown at 50, a reading of 54 is
					// skipped and 55 is shown.
					if (percent >= shown + 5) {
						shown = percent;
						showProgress(percent);
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private void showProgress(int percent) {
		views.setProgressBar(R.id.progress_bar, 100, percent, false);
		views.setTextViewText(R.id.progress_text, percent + "%");
		Notification notification = new Notification.Builder(this, CHANNEL)
				.setSmallIcon(R.drawable.apk_download_icon)
				.setContent(views)
				.setOngoing(true)
				.build();
		nManager.notify(NOTIFY_ID, notification);
	}
}
