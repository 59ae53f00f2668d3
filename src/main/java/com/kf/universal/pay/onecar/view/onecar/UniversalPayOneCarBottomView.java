/*
 * Draws the payment bottom bar: the price, discount and cash lines, a pay button that swaps with a
 * loading animation, a confirm-arrival entry and an optional protocol row with a checkbox. update
 * reads the view model's selected channels to fill the protocol row and the sign guide, then picks
 * the paying, disabled or enabled look from the pay model's status. A pay tap runs showPayDialog,
 * which may stop at a protocol tip, open the sign-guide dialog, or emit a PayBtnClick intent on
 * the publish subject. The other interface callbacks (loading, error, success, content, reset)
 * redraw the same widgets, and several of them write the pay model status back. The tracking
 * helpers send analytics events built from the selected channel and the order parameters.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

import com.kf.universal.base.dialog.WithoutCodeGuideDialog;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.base.web.WebActivityIntent;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.SignGuideHelper;
import com.kf.universal.pay.onecar.manager.IPublishSubject;
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent;
import com.kf.universal.pay.onecar.util.HighlightUtil;
import com.kf.universal.pay.onecar.view.listener.ISignBubbleGuideListener;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayBottomView;
import com.kf.universal.pay.onecar.widget.ProtocolTipsPopWindow;
import com.kf.universal.pay.sdk.method.model.ContractInfo;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import s40.DeviceInfo;

/**
 * 跟车走UniversalPay 底部部分
 */
