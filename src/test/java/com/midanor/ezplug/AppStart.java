/*
 * Starts the app the way a launcher would, inside Robolectric with native graphics, against a
 * CloudServer on Constants.SERVER_APP_PORT. It reports each screen both as printed text and as a
 * PNG. With the ezplug.account property set, it also creates that account on the server, logs in
 * through the launcher screen, and reports the screen that login opens. show idles the main looper
 * first, so UI work already posted is done before the screen is read.
 */
package com.midanor.ezplug;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.ezplug.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import standin.CloudServer;

/**
 * The app's start in its host, Robolectric: launches the manifest's launcher activity, prints what
 * the screen shows and saves a screenshot under target/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// the cloud server stand-in, where the ezplug.server.* settings point the app
		CloudServer server = new CloudServer().start(Constants.SERVER_APP_PORT, 30);
		// The launcher activity comes from the manifest's launch Intent, so the run follows
		// whichever activity the manifest names.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		show(activity, "start");
		// -Dezplug.account=EMAIL:PASSWORD: an account on the stand-in, typed into the login screen
		String account = System.getProperty("ezplug.account");
		if (account != null) {
			// Splits at the first colon, so everything after it is the password and may itself
			// contain colons. A value without a colon makes indexOf return -1, and the substring
			// call throws.
			String email = account.substring(0, account.indexOf(':'));
			String password = account.substring(account.indexOf(':') + 1);
			server.addUser(email, password);
			Screens.type(activity, R.id.login_email, email);
			Screens.type(activity, R.id.login_pwd, password);
			activity.findViewById(R.id.login_btn).performClick();
			Intent next = Screens.started(activity);
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			Activity main = Robolectric.buildActivity(type, next).setup().get();
			// Pauses two seconds of real time before the main screen is captured.
			Thread.sleep(2000);
			show(main, "login");
		}
		server.stop();
	}

	static void show(Activity activity, String name) throws Exception {
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
		print(root);
		Bitmap bitmap = draw(activity);
		// Named after the step, for example target/screen-start.png. The target directory must
		// exist for the stream to open.
		File file = new File("target/screen-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + file.getPath());
	}

	/** The screen drawn into a 480x800 bitmap, as a device of that size shows it. */
	static Bitmap draw(Activity activity) {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Exact measure specs force the decor view to 480 by 800, and layout places it at the
		// origin. Without them, drawing would use whatever size an earlier layout gave.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void print(View view) {
		// Hidden or gone views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().length() > 0) {
				System.out.println("  " + text.getText());
			} else if (view instanceof EditText && text.getHint() != null) {
				System.out.println("  [" + text.getHint() + "]");
			}
		}
		// Walks every child depth-first, so text prints in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
