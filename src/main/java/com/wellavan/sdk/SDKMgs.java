/*
 * Builds SDK results as JSON messages, each tagged with a "type", and delivers them to the page by
 * calling its global FJWLASCallJSMsg function in the WebView. Until LoadOver reports the page
 * script ready, messages wait in a map keyed by type, so only the newest of each type survives;
 * LoadOver replays them and every later message is sent at once. Init must supply the WebView and
 * activity before anything is sent, because Send posts to the activity's UI thread.
 */
package com.wellavan.sdk;

import android.app.Activity;

import com.wellavan.sdk.tools.JSONUtil;
import com.wellavan.sdk.tools.Logger;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK消息管理，接收SDK消息并回调至js
 */
public class SDKMgs {

	private static SDKMgs ins;
	/**
	 * Set by DoInit after its message is queued or sent; SDKUtil.Exit reads it through IsInit.
	 */
	private boolean isInit;
	private boolean isJSInit;
	/**
	 * LinkedHashMap keeps insertion order, which fixes the replay order in LoadOver.
	 */
	private Map<String, String> messages = new LinkedHashMap<String, String>();
	private WebView view;
	private Activity activity;

	public static SDKMgs GetIns() {
		if (null == ins) {
			ins = new SDKMgs();
		}
		return ins;
	}

	public void Init(WebView webView, Activity activity) {
		view = webView;
		this.activity = activity;
	}

	/**
	 * SDK初始化是否完成
	 */
	public boolean IsInit() {
		return isInit;
	}

	/**
	 * SDK初始化完成回调
	 */
	public void DoInit() {

		JSONObject initJsonObject = new JSONObject();
		JSONUtil.add(initJsonObject, "type", "doInit");
		JSONUtil.add(initJsonObject, "succ", true);

		AddMessage(initJsonObject);
		isInit = true;
	}

	/**
	 * 注销回调
	 */
	public void DoLogout(boolean isSucc) {
		JSONObject logoutJsonObject = new JSONObject();
		JSONUtil.add(logoutJsonObject, "type", "doLogout");
		JSONUtil.add(logoutJsonObject, "succ", isSucc);

		AddMessage(logoutJsonObject);
	}

	/**
	 * 切换账号回调
	 */
	public void DoSwitchUser(boolean isSucc) {
		JSONObject switchJsonObject = new JSONObject();
		// Type "doSwitch" differs from the two-argument overload's "doSwitchUser", so messages
		// from both can wait in the queue side by side.
		JSONUtil.add(switchJsonObject, "type", "doSwitch");
		JSONUtil.add(switchJsonObject, "succ", isSucc);

		AddMessage(switchJsonObject);
	}

	/**
	 * 账号切换回调
	 * 
	 * @param isSucc
	 * @param sid
	 */
	public void DoSwitchUser(boolean isSucc, String sid) {
		JSONObject switchJsonObject = new JSONObject();
		JSONUtil.add(switchJsonObject, "type", "doSwitchUser");
		JSONUtil.add(switchJsonObject, "succ", isSucc);

		if (isSucc) {
			JSONObject dataJsonObject = new JSONObject();
			JSONUtil.add(switchJsonObject, "data", dataJsonObject);
			JSONUtil.add(dataJsonObject, "sid", sid);
		}

		AddMessage(switchJsonObject);
	}

	/**
	 * 登录回调，成功时回传sid
	 */
	public void DoLogin(boolean isSucc, String msg) {

		JSONObject loginJsonObject = new JSONObject();
		JSONUtil.add(loginJsonObject, "type", "doLogin");
		JSONUtil.add(loginJsonObject, "succ", isSucc);

		if (isSucc) {
			JSONObject dataJsonObject = new JSONObject();
			JSONUtil.add(loginJsonObject, "data", dataJsonObject);
			// The string goes in as data.sid unchanged; SDKUtil passes JSON text here, so the page
			// receives that object as a string it must parse.
			JSONUtil.add(dataJsonObject, "sid", msg);
		}

		AddMessage(loginJsonObject);
	}

	/**
	 * 登录回调
	 * 
	 * @param isSucc
	 *            登录是否成功
	 * @param map
	 *            数据
	 */
	public void DoLogin(boolean isSucc, HashMap<String, Object> map) {
		JSONObject loginJsonObject = new JSONObject();
		JSONUtil.add(loginJsonObject, "type", "doLogin");
		JSONUtil.add(loginJsonObject, "succ", isSucc);
		if (isSucc) {
			JSONObject dataJsonObject = new JSONObject();
			// map must be non-null when isSucc is true; each entry becomes one field of data, and
			// an empty map gives an empty data object.
			Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Object> entry = iter.next();
				JSONUtil.add(dataJsonObject, entry.getKey(),
						entry.getValue());
			}

			JSONUtil.add(loginJsonObject, "data", dataJsonObject);
		}

		AddMessage(loginJsonObject);
	}

	/**
	 * 退出回调
	 */
	public void DoExit() {
		JSONObject exitJsonObject = new JSONObject();
		// Carries no succ flag, only the type.
		JSONUtil.add(exitJsonObject, "type", "doExit");

		AddMessage(exitJsonObject);
	}

	/**
	 * 绑定手机号回调
	 */
	public void DoBindPhone(boolean isSucc) {
		JSONObject bindPhoneJsonObject = new JSONObject();
		JSONUtil.add(bindPhoneJsonObject, "type", "doBindPhone");
		JSONUtil.add(bindPhoneJsonObject, "succ", isSucc);

		AddMessage(bindPhoneJsonObject);
	}

	/**
	 * 实名认证回调
	 */
	public void DoAuth(boolean isSucc) {
		JSONObject authJsonObject = new JSONObject();
		JSONUtil.add(authJsonObject, "type", "doAuth");
		JSONUtil.add(authJsonObject, "succ", isSucc);

		AddMessage(authJsonObject);
	}

	/**
	 * 分享回调
	 */
	public void DoShare(boolean isSucc) {
		JSONObject shareJsonObject = new JSONObject();
		JSONUtil.add(shareJsonObject, "type", "doShare");
		JSONUtil.add(shareJsonObject, "succ", isSucc);

		AddMessage(shareJsonObject);
	}

	public void LoadOver() {
		Logger.Log("JS init succ");
		isJSInit = true;
		if (messages.size() < 1) {
			return;
		}

		// Replay follows arrival order, so a doInit queued before a doLogin reaches JS first.
		for (String value : messages.values()) {
			Send(value);
		}
		// Cleared after replay; isJSInit stays true, so nothing is queued again.
		messages.clear();
	}

	private void AddMessage(JSONObject json) {
		String jsonStr = json.toString();
		if (!isJSInit) {
			// JS not ready yet: keep only the latest message per type
			try {
				// A message without "type" raises a RuntimeException here.
				String tag = json.getString("type");
				// Removing before putting moves the key to the end of the order: doInit, doLogin
				// and then a second doInit leave the queue as doLogin, doInit, holding the newer
				// doInit.
				if (messages.get(tag) != null) {
					messages.remove(tag);
				}
				messages.put(tag, jsonStr);
				return;
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		}

		Send(jsonStr);
	}

	private void Send(final String msg) {
		Logger.Log(msg);
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// msg is inserted unquoted, so the page function receives the JSON as an
					// object literal; a failure here is only logged.
					view.loadUrl("javascript:FJWLASCallJSMsg(" + msg + ")");
				} catch (Exception e) {
					Logger.Log(msg + e.getMessage());
				}
			}
		});

	}
}
