/*
 * Drives monthly pay end to end: each test seeds an order on the backend server, opens the prepay
 * cashier, switches it to the month pay channel and taps pay, then follows the pages the payment
 * starts. PayEndpoints' monthPayIdentityVerified flag, set at the start of each test, decides
 * whether the opening sheet with name, ID and face check appears or the password check runs.
 * FinPayPageSDK.answerVerifyWith sets the password page's outcome. Pages are followed through the
 * application's started-activity queue, which nextStarted consumes in order, while waitFor and
 * click pump the main looper between steps.
 */
package com.garmetro.finance.hebe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import backend.endpoints.PayEndpoints;
import backend.endpoints.ServingEndpoints;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.fin.pay.pay.FinPayPageSDK;
import com.fin.pay.pay.model.pay.FinPaySDKCode;
import com.garmetro.finance.hebe.activity.HebeActualActivity;
import com.garmetro.finance.hebe.activity.HebePayInfoActivity;
import com.garmetro.finance.hebe.util.HebeAuthUtils;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.onecar.view.act.UniversalPrePayActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Monthly pay (Hebe) from the cashier against the backend stand-in's pay server: a payer who has
 * not opened it gives the name and ID number and passes the face check (the finance service's web
 * page, whose answer the test gives), a payer who has verifies the pay password (FinPay's page,
 * answered by the test); either way the pay info page pays, asks for the result and the cashier
 * ends paid.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthPayTest {

    /**
     * Starts the backend server once for the class; orders, trades and the request log live in its
     * shared state, and each test uses its own order id against it.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /**
     * Stops the server after every test of the class has run.
     */
    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    /**
     * Opens the cashier on a new order and starts paying it monthly, returning the cashier still
     * open; the order's 4000 m and 700 s are what the fare comes from, shown as ¥21.83 in the
     * opening test.
     */
    private static UniversalPrePayActivity cashierPayingMonthly(String oid) throws InterruptedException {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("distance_m", 4000);
        fields.put("duration_s", 700);
        ServingEndpoints.putOrder(BackendServer.get().getState(), oid, fields);
        UniversalPayParams params = new UniversalPayParams();
        params.outTradeId = oid;
        params.source = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UniversalPrePayActivity.class);
        intent.putExtra("universal_pay_params", params);
        UniversalPrePayActivity page = Robolectric.buildActivity(UniversalPrePayActivity.class, intent).setup().get();
        waitFor(() -> page.findViewById(com.kf.universal.pay.onecar.R.id.universal_prepay_btn).getVisibility() == View.VISIBLE);
        // Keeps the bill shown now; the wait below compares by reference, so only a newly fetched
        // bill object ends it.
        com.kf.universal.pay.sdk.method.model.PayInfo shown = page.payManager.getPresenter().getPayInfoCache();
        // Choosing the channel and asking for the bill again makes the server record month pay as
        // the trade's selected channel, which the assertion after the wait checks.
        page.payManager.getPresenter().setPayMethod(PayEndpoints.CHANNEL_MONTH_PAY, "");
        page.payManager.getPresenter().changePayInfo(3);
        // the page has the new bill before the driver goes on
        waitFor(() -> page.payManager.getPresenter().getPayInfoCache() != shown
                && page.payManager.getPresenter().getPayInfoCache() != null);
        assertEquals(PayEndpoints.CHANNEL_MONTH_PAY, PayEndpoints.get().trades.get(oid).selectedChannel);
        // The pay button stays disabled until the prepay terms switch is ticked, so the switch is
        // tapped first.
        click(page, com.kf.universal.pay.onecar.R.id.universal_prepay_protocol_switch);
        click(page, com.kf.universal.pay.onecar.R.id.universal_prepay_btn);
        return page;
    }

    /**
     * Waits until some page has been started, peeking without consuming, then takes it off the
     * application's queue so the next call sees the page started after it.
     */
    private static Intent nextStarted() throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The pay info page pays; once it shows "Paid" it closes and the cashier finds the trade paid. */
    private static void paysOnThePayInfoPage(UniversalPrePayActivity cashier, String oid, byte payType) throws Exception {
        Intent payInfo = nextStarted();
        assertEquals(HebePayInfoActivity.class.getName(), payInfo.getComponent().getClassName());
        // A missing extra reads as 0, so this also fails when the pay type was never put on the
        // intent.
        assertEquals(payType, payInfo.getByteExtra("hebe_pay_type", (byte) 0));
        HebePayInfoActivity page = Robolectric.buildActivity(HebePayInfoActivity.class, payInfo).setup().get();
        TextView state = page.findViewById(R.id.hebe_state_message);
        waitFor(() -> "Paid".contentEquals(state.getText()));
        assertEquals(PayEndpoints.CHANNEL_MONTH_PAY, PayEndpoints.get().trades.get(oid).paidBy);
        // Advances the main looper clock two seconds so any close the page posts with a delay
        // after showing Paid has run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.isFinishing());
        // The cashier closes by itself once the payment is done, and its result must be RESULT_OK.
        waitFor(cashier::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        // HebeTask's params being cleared marks the monthly payment as ended.
        assertNull(HebeTask.getInstance().getParams());
    }

    @Test
    public void openingWithNameIdAndFaceCheckPays() throws Exception {
        // With the identity not verified on the server, paying opens the opening sheet instead of
        // the password check.
        PayEndpoints.get().monthPayIdentityVerified = false;
        UniversalPrePayActivity cashier = cashierPayingMonthly("month-1");
        Intent opening = nextStarted();
        assertEquals(HebeActualActivity.class.getName(), opening.getComponent().getClassName());
        HebeActualActivity sheet = Robolectric.buildActivity(HebeActualActivity.class, opening).setup().get();
        assertEquals("Open and pay ¥21.83", ((TextView) sheet.findViewById(R.id.open_textView)).getText().toString());

        // an ID number the server does not take: its message, and no face check
        ((EditText) sheet.findViewById(R.id.name_editText)).setText("Li Lei");
        ((EditText) sheet.findViewById(R.id.identify_editText)).setText("1101011990");
        click(sheet, R.id.open_textView);
        // The server's refusal arrives as a toast; waiting for any toast text and then comparing
        // gives the exact message.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The name and ID number do not match", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the refusal led to no face check.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ((EditText) sheet.findViewById(R.id.identify_editText)).setText("11010119900307001X");
        click(sheet, R.id.open_textView);
        waitFor(sheet::isFinishing);
        // the face check page answers the cashier, which stays while the sheet closes
        Intent faceCheck = shadowOf(cashier).getNextStartedActivityForResult().intent;
        assertEquals(HybridActivity.class.getName(), faceCheck.getComponent().getClassName());
        assertTrue(faceCheck.getStringExtra(HybridActivity.EXTRA_URL).contains("hebe_goto=face"));
        // Takes the next started page off the application's queue so that nextStarted later
        // returns the page started after the face check answer.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Answers the face check on the cashier with success and a session id; idling the main
        // looper lets the cashier handle it and start the pay info page.
        shadowOf(cashier).receiveResult(faceCheck, Activity.RESULT_OK,
                new Intent().putExtra(HebeAuthUtils.EXTRA_SESSION_ID, "face-session-1"));
        shadowOf(Looper.getMainLooper()).idle();

        // The opening flow starts the pay info page with pay type 32, while the password flow
        // below expects 33.
        paysOnThePayInfoPage(cashier, "month-1", (byte) 32);
    }

    @Test
    public void verifiedPasswordPays() throws Exception {
        // Verified identity skips the opening sheet; the password page's answer is set before
        // paying, so it succeeds with a pay password token.
        PayEndpoints.get().monthPayIdentityVerified = true;
        Map<String, Object> verified = Collections.<String, Object>singletonMap("payPwdToken", "pwd-token-1");
        FinPayPageSDK.answerVerifyWith(FinPaySDKCode.Success, verified);
        UniversalPrePayActivity cashier = cashierPayingMonthly("month-2");
        paysOnThePayInfoPage(cashier, "month-2", (byte) 33);
    }

    @Test
    public void passwordPageFailingEndsThePaymentUnpaid() throws Exception {
        // A failed password check ends the monthly payment: HebeTask's params clear, no further
        // page starts, the trade stays unpaid and the cashier stays open.
        PayEndpoints.get().monthPayIdentityVerified = true;
        FinPayPageSDK.answerVerifyWith(FinPaySDKCode.Fail, null);
        UniversalPrePayActivity cashier = cashierPayingMonthly("month-3");
        waitFor(() -> HebeTask.getInstance().getParams() == null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(PayEndpoints.get().trades.get("month-3").isPaid());
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void passwordPageCancelledEndsThePaymentUnpaid() throws Exception {
        PayEndpoints.get().monthPayIdentityVerified = true;
        FinPayPageSDK.answerVerifyWith(FinPaySDKCode.Cancel, null);
        // Clearing the request log makes the check below see only this test's requests.
        BackendServer.get().getState().requestLog.clear();
        cashierPayingMonthly("month-4");
        // the payment has started once the monthly pay's state is asked for
        waitFor(() -> BackendServer.get().getState().requestLog.contains("hebeUnifyQuery"));
        // Waiting for the query first keeps this wait from passing before the payment has begun.
        waitFor(() -> HebeTask.getInstance().getParams() == null);
        assertFalse(PayEndpoints.get().trades.get("month-4").isPaid());
    }

    /**
     * Fails with an assertion rather than a null pointer when the page has no view with that id.
     */
    private static void click(Activity activity, int id) {
        // taps closer than the pages' fast-click time count once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /**
     * Polls the condition for up to 20000 ms, idling the main looper between checks so callbacks
     * and results posted to the main thread run, and sleeping 20 ms so background work progresses;
     * that is about 1000 rounds before AssertionError. A condition already true returns at once
     * without idling.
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
}
