/*
 * Finds the controller by id in the shared device list and shows its name and the on/off state of
 * the chosen output. When no entry matches, or the entry has too few outputs, the views keep their
 * layout defaults.
 */
package com.midanor.ezplug.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.midanor.ezplug.R;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;

/**
 * One output ("way", 1-based) of a controller ("deviceId"): its controller's name and whether it is on.
 */
public class SubDeviceInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sub_device_layout);
		String deviceId = getIntent().getStringExtra("deviceId");
		int way = getIntent().getIntExtra("way", 1);
		findViewById(R.id.edit_back).setOnClickListener(this);
		for (CentralControlDevice device : GlobalValues.deviceList) {
			// way counts from 1, and the size check guards the get below: way 3 needs at least
			// three entries and reads index 2.
			if (device.id.equals(deviceId) && device.power != null && device.power.size() >= way) {
				((TextView) findViewById(R.id.device_name)).setText(device.name);
				((TextView) findViewById(R.id.status)).setText(
						device.power.get(way - 1).getOn() ? R.string.on_state : R.string.off_state);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.edit_back) {
			finish();
		}
	}
}
