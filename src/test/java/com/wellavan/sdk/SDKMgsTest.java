/*
 * Test helpers shared by the sdk tests, plus checks of how SDKMgs delivers messages to the page.
 * start resets both singletons through reflection and launches MainActivity. fjwl and last read
 * the registered object and the latest message from the WebView shadow, and sent counts messages
 * of one type in the FJWL log. The tests expect results raised before the page calls LoadOver to
 * wait and go out once, doInit first, and later results to go straight out, one message per call.
 */
package com.wellavan.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellavan.jjzsgzj.sssf.MainActivity;
import com.wellavan.jjzsgzj.sssf.MainActivityTest;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SDKMgsTest {

    /** Starts the app with fresh SDKMgs and SDKUtil singletons, the latter set to sdk when given. */
    static MainActivity start(SDKUtil sdk) throws Exception {
        // SDKMgs is reset so that MainActivity's onCreate initialises a new one instead of
        // carrying state over from an earlier test.
        setIns(SDKMgs.class, null);
        setIns(SDKUtil.class, sdk);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sets the singleton that GetIns gives; null makes it create a fresh one. */
    static void setIns(Class<?> singleton, Object value) throws Exception {
        // Both classes need a field named ins, and it must be static because set is given a null
        // target; otherwise this throws and the test fails.
        Field ins = singleton.getDeclaredField("ins");
        ins.setAccessible(true);
        ins.set(null, value);
    }

    /** The object that the page calls. */
    static SDKUtil fjwl(MainActivity activity) {
        return (SDKUtil) MainActivityTest.page(activity).getJavascriptInterface("FJWL");
    }

    /** How many messages of this type were sent to the page. */
    static long sent(String type) {
        // Only messages logged with type as their first JSON field are counted, e.g.
        // {"type":"doLogin",...}; any other logged text is ignored.
        return ShadowLog.getLogsForTag("FJWL").stream()
                .filter(log -> log.msg.startsWith("{\"type\":\"" + type + "\"")).count();
    }

    /** The message that the page got last. */
    static JSONObject last(MainActivity activity) throws Exception {
        String url = MainActivityTest.page(activity).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:FJWLASCallJSMsg("));
        // Cuts the javascript:FJWLASCallJSMsg( prefix and the closing parenthesis, so
        // javascript:FJWLASCallJSMsg({"type":"doExit"}) leaves {"type":"doExit"}.
        return new JSONObject(url.substring("javascript:FJWLASCallJSMsg(".length(), url.length() - 1));
    }

    @Test
    public void queuedMessagesReachThePageOnceWhenReadyAndLaterOnesGoStraightOut() throws Exception {
        MainActivity activity = start(null);
        // Two logins before LoadOver: the test expects only the successful one, with its sid, to
        // reach the page afterwards, and nothing to be logged before then.
        SDKMgs.GetIns().DoLogin(false, "");
        SDKMgs.GetIns().DoLogin(true, "sid");
        assertEquals(0, sent("doInit") + sent("doLogin"));

        fjwl(activity).LoadOver();
        // The second LoadOver must not resend doInit or the queued login.
        fjwl(activity).LoadOver();
        assertEquals(1, sent("doInit"));
        assertEquals(1, sent("doLogin"));
        assertTrue(ShadowLog.getLogsForTag("FJWL").stream().anyMatch(log ->
                log.msg.equals("{\"type\":\"doLogin\",\"succ\":true,\"data\":{\"sid\":\"sid\"}}")));

        // Once the page is ready, DoExit is expected to go out at once as the last loaded URL.
        SDKMgs.GetIns().DoExit();
        assertEquals("doExit", last(activity).getString("type"));
    }

    @Test
    public void eachResultGivesThePageOneMessageOfItsType() throws Exception {
        MainActivity activity = start(null);
        fjwl(activity).LoadOver();
        SDKMgs mgs = SDKMgs.GetIns();
        HashMap<String, Object> user = new HashMap<String, Object>();
        user.put("uid", "u1");
        // A map given as login data arrives as a JSON object under data, e.g. uid u1.
        mgs.DoLogin(true, user);
        assertEquals("u1", last(activity).getJSONObject("data").getString("uid"));
        mgs.DoLogout(true);
        // The two DoSwitchUser forms are expected to give one doSwitch and one doSwitchUser
        // message between them.
        mgs.DoSwitchUser(true);
        mgs.DoSwitchUser(true, "s");
        mgs.DoBindPhone(true);
        mgs.DoAuth(true);
        mgs.DoShare(true);
        for (String type : new String[] {"doLogin", "doLogout", "doSwitch", "doSwitchUser",
                "doBindPhone", "doAuth", "doShare"}) {
            assertEquals(type, 1, sent(type));
        }
        mgs.DoExit();
        assertEquals(1, sent("doExit"));
        // doExit carries only its type, with no succ or data.
        assertEquals("{\"type\":\"doExit\"}", last(activity).toString());
    }
}
