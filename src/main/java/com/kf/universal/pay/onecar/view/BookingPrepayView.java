/*
 * Builds a prepayment panel with a fee line, a list of payment channels and a pay button, and
 * turns user taps into UniversalPrePayIntent events on an injected PublishSubject. The host drives
 * what is shown by calling showLoading, showContent, showSuccess, showErrorView, update,
 * updateFeeInfo and updatePayButton. The card and bottom bar are detached from the inflated layout
 * and handed out through getView and getBottomView, so the host can place them elsewhere. The pay
 * model's status field is shared with the model: 1 enabled, 2 disabled, 3 loading. Showing the
 * loading button writes 3, and showing the enabled button turns 3 back to 1. payChannel and
 * needSign hold the current channel for tracking events.
 */
package com.kf.universal.pay.onecar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.biz.util.Utils;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.impl.UniversalPrePayIntent;
import com.kf.universal.pay.onecar.util.CheckNullUtil;
import com.kf.universal.pay.onecar.util.HighlightUtil;
import com.kf.universal.pay.onecar.view.listener.IUniversalPrepayView;
import com.kf.universal.pay.onecar.view.listener.OnPayMethodClickListener;
import com.kf.universal.pay.onecar.view.onecar.FinPayDelegate;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 预支付View
 */
@SuppressLint("ViewConstructor")
public class BookingPrepayView extends UniversalPaymentBaseLinearLayout implements IUniversalPrepayView, View.OnClickListener {
    public View contentView;

    public View cardView;

    public LinearLayout errorLayout;

    public UniversalLoadingStateView loadingView;

    public TextView feeValueView;

    public TextView feeSymbolView;

    public TextView feeOriginView;

    public TextView payButton;

    public ImageView loadingIconView;

    public UniversalPayThirdView payMethodView;

    public View bottomBar;

    public UniversalViewModel viewModel;

    public Context context;

    public PublishSubject<UniversalPrePayIntent> publishSubject;

    public UniversalPayParams payParams;

    /**
     * Makes the show tracking event in updatePayChannels fire once per instance. It is cleared
     * only after the method list has been shown.
     */
    public boolean isFirstShow = true;

    /**
     * Zero means no channel is chosen yet. updatePayChannels fills it only while it is still 0, so
     * a channel the user picked survives later model refreshes.
     */
    public int payChannel;

    public int needSign;

