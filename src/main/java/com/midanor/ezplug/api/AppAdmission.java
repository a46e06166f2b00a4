/*
 * Handles sign-in and sign-out against the server and mirrors the outcome in AppStatus. login and
 * queryUserInfo send the same login command with a time offset and app id. On a true result, both
 * store the credentials, offset and app id and mark the user logged in. login also inspects a
 * failure message to flag a wrong password on LoginActivity. logout tells the server before
 * tearing the session down, while logOut and reLogin act only locally.
 */
package com.midanor.ezplug.api;

import com.midanor.ezplug.net.AppSession;
import com.midanor.ezplug.net.AppSessionFactory;
import com.midanor.ezplug.net.AppStatus;
import com.midanor.ezplug.ui.LoginActivity;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD02_Login;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD50_Logout;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD03_ServerLoginRespond;

import java.util.Calendar;
import java.util.TimeZone;

public class AppAdmission {
	private static final String TAG = "AppAdmission";
	private AppAdmission() {

	}

	public static AppAdmission create() {
		return new AppAdmission();
	}

	// 登陆
	public boolean login(String email, String password) {
		boolean isOk = false;

		// The session is made before the try, so an exception thrown here is not caught by this
		// method.
		AppSession appSession = AppSessionFactory.instance().make();
		if (appSession == null) {
			return isOk;
		}

		try {
			CMD02_Login reqCmd = new CMD02_Login(email, password, getOffset(), getAppid());
			// 发送登陆请求
			appSession.write(reqCmd);
			// 接收服务器登陆返回信息
			CMD03_ServerLoginRespond resqCmd = (CMD03_ServerLoginRespond) appSession.read(CMD03_ServerLoginRespond.Command);
			// The server's result decides success; a response of another type or a null one throws
			// and lands in the catch.
			isOk = resqCmd.result;
			// The account is kept only once the server accepted it.
			if (isOk) {
				setLoginStatus(email, password, getOffset(), getAppid());
			}

		} catch (Exception e) {
			String str = e.getMessage();
			// The first 26 characters of the message are skipped and the rest, trimmed, is
			// compared with a fixed text. A null message, or one of 26 characters or fewer, leaves
			// passErr untouched.
			if (str != null && str.length() > 26) {
				String newStr = str.substring(26, str.length()).trim();
				System.out.println("   newStr   " + newStr);
				if (newStr.equals("username or password error!")) {
					System.out.println("   passErr=true   ");
					LoginActivity.passErr = true;
				}
			}
			e.printStackTrace();
			isOk = false;
		}

		return isOk;
	}

	// 查询用户信息
	public boolean queryUserInfo(String email, String password) {
		// Runs the same login exchange as login, but failure messages are not examined, so passErr
		// is never set here.
		boolean isOk = false;
		CMD02_Login reqCmd;

		AppSession appSession = AppSessionFactory.instance().make();
		if (appSession == null) {
			return isOk;
		}
		try {

			// 登陆请求
			reqCmd = new CMD02_Login(email, password, getOffset(), getAppid());

			appSession.write(reqCmd);
			CMD03_ServerLoginRespond resqCmd = (CMD03_ServerLoginRespond) appSession.read(CMD03_ServerLoginRespond.Command);

			isOk = resqCmd.result;
			if (isOk) {
				setLoginStatus(email, password, getOffset(), getAppid());
			}

		} catch (Exception e) {
			e.printStackTrace();
			isOk = false;
		}
		return isOk;
	}

	// 登陆状态
	private void setLoginStatus(String email, String password, double offset, int appid) {

		// All five values go to the shared AppStatus instance, and the login flag is set last.
		AppStatus.instance().setUsername(email);
		AppStatus.instance().setPassword(password);
		AppStatus.instance().setOffset(offset);
		AppStatus.instance().setAppId(appid);
		AppStatus.instance().setLogin(true);
	}

	public boolean logout() {
		boolean isOk = false;

		AppSession appSession = AppSessionFactory.instance().make();
		// Without a session, nothing is sent or torn down and false is returned.
		if (appSession != null) {
			try {
				CMD50_Logout reqCmd = new CMD50_Logout();
				appSession.write(reqCmd);
				// Local state is cleared only after the logout command was written. If writing
				// fails, the catch runs the same three steps but the result stays false.
				setLogoutStatus();
				AppStatusIndicator.instance().stop();
				AppSessionFactory.instance().exterminateSession();
				
				isOk = true;
			} catch (Exception e) {
				setLogoutStatus();
				AppStatusIndicator.instance().stop();
				AppSessionFactory.instance().exterminateSession();
				e.printStackTrace();
			}
		}
		return isOk;
	}

	/**
	 * Clears the login flag and ends the session without telling the server or stopping
	 * AppStatusIndicator.
	 */
	public void logOut() {
		try {
			setLogoutStatus();
			AppSessionFactory.instance().exterminateSession();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void reLogin(){
		try {
			// Calls destroySession instead of exterminateSession and leaves the login flag as it
			// is.
			AppSessionFactory.instance().destroySession();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 登出状态
	private void setLogoutStatus() {
		AppStatus.instance().setLogin(false);
	}

	// 时区：本地偏移量会被计算，但固定返回 8
	public double getOffset() {
		Calendar cal = Calendar.getInstance();
		int offsetHours = TimeZone.getDefault().getOffset(cal.getTimeInMillis()) / (3600 * 1000);
		return 8;
	}

	public int getAppid() {
		// Sent with every login request and stored in AppStatus on success.
		return 96;
	}
}
