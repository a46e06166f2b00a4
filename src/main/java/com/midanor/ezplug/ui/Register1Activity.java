/*
 * Runs the first registration step: it reads an email, calls AppAccount.register1 on a worker
 * thread, and opens Register2Activity with that email when the call returns true. The worker posts
 * a message with what 0x123 and a boolean under "ret" to a Handler created on the main thread. The
 * dialog and the next screen are therefore only touched on the main thread. A blank email shows a
 * toast and sends no request.
 */
package com.midanor.ezplug.ui;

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
import com.midanor.ezplug.ui.utils.ClearEditText;

public class Register1Activity extends BaseActivity {

	public static final String SER_KEY = "com.midanor.ezplug.api";

	private ClearEditText cet_email;

	private Button btn_get_vf_code;

	ProgressDialog progressDialog;

	private ImageView topBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register1);

		cet_email = (ClearEditText) findViewById(R.id.cet_email);
		btn_get_vf_code = (Button) findViewById(R.id.btn_get_vf_code);
		topBack = (ImageView) findViewById(R.id.code_top_back);
		topBack.setOnClickListener(this);
		btn_get_vf_code.setOnClickListener(this);
		// One dialog is created per activity and reused for each request. The back icon dismisses
		// it before finishing, so it does not outlive the window.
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
		case R.id.btn_get_vf_code:
			// trim() makes input of only spaces count as empty, so "   " gets the email_null toast
			// instead of a request.
			final String email = cet_email.getText().toString().trim();
			if (email != null && email.length() > 0) {
				progressDialog.setMessage(v.getContext().getString(R.string.waiting));
				progressDialog.show();

				// This handler is created inside onClick on the main thread, so it binds to the
				// main Looper and handleMessage runs there. Each click gets its own handler and
				// thread.
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 0x123 is the "what" code the worker thread below sets, so only its result
						// message is handled here.
						if (msg.what == 0x123) {
							boolean succ = msg.getData().getBoolean("ret");
							// On failure the dialog is dismissed, a toast says so, and the screen
							// stays open.
							if (succ) {
								progressDialog.dismiss();
								Intent intent = new Intent(Register1Activity.this, Register2Activity.class);
								intent.putExtra("email", email);
								startActivity(intent);
							} else {
								progressDialog.dismiss();
								android.widget.Toast.makeText(Register1Activity.this, R.string.regist_result, Toast.LENGTH_SHORT).show();
							}
						}
					}
				};

				Thread thread = new Thread() {
					@Override
					public void run() {
						// The network call runs off the main thread, and its boolean is the only
						// result passed back through the message.
						boolean ret = AppAccount.create().register1(email);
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
				android.widget.Toast.makeText(this, R.string.email_null, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}
