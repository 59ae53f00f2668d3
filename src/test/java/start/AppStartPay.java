package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import backend.endpoints.PayEndpoints;
import backend.endpoints.ServingEndpoints;

import com.didi.sdk.business.api.PayService;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.act.UniversalPrePayActivity;
import com.peltelin.driver.home.MainActivity;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import registry.ComponentRegistry;

/**
 * Pay: nothing in the app opens the cashier, so the run does what the host does with the
 * registry's PayService after a trip's bill: performPay for the order. The signed-in driver's order
 * pay-1 (5.2 km, 15 minutes) has its bill at the backend stand-in's pay server; the prepay page
 * shows the bill and the pay methods it computed, the balance pays it and the page tells so; then
 * for order pay-2 the driver picks WeChat, the WeChat app (a stand-in, on the device) answers that
 * it was not paid, and the page says so. Last, for order pay-3 the driver picks monthly pay: the
 * payer has not opened it yet, so its sheet asks for the name and ID number, the pay server
 * verifies them, and the face check (the finance service's own web page) opens; the driver goes
 * back from it, and the order stays unpaid.
 */
public class AppStartPay extends AppStart {

    @Test
    public void run() throws Exception {
        run = "AppStartPay";
        MainActivity home = signIn("13800000017");
        // WeChat is on the device (its stand-in answers a payment as cancelled)
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WXApiStandIn.WECHAT_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        trip("pay-1", 5200, 900);
        trip("pay-2", 3000, 600);
        trip("pay-3", 4000, 700);

        UniversalPrePayActivity cashier = performPay(home, "pay-1");
        System.out.println("== the pay server's balance: " + PayEndpoints.money(PayEndpoints.get().balanceFen)
                + "; the pay button can be pressed: " + cashier.findViewById(R.id.universal_prepay_btn).isEnabled());
        tap(cashier, R.id.universal_prepay_protocol_switch);
        System.out.println("== ticked the agreement; the pay button can be pressed: "
                + cashier.findViewById(R.id.universal_prepay_btn).isEnabled());
        // the page says it is paid and slides out: it is pictured as the slide out starts
        final Animation.AnimationListener slideOut = cashier.hideAnimationListener;
        cashier.hideAnimationListener = new Animation.AnimationListener() {
            private boolean shown;

            @Override
            public void onAnimationStart(Animation animation) {
                if (!shown) {
                    shown = true;
                    try {
                        show(cashier);
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
                slideOut.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slideOut.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                slideOut.onAnimationRepeat(animation);
            }
        };
        tap(cashier, R.id.universal_prepay_btn);
        waitFor(cashier::isFinishing);
        finishWithResult(home, cashier);
        System.out.println("== the pay server: order pay-1 paid by channel " + PayEndpoints.get().trades.get("pay-1").paidBy
                + ", balance now " + PayEndpoints.money(PayEndpoints.get().balanceFen));

        UniversalPrePayActivity second = performPay(home, "pay-2");
        View wechatRow = row(second, "WeChat Pay");
        System.out.println("== tapped the pay method \"WeChat Pay\"");
        com.kf.universal.pay.sdk.method.model.PayInfo secondBill = second.payManager.getPresenter().getPayInfoCache();
        wechatRow.performClick();
        // the page has the bill again with the method chosen
        waitFor(() -> PayEndpoints.get().trades.get("pay-2").selectedChannel == PayEndpoints.CHANNEL_WECHAT
                && second.payManager.getPresenter().getPayInfoCache() != secondBill
                && second.payManager.getPresenter().getPayInfoCache() != null
                && second.findViewById(R.id.universal_prepay_btn).getVisibility() == View.VISIBLE);
        settle();
        show(second);
        tap(second, R.id.universal_prepay_protocol_switch);
        System.out.println("== ticked the agreement; the pay button can be pressed: "
                + second.findViewById(R.id.universal_prepay_btn).isEnabled());
        tap(second, R.id.universal_prepay_btn);
        Intent toWeChat = awaitStarted();
        System.out.println("== the cashier asked WeChat to pay: " + WXApiStandIn.SENT.get(WXApiStandIn.SENT.size() - 1).getClass().getSimpleName());
        startFrom(toWeChat);
        waitFor(() -> second.findViewById(R.id.universal_prepay_error_layout).getVisibility() == View.VISIBLE);
        settle();
        show(second);
        System.out.println("== the pay server: order pay-2 paid: " + PayEndpoints.get().trades.get("pay-2").isPaid());

        UniversalPrePayActivity third = performPay(home, "pay-3");
        View monthRow = row(third, "Monthly pay");
        System.out.println("== tapped the pay method \"Monthly pay\"");
        com.kf.universal.pay.sdk.method.model.PayInfo thirdBill = third.payManager.getPresenter().getPayInfoCache();
        monthRow.performClick();
        // the page has the bill again with the method chosen
        waitFor(() -> PayEndpoints.get().trades.get("pay-3").selectedChannel == PayEndpoints.CHANNEL_MONTH_PAY
                && third.payManager.getPresenter().getPayInfoCache() != thirdBill
                && third.payManager.getPresenter().getPayInfoCache() != null
                && third.findViewById(R.id.universal_prepay_btn).getVisibility() == View.VISIBLE);
        settle();
        tap(third, R.id.universal_prepay_protocol_switch);
        tap(third, R.id.universal_prepay_btn);
        Activity opening = startFrom(awaitStarted());
        show(opening);
        ((EditText) opening.findViewById(com.garmetro.finance.hebe.R.id.name_editText)).setText("Li Lei");
        ((EditText) opening.findViewById(com.garmetro.finance.hebe.R.id.identify_editText)).setText("11010119900307001X");
        System.out.println("== typed the name \"Li Lei\" and the ID number \"11010119900307001X\"");
        tap(opening, com.garmetro.finance.hebe.R.id.open_textView);
        Intent toFaceCheck = awaitStarted();
        System.out.println("== the pay server: identity verified " + PayEndpoints.get().monthPayIdentityVerified
                + "; the sheet closes: " + opening.isFinishing());
        show(startFrom(toFaceCheck));
        // the face check is the finance service's web page: the driver goes back without it
        System.out.println("== back from the face check page");
        shadowOf(third).receiveResult(toFaceCheck, Activity.RESULT_CANCELED, null);
        settle();
        System.out.println("== the pay server: order pay-3 paid: " + PayEndpoints.get().trades.get("pay-3").isPaid());
    }

    /** The order the driver drove, completed, with its trip for the fare rule. */
    private static void trip(String oid, int metres, int seconds) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("from_name", "Station");
        fields.put("to_name", "Airport");
        fields.put("distance_m", metres);
        fields.put("duration_s", seconds);
        ServingEndpoints.putOrder(BackendServer.get().getState(), oid, fields).status = ServingEndpoints.COMPLETED;
    }

    /** As the host does: the registry's PayService opens the cashier for the order. */
    private UniversalPrePayActivity performPay(Activity host, String oid) throws Exception {
        PayService pay = ComponentRegistry.getWithCheck(PayService.class).get();
        System.out.println("== PayService.performPay(\"" + oid + "\") from " + host.getClass().getSimpleName());
        pay.performPay(oid, 1, "trip_end", new PayService.PayResultCallback() {
            @Override
            public void onSuccess() {
                System.out.println("== PayService: " + oid + " paid");
            }

            @Override
            public void onCancel() {
                System.out.println("== PayService: " + oid + " not paid");
            }
        });
        UniversalPrePayActivity cashier = (UniversalPrePayActivity) startFrom(awaitStarted());
        waitFor(() -> cashier.findViewById(R.id.universal_prepay_btn).getVisibility() == View.VISIBLE);
        settle();
        show(cashier);
        return cashier;
    }

    private Intent awaitStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private Activity startFrom(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // an alias (the WeChat entry page) stands for its target
        String name = info.activityInfo.targetActivity != null ? info.activityInfo.targetActivity : info.activityInfo.name;
        intent.setComponent(new ComponentName(info.activityInfo.packageName, name));
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        started.add(activity);
        settle();
        return activity;
    }

    /** The cashier closes (after its animation) and hands its result back to the page that opened it. */
    private void finishWithResult(Activity host, Activity cashier) throws Exception {
        pause(1000);
        Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(opened, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        settle();
    }

    /** The pay method's row of the cashier's list, by its name. */
    private static View row(Activity activity, String name) {
        View row = find(activity.findViewById(R.id.universal_prepay_pay_method), name);
        if (row == null) {
            throw new AssertionError("no pay method " + name);
        }
        while (row.getParent() instanceof View && ((View) row.getParent()).getId() != R.id.universal_prepay_pay_method) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
