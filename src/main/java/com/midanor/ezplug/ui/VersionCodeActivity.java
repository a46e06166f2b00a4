/*
 * Shows the app's fixed version name next to the latest version name stored under "name" in the
 * "user" SharedPreferences. It starts UpDataService when the two differ. The stored name is read
 * once in onCreate, with "?" as the default when the key is absent. The update button then chooses
 * between three outcomes: already current, latest version unknown, or start the update.
 */
package com.midanor.ezplug.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.ezplug.R;
import com.midanor.ezplug.constants.DeBugInfo;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.service.UpDataService;
import com.midanor.ezplug.ui.view.RoundImageDrawable;

public class VersionCodeActivity extends BaseActivity {

	private ImageView symbol;

	private TextView currentVersion;

	private TextView latestVersion;

	private Button update;

	private ImageView topBack;

	private SharedPreferences sp;

	private String currentVersionName;

	private String latestVersionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.version_code_layout);
		symbol = (ImageView) findViewById(R.id.version_image);
		Bitmap bitmap = GlobalValues.readBitMap(this, R.drawable.symbol_icon);
		symbol.setImageDrawable(new RoundImageDrawable(bitmap, 120));
		currentVersion = (TextView) findViewById(R.id.current_version);
		latestVersion = (TextView) findViewById(R.id.latest_version);
		update = (Button) findViewById(R.id.update);
		topBack = (ImageView) findViewById(R.id.version_top_back);

		sp = getSharedPreferences("user", MODE_PRIVATE);
		latestVersionName = sp.getString("name", "?");
		// The current version is a string literal, not read from package info, so it changes only
		// when this literal is edited.
		currentVersionName = "4.0.1";
		// Each resource string is used as a format pattern, with the version name as its argument.
		String currentV = String.format(getResources().getString(R.string.current_version), currentVersionName);
		String latestV = String.format(getResources().getString(R.string.latest_version), latestVersionName);
		currentVersion.setText(currentV);
		latestVersion.setText(latestV);

		update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For example, with "name" missing, latestVersionName is "?". That is not equal to
				// the fixed current name, so the second branch shows its toast. A stored name that
				// differs and is not "?" reaches the else branch and starts the service.
				if (latestVersionName.equals(currentVersionName)) {
					DeBugInfo.toastShow(VersionCodeActivity.this, "已是最新版本");
				} else if (latestVersionName.equals("?")) {
					DeBugInfo.toastShow(VersionCodeActivity.this, "获取最新版本失败");
				} else {
					// commit() writes the isUpdate flag synchronously, so false is already stored
					// when startService is called.
					sp.edit().putBoolean("isUpdate", false).commit();
					Intent i = new Intent(VersionCodeActivity.this, UpDataService.class);
					startService(i);
				}
			}
		});

		topBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
