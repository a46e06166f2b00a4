/*
 * Settings screen shown as a fragment inside a host activity. Once the activity exists, it finds
 * its rows and controls in the host's view tree and sends every click through one switch on the
 * view id. Rows open another screen, open a fixed web page in a viewer, toggle sound, or log out.
 * Logging out flags the socket for closing, stops the notification service and returns to the
 * login screen. The sound choice lives in the private "user" preferences: it is read when the
 * fragment is created and written back on each toggle, so the checkbox and the stored value stay
 * in step.
 */
package com.midanor.ezplug.ui.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.AppAdmission;
import com.midanor.ezplug.constants.DeBugInfo;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.constants.MyMessage;
import com.midanor.ezplug.service.NotificationService;
import com.midanor.ezplug.ui.ChangePassword;
import com.midanor.ezplug.ui.ConfigActivity;
import com.midanor.ezplug.ui.LanguageActivity;
import com.midanor.ezplug.ui.LoginActivity;
import com.midanor.ezplug.ui.VersionCodeActivity;

public class SettingActivity extends Fragment implements View.OnClickListener {
	private RelativeLayout cfg, ctl, ctp, atu, hp, ver, music;
	private Button logout;
	private CheckBox soundButton;
	private ImageView version_image;
	private MyMessage message;
	/**
	 * Set in onActivityCreated and used again by the sound case of onClick, so clicks rely on that
	 * order.
	 */
	protected SharedPreferences sp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View settingLayout = inflater.inflate(R.layout.fragment_setting,
				container, false);
		return settingLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up through the host activity rather than the inflated view; this works
		// because by onActivityCreated the fragment's layout is already attached to the activity's
		// view tree.
		cfg = (RelativeLayout) getActivity().findViewById(R.id.cfg_layout);
		ctl = (RelativeLayout) getActivity().findViewById(R.id.ctl_layout);
		ctp = (RelativeLayout) getActivity().findViewById(R.id.ctp_layout);
		atu = (RelativeLayout) getActivity().findViewById(R.id.atu_layout);
		hp = (RelativeLayout) getActivity().findViewById(R.id.hp_layout);
		ver = (RelativeLayout) getActivity().findViewById(R.id.version_layout);
		music = (RelativeLayout) getActivity().findViewById(R.id.music_layout);
		logout = (Button) getActivity().findViewById(R.id.logout_btn);
		soundButton = (CheckBox) getActivity().findViewById(R.id.sound_button);
		version_image = (ImageView) getActivity().findViewById(
				R.id.version_label);
		cfg.setOnClickListener(this);
		ctl.setOnClickListener(this);
		ctp.setOnClickListener(this);
		atu.setOnClickListener(this);
		hp.setOnClickListener(this);
		logout.setOnClickListener(this);
		ver.setOnClickListener(this);
		soundButton.setOnClickListener(this);

		message = MyMessage.getInstance();
		sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
		// Defaults to true, so sound is on until the user first turns it off.
		boolean music = sp.getBoolean("music", true);
		soundButton.setChecked(music);

		boolean isUpdate = sp.getBoolean("isUpdate", false);

		// Only the true case changes the icon; false leaves whatever image the layout sets.
		if (isUpdate) {
			version_image.setImageResource(R.drawable.app_update_enable);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cfg_layout:
			Intent intent0 = new Intent();
			intent0.setClass(getActivity(), ConfigActivity.class);
			intent0.putExtra("group", "group");
			startActivity(intent0);
			// Finishing the host means Back from the config screen does not return here.
			getActivity().finish();
			break;
		// change language
		case R.id.ctl_layout:
			Intent intent3 = new Intent();
			intent3.setClass(getActivity(), LanguageActivity.class);
			startActivity(intent3);
			break;
		// Change password
		case R.id.ctp_layout:
			Intent mIntent = new Intent();
			mIntent.setClass(getActivity(), ChangePassword.class);
			startActivity(mIntent);
			break;
		case R.id.atu_layout:
			aboutUs();
			break;
		case R.id.hp_layout:
			helpInformation();
			break;

		case R.id.version_layout:
			Intent intentVersion = new Intent();
			intentVersion.setClass(getActivity(), VersionCodeActivity.class);
			startActivity(intentVersion);
			break;

		case R.id.sound_button:
			// By the time onClick runs the CheckBox has already toggled, so isChecked gives the
			// new state.
			boolean sound = soundButton.isChecked();
			// commit writes synchronously, so the next onActivityCreated reads the value just
			// chosen.
			sp.edit().putBoolean("music", sound).commit();
			message.setMusic(sound);
			break;

		case R.id.logout_btn:
			// The shared flag is raised before any teardown below.
			GlobalValues.socketClose = true;
			// Taken now: the thread may run after the activity is finished below and the fragment
			// detached.
			final Application application = getActivity().getApplication();
			// The service is stopped on its own thread so the click handler returns without
			// waiting for it.
			new Thread() {

				@Override
				public void run() {
					Intent intent = new Intent(application,
							NotificationService.class);
					application.stopService(intent);
				}

			}.start();
			AppAdmission.create().logOut();
			DeBugInfo.toastShow(getActivity(), R.string.exit);
			Intent intent1 = new Intent(v.getContext(), LoginActivity.class);
			startActivity(intent1);
			// Finishing the host keeps Back on the login screen from returning to these settings.
			getActivity().finish();
			break;

		}
	}

	private void aboutUs() {
		// Opens the page in whichever app handles ACTION_VIEW for this address.
		String url = "http://lightapp.baidu.com/?appid=YOUR_APP_ID";
		Intent aboutUs = new Intent(Intent.ACTION_VIEW);
		aboutUs.setData(Uri.parse(url));
		startActivity(aboutUs);
	}

	private void helpInformation() {
		String url1 = "http://lightapp.baidu.com/?classId=cl23041163874854382&postId=po51118344337358965&appid=YOUR_APP_ID";
		Intent helpInformation = new Intent(Intent.ACTION_VIEW);
		helpInformation.setData(Uri.parse(url1));
		startActivity(helpInformation);
	}
}