public class UniversalPayOneCarBottomView extends ConstraintLayout implements IUniversalPayBottomView,
        IPublishSubject<UniversalMainPayIntent>, View.OnClickListener {

    /**
     * Last model given to update; showLoading, showContent, isChannel182Selected and the status
     * write-backs all read it, so it is null until the first update.
     */
    public UniversalViewModel viewModel;
    /**
     * Sink for PayBtnClick intents; until setPublishSubject is called, emitPayBtnClick drops every
     * intent.
     */
    public PublishSubject<UniversalMainPayIntent> publishSubject;
    public UniversalPayParams payParams;
    public TextView priceView, discountView, cashView, defaultView, confirmArrivalView;
    public AppCompatTextView payButton;
    public ImageView payLoadingView;
    /**
     * Action last passed to showLoading.
     */
    public IUniversalPayView.Action currentAction;
    public OnClickListener payBtnClickListener;
    /**
     * Button text from the pay model or setPayBtn; updatePayButtonText falls back to it when it
     * gets no text or channel 182 is selected.
     */
    public String payBtnText;
    /**
     * Sign guide of the last state-1 channel seen by update; cleared after a sign started from the
     * guide dialog reports back.
     */
    public SignGuideModel signGuideModel = null;
    public ConstraintLayout protocolLayout;
    public TextView protocolTitleView;
    public ImageView protocolCheckbox;
    public TextView protocolContentView;
    /**
     * URL of the first contract of channel 308; when it stays empty, a tap on the protocol content
     * opens nothing.
     */
    public String protocolUrl = "";
    /**
     * Created lazily on the first pay tap with an unchecked protocol; update, resetView,
     * showErrorDialog and checkbox taps dismiss it.
     */
    public ProtocolTipsPopWindow protocolTipsPopWindow;

    public Context context;

    /**
     * Shows and hides the sign guide bubble; every bubble call is skipped while it is null.
     */
    public ISignBubbleGuideListener signBubbleGuideListener;

    public UniversalPayOneCarBottomView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors inflate the layout at once, so every widget field is set before any
     * interface call can arrive.
     */
    public UniversalPayOneCarBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Attaching to this view makes the layout's children its own, which the findViewById calls
        // below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.universal_payment_bottom_view, this, true);
        priceView = this.findViewById(R.id.universal_payment_price);
        discountView = this.findViewById(R.id.universal_payment_discount);
        cashView = this.findViewById(R.id.universal_payment_cash);
        payButton = this.findViewById(R.id.universal_payment_pay);
        payLoadingView = this.findViewById(R.id.universal_payment_pay_loading);
        defaultView = this.findViewById(R.id.universal_payment_default);
        confirmArrivalView = this.findViewById(R.id.universal_payment_confirm_arrival);
        protocolLayout = findViewById(R.id.month_pay_protocol_layout);
        protocolTitleView = findViewById(R.id.month_pay_protocol_title);
        protocolCheckbox = findViewById(R.id.month_pay_protocol_checkbox);
        protocolContentView = findViewById(R.id.month_pay_protocol_content);
        // Both protocol views share onClick(View), which tells them apart by id.
        protocolContentView.setOnClickListener(this);
        protocolCheckbox.setOnClickListener(this);
        // A null listener still makes the row clickable, so taps on its empty area stop here
        // instead of reaching views behind it.
        protocolLayout.setOnClickListener(null);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override public void setViewEnabled(boolean enabled) {

    }

    @Override
    public void setPublishSubject(@NotNull PublishSubject<UniversalMainPayIntent> publishSubject) {
        this.publishSubject = publishSubject;
    }

    @Override
    public void update(final UniversalViewModel viewModel) {
        // A tip left from the previous model would point at a checkbox whose meaning may have
        // changed.
        if (protocolTipsPopWindow != null) {
            protocolTipsPopWindow.dismiss();
        }
        this.viewModel = viewModel;
        // The model is stored even when this returns, so later calls such as showContent still see
        // it.
        if (viewModel.mPayModel == null) {
            return;
        }
        // Cleared before the scan so a URL from a previous channel list cannot survive when no
        // channel 308 has contracts.
        protocolUrl = "";
        String protocolTitle = "";
        String protocolContent = "";
        boolean hasProtocol = false;
        if (viewModel.paychannelsModel != null) {
            // Each state-1 item overwrites signGuideModel; the scan stops at the first state-1
            // item with id 308 and contracts. Example: [id 182 state 1, id 308 state 1 with two
            // contracts] takes the guide, title and first contract from the 308 item; if that item
            // had no contracts, the scan would go on past it.
            for (UniversalPayItemModel item : viewModel.paychannelsModel) {
                if (item.getState() == 1) {
                    signGuideModel = item.signGuideModel;
                    if (item.id == 308) {
                        List<ContractInfo.Contract> contracts = item.contracts;
                        if (contracts != null && contracts.size() > 0) {
                            hasProtocol = true;
                            protocolTitle = item.agreementTitle;
                            protocolContent = item.contracts.get(0).name;
                            protocolUrl = item.contracts.get(0).url;
                            break;
                        }
                    }
                }
            }
        }
        if (hasProtocol) {
            protocolLayout.setVisibility(VISIBLE);
            protocolTitleView.setText(protocolTitle);
            protocolContentView.setText(protocolContent);
        } else {
            protocolLayout.setVisibility(GONE);
        }
        // Status 3 shows the paying animation and 2 a disabled button; any other value shows the
        // enabled button, the bubble and a fresh click handler.
        if (viewModel.mPayModel.status == 3) {
            showPayingState(viewModel.mPayFee, viewModel.mPromoDesc, "");
        } else if (viewModel.mPayModel.status == 2) {
            showPayDisabled(viewModel.mPayFee, viewModel.mPromoDesc, "");
        } else {
            // Only the enabled branch adds the fee suffix to the price.
            showPayEnabled(viewModel.mPayFee + viewModel.getPayFeeSuffix(), viewModel.mPromoDesc);
            if (signBubbleGuideListener != null) {
                signBubbleGuideListener.showBubble(signGuideModel);
            }
            // The flag is copied into a final local so the anonymous listener can capture it; each
            // update replaces the previous listener.
            final boolean finalHasProtocol = hasProtocol;
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The dialog logic runs before the external listener, and the external
                    // listener runs whatever that logic decided.
                    showPayDialog(finalHasProtocol, viewModel, signGuideModel);
                    if (payBtnClickListener != null) {
                        payBtnClickListener.onClick(v);
                    }
                }
            });
        }
        // Runs in all three branches, so the model text overrides any earlier setPayBtn text.
        payBtnText = viewModel.mPayModel.text;
        payButton.setText(payBtnText);

        confirmArrivalView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracks the tap, and trackPayItClick also emits PayBtnClick(false).
                trackPayItClick(viewModel);
            }
        });
    }

    /**
     * Decides what a pay tap does: show the protocol tip and stop, emit a plain pay intent, or
     * open the sign-guide dialog whose choice is handled by handleDialogChoice.
     */
    public final void showPayDialog(boolean hasProtocol, UniversalViewModel viewModel, @Nullable SignGuideModel signGuideModel) {
        trackPayItShow(viewModel);
        // An unchecked protocol blocks payment; nothing is emitted until the user ticks the box
        // and taps again.
        if (hasProtocol && !protocolCheckbox.isSelected()) {
            if (protocolTipsPopWindow == null) {
                protocolTipsPopWindow = new ProtocolTipsPopWindow(context);
            }
            protocolTipsPopWindow.showPopWindow(protocolCheckbox);
        } else {
            // A plain pay intent is sent when there is no guide, its text is empty, or the context
            // cannot host a DialogFragment.
            if (signGuideModel == null
                    || TextUtils.isEmpty(signGuideModel.getGuideText())
                    || !(getContext() instanceof FragmentActivity)) {
                cancelPayBtnClick();
            } else {
                // Fixed prefix followed by the raw fee, without the fee suffix used on the bar.
                String priceStr = "直接支付" + viewModel.mPayFee;
                final WithoutCodeGuideDialog dialog = new WithoutCodeGuideDialog();
                dialog.setData(signGuideModel, priceStr, new WithoutCodeGuideDialog.PaymentModeCallback() {
                    @Override public void onPayModeSelected(int paymentMode) {
                        handleDialogChoice(signGuideModel, dialog, paymentMode);
                    }
                });
                dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "WithoutCodeGuideDialog");
                // The show event is sent only after the dialog has been shown.
                trackOmegaEvent("kf_pay_end_pay_popop_sw", signGuideModel);
            }
        }
    }

    /**
     * Mode 1 starts signing and emits PayBtnClick(true) once the sign flow calls back; any other
     * mode emits PayBtnClick(false) at once.
     */
    public final void handleDialogChoice(final SignGuideModel signGuideModel, final WithoutCodeGuideDialog dialog, int paymentMode) {
        if (paymentMode == 1) {
            SignGuideHelper.INSTANCE.startSign(getContext(), signGuideModel, new Function1<Boolean, Unit>() {
                // The Boolean result is not read: the guide is cleared, the dialog closed and a
                // true intent emitted for any outcome.
                @Override public Unit invoke(Boolean aBoolean) {
                    UniversalPayOneCarBottomView.this.signGuideModel = null;
                    dialog.dismiss();
                    emitPayBtnClick(true);
                    return null;
                }
            });
        } else {
            cancelPayBtnClick();
        }
    }

    /**
     * Swaps the button for the loading animation and marks the pay model as paying.
     */
    public final void showPayingState(String price, String discount, String loadingText) {
        dismissGuideBubble();
        // An empty loading text leaves the default line as it was, visible or not.
        if (!"".equals(loadingText)) {
            defaultView.setText(loadingText);
            defaultView.setVisibility(VISIBLE);
        }
        payButton.setVisibility(GONE);
        payLoadingView.setVisibility(VISIBLE);
        setPriceAndDiscount(price, discount);

        ((AnimationDrawable) payLoadingView.getDrawable()).start();

        // Writing status 3 back means a later update with the same model redraws the paying state.
        if (viewModel != null && viewModel.mPayModel != null) {
            viewModel.mPayModel.status = 3;
        }
    }

    /**
     * Shows an enabled button and hides the loading and default lines.
     */
    public final void showPayEnabled(String price, String discount) {
        defaultView.setVisibility(GONE);
        payLoadingView.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setEnabled(true);
        setPriceAndDiscount(price, discount);
        // Only a paying status (3) goes back to 1; a disabled status (2) is left for the model to
        // change.
        if (viewModel != null && viewModel.mPayModel != null
                && viewModel.mPayModel.status == 3) {
            viewModel.mPayModel.status = 1;
        }
    }

    /**
     * Unlike the paying state, this leaves the pay model status untouched.
     */
    public final void showPayDisabled(String price, String discount, String loadingText) {
        dismissGuideBubble();
        if (!"".equals(loadingText)) {
            defaultView.setText(loadingText);
            defaultView.setVisibility(VISIBLE);
        }
        payLoadingView.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setEnabled(false);
        setPriceAndDiscount(price, discount);
    }

    /**
     * Hides every price and pay widget so that only the confirm-arrival entry remains.
     */
    @Override
    public void showConfirmArrival() {
        confirmArrivalView.setVisibility(View.VISIBLE);

        priceView.setVisibility(View.GONE);
        discountView.setVisibility(View.GONE);
        cashView.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        dismissGuideBubble();
        payLoadingView.setVisibility(View.GONE);
        defaultView.setVisibility(View.GONE);
    }

    @Override
    public void updateCashView(String cashItem) {
        // Visibility changes only when it disagrees with the text: visible with empty text hides,
        // gone with text shows; the text is set in every case.
        if (cashView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cashItem)) {
            cashView.setVisibility(View.GONE);
        } else if (cashView.getVisibility() == View.GONE && !TextUtils.isEmpty(cashItem)) {
            cashView.setVisibility(View.VISIBLE);
        }
        // Highlights within the cash text using the view's current color and a fixed highlight
        // color.
        cashView.setText(HighlightUtil.highlight(cashItem, cashView.getCurrentTextColor(), context.getResources().getColor(R.color.color_FFD843)));
    }

    @Override
    public void showLoading(@NonNull IUniversalPayView.Action action, String tips) {
        currentAction = action;
        if (action == IUniversalPayView.Action.CLICK_PAY_BTN) {
            showPayingState(viewModel != null ? viewModel.mPayFee : "", viewModel != null ? viewModel.mPromoDesc : "", "");
        } else {
            showPayingState("", "", context.getString(R.string.bill_loading));
        }
    }

    @Override public void setPayParams(UniversalPayParams payParams) {
        this.payParams = payParams;
    }

    @Override
    public void showErrorView(ErrorMessage errorMessage) {
        showPayDisabled("", "", context.getString(R.string.bill_error));
        if (errorMessage != null) {
            ErrorMessage.ErrorButton errorButton = errorMessage.confirmBtn;
            if (errorButton != null) {
                String btnText = errorButton.btnText;
                View.OnClickListener listener = errorButton.onClickListener;
                if (!TextUtils.isEmpty(btnText) && listener != null) {
                    setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void showErrorDialog(ErrorMessage errorMessage) {
        if (null != protocolTipsPopWindow) {
            protocolTipsPopWindow.dismiss();
        }
        showErrorView(errorMessage);
    }

    @Override public void showSuccess() {
        setVisibility(GONE);
    }

    /**
     * Rebuilds the enabled look from the stored model, or with empty texts before any update, and
     * makes the bar visible again after showSuccess or an error.
     */
    @Override public void showContent() {
        String price = viewModel != null ? viewModel.mPayFee + viewModel.getPayFeeSuffix() : "";
        String discount = viewModel != null ? viewModel.mPromoDesc : "";
        showPayEnabled(price, discount);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.month_pay_protocol_content) {
            // Opens the protocol page in the web activity within this app's package, reusing it
            // when it is already on top.
            if (!TextUtils.isEmpty(protocolUrl)) {
                final WebActivityIntent intent = new WebActivityIntent();
                intent.setWebUrl(protocolUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setPackage(DeviceInfo.getPackageName(context));
                context.startActivity(intent);
            }
        } else if (id == R.id.month_pay_protocol_checkbox) {
            if (protocolTipsPopWindow != null) {
                protocolTipsPopWindow.dismiss();
            }
            // The selected state is the checkbox value that showPayDialog checks before paying.
            protocolCheckbox.setSelected(!protocolCheckbox.isSelected());
            Map<String, Object> params = new HashMap<>();
            // The event reports the new state: 1 after checking, 0 after unchecking.
            params.put("authorization_status", protocolCheckbox.isSelected() ? 1 : 0);
            OmegaUtils.trackEvent("fin_pay_xzyf_cashier_policy_selectbox_ck", params);
        }
    }

    @Override
    public void setPayBtn(@NonNull String leftBtnText) {
        payBtnText = leftBtnText;
        payButton.setText(payBtnText);
    }

    @Override
    public void setPayTitle(String title) {
        priceView.setText(title);
    }

    /** Back to the bar as inflated: no fee, an enabled pay button, no tips or bubble. */
    @Override
    public void resetView() {
        if (protocolTipsPopWindow != null) {
            protocolTipsPopWindow.dismiss();
        }
        dismissGuideBubble();
        confirmArrivalView.setVisibility(GONE);
        cashView.setVisibility(GONE);
        priceView.setVisibility(VISIBLE);
        discountView.setVisibility(VISIBLE);
        showPayEnabled("", "");
    }

    public void setOnPayBtnClick(OnClickListener onClickListener) {
        this.payBtnClickListener = onClickListener;
    }

    /**
     * Example: "Pay 12" shows as given unless channel 182 is selected; null or "" restores
     * payBtnText.
     */
    public void updatePayButtonText(@Nullable String payBtnTxt) {
        if (TextUtils.isEmpty(payBtnTxt) || isChannel182Selected()) {
            payButton.setText(payBtnText);
        } else {
            payButton.setText(payBtnTxt);
        }
    }

    /**
     * True when any channel in the stored model has id 182 and state 1; false with no model or no
     * channel list.
     */
    public final boolean isChannel182Selected() {
        List<UniversalPayItemModel> payItemModelList =
                viewModel != null && viewModel.paychannelsModel != null ? viewModel.paychannelsModel : null;
        if (payItemModelList != null) {
            for (UniversalPayItemModel payItemModel : payItemModelList) {
                if (payItemModel.id == 182 && payItemModel.getState() == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The price goes through the number-highlighting helper with fixed arguments; the discount is
     * set as plain text.
     */
    public final void setPriceAndDiscount(String price, String discount) {
        SpannableStringBuilder priceSp = HighlightUtil.highlightWithNumber(price, 0f, 1f, 36,
                36, null);
        priceView.setText(priceSp);
        discountView.setText(discount);
    }

    /**
     * Sends the pay event with cash_show_status 1, using the last state-1 channel and the order
     * ids when the params are set.
     */
    public final void trackPayItShow(UniversalViewModel viewModel) {
        UniversalPayItemModel selectedItem = null;
        List<UniversalPayItemModel> payChannelList = viewModel.paychannelsModel;
        if (payChannelList != null) {
            for (UniversalPayItemModel item : payChannelList) {
                if (item.getState() == 1) {
                    selectedItem = item;
                }
            }
        }
        Map<String, Object> map = new HashMap<>();
        if (payParams != null) {
            map.put("order_id", payParams.oid);
            map.put("business_id", payParams.bid);
        }
        if (selectedItem != null) {
            if (!TextUtils.isEmpty(selectedItem.realNameStatus)) {
                map.put("realname_status", selectedItem.realNameStatus);
            }
            map.put("pay_channel", selectedItem.id);
            map.put("status", selectedItem.needSign);
        }
        map.put("cash_show_status", 1);
        // Stays 0 unless some fee item has channel id 2008, in which case it becomes 2008.
        int detailId = 0;
        if (viewModel.mTotalFeeList != null) {
            for (UniversalViewModel.TotalFeeItem item : viewModel.mTotalFeeList) {
                if (item.channelId == 2008) {
                    detailId = item.channelId;
                }
            }
        }
        map.put("detail_id", detailId);
        OmegaUtils.trackEvent("kf_pay_payIt_ck", map);
    }

    /**
     * Emits PayBtnClick(false) first, then sends the same event as trackPayItShow with
     * cash_show_status 2.
     */
    public final void trackPayItClick(UniversalViewModel viewModel) {
        cancelPayBtnClick();
        UniversalPayItemModel selectedItem = null;
        List<UniversalPayItemModel> payChannelList = viewModel.paychannelsModel;
        if (payChannelList != null) {
            for (UniversalPayItemModel item : payChannelList) {
                if (item.getState() == 1) {
                    selectedItem = item;
                }
            }
        }
        Map<String, Object> map = new HashMap<>();
        if (payParams != null) {
            map.put("order_id", payParams.oid);
            map.put("business_id", payParams.bid);
        }
        if (selectedItem != null) {
            if (!TextUtils.isEmpty(selectedItem.realNameStatus)) {
                map.put("realname_status", selectedItem.realNameStatus);
            }
            map.put("pay_channel", selectedItem.id);
            map.put("status", selectedItem.needSign);
        }
        map.put("cash_show_status", 2);
        int detailId = 0;
        if (viewModel.mTotalFeeList != null) {
            for (UniversalViewModel.TotalFeeItem item : viewModel.mTotalFeeList) {
                if (item.channelId == 2008) {
                    detailId = item.channelId;
                }
            }
        }
        map.put("detail_id", detailId);
        OmegaUtils.trackEvent("kf_pay_payIt_ck", map);
    }


    /**
     * Wraps the flag in a PayBtnClick intent; true only after a sign started from the guide dialog
     * calls back.
     */
    public final void emitPayBtnClick(boolean realSign) {
        if (publishSubject != null) {
            publishSubject.onNext(new UniversalMainPayIntent.PayBtnClick(realSign));
        }
    }

    public final void cancelPayBtnClick() {
        emitPayBtnClick(false);
    }

    public void setSignGuideBubbleListener(ISignBubbleGuideListener signBubbleGuideListener) {
        this.signBubbleGuideListener = signBubbleGuideListener;
    }

    /**
     * Called by every state that hides or disables the pay button, so the bubble never points at a
     * missing button.
     */
    public final void dismissGuideBubble() {
        if (signBubbleGuideListener != null) {
            signBubbleGuideListener.dismissBubble();
        }
    }

    /**
     * Bubble tap event; the guide must not be null.
     */
    public void trackBubbleClick(SignGuideModel signGuideModel) {
        trackOmegaEvent("kf_pay_end_freecode_bubble_ck", signGuideModel);
    }

    /**
     * Bubble show event; the guide must not be null.
     */
    public void trackFreeCodeBubbleShow(SignGuideModel signGuideModel) {
        trackOmegaEvent("kf_pay_end_freecode_bubble_sw", signGuideModel);
    }

    /**
     * Reads the guide without a null check, so callers must pass a non-null model; the event
     * carries its allowance flag and pay channel.
     */
    public final void trackOmegaEvent(String eventId, SignGuideModel signGuideModel) {
        Map<String, Object> map = new HashMap<>();
        map.put("is_allowance", signGuideModel.getIsAllowance());
        map.put("pay_channel", signGuideModel.getPayChannel());
        OmegaUtils.trackEvent(eventId, map);
    }
}
