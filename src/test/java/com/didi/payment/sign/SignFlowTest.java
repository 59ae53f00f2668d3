/*
 * Runs the sign fragment in a Robolectric activity against a local backend, then checks three
 * things: the channel and result the fragment reports back, the text shown in its "SignDialog"
 * fragment, and the backend's request log. The backend is started once before all tests and
 * stopped after all of them, so every test shares one backend state and its request log. sign()
 * shows the fragment and pumps the main looper until the result callback fires. It then collects
 * the dialog's text through texts().
 */
package com.didi.payment.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import backend.BackendServer;

import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.sign.SignWithUIFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The password-free (withhold) contract as the cashier and the verify page start it: the sign
 * fragment asks the sign server for the contract, hands it to the channel's app, and tells the
 * page how it ended; a channel whose app is missing, or one with no contract, is told to the payer.
 */
@RunWith(RobolectricTestRunner.class)
public class SignFlowTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    /**
     * Each result is recorded as "channel success", for example "133 false". The return value is
     * every TextView's text in the dialog with '|' after each one, or "" when no fragment is
     * tagged "SignDialog".
     */
    private static String sign(int channelId, List<String> results) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SignParam param = new SignParam();
        param.channelId = channelId;
        param.bindType = 36;
        KFSignParms parms = new KFSignParms();
        parms.token = "driver-token";
        SignWithUIFragment.Companion.show(parms, activity, param, true,
                (success, channel) -> results.add(channel + " " + success));
        // Each pass idles the main looper so that posted fragment work and the network reply's
        // callbacks run, then sleeps 20 ms. After 20 seconds it gives up and returns with results
        // possibly still empty.
        long end = System.currentTimeMillis() + 20000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle lets a dialog shown along with the callback finish attaching before the
        // fragment manager is searched for it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SignDialog");
        return dialog == null ? "" : texts(dialog.getView());
    }

    /**
     * Walks the view tree depth first, with a parent's text before its children's, so each
     * TextView contributes its text followed by '|'.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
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
    public void weChatContractWithoutWeChatIsNotSigned() throws Exception {
        List<String> results = new ArrayList<>();
        String shown = sign(133, results);
        assertEquals("[133 false]", results.toString());
        assertTrue(shown, shown.contains("WeChat is not installed|"));
        // The backend logged exactly one "withholdSign" request, even though the channel's app is
        // reported missing.
        assertEquals(1, BackendServer.get().getState().requestLog.stream().filter("withholdSign"::equals).count());
    }

    @Test
    public void channelWithoutContractIsToldSo() throws Exception {
        List<String> results = new ArrayList<>();
        sign(126, results);
        assertEquals("[126 false]", results.toString());
    }
}
