/*
 * Reads a recovery code, calls AppAccount.forgetPassWithVerifySetup1 on the main thread, and opens
 * RetrieveActivity3 with the email and the code. Navigation does not depend on what the call
 * returns. The code field is not checked for emptiness, so an empty code is still forwarded.
 */
package com.midanor.ezplug.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.AppAccount;
import com.midanor.ezplug.ui.utils.ClearEditText;

public class RetrieveActivity2 extends BaseActivity {

	private ClearEditText verification;

	private Button setPwd;

	private ImageView topBack2;

	private String email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_retrieve2);
		initViews();
		setListeners();
		// The email is read after the listeners are set. Clicks cannot be handled before onCreate
		// returns on the main thread, so it is in place by then.
		email = getIntent().getStringExtra("email");
	}

	private void initViews() {
		verification = (ClearEditText) findViewById(R.id.cet_forgot_code2);
		setPwd = (Button) findViewById(R.id.btn_forgot_code2);
		topBack2 = (ImageView) findViewById(R.id.iv_top_back_forgot2);
	}

	private void setListeners() {
		setPwd.setOnClickListener(this);
		topBack2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_top_back_forgot2:
			finish();
			break;
		case R.id.btn_forgot_code2:
			String code = verification.getText().toString().trim();
			// The typed code is not part of this call; it reaches RetrieveActivity3 only through
			// the "code" extra below.
			AppAccount.create().forgetPassWithVerifySetup1(email, email);
			Intent intent = new Intent(this, RetrieveActivity3.class);
			intent.putExtra("email", email);
			intent.putExtra("code", code);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
}
