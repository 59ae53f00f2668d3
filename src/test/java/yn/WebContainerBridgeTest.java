package yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.onekeyshare.OneKeyShare;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.hybrid.view.JsCallHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;

/**
 * The web page's bridge: only the app's own pages (its web host) get it; a page's share to moments
 * goes to WeChat moments and its callback is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainerBridgeTest {

    private String host;

    @Before
    public void setUp() throws Exception {
        host = BackendServer.start().getBaseUrl();
        OneKeyShare.HANDED.clear();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    private ShadowWebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class).putExtra(HybridActivity.EXTRA_URL, url);
        HybridActivity page = Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
        return shadowOf(page.getWebView());
    }

    @Test
    public void aPageOfAnotherHostGetsNoBridge() {
        ShadowWebView web = open("https://pages.example.org/promo");
        assertEquals("https://pages.example.org/promo", web.getLastLoadedUrl());
        assertNull(web.getJavascriptInterface(JsCallHandler.JsCallHandlerAlias));
    }

    @Test
    public void aShareToMomentsGoesToWeChatMomentsAndAnswersThePage() throws Exception {
        ShadowWebView web = open(host + "/h5/invite");
        JsCallHandler bridge = (JsCallHandler) web.getJavascriptInterface(JsCallHandler.JsCallHandlerAlias);
        assertNotNull(bridge);

        bridge.callWXShare("{\"share_title\":\"Invite\",\"share_url\":\"" + host + "/h5/invite\",\"share_type\":1}", "done");
        long end = System.currentTimeMillis() + 5000;
        while (web.getLastEvaluatedJavascript() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("javascript:done({\"code\":0});", web.getLastEvaluatedJavascript());
        assertEquals(1, OneKeyShare.HANDED.size());
        assertEquals(SharePlatform.WXMOMENTS_PLATFORM, OneKeyShare.HANDED.get(0).platform);
        assertTrue(OneKeyShare.HANDED.get(0).info.url.endsWith("/h5/invite"));
    }
}
