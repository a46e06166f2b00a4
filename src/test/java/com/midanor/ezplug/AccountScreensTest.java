/*
 * Drives the login, sign-up and password-retrieval activities under Robolectric against the user
 * store of the server inherited from StandInServer. Each test seeds accounts on that server, types
 * into the screens' fields through Screens.type and clicks their buttons. It then checks the
 * activity started next, toasts, dialog messages, saved preferences and the passwords the server
 * holds. The Intent captured from one screen builds the next, so the screens are chained as the
 * app chains them.
 */
package com.midanor.ezplug;

import static com.midanor.ezplug.Screens.await;
import static com.midanor.ezplug.Screens.dialogMessage;
import static com.midanor.ezplug.Screens.started;
import static com.midanor.ezplug.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.midanor.ezplug.ui.LoginActivity;
import com.midanor.ezplug.ui.MainActivity;
import com.midanor.ezplug.ui.Register1Activity;
import com.midanor.ezplug.ui.Register2Activity;
import com.midanor.ezplug.ui.Register3Activity;
import com.midanor.ezplug.ui.RetrieveActivity1;
import com.midanor.ezplug.ui.RetrieveActivity3;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** Login, sign-up and password retrieval, driven through their screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends StandInServer {


	@Before
	public void loggedOut() throws Exception {
		Screens.loggedOut();
	}

	/**
	 * Opens a fresh login screen, fills in email and password, clicks login and returns the Intent
	 * that Screens.started yields for that screen. Callers read its target class to see where the
	 * login led.
	 */
	private Intent logIn(String email, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_email, email);
		type(login, R.id.login_pwd, password);
		login.findViewById(R.id.login_btn).performClick();
		return started(login);
	}

	@Test
	public void knownAccountLogsInAndIsRemembered() throws Exception {
		server.addUser("ann@example.com", "secret");
		assertEquals(MainActivity.class.getName(), logIn("ann@example.com", "secret").getComponent().getClassName());
		SharedPreferences sp = Screens.prefs();
		assertEquals("ann@example.com", sp.getString("email", null));
		// A new login screen shows the password again in its field, so the credentials were kept
		// after the successful login.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("secret", ((android.widget.TextView) again.findViewById(R.id.login_pwd)).getText().toString());
	}

	@Test
	public void wrongPasswordAndNoNetworkShowTheirMessages() throws Exception {
		server.addUser("bob@example.com", "secret");
		final ActivityController<LoginActivity> open = Robolectric.buildActivity(LoginActivity.class).setup();
		final LoginActivity login = open.get();
		type(login, R.id.login_email, "bob@example.com");
		type(login, R.id.login_pwd, "guess");
		login.findViewById(R.id.login_btn).performClick();
		// The wrong-password check runs through await on the shown dialog message, and afterwards
		// no activity may have been started.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return login.getString(R.string.username_password_error).equals(dialogMessage());
			}
		});
		assertNull(shadowOf(login).getNextStartedActivity());

		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the assertion follows the click directly, so the no_internet
		// message is expected without any wait.
		shadowOf(cm).setActiveNetworkInfo(null);
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(login.getString(R.string.no_internet), dialogMessage());

		// closed while the failure shows, the screen's dismissing thread still ends cleanly
		assertEquals(new ArrayList<Throwable>(), Screens.crashes(new Callable<Object>() {
			public Object call() throws Exception {
				// The screen is torn down while the failure shows. The 3500 ms sleep gives its
				// dismissing thread time to run after destroy, and crashes must return an empty
				// list.
				open.pause().stop().destroy();
				Thread.sleep(3500);
				return null;
			}
		}));
	}

	@Test
	public void signUpInThreeScreensThenLogIn() throws Exception {
		Register1Activity first = Robolectric.buildActivity(Register1Activity.class).setup().get();
		// Clicking before any email is typed must only toast email_null.
		first.findViewById(R.id.btn_get_vf_code).performClick();
		assertEquals(first.getString(R.string.email_null), ShadowToast.getTextOfLatestToast());
		type(first, R.id.cet_email, "cat@example.com");
		first.findViewById(R.id.btn_get_vf_code).performClick();
		Intent toSecond = started(first);
		assertEquals("cat@example.com", toSecond.getStringExtra("email"));

		Register2Activity second = Robolectric.buildActivity(Register2Activity.class, toSecond).setup().get();
		// The code typed is the one the server recorded for that address, as the user would
		// receive it.
		type(second, R.id.cet_cf_code, server.mailedCode("cat@example.com"));
		second.findViewById(R.id.btn_set_pwd).performClick();
		Intent toThird = shadowOf(second).getNextStartedActivity();

		Register3Activity third = Robolectric.buildActivity(Register3Activity.class, toThird).setup().get();
		type(third, R.id.cet_password, "meow1");
		// Mismatched passwords toast password_compare and start nothing. Once they match, the
		// third screen leads back to login.
		type(third, R.id.cet_confirm_pwd, "meow2");
		third.findViewById(R.id.btn_register_deno).performClick();
		assertEquals(third.getString(R.string.password_compare), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(third).getNextStartedActivity());
		type(third, R.id.cet_confirm_pwd, "meow1");
		third.findViewById(R.id.btn_register_deno).performClick();
		assertEquals(LoginActivity.class.getName(), started(third).getComponent().getClassName());

		// The login that closes the test proves the account now exists on the server with the
		// chosen password.
		assertEquals(MainActivity.class.getName(), logIn("cat@example.com", "meow1").getComponent().getClassName());
	}

	@Test
	public void retrieveThePasswordThenLogInWithTheNewOne() throws Exception {
		server.addUser("dan@example.com", "forgotten");
		RetrieveActivity1 first = Robolectric.buildActivity(RetrieveActivity1.class).setup().get();
		type(first, R.id.cet_forgot_email1, "dan@example.com");
		first.findViewById(R.id.btn_forgot_email1).performClick();
		Intent toThird = started(first);
		// Retrieval goes from RetrieveActivity1 straight to RetrieveActivity3.
		assertEquals(RetrieveActivity3.class.getName(), toThird.getComponent().getClassName());

		RetrieveActivity3 third = Robolectric.buildActivity(RetrieveActivity3.class, toThird).setup().get();
		type(third, R.id.cet_forgot_code2, server.mailedCode("dan@example.com"));
		type(third, R.id.cet_forgot_pwd3, "remembered");
		type(third, R.id.cet_forgot_confirm_pwd3, "remembered");
		third.findViewById(R.id.btn_forgot_pwd3).performClick();
		assertEquals(LoginActivity.class.getName(), started(third).getComponent().getClassName());
		// The server must already hold the new password before the login is tried.
		assertEquals("remembered", server.password("dan@example.com"));

		assertEquals(MainActivity.class.getName(), logIn("dan@example.com", "remembered").getComponent().getClassName());
	}

	/**
	 * Builds a condition for await that turns true once the latest toast's text equals the given
	 * string resource.
	 */
	private static Callable<Boolean> toasts(final Context context, final int text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return context.getString(text).equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	@Test
	public void retrievalThatFailsSaysSoAndStays() throws Exception {
		RetrieveActivity1 first = Robolectric.buildActivity(RetrieveActivity1.class).setup().get();
		type(first, R.id.cet_forgot_email1, "nobody@example.com");
		first.findViewById(R.id.btn_forgot_email1).performClick();
		// An address with no account yields the issued_failed toast and no next screen.
		await(toasts(first, R.string.issued_failed));
		assertNull(shadowOf(first).getNextStartedActivity());

		server.addUser("eve@example.com", "old");
		type(first, R.id.cet_forgot_email1, "eve@example.com");
		first.findViewById(R.id.btn_forgot_email1).performClick();
		// The third screen is built from the Intent the first screen started, as the app would
		// open it.
		RetrieveActivity3 third = Robolectric.buildActivity(RetrieveActivity3.class, started(first)).setup().get();
		type(third, R.id.cet_forgot_code2, server.mailedCode("eve@example.com"));
		type(third, R.id.cet_forgot_pwd3, "new1");
		type(third, R.id.cet_forgot_confirm_pwd3, "new2");
		third.findViewById(R.id.btn_forgot_pwd3).performClick();
		assertEquals(third.getString(R.string.password_compare), ShadowToast.getTextOfLatestToast());

		// With matching passwords but a wrong code, the server refuses the change. The screen
		// stays open and the stored password is still the old one.
		type(third, R.id.cet_forgot_code2, "wrong");
		type(third, R.id.cet_forgot_confirm_pwd3, "new1");
		third.findViewById(R.id.btn_forgot_pwd3).performClick();
		await(toasts(third, R.string.fail_to_change_password));
		assertNull(shadowOf(third).getNextStartedActivity());
		assertEquals("old", server.password("eve@example.com"));
	}
}
