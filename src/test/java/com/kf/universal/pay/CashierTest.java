/*
 * Exercises the cashier pages against the backend server. Helpers seed an order whose distance and
 * duration the fare comes from, build UniversalPayParams for it and open the prepay page,
 * returning once its pay button shows. Every page opened through open is kept in OPENED and
 * destroyed after each test, along with resetting the WeChat API's answer, so neither carries into
 * the next test. Screens are checked through texts, a '|'-separated list of visible text, and
 * click and waitFor advance the main looper so network results and delayed handlers run.
 */
package com.kf.universal.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import backend.BackendServer;
import backend.endpoints.PayEndpoints;
import backend.endpoints.ServingEndpoints;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.IUniversalBillManager;
import com.kf.universal.pay.onecar.manager.IUniversalPayManager;
import com.kf.universal.pay.onecar.manager.UniversalPayManagerFactory;
import com.kf.universal.pay.onecar.view.act.UniversalPrePayActivity;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayBillDetailView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayOneCarBottomView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayOneCarView;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The cashier against the backend stand-in's pay server: the prepay page pays a trade with the
 * balance, is told by WeChat that it was not paid, and shows the server's refusal; the post-trip
 * page (built by UniversalPayManagerFactory as its host does) shows the bill and pays it; the
 * bill's detail lists the fee lines.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    /**
     * Starts the server once; balance, trades and request log are shared by all tests, so each
     * uses its own order id and restores the balance it changes.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /** The pages a test opened, ended after it (the cashier ends only after its exit animation). */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Runs after each test: resets the WeChat API's answer, destroys every page opened through
     * open and empties the list for the next test.
     */
    @After
    public void tearDown() {
        WXApiStandIn.reset();
        for (ActivityController<?> controller : OPENED) {
            controller.destroy();
        }
        OPENED.clear();
    }

    /**
     * Records the controller before setting the page up, so tearDown destroys it after the test.
     */
    private static <T extends Activity> T open(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller.setup().get();
    }

    /** An order of the fare rule's trip, whose bill the pay server takes as the trade. */
    private static String order(String oid, int metres, int seconds) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("distance_m", metres);
        fields.put("duration_s", seconds);
        ServingEndpoints.putOrder(BackendServer.get().getState(), oid, fields);
        return oid;
    }

    private static UniversalPayParams params(String oid) {
        UniversalPayParams params = new UniversalPayParams();
        params.outTradeId = oid;
        params.source = 1;
        return params;
    }

    /**
     * Opens the prepay page for the order and returns once its pay button is visible.
     */
    private static UniversalPrePayActivity prepay(String oid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UniversalPrePayActivity.class);
        intent.putExtra("universal_pay_params", params(oid));
        UniversalPrePayActivity activity = open(Robolectric.buildActivity(UniversalPrePayActivity.class, intent));
        waitFor(() -> activity.findViewById(R.id.universal_prepay_btn).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        // taps closer than the pages' fast-click time count once
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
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
     * Depth-first text of visible views, each followed by '|'. "25.90|" therefore matches the
     * amount as a whole text, and "Fare|¥25.90|" matches two adjacent texts. Subtrees that are not
     * VISIBLE add nothing.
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
    public void prepayPaysWithTheBalance() throws Exception {
        // Reads the balance first, since earlier tests in the class may have changed it.
        long before = PayEndpoints.get().balanceFen;
        // 5200 m and 900 s make a ¥25.90 fare, that is 2590 fen, which the page shows and the
        // balance loses.
        UniversalPrePayActivity page = prepay(order("cash-1", 5200, 900));
        assertTrue(texts(page.rootView).contains("25.90|"));
        // the pay button waits for the prepay terms to be ticked
        assertFalse(page.findViewById(R.id.universal_prepay_btn).isEnabled());
        click(page, R.id.universal_prepay_protocol_switch);
        click(page, R.id.universal_prepay_btn);
        waitFor(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // A paid close carries code 1 in its result intent; the close without params below carries
        // 2.
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("code", 0));
        assertEquals(PayEndpoints.CHANNEL_BALANCE, PayEndpoints.get().trades.get("cash-1").paidBy);
        assertEquals(before - 2590, PayEndpoints.get().balanceFen);
    }

    @Test
    public void weChatCancelledLeavesItUnpaid() throws Exception {
        // Registering the WeChat package makes the channel find the app installed; without it the
        // channel fails without starting any page, as WXPayChannelTest checks.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WXApiStandIn.WECHAT_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        UniversalPrePayActivity page = prepay(order("cash-2", 3000, 600));
        // WeChat chosen: the bill is asked for again with it
        com.kf.universal.pay.sdk.method.model.PayInfo shown = page.payManager.getPresenter().getPayInfoCache();
        page.payManager.getPresenter().setPayMethod(PayEndpoints.CHANNEL_WECHAT, "");
        page.payManager.getPresenter().changePayInfo(3);
        // the page has the new bill before the driver goes on
        waitFor(() -> page.payManager.getPresenter().getPayInfoCache() != shown
                && page.payManager.getPresenter().getPayInfoCache() != null);
        // The server records the chosen channel when the bill is asked for again.
        assertEquals(PayEndpoints.CHANNEL_WECHAT, PayEndpoints.get().trades.get("cash-2").selectedChannel);
        click(page, R.id.universal_prepay_protocol_switch);
        // pages that earlier tests asked for are not this answer
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // With the queue drained, the first page started after this tap is the WeChat app's
        // answer.
        click(page, R.id.universal_prepay_btn);

        // the WeChat app answers through the app's WeChat entry page
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The intent is the answer addressed to the entry page; opening that page hands the answer
        // back to the cashier, which then shows its error layout.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        open(Robolectric.buildActivity(com.kf.universal.pay.sdk.channel.wx.WXPayEntryActivity.class, answer));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> page.findViewById(R.id.universal_prepay_error_layout).getVisibility() == View.VISIBLE);
        // WeChat's answer, reset after each test, is a cancel: the page shows an error containing
        // "cancelled" and the trade stays unpaid.
        assertTrue(texts(page.findViewById(R.id.universal_prepay_error_layout)).contains("cancelled"));
        assertFalse(PayEndpoints.get().trades.get("cash-2").isPaid());
    }

    @Test
    public void balanceTooLowIsRefusedWithARetry() throws Exception {
        // 100 fen is below the fare, so the server refuses the payment. The finally block puts the
        // balance back to 10000 fen, enough for the 2590 fen payment in the first test whatever
        // order the tests run in.
        PayEndpoints.get().balanceFen = 100;
        try {
            UniversalPrePayActivity page = prepay(order("cash-3", 3000, 600));
            click(page, R.id.universal_prepay_protocol_switch);
            click(page, R.id.universal_prepay_btn);
            waitFor(() -> page.findViewById(R.id.universal_prepay_error_layout).getVisibility() == View.VISIBLE);
            String shown = texts(page.findViewById(R.id.universal_prepay_error_layout));
            assertTrue(shown, shown.contains("The balance is not enough|"));
            // Refused, the page stays open showing the error rather than closing.
            assertFalse(page.isFinishing());
        } finally {
            PayEndpoints.get().balanceFen = 10000;
        }
    }

    @Test
    public void prepayWithoutParamsClosesAsCancelled() throws Exception {
        // No universal_pay_params extra: the page opens bare and is closed through the local
        // broadcast it listens for.
        UniversalPrePayActivity page = open(Robolectric.buildActivity(UniversalPrePayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UniversalPrePayActivity.class)));
        LocalBroadcastManager.getInstance(page).sendBroadcast(new Intent("prepay_close_action"));
        waitFor(page::isFinishing);
        // The result intent carries code 2 here, where a paid close carries 1.
        assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("code", 0));
    }

    @Test
    public void aNewPrepayPageIsStillFinishedAfterTheOldOneIsDestroyed() throws Exception {
        // Both pages share the same bare intent. The old one stays out of OPENED because it is
        // destroyed here, before finishExistingInstance runs, so the call must still reach the
        // newer page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UniversalPrePayActivity.class);
        ActivityController<UniversalPrePayActivity> old = Robolectric.buildActivity(UniversalPrePayActivity.class, intent).setup();
        UniversalPrePayActivity page = open(Robolectric.buildActivity(UniversalPrePayActivity.class, intent));
        old.destroy();
        // isActive is static, so it is set only around this call and reset in finally to keep
        // other tests from seeing it.
        UniversalPrePayActivity.isActive = true;
        try {
            UniversalPrePayActivity.finishExistingInstance();
            waitFor(page::isFinishing);
        } finally {
            UniversalPrePayActivity.isActive = false;
        }
    }

    @Test
    public void postTripPageShowsTheBillAndPays() throws Exception {
        // A plain FragmentActivity hosts the views, and UniversalPayManagerFactory wires them to a
        // manager as a host page would; nothing is fetched until doGetPayInfo is called.
        FragmentActivity host = open(Robolectric.buildActivity(FragmentActivity.class));
        UniversalPayOneCarView main = new UniversalPayOneCarView(host);
        UniversalPayOneCarBottomView bottom = new UniversalPayOneCarBottomView(host);
        host.setContentView(main);
        IUniversalPayManager manager = UniversalPayManagerFactory.getPaymentManager(host, params(order("cash-4", 5200, 900)), main, bottom);
        manager.getPresenter().doGetPayInfo();
        // viewModel being set marks the bill as bound to the view.
        waitFor(() -> main.viewModel != null);
        assertTrue(texts(main).contains("25.90|"));
        assertTrue(texts(main).contains("WeChat Pay|"));

        bottom.payButton.performClick();
        // The trade paid on the server and the bottom bar gone together mark the payment as done
        // on the page.
        waitFor(() -> PayEndpoints.get().trades.get("cash-4").isPaid() && bottom.getVisibility() == View.GONE);
    }

    @Test
    public void billDetailListsTheFeeLines() throws Exception {
        // Same host setup with the bill detail view; billDetail being set marks the fetched bill
        // as bound.
        FragmentActivity host = open(Robolectric.buildActivity(FragmentActivity.class));
        UniversalPayBillDetailView bill = new UniversalPayBillDetailView(host);
        IUniversalBillManager manager = UniversalPayManagerFactory.getBillManager(host, params(order("cash-5", 5200, 900)), bill);
        manager.doGetBillDetail();
        waitFor(() -> bill.billDetail != null);
        // the lines show once the bill is opened
        bill.expandView.performClick();
        // A fee line reads as a name text followed by an amount text, giving "Fare|¥25.90|".
        assertTrue(texts(bill).contains("Fare|¥25.90|"));
    }

    @Test
    public void billFetchedAgainListsEachLineOnce() throws Exception {
        FragmentActivity host = open(Robolectric.buildActivity(FragmentActivity.class));
        UniversalPayBillDetailView bill = new UniversalPayBillDetailView(host);
        IUniversalBillManager manager = UniversalPayManagerFactory.getBillManager(host, params(order("cash-6", 5200, 900)), bill);
        manager.doGetBillDetail();
        waitFor(() -> bill.billDetail != null);
        // Keeps the first bill so the wait below ends only when a different object replaces it.
        Object first = bill.billDetail;
        // the driver refreshes the bill
        manager.doGetBillDetail();
        waitFor(() -> bill.billDetail != first);
        bill.expandView.performClick();
        String shown = texts(bill);
        // Equal first and last positions of "Fare|" mean the refreshed view did not list the fee
        // lines a second time; the whole text is the failure message.
        assertEquals(shown, shown.indexOf("Fare|"), shown.lastIndexOf("Fare|"));
    }
}
