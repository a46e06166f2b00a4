/*
 * Fills the fields from the intent's extras. On save, it sends the trimmed name and description to
 * the server on a worker thread. On success, it updates each matching entry of the shared device
 * list, so other screens show the new values without a reload. The handler then shows a toast on
 * the main thread and closes the screen only when the save worked.
 */
package com.midanor.ezplug.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.AppShell;
import com.midanor.ezplug.constants.DeBugInfo;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;

/**
 * A controller's information ("deviceId", "name", "description"): shows its id and edits its name
 * and description on the server.
 */
public class InformationActivity extends BaseActivity {

	private String deviceId;
	private EditText editName;
	private EditText editDescription;

	/**
	 * Runs on the main thread; msg.obj is the Boolean result from the worker thread in onClick.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if ((Boolean) msg.obj) {
				DeBugInfo.toastShow(InformationActivity.this, R.string.save_success);
				finish();
			} else {
				DeBugInfo.toastShow(InformationActivity.this, R.string.save_failed);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_information);
		deviceId = getIntent().getStringExtra("deviceId");
		editName = (EditText) findViewById(R.id.edit_name);
		editDescription = (EditText) findViewById(R.id.edit_Description);
		editName.setText(getIntent().getStringExtra("name"));
		editDescription.setText(getIntent().getStringExtra("description"));
		((TextView) findViewById(R.id.mac_device)).setText(deviceId);
		findViewById(R.id.info_back).setOnClickListener(this);
		findViewById(R.id.edit_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.info_back:
			finish();
			break;
		case R.id.edit_save:
			final String name = editName.getText().toString().trim();
			final String description = editDescription.getText().toString().trim();
			// An empty name is rejected here, but the description may be empty.
			if (name.length() == 0) {
				DeBugInfo.toastShow(this, R.string.input_device_name);
				return;
			}
			new Thread() {
				public void run() {
					boolean result = AppShell.create().modifyDevice(deviceId, name, null, description);
					if (result) {
						// Every entry with this id is updated, not just the first.
						for (CentralControlDevice device : GlobalValues.deviceList) {
							if (device.id.equals(deviceId)) {
								device.name = name;
								device.description = description;
							}
						}
					}
					handler.sendMessage(handler.obtainMessage(1, result));
				}
			}.start();
			break;
		}
	}
}
