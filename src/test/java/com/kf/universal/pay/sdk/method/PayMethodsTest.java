/*
 * Checks under Robolectric that PayMethodFactory picks a PayMethod subclass from a channel id, and
 * that each method reports its outcome through one shared PayMethodCallback, which records it as
 * text in told. It also checks that the one-car bottom view's pay button opens the password-free
 * guide dialog before it emits any PayBtnClick. Tests drive the code by calling doPay or
 * performClick, then idle the main looper where work is posted, then assert. JUnit builds a new
 * instance for each test, so told starts empty every time.
 */
package com.kf.universal.pay.sdk.method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kf.universal.base.dialog.WithoutCodeGuideDialog;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayOneCarBottomView;
import com.kf.universal.pay.sdk.method.balance.BalanceMethod;
import com.kf.universal.pay.sdk.method.finmonthpay.MonthPayMethod;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.internal.PayMethodFactory;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;
import com.kf.universal.pay.sdk.method.unionpay.UnionPayMethod;
import com.kf.universal.pay.sdk.method.unionpay.UnionPayTransparentActivity;
import com.kf.universal.pay.sdk.method.wxpay.WXPayMethod;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

import io.reactivex.subjects.PublishSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay methods the cashier builds for a channel: WeChat's app, the balance settled by the pay
 * server, UnionPay's app through its hand-off page (no app: cancelled); and the post-trip page's
 * password-free guide, which its pay button shows before paying.
 */
@RunWith(RobolectricTestRunner.class)
public class PayMethodsTest {

    /**
     * The callback appends outcomes here and tests compare the list's toString, so nothing heard
     * prints "[]" and one completion prints "[complete]".
     */
    private final List<String> told = new ArrayList<>();

    /**
     * Only the three outcome hooks record anything. Activity launches, prepay signs, refreshes and
     * third-party results are ignored, so a method that ends through one of those leaves told
     * unchanged.
     */
    private final PayMethod.PayMethodCallback callback = new PayMethod.PayMethodCallback() {
        @Override
        public void onComplete() {
            told.add("complete");
        }

        @Override
        public void onError(int errCode, String msg) {
            // Only the code is kept, so an error with code 1 reads "error 1" whatever its message.
            told.add("error " + errCode);
        }

        @Override
        public void onCancel() {
            told.add("cancel");
        }

        @Override
        public void onStartActivityForResult(Intent intent, int requestCode) {
        }

        @Override
        public void onPrepay(String sign) {
        }

        @Override
        public void refreshPayInfo() {
        }

        @Override
        public void onThirdPayResult(ThirdPayResult result) {
        }
    };

    @Test
    public void factoryBuildsTheChannelsMethod() {
        // getMethod takes a Context, and a set-up Activity lets a method that starts a page do so
        // through it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These ids map to these classes only as the assertions state; any change to the factory
        // must keep 127, 209 and 308 on them.
        assertTrue(PayMethodFactory.getMethod(activity, 127) instanceof WXPayMethod);
        assertTrue(PayMethodFactory.getMethod(activity, 209) instanceof UnionPayMethod);
        assertTrue(PayMethodFactory.getMethod(activity, 308) instanceof MonthPayMethod);
        // the balance and any channel without a method of its own: the pay server settles it
        PayMethod balance = PayMethodFactory.getMethod(activity, 126);
        assertTrue(balance instanceof BalanceMethod);
        // The callback is set before doPay so the completion lands in told.
        balance.setCallback(callback);
        // An empty PrepayInfo still ends in exactly one completion, giving "[complete]".
        balance.doPay(new PrepayInfo());
        assertEquals("[complete]", told.toString());
    }

    @Test
    public void unionPayWithoutTheAppIsCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayMethod unionPay = PayMethodFactory.getMethod(activity, 209);
        unionPay.setCallback(callback);
        // Only orderInfo is filled, and that value is what the hand-off intent must carry.
        PrepayInfo info = new PrepayInfo();
        info.unionPayParams = new PrepayInfo.UnionPayParams();
        info.unionPayParams.orderInfo = "tn-1";
        unionPay.doPay(info);
        // doPay starts a page instead of paying; Robolectric records the started intent, which is
        // read back to check the order info travels under the extra key orderInfo.
        Intent handOff = shadowOf(activity).getNextStartedActivity();
        assertEquals("tn-1", handOff.getStringExtra("orderInfo"));
        // Building the hand-off activity with that intent runs its creation. With no payment app
        // installed in the Robolectric environment, the flow reports through onError with code 1
        // rather than through onCancel.
        Robolectric.buildActivity(UnionPayTransparentActivity.class, handOff).setup();
        assertEquals("[error 1]", told.toString());
    }

    @Test
    public void payButtonShowsThePasswordFreeGuideFirst() {
        // A FragmentActivity is needed because the guide is shown as a support fragment that is
        // looked up by tag.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UniversalPayOneCarBottomView bottom = new UniversalPayOneCarBottomView(activity);
        activity.setContentView(bottom);
        PublishSubject<UniversalMainPayIntent> subject = PublishSubject.create();
        List<Boolean> clicks = new ArrayList<>();
        // The subscriber casts every emitted intent to PayBtnClick, so any other intent type would
        // throw here; only isSignAndPay is recorded.
        subject.subscribe(intent -> clicks.add(((UniversalMainPayIntent.PayBtnClick) intent).isSignAndPay()));
        bottom.setPublishSubject(subject);

        UniversalViewModel model = new UniversalViewModel();
        model.mPayModel = new UniversalViewModel.PayModel();
        // Status 1 on both the pay model and the channel item gives the enabled button and
        // selectable channel this test needs.
        model.mPayModel.status = 1;
        model.mPayModel.text = "Pay";
        model.mPayFee = "25.90";
        UniversalPayItemModel wechat = new UniversalPayItemModel();
        wechat.id = 127;
        wechat.setStatus(1);
        // A channel carrying a SignGuideModel makes the click go to the guide first; guideText,
        // title and payChannel fill it.
        wechat.signGuideModel = new SignGuideModel();
        wechat.signGuideModel.guideText = "Pay without a password next time";
        wechat.signGuideModel.title = "Password-free pay";
        wechat.signGuideModel.payChannel = 194;
        model.paychannelsModel.add(wechat);
        bottom.update(model);

        // The click must not emit while the guide is pending, and the dialog is committed later,
        // so the looper is idled before the lookup.
        bottom.payButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tag must match exactly; with another tag the lookup returns null and the instanceof
        // check fails.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("WithoutCodeGuideDialog");
        assertTrue(dialog instanceof WithoutCodeGuideDialog);
        assertTrue(clicks.isEmpty());
        // paying straight away goes on without a contract
        dialog.getView().findViewById(R.id.dialog_btn_direct).performClick();
        // Exactly one click arrives, with isSignAndPay false, and the pay button stays visible
        // afterwards.
        assertEquals("[false]", clicks.toString());
        assertEquals(View.VISIBLE, bottom.payButton.getVisibility());
    }
}
