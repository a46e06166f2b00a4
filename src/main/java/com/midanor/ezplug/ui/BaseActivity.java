/*
 * Base class for the screens, which register it as their click listener; its onClick updates the
 * shared double-click timer.
 */
package com.midanor.ezplug.ui;

import android.app.Activity;
import android.view.View;

import com.midanor.ezplug.ui.utils.CommonUtils;

public class BaseActivity extends Activity implements View.OnClickListener {

	public void onClick(View v) {
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
	}
}
