/*
 * Resets the password on a worker thread while a progress dialog shows, and opens LoginActivity
 * only when the reset call returns true. The email comes from the intent and the uuid is read once
 * in initViews, so both stay fixed for the activity's life. The code and passwords are read fresh
 * on each tap. Failure is reported by a toast posted back with runOnUiThread.
 */
package com.midanor.ezplug.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.AppAccount;
import com.midanor.ezplug.net.AppStatus;
import com.midanor.ezplug.ui.utils.ClearEditText;

/**
 * Final step of password recovery: reads the code and new password and calls
 * forgetPassWithVerifySetup2 with the email and the uuid forgetPassword kept in AppStatus.
 */
public class RetrieveActivity3 extends BaseActivity {

	private ClearEditText pwd;

	private ClearEditText comfirmPwd;

	private Button done;

	private ImageView topBack3;

	/**
	 * The code comes from this screen's own field; no "code" extra is read from the intent.
	 */
	private ClearEditText cet_forgot_code2;

	private String uuid;

	private String email;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_retrieve3);
		initViews();
		setListeners();
	}

	private void initViews() {
		cet_forgot_code2 = (ClearEditText) findViewById(R.id.cet_forgot_code2);
		pwd = (ClearEditText) findViewById(R.id.cet_forgot_pwd3);
		comfirmPwd = (ClearEditText) findViewById(R.id.cet_forgot_confirm_pwd3);
		done = (Button) findViewById(R.id.btn_forgot_pwd3);
		topBack3 = (ImageView) findViewById(R.id.iv_top_back_forgot3);
		email = getIntent().getStringExtra("email");
		progressDialog = new ProgressDialog(this);

		// The uuid of the code RetrieveActivity1 asked for, which forgetPassword kept.
		uuid = (String) AppStatus.instance().getAttribute(AppStatus.UUID);

		System.err.println(">>>>>>>>>>>>>>>>>>>>>>>" + uuid);
		System.err.println(">>>>>>>>>>>>>>>>>>>>>>>" + uuid);
		System.err.println(">>>>>>>>>>>>>>>>>>>>>>>" + uuid);

	}

	private void setListeners() {
		// These two fields are registered as click targets, but onClick has no case for their ids.
		// Taps on them fall to default and do nothing beyond super.onClick.
		pwd.setOnClickListener(this);
		comfirmPwd.setOnClickListener(this);
		done.setOnClickListener(this);
		topBack3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_top_back_forgot3:
			finish();
			break;
		case R.id.btn_forgot_pwd3:
			final String code =cet_forgot_code2.getText().toString().trim();
			// Both passwords are trimmed before comparing, so "abc " and " abc" both become "abc"
			// and count as a match.
			final String cel_pwd = pwd.getText().toString().trim();

			// An empty password, or a confirmation that differs, shows the toast and sends nothing.
			if (cel_pwd != null && cel_pwd.length() > 0 && cel_pwd.equals(comfirmPwd.getText().toString().trim())) {
				progressDialog.setMessage(getString(R.string.waiting));
				progressDialog.show();
				Thread thread = new Thread() {
					@Override
					public void run() {
						// The login screen opens only once the server has reset the password.
						boolean reset = AppAccount.create().forgetPassWithVerifySetup2(email, email, cel_pwd, uuid, code);
						// The dialog is dismissed before the branch, so it closes on both
						// outcomes.
						progressDialog.dismiss();
						if (reset) {
							Intent intent = new Intent(RetrieveActivity3.this, LoginActivity.class);
							startActivity(intent);
						} else {
							// The toast must run on the main thread, so it is posted there from
							// this worker.
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getApplicationContext(), R.string.fail_to_change_password, Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				};
				thread.start();
			} else {
				// The same password_compare message covers both an empty password and a
				// confirmation that differs.
				android.widget.Toast.makeText(getApplicationContext(), R.string.password_compare, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}

	}
}
