/*
 * Runs the second registration step: it reads the verification code and passes it, with the email
 * forwarded by Register1Activity, to AppAccount.register2. It then opens Register3Activity
 * carrying both the email and the code. The call runs on the main thread, and the next screen
 * opens whatever the call returns. Only an empty code stops the flow, with a toast.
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

public class Register2Activity extends BaseActivity {

	public static final String SER_KEY = "com.midanor.ezplug.api";

	private ClearEditText cet_cf_code;

	private Button btn_set_pwd;

	private ImageView iv_topBack;

	private String email;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register2);

		cet_cf_code = (ClearEditText) findViewById(R.id.cet_cf_code);
		btn_set_pwd = (Button) findViewById(R.id.btn_set_pwd);
		iv_topBack = (ImageView) findViewById(R.id.two_top_back);
		iv_topBack.setOnClickListener(this);
		btn_set_pwd.setOnClickListener(this);
		// This is the email Register1Activity put under "email". It is null if the activity was
		// started without that extra.
		email = getIntent().getStringExtra("email");
		progressDialog = new ProgressDialog(this);
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.two_top_back:
			finish();
			break;

		case R.id.btn_set_pwd:
			String vf_code = cet_cf_code.getText().toString().trim();
			// trim() makes a code of only spaces count as empty, so it reaches the
			// Verification_Code toast.
			if (vf_code != null && vf_code.length() > 0) {
				AppAccount.create().register2(email, vf_code);
				Intent intent = new Intent(this, Register3Activity.class);
				intent.putExtra("email", email);
				// The field is read and trimmed again, which gives the same value as vf_code.
				intent.putExtra("code", cet_cf_code.getText().toString().trim());
				startActivity(intent);
			} else {
				android.widget.Toast.makeText(this, R.string.Verification_Code, Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}

	}
}
