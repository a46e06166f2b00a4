/*
 * Base fragment whose click handler returns early when CommonUtils reports a fast double click.
 */
package com.midanor.ezplug.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.midanor.ezplug.ui.utils.CommonUtils;

public class BaseFragment extends Fragment implements View.OnClickListener {

	public void onClick(View v) {
		if(CommonUtils.isFastDoubleClick()){
			return;
		}
	}

}
