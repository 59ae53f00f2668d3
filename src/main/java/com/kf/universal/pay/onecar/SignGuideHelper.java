package com.kf.universal.pay.onecar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.sign.SignWithUIFragment;
import com.kf.universal.base.dialog.WithoutCodeGuideDialog;
import com.kf.universal.base.omega.OrderStore;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.onecar.view.onecar.PayGuideSignBubbleView;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The post-trip cashier's password-free guide: the guide dialog, signing the contract its channel
 * offers, and the bubble under the pay method.
 */
public final class SignGuideHelper {

    public static final SignGuideHelper INSTANCE = new SignGuideHelper();

    /** The sign server's scene of a contract signed on the cashier, as the prepay page signs it. */
    private static final int BIND_TYPE_CASHIER = 36;

    private SignGuideHelper() {
    }

    /** The guide dialog; choosing password-free pay signs the contract, then onDone hears how it went. */
    public void showGuide(final Context context, final SignGuideModel model, final Function1<Boolean, Unit> onDone) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        final WithoutCodeGuideDialog dialog = new WithoutCodeGuideDialog();
        dialog.setData(model, null, payMode -> {
            if (payMode == WithoutCodeGuideDialog.PaymentModeCallback.WithoutCodeMode) {
                dialog.dismiss();
                startSign(context, model, onDone);
            }
        });
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "WithoutCodeGuideDialog");
    }

    /** Signs the contract of the guide's channel; onDone hears whether it was signed. */
    public void startSign(Context context, SignGuideModel model, final Function1<Boolean, Unit> onDone) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        SignParam param = new SignParam();
        param.channelId = model.getChannelId();
        param.bindType = BIND_TYPE_CASHIER;
        KFSignParms parms = new KFSignParms();
        UniversalPayParams payParams = OrderStore.INSTANCE.getPayParams();
        parms.token = payParams == null ? null : payParams.outToken;
        SignWithUIFragment.Companion.show(parms, (FragmentActivity) context, param, true,
                (success, channelId) -> onDone.invoke(success));
    }

    /** The guide's bubble in the container, under the pay method's row. */
    public void showGuideBubble(Context context, ViewGroup container, SignGuideModel model, View item,
            PayGuideSignBubbleView bubbleView, boolean isWarn) {
        if (item == null) {
            return;
        }
        bubbleView.setGuide(model.getGuideText(), isWarn);
        if (bubbleView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bubbleView.getParent()).removeView(bubbleView);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = item.getBottom();
        params.leftMargin = item.getLeft();
        container.addView(bubbleView, params);
    }
}
