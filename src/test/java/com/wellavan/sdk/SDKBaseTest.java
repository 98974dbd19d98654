/*
 * Checks the app and device queries the page makes through FJWL against Robolectric's values. It
 * also checks that activity lifecycle events reach SDKUtil in order, and that SDKUtil's JSON
 * getters fall back to their defaults on a missing key, an unparsable value or a null object.
 * Start-up goes through SDKMgsTest.start, which resets both singletons first.
 */
package com.wellavan.sdk;

import static com.wellavan.sdk.SDKMgsTest.fjwl;
import static com.wellavan.sdk.SDKMgsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.wellavan.jjzsgzj.sssf.MainActivity;
import com.wellavan.jjzsgzj.sssf.R;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKBaseTest {

    @Test
    public void appAndDeviceInfoComeFromTheRunningApp() throws Exception {
        MainActivity activity = start(null);
        SDKUtil sdk = fjwl(activity);
        assertEquals(activity.getString(R.string.app_name), sdk.GetAppName());
        // The expected values must match the versionName and versionCode the app is built with.
        assertEquals("1.0", sdk.GetAppVersionName());
        assertEquals(1, sdk.GetAppVersionCode());
        assertEquals("com.wellavan.jjzsgzj.sssf", sdk.GetAppPackageName());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(connectivity.getActiveNetworkInfo().getTypeName(), sdk.GetNetworkType());
        // With no active network, getActiveNetworkInfo gives null and the test expects NONE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("NONE", sdk.GetNetworkType());

        String ip = sdk.GetIP();
        // An empty IP passes, for when no interface qualifies under Robolectric; otherwise it must
        // be a dotted IPv4 address outside 127.x that belongs to one of the host's interfaces (&&
        // binds tighter than ||).
        assertTrue(ip, ip.isEmpty() || ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !ip.startsWith("127.")
                && NetworkInterface.getByInetAddress(InetAddress.getByName(ip)) != null);

        // ANDROID_ID is written first so GetDeviceId has a known value to read back.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        assertEquals("device-1", sdk.GetDeviceId());
    }

    @Test
    public void activityLifecycleReachesTheSdk() throws Exception {
        StringBuilder calls = new StringBuilder();
        // The anonymous subclass records each lifecycle call before passing it on; setIns makes
        // SDKUtil.GetIns return it, so MainActivity picks it up in onCreate.
        SDKMgsTest.setIns(SDKUtil.class, new SDKUtil() {
            @Override
            public void onPause() { calls.append("pause "); super.onPause(); }
            @Override
            public void onResume() { calls.append("resume "); super.onResume(); }
            @Override
            public void onRestart() { calls.append("restart "); super.onRestart(); }
            @Override
            public void onDestroy() { calls.append("destroy"); super.onDestroy(); }
        });
        // setup runs create, start and resume, so resume comes first. MainActivity forwards no
        // stop, so stop adds nothing, and restart is recorded before destroy.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().restart().destroy();
        assertEquals("resume pause restart destroy", calls.toString());
    }

    @Test
    public void jsonHelpersFallBackToTheirDefaults() throws Exception {
        // A bare SDKUtil is enough here: the test expects these getters to work without any
        // start-up.
        SDKUtil sdk = new SDKUtil();
        JSONObject json = new JSONObject("{\"name\":\"abc\",\"n\":\"12\"}");
        assertEquals("abc", sdk.getString(json, "name"));
        // The two-argument getString is expected to default to an empty string.
        assertEquals("", sdk.getString(json, "missing"));
        assertEquals("d", sdk.getString(null, "name", "d"));

        // "12" is a string yet gives 12, so numeric text is expected to convert; "abc" cannot, so
        // the default 7 comes back.
        assertEquals(12, sdk.getInt(json, "n"));
        assertEquals(7, sdk.getInt(json, "missing", 7));
        assertEquals(7, sdk.getInt(json, "name", 7));
        assertEquals(7, sdk.getInt(null, "n", 7));

        assertEquals(12L, sdk.getLong(json, "n"));
        assertEquals(7L, sdk.getLong(json, "missing", 7));
        assertEquals(7L, sdk.getLong(json, "name", 7));
        assertEquals(7L, sdk.getLong(null, "n", 7));
    }
}
