/*
 * Shows a help page or an about page in a WebView, chosen by the "director" intent extra. A
 * progress dialog stays up until the page finishes loading. With no network, no page is loaded;
 * the dialog shows a no-internet message for two seconds and then closes. Both the back icon and
 * the hardware back key finish the activity instead of moving back through the WebView's history.
 */
package com.midanor.ezplug.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.ezplug.R;
import com.midanor.ezplug.ui.utils.NetworkDetector;
import com.midanor.ezplug.ui.view.MyProgressDialog;

public class WebViewActivity extends BaseActivity {
	private MyProgressDialog progressDialog;

	private WebView web;

	private ImageView webBack;

	private TextView webText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web_view_layout);
		web = (WebView) findViewById(R.id.web_view);
		webBack = (ImageView) findViewById(R.id.web_back);
		webText = (TextView) findViewById(R.id.web_text);

		String director = getIntent().getStringExtra("director");

		progressDialog = MyProgressDialog.createDialog(this);
		// The user can cancel the dialog with the back key but not by tapping outside it.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		NetworkDetector network = new NetworkDetector(this);
		boolean bl = network.checkNetwork();
		if (!bl) {
			progressDialog.setMessage(getString(R.string.no_internet));
			// The two-second wait runs on a worker thread so the main thread stays free while the
			// notice is shown.
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					progressDialog.dismiss();
				}

			};
			thread.start();
		} else {
			String aboutUri = "http://lightapp.baidu.com/?appid=YOUR_APP_ID&bd_source_light=4823452";
			String helpInformationUri = "http://lightapp.baidu.com/?classId=cl23041163874854382&postId=po51118344337358965&appid=YOUR_APP_ID";

			/******* 页面加载完成后关闭进度框 *******/
			web.setWebViewClient(new WebViewClient() {
				// This runs when a page load finishes, which is what closes the dialog opened in
				// onCreate once the chosen page has loaded.
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					progressDialog.dismiss();
				}
			});
			/******* 网页自适应屏幕大小 *******/
			WebSettings setting = web.getSettings();
			setting.setUseWideViewPort(true);
			setting.setSupportZoom(true);
			setting.setBuiltInZoomControls(true);
			// Null or "help" loads the help page, and "about" loads the about page. Any other
			// value loads nothing and leaves the title unchanged, so the dialog stays until the
			// user cancels it.
			if (director != null && !director.equals("help")) {
				if (director.equals("about")) {
					webText.setText("关于我们");
					web.loadUrl(aboutUri);
				}
			} else {
				webText.setText("帮助信息");
				web.loadUrl(helpInformationUri);
			}
			// The back icon's listener is set only when the network check passes. Offline, the
			// icon has no handler, and the back key is the way out.
			webBack.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.web_back) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always finishes the activity, even after links were followed inside the
		// page, and consumes the event by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
