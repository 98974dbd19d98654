/*
 * Robolectric tests of MainActivity start-up: the game URL is loaded, SDKUtil's singleton is the
 * FJWL object, LoadOver answers the page with a doInit message, and every page-callable method
 * carries @JavascriptInterface. The page helper is also used by the sdk tests to reach the WebView
 * shadow.
 */
package com.wellavan.jjzsgzj.sssf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.wellavan.plugs.JsInterface;
import com.wellavan.sdk.SDKUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The page shown: under Robolectric the X5 WebView runs on the system WebView. */
    public static ShadowWebView page(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content view is the X5 WebView given to setContentView, and
        // getView gives the system WebView beneath it, whose shadow records loaded URLs and
        // registered interfaces.
        return Shadows.shadowOf((android.webkit.WebView) ((WebView) content.getChildAt(0)).getView());
    }

    @Test
    public void startLoadsTheGameAndSendsDoInitOnceThePageIsReady() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView web = page(activity);
        assertEquals(activity.getString(R.string.game_url), web.getLastLoadedUrl());
        assertSame(SDKUtil.GetIns(), web.getJavascriptInterface("FJWL"));

        SDKUtil.GetIns().LoadOver();
        // Messages reach the page as a javascript: URL that calls FJWLASCallJSMsg with the JSON,
        // so the last loaded URL is the latest message.
        assertEquals("javascript:FJWLASCallJSMsg({\"type\":\"doInit\",\"succ\":true})",
                web.getLastLoadedUrl());
    }

    @Test
    public void everyPageCallIsExposedToTheWebView() throws Exception {
        List<Method> calls = new ArrayList<>(Arrays.asList(JsInterface.class.getMethods()));
        // Pay is added by hand because JsInterface does not declare it, yet the page must still be
        // able to call it.
        calls.add(SDKUtil.class.getMethod("Pay", String.class));
        for (Method call : calls) {
            // getMethod throws NoSuchMethodException, failing the test, if SDKUtil has no public
            // method with that name and those parameters.
            assertTrue(call.getName(), SDKUtil.class.getMethod(call.getName(), call.getParameterTypes())
                    .isAnnotationPresent(JavascriptInterface.class));
        }
    }
}
