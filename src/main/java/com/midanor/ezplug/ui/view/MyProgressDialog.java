/*
 * Builds the app's waiting dialog. createDialog applies the CustomProgressDialog style and the
 * progress_dialog layout. setMessage then writes into that layout's text view, so it relies on a
 * dialog made by createDialog and returns the dialog so calls can chain.
 */
package com.midanor.ezplug.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.midanor.ezplug.R;

/**
 * The app's waiting dialog: a spinning image and one line of text.
 */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static MyProgressDialog createDialog(Context context) {
		MyProgressDialog dialog = new MyProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.progress_dialog);
		return dialog;
	}

	public MyProgressDialog setMessage(String message) {
		TextView msg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		msg.setText(message);
		return this;
	}
}
