/*
 * Runs the last registration screen: it checks that the password and its confirmation are both
 * non-empty and equal. Then a worker thread calls AppAccount.register3 with the email and code
 * from Register2Activity and a uuid read from AppStatus. As in Register1Activity, the thread
 * reports back with what 0x123 and a "ret" boolean to a main-thread Handler. That handler opens
 * LoginActivity on success or shows a failure toast. Empty fields and mismatched passwords each
 * get their own toast and send nothing.
 */
package com.midanor.ezplug.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * The lint warning is suppressed because the Handler in onClick is an anonymous inner class that
 * holds a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class Register3Activity extends BaseActivity {

	public static final String SER_KEY = "com.midanor.ezplug.api";

	private ClearEditText cet_password;

	private ClearEditText cet_confirm_pwd;

	private Button btn_register_deno;

	private String code;

	private ImageView iv_topBack;

	private String email;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register3);

		cet_password = (ClearEditText) findViewById(R.id.cet_password);
		cet_confirm_pwd = (ClearEditText) findViewById(R.id.cet_confirm_pwd);
		btn_register_deno = (Button) findViewById(R.id.btn_register_deno);
		iv_topBack = (ImageView) findViewById(R.id.code_top_back);
		iv_topBack.setOnClickListener(this);
		btn_register_deno.setOnClickListener(this);
		// Both extras come from Register2Activity. code is the verification code typed on that
		// screen, already trimmed there.
		email = getIntent().getStringExtra("email");
		code = getIntent().getStringExtra("code");
		progressDialog = new ProgressDialog(this);
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.code_top_back:
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog.cancel();
			}
			finish();
			break;

		case R.id.btn_register_deno:
			final String password = cet_password.getText().toString().trim();
			final String confirmPassword = cet_confirm_pwd.getText().toString().trim();

			// Emptiness is checked before equality. For example, password "" and confirmation ""
			// would compare equal, but they get the password_null toast instead of being
			// submitted.
			if (password != null && password.length() > 0 && confirmPassword != null && confirmPassword.length() > 0) {
				// The uuid is read from the shared AppStatus when the button is clicked, not
				// passed in the intent. It is read before the match check but only used when the
				// passwords agree.
				final String uuid = (String) AppStatus.instance().getAttribute(AppStatus.UUID);
				if (password.equals(confirmPassword)) {
					progressDialog.setMessage(v.getContext().getString(R.string.waiting));
					progressDialog.show();

					// Runs on the main thread; it only handles code 0x123 sent by the worker thread
					// below and reads the boolean under "ret".
					final Handler handler = new Handler() {

						@Override
						public void handleMessage(Message msg) {
							if (msg.what == 0x123) {
								// A false result, or a missing "ret" key, which getBoolean reads
								// as false, leads to the regist_result toast, and the screen stays
								// open.
								boolean succ = msg.getData().getBoolean("ret");
								if (succ) {
									progressDialog.setMessage(v.getContext().getString(R.string.regist_result1));
									progressDialog.dismiss();
									Intent intent = new Intent(Register3Activity.this, LoginActivity.class);
									startActivity(intent);
								} else {
									progressDialog.dismiss();
									android.widget.Toast.makeText(Register3Activity.this, R.string.regist_result, Toast.LENGTH_SHORT).show();
								}
							}

						}

					};
					Thread thread = new Thread() {
						@Override
						public void run() {
							System.out.println("email======" + email);
							// This runs on the worker thread. email and code are fields set in
							// onCreate; uuid and both passwords are final locals captured when the
							// button was pressed.
							boolean ret = AppAccount.create().register3(email, uuid, code, password, confirmPassword);
							Message msg = new Message();
							msg.what = 0x123;
							Bundle bundle = new Bundle();
							bundle.putBoolean("ret", ret);
							msg.setData(bundle);
							msg.setTarget(handler);
							handler.sendMessage(msg);
						}
					};
					thread.start();
				} else {
					android.widget.Toast.makeText(getApplicationContext(), R.string.password_compare,
							Toast.LENGTH_SHORT).show();
				}

			} else {
				android.widget.Toast.makeText(this, R.string.password_null, Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}

	}
}
