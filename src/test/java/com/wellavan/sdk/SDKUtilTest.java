/*
 * Tests what the page's FJWL calls do end to end with the GameUSDK classes: sign-in and its retry
 * after a cancel, logout becoming a user switch, orders and role reports handed to GameUSDK, the
 * back press waiting for doInit, and GamePoint logging. Dialog buttons are clicked through
 * Robolectric's AlertDialog shadow, and the main looper is idled so posted callbacks run before
 * the checks.
 */
package com.wellavan.sdk;

import static com.wellavan.sdk.SDKMgsTest.fjwl;
import static com.wellavan.sdk.SDKMgsTest.last;
import static com.wellavan.sdk.SDKMgsTest.sent;
import static com.wellavan.sdk.SDKMgsTest.setIns;
import static com.wellavan.sdk.SDKMgsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.wellavan.jjzsgzj.sssf.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SDKUtilTest {

    /**
     * Clicks a button of the newest dialog and drains the main looper, so its listener and
     * anything that listener posts, such as a new sign-in dialog, have run. It returns the clicked
     * dialog so callers can compare it with the next one.
     */
    private static AlertDialog clickLatestDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static boolean logged(String tag, String text) {
        // True if any message under the tag contains the text anywhere, not just at the start.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void loginSendsTheSidAndACancelledSignInOpensAgain() throws Exception {
        MainActivity activity = start(null);
        fjwl(activity).LoadOver();
        fjwl(activity).Login();
        // Cancel makes GameUSDK.login report loginFail. The test expects a new sign-in dialog to
        // be showing and no doLogin sent, so a cancel retries instead of failing back to the page.
        AlertDialog cancelled = clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertNotSame(cancelled, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, sent("doLogin"));

        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        JSONObject login = last(activity);
        assertEquals("doLogin", login.getString("type"));
        assertTrue(login.getBoolean("succ"));
        // The sid is itself JSON text; its token comes from GameUSDK.login's random UUID, so only
        // its presence is checked.
        JSONObject sid = new JSONObject(login.getJSONObject("data").getString("sid"));
        assertFalse(sid.getString("token").isEmpty());
        assertTrue(sid.has("gameid") && sid.has("channelname"));
    }

    @Test
    public void logoutSwitchesTheUser() throws Exception {
        MainActivity activity = start(null);
        fjwl(activity).LoadOver();
        // GameUSDK.logout calls its own listener and then the switch-account listener; the page is
        // expected to see doSwitchUser with succ true as the last message.
        fjwl(activity).Logout();
        JSONObject switched = last(activity);
        assertEquals("doSwitchUser", switched.getString("type"));
        assertTrue(switched.getBoolean("succ"));
    }

    @Test
    public void payHandsTheOrderOnButNotAnIncompleteOne() throws Exception {
        MainActivity activity = start(null);
        fjwl(activity).Pay("{\"orderid\":\"o1\",\"itemid\":\"i1\",\"itemname\":\"Gold\",\"amount\":6,"
                + "\"ratio\":10,\"srvid\":1,\"srvname\":\"S1\",\"roleid\":\"r1\",\"rolename\":\"Bob\","
                + "\"ordertime\":\"1\",\"sign\":\"x\",\"extdata\":\"e\"}");
        // GameUSDK.pay answers payFail with the order id and amount, and the test expects that
        // text under the MainActivity tag, showing that order o1 and amount 6 were copied into the
        // GameUOrder.
        assertTrue(logged("MainActivity", "order o1, amount 6"));

        // An order without fields such as itemname or roleid is expected never to reach
        // GameUSDK.pay, so nothing about o2 is logged.
        fjwl(activity).Pay("{\"orderid\":\"o2\",\"itemid\":\"i1\",\"amount\":6}");
        assertFalse(logged("MainActivity", "order o2"));
    }

    @Test
    public void submitInfoReportsTheRole() throws Exception {
        MainActivity activity = start(null);
        fjwl(activity).SubmitInfo("{\"action\":1,\"srvid\":\"1\",\"srvname\":\"S1\",\"roleid\":\"r1\","
                + "\"rolename\":\"Bob\",\"guildname\":\"g\",\"vip\":\"2\",\"yuanbao\":5,\"level\":10,"
                + "\"createtime\":\"1\",\"leveltime\":\"2\"}");
        // GameUSDK.reportData logs the GameUGameData text, so this line proves srvid, srvname,
        // roleid, rolename and level were copied into it.
        assertTrue(logged("GameUSDK", "zone=1 S1, role=r1 Bob, level=10"));
    }

    @Test
    public void backAsksTheSdkToExitOnlyOnceDoInitWasSent() throws Exception {
        MainActivity activity = start(null);
        // A fresh SDKMgs has not sent doInit, so the first back press is expected to show no
        // dialog.
        setIns(SDKMgs.class, null);
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Once DoInit has run, back is expected to open GameUSDK's exit dialog.
        SDKMgs.GetIns().DoInit();
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void gamePointLogsAndFlagsBadJson() throws Exception {
        MainActivity activity = start(null);
        fjwl(activity).GamePoint("{\"step\":1}");
        // Valid JSON is expected under FJWL as "GamePoint : " followed by the text, with no
        // failure line.
        assertTrue(logged("FJWL", "GamePoint : {\"step\":1}"));
        assertFalse(logged("FJWL", "GamePoint failed"));
        fjwl(activity).GamePoint("not json");
        // Text that does not parse is expected to log "GamePoint failed - JSONException".
        assertTrue(logged("FJWL", "GamePoint failed - JSONException"));
    }
}
