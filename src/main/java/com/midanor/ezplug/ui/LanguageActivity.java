/*
 * Marks the current language with its tick. When the user picks one, it writes that locale into
 * the application's resource configuration and opens the main screen again, so its texts are
 * loaded in the new language.
 */
package com.midanor.ezplug.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.midanor.ezplug.R;

import java.util.Locale;

/**
 * Switches the app's texts to English, Simplified or Traditional Chinese and returns to the main
 * screen.
 */
public class LanguageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_language);
		findViewById(R.id.language_top_back).setOnClickListener(this);
		findViewById(R.id.language_en).setOnClickListener(this);
		findViewById(R.id.language_zh).setOnClickListener(this);
		findViewById(R.id.language_tw).setOnClickListener(this);
		Locale current = getResources().getConfiguration().locale;
		int selected = R.id.lge_select1;
		// Locale equality compares language and country, so zh_CN matches SIMPLIFIED_CHINESE. Any
		// other locale, plain "zh" included, leaves the English row marked.
		if (Locale.SIMPLIFIED_CHINESE.equals(current)) {
			selected = R.id.lge_select2;
		} else if (Locale.TRADITIONAL_CHINESE.equals(current)) {
			selected = R.id.lge_select3;
		}
		findViewById(selected).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.language_top_back:
			finish();
			break;
		case R.id.language_en:
			switchTo(Locale.ENGLISH);
			break;
		case R.id.language_zh:
			switchTo(Locale.SIMPLIFIED_CHINESE);
			break;
		case R.id.language_tw:
			switchTo(Locale.TRADITIONAL_CHINESE);
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void switchTo(Locale locale) {
		// Uses the application's resources rather than those of this screen, which is about to
		// close.
		Resources resources = getApplicationContext().getResources();
		Configuration config = resources.getConfiguration();
		config.locale = locale;
		resources.updateConfiguration(config, resources.getDisplayMetrics());
		Intent intent = new Intent(this, MainActivity.class);
		// With CLEAR_TOP, screens above an existing main screen close and the main screen is
		// created again, so it reads its texts in the new locale.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}
