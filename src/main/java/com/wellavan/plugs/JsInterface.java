/*
 * Declares the calls the game page can make on the object registered as FJWL; Login and Logout
 * come with and without a JSON argument. MainActivityTest checks that SDKUtil has each one, plus
 * Pay, marked @JavascriptInterface, without which the WebView would not expose it.
 */
package com.wellavan.plugs;

/**
 * JS调用接口，页面通过注册到WebView的对象调用这些方法
 */
public interface JsInterface {

	void LoadOver();

	void Login();

	void Login(String jsonData);

	void Logout();

	void Logout(String jsonData);

	void SubmitInfo(String jsonData);

	void AuthName(String jsonData);

	boolean IsAuthName();

	void BindPhone(String jsonData);

	boolean IsBindPhone();

	void UserCenter();

	void ServiceCenter();

	String GetAppName();

	String GetAppVersionName();

	int GetAppVersionCode();

	String GetChannelVersion();

	String GetNetworkType();

	String GetIP();

	String GetDeviceId();

	String GetAppPackageName();

	void Share(String jsonData);

	void SwitchUser();

	String GetAppId();

	String GetAppKey();

	String GetCmbiChannelId();

	String GetChannelId();

	String GetSDKVersionName();

	int GetSDKVersionCode();

	String GetAppSecret();

	void GamePoint(String msg);
}
