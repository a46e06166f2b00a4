/*
 * Shows a login form prefilled from the "user" preferences. On the login button it checks
 * connectivity, runs AppAdmission.login on a worker thread and hands the boolean result to the
 * main-thread handler as message 0x123. On success the handler saves the credentials and screen
 * width to the same preferences and opens MainActivity. On failure it picks a message from
 * GlobalValues.internet and the static passErr flag, logs out, and dismisses the dialog after
 * three seconds. onClick sets the email and password fields before the thread starts, and the
 * handler reads them to store. Back ends the whole process.
 */
package com.midanor.ezplug.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.AppAdmission;
import com.midanor.ezplug.constants.CollectorActivity;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.net.AppStatus;
import com.midanor.ezplug.service.NotificationService;
import com.midanor.ezplug.ui.utils.ClearEditText;
import com.midanor.ezplug.ui.utils.DisplayUtil;
import com.midanor.ezplug.ui.utils.NetworkDetector;
import com.midanor.ezplug.ui.view.CircleImageDrawable;
import com.midanor.ezplug.ui.view.MyProgressDialog;

public class LoginActivity extends BaseActivity {

	private ClearEditText loginEmail;
	private ClearEditText loginPwd;
	private TextView mSignUp ,mReset;
	private Button mLogin;
	private SharedPreferences sp;
	/**
	 * Read by the handler only after a failed login, and reset to false there, so one password
	 * error produces the specific message only once.
	 */
	public static boolean passErr = false;

	private  BitmapDrawable bd;
	private  CircleImageDrawable circle;
	private  ImageView symbol;
	private Bitmap bitmap_image;
	private Bitmap bitmap_view;

	private MyProgressDialog progressDialog;
	private  RelativeLayout view;
	/**
	 * Hold the exact values sent with the last login attempt, so the handler stores what was
	 * actually accepted rather than re-reading the fields.
	 */
	private String email;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		view = (RelativeLayout) findViewById(R.id.login_bg);

		initViews();
		setListeners();

		// One dialog is reused for the no-network notice, the wait message and the result message;
		// back can cancel it, but a touch outside cannot.
		progressDialog = MyProgressDialog.createDialog(LoginActivity.this);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	private void initViews() {
		loginEmail=(ClearEditText)findViewById(R.id.login_email);
		loginPwd=(ClearEditText)findViewById(R.id.login_pwd);
		// The same "user" file later receives the credentials and widthPixels on success; the
		// empty-string defaults leave both fields blank on first launch.
		sp = getSharedPreferences("user", MODE_PRIVATE);
		email=sp.getString("email", "");
		password=sp.getString("password", "");
		loginEmail.setText(email);
		loginPwd.setText(password);
		mLogin=(Button)findViewById(R.id.login_btn);
		mSignUp=(TextView)findViewById(R.id.sign_up);
		mReset=(TextView)findViewById(R.id.reset_pwd);
	}

	private void setListeners() {
		loginEmail.setOnClickListener(this);
		loginPwd.setOnClickListener(this);
		mLogin.setOnClickListener(this);
		mSignUp.setOnClickListener(this);
		mReset.setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.login_email:
			loginEmail.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {


				}

				@Override
				public void afterTextChanged(Editable et) {

				}
			});
			break;

		case R.id.login_pwd:
			loginPwd.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {


				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable et) {

				}
			});

			break;
		case R.id.login_btn:
			// Cleared before each attempt; the failure branch of the handler sets it back to true
			// before logging out.
			GlobalValues.socketClose=false;
			NetworkDetector network = new NetworkDetector(LoginActivity.this);
			boolean bl = network.checkNetwork();
			if(!bl){
				progressDialog.setMessage(v.getContext().getString(R.string.no_internet));
				progressDialog.show();
				GlobalValues.dialogDismiss(progressDialog, 2000);
			}else{
				// Trimmed so stray leading or trailing spaces are neither sent nor saved.
				email=loginEmail.getText().toString().trim();
				password=loginPwd.getText().toString().trim();

				progressDialog.setMessage(v.getContext().getString(R.string.logging_in_please_wait));
				progressDialog.show();


				// login returns its result synchronously, so it runs off the main thread; the
				// result reaches the UI only through handler.
				new Thread(){
					@Override
					public void run() {
						AppAdmission appAdmission = AppAdmission.create();
						boolean ret = appAdmission.login(email, password);
						// The boolean is boxed into msg.obj here and cast back to Boolean in
						// handleMessage; 0x123 is the only what value the handler acts on.
						Message msg = handler.obtainMessage(0x123, ret);
						handler.sendMessage(msg);
					}
				}.start();
			}

			break;

		case R.id.sign_up:
			AppStatus.instance().setLogin(false);
			Intent intent2 = new Intent(LoginActivity.this, Register1Activity.class);
			startActivity(intent2);
			break;

		case R.id.reset_pwd:
			Intent intent3 = new Intent(LoginActivity.this, RetrieveActivity1.class);
			startActivity(intent3);
			break;

		default:
			break;
		}
	}

	/**
	 * Created as an activity field during construction on the main thread, so it is bound to the
	 * main looper and may touch views.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// login result
			case 0x123:
				boolean succ = (Boolean) msg.obj;
				if (succ) {
					progressDialog.setMessage(getString(R.string.login_success));
					sp.edit().putString("email",email).commit();
					sp.edit().putString("password", password).commit();
					// Screen width is saved with the credentials so it is available from the same
					// preferences after login.
					sp.edit().putInt("widthPixels", DisplayUtil.widthPixels(LoginActivity.this)).commit();

					Intent intent = new Intent(LoginActivity.this,MainActivity.class);
					intent.putExtra("result", "result");
					startActivity(intent);
					// Finishing removes the login screen, so back from MainActivity does not
					// return here.
					finish();
				} else {
					// Message choice: internet flag off gives time_out; otherwise passErr gives
					// the username/password error; anything else gives the generic failure.
					if(!GlobalValues.internet){
						progressDialog.setMessage(getString(R.string.time_out));
					}else{
						if(passErr){
							passErr=false;
							progressDialog.setMessage(getString(R.string.username_password_error));
						}else{
							progressDialog.setMessage(getString(R.string.login_failed));
						}
					}
					GlobalValues.socketClose=true;
					AppAdmission appAdmission = AppAdmission.create();
					appAdmission.logOut();
					// Captured in a local so the delayed thread dismisses this dialog even if
					// onDestroy has nulled the field meanwhile.
					final MyProgressDialog shown = progressDialog;
					// Keeps the failure message on screen for about three seconds before
					// dismissing it.
					new Thread(){
						public void run() {
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							shown.dismiss();
						}
					}.start();
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a showing dialog before the activity goes away avoids leaking its window; the
		// field is then nulled.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
			progressDialog = null;
		}
		if(bitmap_image!=null&&!bitmap_image.isRecycled()){ 
			bitmap_image.recycle(); 
		}
		if(bitmap_view!=null&&!bitmap_view.isRecycled()){ 
			bitmap_view.recycle(); 
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, not auto-repeats, finishes every registered activity, stops
		// NotificationService and ends the process; every key returns false.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){ 
			CollectorActivity.finishAll();
			Intent intent = new Intent(getApplication(), NotificationService.class);
			getApplication().stopService(intent);
			System.exit(0);
		}
		return false; 
	}

}
