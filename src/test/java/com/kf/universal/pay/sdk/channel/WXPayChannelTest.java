/*
 * Drives each pay channel's implementation as the cashier does. WXPayImpl is registered and paid
 * with an app id and prepay id; any page it starts is checked to be the app's entry activity and
 * created so that its answer reaches the callback. AliPayImpl is paid from a bare activity and
 * polled until its callback fires. Results are caught through AtomicReference callbacks, and
 * tearDown puts both answers back after each test so a changed answer does not carry over.
 */
package com.kf.universal.pay.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.kf.universal.pay.sdk.channel.alipay.AliPayImpl;
import com.kf.universal.pay.sdk.channel.alipay.AliPayResult;
import com.kf.universal.pay.sdk.channel.wx.WXPayEntryActivity;
import com.kf.universal.pay.sdk.channel.wx.WXPayImpl;
import com.kf.universal.pay.sdk.channel.wx.WXPayResult;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The pay channels as the cashier drives them: WeChat pays through the WeChat app, whose answer
 * comes back through the app's WXPayEntryActivity to the channel's callback; Alipay through its
 * PayTask. Both stand-ins answer "cancelled" unless the test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayChannelTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        WXApiStandIn.reset();
        com.alipay.sdk.app.PayTask.answerWith("6001");
    }

    /**
     * Registers WeChat's package with the package manager so WXPayImpl finds the app installed.
     */
    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = WXApiStandIn.WECHAT_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Pays once and returns the callback's result, or null if none came. When a page was started,
     * it must be the entry activity under the app's own package, and creating it delivers the
     * answer. With no page started, any result came from pay itself.
     */
    private WXPayResult payWithWeChat() {
        final AtomicReference<WXPayResult> result = new AtomicReference<>();
        WXPayImpl api = new WXPayImpl(app);
        api.registerApp("wx-app");
        api.setCallback(result::set);
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", "wx-app");
        params.put("prepayid", "prepay-1");
        api.pay(params);
        Intent answer = shadowOf(app).getNextStartedActivity();
        if (answer != null) {
            assertEquals(app.getPackageName() + ".wxapi.WXPayEntryActivity", answer.getComponent().getClassName());
            Robolectric.buildActivity(WXPayEntryActivity.class, answer).create();
        }
        return result.get();
    }

    @Test
    public void weChatAnswersThroughTheEntryPage() {
        installWeChat();
        // Without an answer set by the test, the app answers with a cancel.
        WXPayResult cancelled = payWithWeChat();
        assertNotNull(cancelled);
        assertEquals(WXPayResult.CODE_CANCEL, cancelled.errCode);

        // After answerWith(0), the next payment is expected to report CODE_OK.
        WXApiStandIn.answerWith(0);
        assertEquals(WXPayResult.CODE_OK, payWithWeChat().errCode);
    }

    @Test
    public void weChatNotInstalledFailsAtOnce() {
        // Without WeChat installed, the callback gets -5 during pay and no page is started.
        WXPayResult result = payWithWeChat();
        assertEquals(-5, result.errCode);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void alipayReportsItsResultOnTheMainThread() throws Exception {
        final AtomicReference<AliPayResult> result = new AtomicReference<>();
        AliPayImpl api = new AliPayImpl(app);
        api.setCallback(result::set);
        // The result is posted to the main thread, so the loop idles the main looper every 20 ms,
        // for up to 5000 ms, until the callback has fired.
        api.pay(Robolectric.buildActivity(android.app.Activity.class).create().get(), "order=1");
        long deadline = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(AliPayResult.CODE_CANCEL, result.get().errCode);
    }
}
