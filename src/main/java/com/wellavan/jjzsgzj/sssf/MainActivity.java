/*
 * Hosts the game page in an X5 WebView with JavaScript on, set as the whole content view, and
 * wires it to the SDK singletons. onCreate hands the WebView and activity to SDKMgs and SDKUtil,
 * registers SDKUtil as the page's FJWL object and only then loads the game URL. Pause and resume
 * go to both the WebView and SDKUtil, while restart and destroy go to SDKUtil alone.
 */
package com.wellavan.jjzsgzj.sssf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.smtt.sdk.WebView;
import com.wellavan.sdk.SDKMgs;
import com.wellavan.sdk.SDKUtil;

/**
 * 游戏入口，X5 WebView显示游戏页面，页面通过FJWL调用SDK
 */
public class MainActivity extends Activity {

	private WebView webView;
	private SDKUtil sdk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);

		SDKMgs.GetIns().Init(webView, this);
		sdk = SDKUtil.GetIns();
		sdk.InitInfo(this, new Handler(Looper.getMainLooper()));
		sdk.InitApplication(getApplication());
		// This must come before loadUrl so that FJWL already exists when the page's scripts first
		// run.
		webView.addJavascriptInterface(sdk, "FJWL");
		sdk.InitSDK(savedInstanceState, this);
		webView.loadUrl(getString(R.string.game_url));
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
		sdk.onPause();
		sdk.onPauseX5();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
		sdk.onResume();
		sdk.onResumeX5();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sdk.onRestart();
	}

	@Override
	protected void onDestroy() {
		sdk.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		sdk.onBackPressed();
		// When HasExit is true, SDKUtil's exit flow replaces the default back action, which would
		// finish the activity.
		if (sdk.HasExit()) {
			sdk.Exit();
		} else {
			super.onBackPressed();
		}
	}
}
