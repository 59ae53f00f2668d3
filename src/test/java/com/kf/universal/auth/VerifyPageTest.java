/*
 * Opens the verify activity with a token and product line, checks the channels it lists and what
 * verifying leads to, and reads the screen through texts. waitFor pumps the main looper while the
 * page's server calls complete. The backend server, started once for the class, logs each request,
 * which the last assertion reads.
 */
package com.kf.universal.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.kf.universal.auth.feature.verify.activity.UniversalVerifyActivity;
import com.kf.universal.auth.feature.verify.view.UniversalVerifyView;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.onecar.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The pay account's verify page (UniversalPayAPI.startVerifyActivity's page): it lists the ways to
 * pay and their channels from the pay server, and verifying with Alipay asks the server for the
 * bind page, then finds no Alipay app and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyPageTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /**
     * Polls for up to 20000 ms, idling the main looper and sleeping 20 ms each round, and throws
     * AssertionError on timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Collects the text of every visible TextView under view, depth first, each followed by '|'; a
     * view that is not VISIBLE hides its whole subtree. A visible row holding "WeChat" and a gone
     * "Alipay" gives "WeChat|".
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void verifyingWithAlipayWithoutTheAppSaysSo() throws Exception {
        VerifyParam param = new VerifyParam();
        param.token = "driver-token";
        param.productLine = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UniversalVerifyActivity.class);
        intent.putExtra("universal_pay_params", param);
        ActivityController<UniversalVerifyActivity> controller = Robolectric.buildActivity(UniversalVerifyActivity.class, intent).setup();
        UniversalVerifyActivity page = controller.get();
        UniversalVerifyView view = (UniversalVerifyView) page.verifyView;
        // The main layout showing and a selected method being set together mean the server's
        // channel list has been applied.
        waitFor(() -> view.layoutMain.getVisibility() == View.VISIBLE && view.selectedMethod != null);
        String shown = texts(view);
        // Passing shown as the message puts the whole screen text into any failure.
        assertTrue(shown, shown.contains("Verify your pay account|Pay online|"));
        assertTrue(shown, shown.contains("WeChat|") && shown.contains("Alipay|"));
        // Channel 127 is expected checked first; refreshPayChannels(128) then moves the check, and
        // the verify tap after it is expected to end in the Alipay message.
        assertEquals(127, view.getCheckedChannelId());

        view.refreshPayChannels(128);
        // Advancing the clock a second keeps the tap from falling within the page's fast-click
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        page.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> view.networkErrorLayout.getVisibility() == View.VISIBLE);
        assertTrue(texts(view.networkErrorLayout).contains("Alipay is not installed|"));
        // The bind request in the log shows the server was asked before the missing app was
        // reported.
        assertTrue(BackendServer.get().getState().requestLog.contains("bind"));
        // The test built this controller itself, so it destroys the page at the end.
        controller.destroy();
    }
}
