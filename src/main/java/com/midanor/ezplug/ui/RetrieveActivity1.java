/*
 * Runs the first step of password recovery: it takes an email and calls AppAccount.forgetPassword
 * on a worker thread while a progress dialog shows. On success it opens RetrieveActivity3 with the
 * email. Unlike the registration screens it uses no Handler, and the failure toast is posted back
 * with runOnUiThread. The back icon dismisses the dialog before finishing.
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
import com.midanor.ezplug.ui.utils.ClearEditText;

public class RetrieveActivity1 extends BaseActivity {

	private ClearEditText forgotEmail;

	private Button email_btn;

	private ImageView topBack1;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_retrieve1);
		initViews();
		setListeners();
	}

	private void initViews() {
		forgotEmail = (ClearEditText) findViewById(R.id.cet_forgot_email1);
		email_btn = (Button) findViewById(R.id.btn_forgot_email1);
		topBack1 = (ImageView) findViewById(R.id.iv_top_back_forgot1);
		progressDialog = new ProgressDialog(this);
	}

	private void setListeners() {
		email_btn.setOnClickListener(this);
		topBack1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_top_back_forgot1:

			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog.cancel();
			}

			finish();

			break;
		case R.id.btn_forgot_email1:
			// No emptiness check happens here, so an empty or blank email still goes to
			// forgetPassword.
			final String email = forgotEmail.getText().toString().trim();
			progressDialog.setMessage(getString(R.string.waiting));
			progressDialog.show();
			// The next screen opens only once the server has mailed a code; otherwise a toast says
			// the request failed.
			Thread thread = new Thread() {
				@Override
				public void run() {
					boolean sent = AppAccount.create().forgetPassword(email);
					// The dialog is dismissed before the branch, so it closes on both success and
					// failure.
					progressDialog.dismiss();
					if (sent) {
						// RetrieveActivity3 reads the uuid from AppStatus rather than from this
						// intent, so only the email travels with it.
						Intent intent = new Intent(RetrieveActivity1.this, RetrieveActivity3.class);
						intent.putExtra("email", email);
						startActivity(intent);
					} else {
						// A Toast must be shown from the main thread, so this worker posts it
						// there with runOnUiThread.
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(getApplicationContext(), R.string.issued_failed, Toast.LENGTH_SHORT).show();
							}
						});
					}

				}
			};
			thread.start();
			break;

		default:
			break;
		}

	}
}
