/*
 * Checks the three password fields against each other and against the password saved in the "user"
 * preferences. It then asks the server, on a worker thread, to change the password, signing in
 * with the saved email and password. The result returns to the main thread through handler, which
 * saves the new password locally only on success. newPwd is a field so that the handler can read
 * the value that onClick sent.
 */
package com.midanor.ezplug.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.AppAccount;
import com.midanor.ezplug.constants.DeBugInfo;
import com.midanor.ezplug.ui.utils.ClearEditText;

/**
 * Changes the password of the account LoginActivity saved in the "user" preferences.
 */
public class ChangePassword extends BaseActivity {

	private ClearEditText oldPassword, newPassword, againPassword;
	private SharedPreferences sp;
	private String newPwd;

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there. msg.obj
	 * is the Boolean posted by the worker thread.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if ((Boolean) msg.obj) {
				// commit writes at once, so the saved password already matches the server's when
				// the screen closes.
				sp.edit().putString("password", newPwd).commit();
				DeBugInfo.toastShow(ChangePassword.this, R.string.save_success);
				finish();
			} else {
				DeBugInfo.toastShow(ChangePassword.this, R.string.fail_to_change_password);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_password);
		sp = getSharedPreferences("user", MODE_PRIVATE);
		oldPassword = (ClearEditText) findViewById(R.id.cet_old_pawd);
		newPassword = (ClearEditText) findViewById(R.id.cet_new_pawd);
		againPassword = (ClearEditText) findViewById(R.id.cet_again_pawd);
		findViewById(R.id.iv_back_change_password).setOnClickListener(this);
		findViewById(R.id.tv_save_change_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back_change_password:
			finish();
			break;
		case R.id.tv_save_change_password:
			final String email = sp.getString("email", "");
			final String password = sp.getString("password", "");
			final String oldPwd = oldPassword.getText().toString().trim();
			newPwd = newPassword.getText().toString().trim();
			final String againPwd = againPassword.getText().toString().trim();
			// Checks run in order: empty fields, then old against saved, then new against repeat.
			// The first failure shows one toast and sends nothing; trimming makes a field of
			// spaces count as empty.
			if (oldPwd.length() == 0 || newPwd.length() == 0 || againPwd.length() == 0) {
				DeBugInfo.toastShow(this, R.string.password_null);
			} else if (!oldPwd.equals(password)) {
				DeBugInfo.toastShow(this, R.string.old_password_not_corrected);
			} else if (!newPwd.equals(againPwd)) {
				DeBugInfo.toastShow(this, R.string.new_password_not_identical);
			} else {
				new Thread() {
					public void run() {
						// The account is built from the saved password; by now the typed old
						// password equals it.
						boolean result = AppAccount.create(email, password).changePassword(oldPwd, newPwd, againPwd);
						handler.sendMessage(handler.obtainMessage(1, result));
					}
				}.start();
			}
			break;
		}
	}
}
