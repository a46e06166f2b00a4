/*
 * Shows the test_control_lever layout and keeps the ControlLeverView found under the lever id.
 */
package com.midanor.ezplug.test;

import android.app.Activity;
import android.os.Bundle;

import com.midanor.ezplug.R;

public class ControlLeverActivity extends Activity{
	private ControlLeverView controlLeverView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_control_lever);
		controlLeverView = (ControlLeverView)findViewById(R.id.lever);
	}
	}
