/*
 * Abstract bridge between the game's web page and a channel SDK: the @JavascriptInterface methods
 * are the calls the page can make, subclasses fill in the abstract login, pay, info and exit
 * actions, and activity lifecycle calls are forwarded on to GameUSDK. InitInfo must run first,
 * because it stores the activity and handler that subclasses use and readies PlatformUtil, which
 * the app and device getters read from. The JSON helpers at the end read fields with a fallback
 * instead of throwing.
 */
package com.wellavan.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.wellavan.jjzsgzj.sssf.MainActivity;
import com.wellavan.plugs.JsInterface;
import com.wellavan.sdk.tools.Logger;
import com.wellavan.sdk.tools.PlatformUtil;
import com.game.usdk.GameUSDK;

import org.json.JSONObject;

/**
 * SDK基础类
 */
public abstract class SDKBase implements JsInterface {

	/**
	 * Set only by InitInfo; SDKUtil posts its Pay and SubmitInfo work through it with
	 * runOnUiThread, so those calls need InitInfo to have run.
	 */
	protected Activity activity;
	/**
	 * Set only by InitInfo; SDKUtil schedules its delayed init retry on it.
	 */
	protected Handler handler;

	/**
	 * 初始化信息
	 */
	public void InitInfo(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		PlatformUtil.Init(activity);
	}

	public abstract void InitSDK(Bundle savedInstanceState,
                                 MainActivity activity);

	public boolean InitApplication(Application app) {
		return true;
	}

	@Override
	@JavascriptInterface
	public void LoadOver() {
		// The page calls this once its script is ready; SDKMgs then replays the messages queued
		// before that point and sends later ones straight away.
		SDKMgs.GetIns().LoadOver();
	}

	@Override
	public abstract void Login();

	/**
	 * This JSON overload and the one for Logout stay no-ops, since SDKUtil overrides neither.
	 */
	@Override
	@JavascriptInterface
	public void Login(String jsonData) {

	}

	@Override
	public abstract void Logout();

	@Override
	@JavascriptInterface
	public void Logout(String jsonData) {

	}

	abstract public void Pay(String jsonData);

	@Override
	public abstract void SubmitInfo(String jsonData);

	@Override
	@JavascriptInterface
	public void AuthName(String jsonData) {

	}

	@Override
	@JavascriptInterface
	public boolean IsAuthName() {
		return false;
	}

	@Override
	@JavascriptInterface
	public void BindPhone(String jsonData) {

	}

	@Override
	@JavascriptInterface
	public boolean IsBindPhone() {
		return false;
	}

	/**
	 * 退出SDK
	 */
	public abstract void Exit();

	/**
	 * Ends the whole process at once with status 0, so no further activity callbacks run.
	 */
	public void ExitGame() {
		System.exit(0);
	}

	public abstract boolean HasExit();

	@Override
	@JavascriptInterface
	public void UserCenter() {

	}


	@Override
	@JavascriptInterface
	public void ServiceCenter() {

	}

	@Override
	@JavascriptInterface
	public String GetAppName() {
		return PlatformUtil.GetAppName();
	}

	@Override
	@JavascriptInterface
	public String GetAppVersionName() {
		return PlatformUtil.GetAppVersionName();
	}

	@Override
	@JavascriptInterface
	public int GetAppVersionCode() {
		return PlatformUtil.GetAppVersionCode();
	}

	/**
	 * Returns null; the app identity, channel and SDK version getters below also return null, or 0
	 * for GetSDKVersionCode, and SDKUtil overrides none of them, so the page gets these defaults.
	 */
	@Override
	@JavascriptInterface
	public String GetChannelVersion() {
		return null;
	}

	@Override
	@JavascriptInterface
	public String GetNetworkType() {
		return PlatformUtil.GetNetworkType();
	}

	@Override
	@JavascriptInterface
	public String GetIP() {
		return PlatformUtil.GetIP();
	}

	@Override
	@JavascriptInterface
	public String GetDeviceId() {
		return PlatformUtil.GetDeviceId();
	}

	@Override
	@JavascriptInterface
	public String GetAppPackageName() {
		return PlatformUtil.GetPackageName();
	}

	@Override
	@JavascriptInterface
	public void Share(String jsonData) {

	}

	@Override
	@JavascriptInterface
	public void SwitchUser() {

	}

	@Override
	@JavascriptInterface
	public String GetAppId() {
		return null;
	}

	@Override
	@JavascriptInterface
	public String GetAppKey() {
		return null;
	}

	@Override
	@JavascriptInterface
	public String GetCmbiChannelId() {
		return null;
	}

	@Override
	@JavascriptInterface
	public String GetChannelId() {
		return null;
	}

	@Override
	@JavascriptInterface
	public String GetSDKVersionName() {
		return null;
	}

	@Override
	@JavascriptInterface
	public int GetSDKVersionCode() {
		return 0;
	}

	@Override
	@JavascriptInterface
	public String GetAppSecret() {
		return null;
	}

	@Override
	@JavascriptInterface
	public void GamePoint(String msg) {

	}

	public void onPause() {
		Logger.Log("触发了onPause");
		GameUSDK.getInstance().onPause();
	}

	public void onResume() {
		Logger.Log("触发了onResume");
		GameUSDK.getInstance().onResume();
	}

	/**
	 * These two only log; nothing is forwarded to GameUSDK for them.
	 */
	public void onResumeX5() {
		Logger.Log("触发了onResumeX5");
	}

	public void onPauseX5() {
		Logger.Log("触发了onPauseX5");
	}

	public void onRestart() {
		Logger.Log("触发了onRestart");
		GameUSDK.getInstance().onRestart();
	}

	public void onBackPressed() {

	}

	public void onDestroy() {
		GameUSDK.getInstance().onDestroy();
	}

	/**
	 * Returns defaultValue on any exception: a missing key, or a null jsonObject, whose
	 * NullPointerException is caught as well. Android's org.json getString turns a number into
	 * text, so {"id":12} gives "12".
	 */
	protected final String getString(JSONObject jsonObject, String key,
			String defaultValue) {
		try {
			return jsonObject.getString(key);
		} catch (Exception e) {
			Logger.Log("Not find Json value  key is " + key + " "
					+ e.getMessage());
			return defaultValue;
		}
	}

	protected final String getString(JSONObject jsonObject, String key) {
		return this.getString(jsonObject, key, "");
	}

	/**
	 * A missing key or non-numeric text gives defaultValue; numeric text such as "7" is accepted,
	 * and a decimal such as 7.9 is truncated to 7.
	 */
	protected final int getInt(JSONObject jsonObject, String key,
			int defaultValue) {
		try {
			return jsonObject.getInt(key);
		} catch (Exception e) {
			Logger.Log("Not find Json value  key is " + key + " "
					+ e.getMessage());
			return defaultValue;
		}
	}

	protected final int getInt(JSONObject jsonObject, String key) {
		return this.getInt(jsonObject, key, 0);
	}

	/**
	 * Same rules as getInt, but a value past the int range, such as 3000000000, is kept whole.
	 */
	protected final long getLong(JSONObject jsonObject, String key,
			long defaultValue) {
		try {
			return jsonObject.getLong(key);
		} catch (Exception e) {
			Logger.Log("Not find Json value  key is " + key + " "
					+ e.getMessage());
			return defaultValue;
		}
	}

	protected final long getLong(JSONObject jsonObject, String key) {
		return this.getLong(jsonObject, key, 0);
	}
}