    /**
     * Inflation happens here, so every view field is set before the host calls any other method.
     */
    public BookingPrepayView(Context context, FragmentManager manager) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.booking_prepay_layout, this);
        contentView = findViewById(R.id.universal_prepay_content);
        errorLayout = findViewById(R.id.universal_prepay_error_layout);
        feeValueView = findViewById(R.id.universal_prepay_fee_value);
        feeSymbolView = findViewById(R.id.universal_prepay_fee_symbol);
        feeOriginView = findViewById(R.id.universal_prepay_fee_origin);

        payMethodView = findViewById(R.id.universal_prepay_pay_method);
        payMethodView.getFinPayDelegate().setDisplayId(2);
        payButton = findViewById(R.id.universal_prepay_btn);
        loadingIconView = findViewById(R.id.universal_prepay_btn_loading);
        loadingView = findViewById(R.id.universal_prepay_loading);
        // Pads the loading view 50dp above and below. For example, at density 3 this is 150px.
        loadingView.setPadding(0, dpToPx(50f), 0, dpToPx(50f));

        payButton.setOnClickListener(this);

        // The card is removed from its inflated parent so the host can add it to another
        // container. Adding a view that still has a parent throws IllegalStateException.
        cardView = findViewById(R.id.universal_prepay_card);
        if (cardView.getParent() != null) {
            ((ViewGroup) cardView.getParent()).removeView(cardView);
        }
        bottomBar = findViewById(R.id.booking_bottom_bar);
        if (bottomBar.getParent() != null) {
            ((ViewGroup) bottomBar.getParent()).removeView(bottomBar);
        }
    }

    /**
     * 清除所有错误提示
     */
    private void clearErrorView() {
        errorLayout.setVisibility(View.GONE);
        // Removing the old fail views means the next showErrorView starts from an empty layout.
        errorLayout.removeAllViews();
    }

    private void showContentView() {
        loadingView.clearAnimation();
        loadingView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        payButton.setVisibility(VISIBLE);
    }

    private void showLoadingState() {
        payButton.setVisibility(GONE);
        contentView.setVisibility(GONE);
        // The visibility check means repeated loading calls do not reset the loading view's state.
        if (loadingView.getVisibility() != VISIBLE) {
            Animation rotateAnimation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1500);
            rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            loadingView.setState(UniversalLoadingStateView.State.LOADING_STATE);
            loadingView.setVisibility(VISIBLE);
        }
    }

    private void showPayButtonDisabled() {
        loadingIconView.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setEnabled(false);
    }

    private void showPayButtonEnabled() {
        loadingIconView.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setEnabled(true);
        // 加载中(3)恢复为可用(1)
        if (viewModel != null && viewModel.mPayModel != null && viewModel.mPayModel.status == 3) {
            viewModel.mPayModel.status = 1;
        }
    }

    private void showPayButtonLoading() {
        payButton.setVisibility(GONE);
        loadingIconView.setVisibility(VISIBLE);
        // Assumes the icon's drawable is an AnimationDrawable. Any other drawable makes this cast
        // throw ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIconView.getDrawable();
        animationDrawable.start();
        if (viewModel != null && viewModel.mPayModel != null) {
            // Writing 3 keeps the model in sync, so a later updatePayButton with the same model
            // shows the spinner again and not a live button.
            viewModel.mPayModel.status = 3;
        }
    }

    /**
     * Only swaps the label. The enabled flag and the model status are left as they were.
     */
    public final void showPaySuccess() {
        loadingIconView.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setText(R.string.universal_pay_success);
    }

    /**
     * Shows only the ticket-detain and custom channels from the model, ticket items first. It
     * picks a default channel and wires tap handling. It also passes the payable and discount
     * amounts to the method list.
     */
    public final void updatePayChannels(UniversalViewModel model) {
        List<UniversalPayItemModel> channels = model.paychannelsModel;
        List<UniversalPayItemModel> selected = new ArrayList<>();
        List<UniversalPayItemModel> ticket = UniversalViewModel.getTicketDetainPayItemModel(channels);
        List<UniversalPayItemModel> custom = UniversalViewModel.getCustomPayItemModel(channels);
        // When both groups are empty the list is hidden and the method returns early. No listener
        // is set, no show event is tracked, and isFirstShow stays true.
        if (CheckNullUtil.checkListEmpty(ticket) && CheckNullUtil.checkListEmpty(custom)) {
            payMethodView.setVisibility(GONE);
            return;
        }
        selected.addAll(ticket);
        selected.addAll(custom);
        // Picks the first channel with pay type 1 as the default. For example, channels [type 2 id
        // 5, type 1 id 7] give payChannel 7 and that item's needSign.
        if (channels != null && payChannel == 0) {
            for (UniversalPayItemModel res : channels) {
                if (res != null && res.getPayType() == 1) {
                    payChannel = res.id;
                    needSign = res.needSign;
                    break;
                }
            }
        }

        payMethodView.setVisibility(VISIBLE);
        payMethodView.setOnPayMethodClickListener(new OnPayMethodClickListener() {
            @Override
            public void onPayMethodClick(int position, UniversalPayItemModel payItemModel) {
                // Type 1 asks for a change only when the item can be cancelled. Type 2 always asks
                // for a change, with the second flag set to true. Types 1 and 2 show a loading
                // item and the loading button. Type 3 only forwards the item's url, with no
                // loading.
                switch (payItemModel.getPayType()) {
                    case 1:
                        if (payItemModel.canCancel) {
                            payMethodView.setLoadingItem(position);
                            if (publishSubject != null) {
                                publishSubject.onNext(
                                        new UniversalPrePayIntent.PayMethodChange(payItemModel.id, false));
                            }
                            // With CLICK_PAY_BTN this hides the pay button and starts the spinner,
                            // setting status 3, until the host calls showContent or
                            // updatePayButton.
                            showLoading(IUniversalPayView.Action.CLICK_PAY_BTN, context.getString(R.string.bill_loading));
                        }
                        break;
                    case 2:
                        if (publishSubject != null) {
                            payMethodView.setLoadingItem(position);
                            publishSubject.onNext(
                                    new UniversalPrePayIntent.PayMethodChange(payItemModel.id, true));
                            showLoading(IUniversalPayView.Action.CLICK_PAY_BTN, context.getString(R.string.bill_loading));
                        }
                        break;
                    case 3:
                        if (publishSubject != null) {
                            publishSubject.onNext(
                                    new UniversalPrePayIntent.PayMethodClick(payItemModel.id, payItemModel.url));
                        }
                        break;
                    default:
                        break;
                }
                // Runs for every tap, whatever the type. So payChannel changes even when a type 1
                // item that cannot be cancelled sent no intent.
                payChannel = payItemModel.id;
                needSign = payItemModel.needSign;
                Map<String, Object> map = new HashMap<>();
                map.put("pay_channel", payChannel);
                if (payParams != null) {
                    // The source is reported as 1 for any prepay; otherwise it is the params' own
                    // source. The key is left out when no params are set.
                    map.put("source", payParams.isPrepay ? 1 : payParams.source);
                }
                map.put("pay_model", 2);
                map.put("status", needSign);
                map.put("is_full_screen", 0);
                OmegaUtils.trackEvent("kf_bubble_prePay_item_ck", map);
            }
        });
        payMethodView.setItems(selected);
        payMethodView.setPayParams(payParams);
        // 更新应付和优惠
        payMethodView.setPayAmount(model.mShouldPayFee);
        payMethodView.setDiscountAmount(model.mPromoFee);
        if (isFirstShow) {
            Map<String, Object> map = new HashMap<>();
            map.put("pay_model", 2);
            map.put("pay_channel", payChannel);
            map.put("status", needSign);
            map.put("is_full_screen", 0);
            OmegaUtils.trackEvent("kf_bubble_prePay_sw", map);
            isFirstShow = false;
        }
    }

    public final int dpToPx(float dp) {
        // Truncates toward zero. For example, 50dp at density 2.75 gives 137.5, reported as 137.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public View getView() {
        return cardView;
    }

    @Override
    public FinPayDelegate getFinPayDelegate() {
        return payMethodView.getFinPayDelegate();
    }

    public View getBottomView() {
        return bottomBar;
    }

    @Override
    public void setViewEnabled(boolean enabled) {
        // Disabling the view turns interception on, and enabling turns it off.
        setIntercept(!enabled);
    }

    @Override
    public void setPayParams(UniversalPayParams payParams) {
        this.payParams = payParams;
    }

    @Override
    public void setPublishSubject(@NotNull PublishSubject<UniversalPrePayIntent> publishSubject) {
        this.publishSubject = publishSubject;
    }

    @Override
    public void updateFeeInfo(UniversalViewModel model, String feeValue) {
        // Without a fee message nothing changes, not even the currency symbol.
        if (model.mPrePayFeeMessage == null) {
            return;
        }
        // An empty feeValue shows the message's own number and clears the original-price line.
        // Otherwise feeValue is shown, and the message's number appears struck through as the
        // original price when isOriginShow is set. That branch reads payParams, so it must have
        // been set.
        if (TextUtils.isEmpty(feeValue)) {
            feeValueView.setText(model.mPrePayFeeMessage.numb);
            feeOriginView.setText("");
        } else {
            feeValueView.setText(feeValue);
            if (payParams.isOriginShow) {
                feeOriginView.setText(
                        HighlightUtil.strikethrough(
                                getResources().getString(R.string.prepay_origin_fee, model.mPrePayFeeMessage.numb)));
            }
        }
        feeSymbolView.setText(model.mPrePayFeeMessage.symbol);
    }

    @Override
    public void updatePayButton(UniversalViewModel model) {
        // Status values other than 1, 2 and 3 leave the button state as it was.
        if (model != null && model.mPayModel != null) {
            int status = model.mPayModel.status;
            if (status == 1) {
                showPayButtonEnabled();
            } else if (status == 2) {
                showPayButtonDisabled();
            } else if (status == 3) {
                showPayButtonLoading();
            }
            // While loading, the button is hidden, so its text is kept until it is visible again.
            if (payButton.getVisibility() == VISIBLE) {
                payButton.setText(model.mPayModel.text);
            }
        }
    }

    @Override
    public void showLoading(@NonNull final IUniversalPayView.Action action, String tips) {
        clearErrorView();
        // GET_PAY_INFO and any other action replace the whole panel with the loading view. Only
        // CLICK_PAY_BTN keeps the content and spins on the button.
        if (action == IUniversalPayView.Action.GET_PAY_INFO) {
            showLoadingState();
        } else if (action == IUniversalPayView.Action.CLICK_PAY_BTN) {
            showPayButtonLoading();
        } else {
            showLoadingState();
        }
    }

    @Override
    public void showContent() {
        showContentView();
        // This also turns a status of 3 in the model back to 1, so the loading state does not come
        // back on the next updatePayButton.
        showPayButtonEnabled();
        clearErrorView();
    }

    @Override
    public void showSuccess() {
        clearErrorView();
        showPaySuccess();
        errorLayout.setVisibility(GONE);
    }

    @Override
    public void showErrorView(ErrorMessage errorMessage) {
        if (errorMessage == null) {
            return;
        }
        // showContentView is called first to hide the loading view. Then the content and button
        // are hidden again, so only the error layout is visible.
        showContentView();
        payButton.setVisibility(GONE);
        contentView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.removeAllViews();
        UniversalFailStateView errorView = new UniversalFailStateView(getContext());
        // This changes the caller's ErrorMessage. Code -1 makes the fail view use the network icon
        // and the refresh button, and the message text is always replaced. The caller's confirm
        // button is kept, so its listener still drives the refresh.
        errorMessage.errorCode = -1;
        errorMessage.message = getResources().getString(R.string.universal_payment_booking_prepay_fail);
        errorView.clearPadding();
        errorView.setupView(errorMessage);
        errorLayout.addView(errorView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showErrorDialog(final ErrorMessage errorMessage) {
        // Errors meant for a dialog are shown inline in the same error layout.
        showErrorView(errorMessage);
    }

    @Override
    public void update(UniversalViewModel model) {
        if (model == null) {
            return;
        }
        // The model is stored before channels are refreshed. Later button-status writes and the
        // protocol click read this field.
        this.viewModel = model;
        updatePayChannels(model);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are dropped before any intent or
        // tracking happens.
        if (Utils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.universal_prepay_btn) {
            if (publishSubject != null) {
                // The pay intent is emitted first. Then the tap is tracked with the channel and
                // needSign current at that moment.
                publishSubject.onNext(UniversalPrePayIntent.PayBtnClick.INSTANCE);
            }
            Map<String, Object> map = new HashMap<>();
            if (payParams != null) {
                map.put("source", payParams.isPrepay ? 1 : payParams.source);
            }
            map.put("pay_channel", payChannel);
            map.put("pay_model", 2);
            map.put("status", needSign);
            map.put("is_full_screen", 0);
            OmegaUtils.trackEvent("kf_bubble_prePay_ok_ck", map);
        } else if (id == R.id.universal_prepay_protocol_url) {
            UniversalViewModel.ProtocolModel model = viewModel.mProtocolModel;
            if (model != null && publishSubject != null) {
                publishSubject.onNext(new UniversalPrePayIntent.ProtocolBtnClick(model.url));
            }
        } else if (id == R.id.universal_prepay_close) {
            if (publishSubject != null) {
                publishSubject.onNext(UniversalPrePayIntent.BackClick.INSTANCE);
            }
        }
    }
}
