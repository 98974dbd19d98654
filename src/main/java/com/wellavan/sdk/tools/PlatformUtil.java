/*
 * Answers app and device queries from the application context that Init stores, so Init must run
 * with an Activity before any getter, or the getters throw NullPointerException on the null
 * context. Version values come from the package manager's entry for this package and fall back to
 * an empty string or 0 if that lookup fails. Network type falls back to NONE with no active
 * network, and the IP to an empty string when none is found or the lookup throws.
 */
package com.wellavan.sdk.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 应用与设备信息
 */
public class PlatformUtil {

	private static Context context;

	public static void Init(Activity activity) {
		// The application context is kept instead of the Activity, so the static field does not
		// hold the Activity after it is destroyed.
		context = activity.getApplicationContext();
	}

	public static String GetAppName() {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String GetAppVersionName() {
		PackageInfo info = GetPackageInfo();
		return null == info ? "" : info.versionName;
	}

	public static int GetAppVersionCode() {
		PackageInfo info = GetPackageInfo();
		return null == info ? 0 : info.versionCode;
	}

	public static String GetPackageName() {
		return context.getPackageName();
	}

	public static String GetNetworkType() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getTypeName gives names such as WIFI or MOBILE.
		return null == info ? "NONE" : info.getTypeName();
	}

	public static String GetIP() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Logger.Log("GetIP failed " + e.getMessage());
		}
		return "";
	}

	public static String GetDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	private static PackageInfo GetPackageInfo() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.Log("GetPackageInfo failed " + e.getMessage());
			return null;
		}
	}
}
