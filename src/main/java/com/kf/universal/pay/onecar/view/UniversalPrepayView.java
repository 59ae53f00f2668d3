/*
 * Renders a prepay payment sheet with a title, fee block, protocol consent switch, pay-method list
 * and pay button, and swaps between loading, content, error and success states. A caller first
 * passes params to setPayParams, which applies the theme and restores the saved consent state, and
 * then passes models to update and updatePayButton. update reads payParams.source, so params must
 * be set before the first model arrives. update recomputes protocol visibility and writes a status
 * into viewModel.mPayModel (1 for agreed, 2 for not agreed). updatePayButton turns that status
 * into a button state, and the loading helpers switch it to 3 and back. User actions are emitted
 * as UniversalPrePayIntent events on the PublishSubject and tracked through OmegaUtils.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import util.DisplayUtils;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.base.utils.PaySharedPreferencesUtil;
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

import kv.PayDialogFragment;

import org.jetbrains.annotations.NotNull;

/**
 * 预付费View
 */
public class UniversalPrepayView extends UniversalPaymentBaseLinearLayout
        implements IUniversalPrepayView, View.OnClickListener {
    /**
     * Shared-preferences key for the consent switch. onClick writes it on each toggle in a prepay
     * flow, and restoreProtocolState reads it back with a default of false.
     */
    public static final String PREPAY_PROTOCOL_KEY = "IsSeclectdPrepayProtocol";
    public static final String PREPAY_VIEW_TAG = "PrepayView";

    /**
     * Kept from the constructor and used for string lookups, preference access and dp conversion.
     */
    public Context context;

    public View contentView;
    public ImageView closeView;
    public TextView titleView;
    public LinearLayout protocolLayout;
    public TextView protocolAgreeView;
    public TextView feeSymbol;
    public TextView protocolUrlText;
    public TextView feeValueView;
    public TextView feeDescView;
    public TextView feeOriginView;
    public UniversalPayThirdView payMethodView;
    public TextView payButton;
    public ImageView payButtonLoading;
    public UniversalLoadingStateView loadingView;
    /**
     * Dismissed by showContent only when it is currently added.
     */
    public PayDialogFragment fragment;
    public FragmentManager fragmentManager;
    public ImageView protocolSwitch;
    /**
     * Filled by updateProtocolState, either from the model's protocol (source 1) or from the first
     * contract of the first contract channel (source 2). Sent with ProtocolBtnClick when the link
     * is tapped.
     */
    public String protocolUrl;
    public LinearLayout errorLayout;
    public LinearLayout prepayParent;
    public TextView detailText;
    public View titleLayout;

    public UniversalPayParams payParams;
    /**
     * Set by showPayButtonLoading and cleared by enablePayButton, showPayButtonDisabled and
     * showPaySuccess. While it is true, clicks on the consent switch are ignored.
     */
    public boolean isLoadingPay; // 标记是否正在Loading
    public UniversalViewModel viewModel;
    /**
     * Every emission checks it for null first, so user actions that arrive before
     * setPublishSubject emit nothing, although their tracking events still fire.
     */
    public PublishSubject<UniversalPrePayIntent> intentSubject;

    /**
     * A value of 0 means no channel is known yet. updatePayMethods fills it once from the first
     * type-1 item, and each pay-method click overwrites it.
     */
    public int payChannelId;

    /**
     * These three fields feed the tracking events. needReportBubble starts true and is cleared
     * after the first report, so the show events fire once per view instance. hasContractItem and
     * needSign keep the values found for channel 308.
     */
    public boolean hasContractItem = false;
    public int needSign;
    public boolean needReportBubble = true;

    /**
     * Inflation happens here, so every view field is non-null after construction. payParams and
     * viewModel stay null until setPayParams and update are called.
     */
    public UniversalPrepayView(Context context, FragmentManager fragmentManager) {
        super(context, null);
        this.context = context;
        this.fragmentManager = fragmentManager;
        initViews();
    }

    @Override
    public void setPublishSubject(@NotNull PublishSubject<UniversalPrePayIntent> subject) {
        this.intentSubject = subject;
    }

    @Override
    public void update(UniversalViewModel model) {
        if (model == null) {
            return;
        }
        this.viewModel = model;
        updateProtocolState();

        setTitle(model.title, model.titleDetail);
        updatePayMethods(model);
    }

    @Override
    public void updateFeeInfo(UniversalViewModel model, String computedFee) {
        if (model.mPrePayFeeTopMessage == null) {
            return;
        }
        if (TextUtils.isEmpty(computedFee)) {
            feeValueView.setText(model.mPrePayFeeTopMessage.numb);
            feeOriginView.setText("");
        } else {
            feeValueView.setText(computedFee);

            if (payParams.isOriginShow) {
                feeOriginView.setText(
                        HighlightUtil.strikethrough(
                                getResources().getString(
                                        R.string.prepay_origin_fee,
                                        model.mPrePayFeeTopMessage.numb
                                )
                        )
                );
            }
        }
        feeDescView.setText(model.mPrePayFeeTopMessage.desc);
        feeSymbol.setText(model.mPrePayFeeTopMessage.symbol);
    }


    @Override
    public FinPayDelegate getFinPayDelegate() {
        return payMethodView.getFinPayDelegate();
    }

    @Override
    public void showLoading(@NonNull IUniversalPayView.Action action, String tip) {
        hideErrorLayout();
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
        enablePayButton();
        hideErrorLayout();
        if (fragment != null && fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showSuccess() {
        hideErrorLayout();
        showPaySuccess();
        errorLayout.setVisibility(GONE);
    }

    @Override
    public void showErrorDialog(ErrorMessage message) {
        showErrorView(message);
    }

    @Override
    public void showErrorView(ErrorMessage errorMessage) {
        showContentView();
        contentView.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
        errorLayout.removeAllViews();
        UniversalFailStateView errorView = new UniversalFailStateView(getContext());
        errorView.bindMessage(errorMessage, payParams.theme);
        errorLayout.addView(errorView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setPayParams(UniversalPayParams params) {
        this.payParams = params;

        applyThemeStyle();

        restoreProtocolState();
    }

    @Override
    public void setViewEnabled(boolean enabled) {
        setIntercept(!enabled);
    }


    @Override
    public View getView() {
        return this;
    }


    /**
     * Inflates the layout into this view and binds the fields. Clicks on the link, close icon,
     * switch and pay button all go to onClick.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_prepay_layout, this);
        contentView = findViewById(R.id.universal_prepay_content);
        closeView = findViewById(R.id.universal_prepay_close);
        protocolLayout = findViewById(R.id.universal_prepay_protocol);
        errorLayout = findViewById(R.id.universal_prepay_error_layout);
        titleLayout = findViewById(R.id.universal_prepay_title_layout);
        detailText = findViewById(R.id.universal_prepay_detail);
        titleView = findViewById(R.id.universal_prepay_title);
        feeValueView = findViewById(R.id.universal_prepay_fee_value);
        feeDescView = findViewById(R.id.universal_prepay_fee_desc);
        feeSymbol = findViewById(R.id.universal_prepay_fee_symbol);
        feeOriginView = findViewById(R.id.universal_prepay_fee_origin);
        protocolAgreeView = findViewById(R.id.universal_prepay_protocol_agree);
        protocolUrlText = findViewById(R.id.universal_prepay_protocol_url);
        payMethodView = findViewById(R.id.universal_prepay_pay_method);
        // Display id 2 is set on the delegate once, at inflation.
        payMethodView.getFinPayDelegate().setDisplayId(2);
        prepayParent = findViewById(R.id.universal_ll_prepay_parent);
        payButton = findViewById(R.id.universal_prepay_btn);
        payButtonLoading = findViewById(R.id.universal_prepay_btn_loading);
        loadingView = findViewById(R.id.universal_prepay_loading);
        protocolSwitch = findViewById(R.id.universal_prepay_protocol_switch);
        protocolUrlText.setOnClickListener(this);
        closeView.setOnClickListener(this);
        protocolSwitch.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    private void showLoadingState() {
        payButton.setVisibility(GONE);
        contentView.setVisibility(GONE);
        closeView.setVisibility(GONE);
        titleLayout.setVisibility(GONE);
        // The guard leaves an already visible loading view untouched, so repeated loading calls do
        // not reset it.
        if (loadingView.getVisibility() != VISIBLE) {
            Animation rotateAnim = new RotateAnimation(
                    0,
                    359,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
            );
            rotateAnim.setDuration(1500);
            rotateAnim.setRepeatCount(Animation.INFINITE);
            rotateAnim.setFillAfter(true);
            rotateAnim.setInterpolator(new LinearInterpolator());
            loadingView.setState(UniversalLoadingStateView.State.LOADING_STATE);
            loadingView.setVisibility(VISIBLE);
        }
    }

    private void showContentView() {
        // Clears any animation left on the loading view before it is hidden, and brings back the
        // close icon, content, button and title.
        loadingView.clearAnimation();
        loadingView.setVisibility(GONE);
        closeView.setVisibility(VISIBLE);
        contentView.setVisibility(VISIBLE);
        payButton.setVisibility(VISIBLE);
        titleLayout.setVisibility(VISIBLE);
    }

    // pay model status: 1 enabled, 2 disabled, 3 loading
    private void showPayButtonLoading() {
        isLoadingPay = true;
        payButton.setVisibility(GONE);
        payButtonLoading.setVisibility(VISIBLE);
        // The cast requires the button-loading ImageView to hold an AnimationDrawable. Any other
        // drawable throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) payButtonLoading.getDrawable();
        animationDrawable.start();
        // Recording status 3 makes a later updatePayButton call show the spinner again instead of
        // re-enabling the button.
        if (viewModel != null && viewModel.mPayModel != null) {
            viewModel.mPayModel.status = 3;
        }
    }

    private void enablePayButton() {
        isLoadingPay = false;
        payButtonLoading.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setEnabled(true);
        // Only a loading status of 3 is reset to 1. A status of 2 written by updateProtocolState
        // stays, even though the button itself is enabled here.
        if (viewModel != null && viewModel.mPayModel != null
                && viewModel.mPayModel.status == 3) {
            viewModel.mPayModel.status = 1;
        }
    }

    private void showPayButtonDisabled() {
        // Leaves mPayModel.status unchanged, so the disabled look lasts only until the next
        // updatePayButton call.
        isLoadingPay = false;
        payButtonLoading.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setEnabled(false);
    }

    private void showPaySuccess() {
        isLoadingPay = false;
        payButtonLoading.setVisibility(GONE);
        payButton.setVisibility(VISIBLE);
        payButton.setText(R.string.universal_pay_success);
    }

    private void hideErrorLayout() {
        errorLayout.setVisibility(GONE);
        errorLayout.removeAllViews();
    }

    public final boolean isContractItem(UniversalPayItemModel channel) {
        // All four conditions must hold. For example, a channel with id 308 and type 2, or with an
        // empty contracts list, is not a contract item. A null channel would throw here.
        return channel.id == 308
                && channel.getType() == 1
                && channel.contracts != null
                && channel.contracts.size() > 0;
    }

    /**
     * 关闭预付费协议
     *
     * @return true
     */
    public final boolean hideProtocolLayout() {
        protocolLayout.setVisibility(GONE);
        return true;
    }

    public final void restoreProtocolState() {
        // Only prepay flows restore the saved state. A value that was never stored reads as false
        // and leaves the switch unselected. payParams must be non-null.
        if (payParams.isPrepay) {
            boolean isSelected = PaySharedPreferencesUtil.getBoolean(context, PREPAY_PROTOCOL_KEY, false);
            protocolSwitch.setSelected(isSelected);
        }
    }

    public final void showProtocol(String agreeText, String protocol) {
        protocolLayout.setVisibility(VISIBLE);
        protocolAgreeView.setText(agreeText);
        protocolUrlText.setText(protocol);
    }

    public final void setTitle(CharSequence title, CharSequence titleDetail) {

        if (title == null ||
                TextUtils.isEmpty(title.toString()) ||
                TextUtils.equals(title, getResources().getString(R.string.universal_title))) {
            title = getResources().getString(R.string.universal_pay);
        }
        setTextOrHide(titleView, title);
        setTextOrHide(detailText, titleDetail);
    }

    public final void setTextOrHide(TextView tv, CharSequence text) {
        // Both null and empty text hide the view, so an absent value never leaves stale text
        // visible.
        if (text == null || TextUtils.isEmpty(text.toString())) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    /**
     * Consent starts from the switch's current selection and is forced to true whenever the
     * protocol is hidden. The result is written as status 1 (agreed) or 2 (not agreed), which
     * overwrites a loading status of 3. viewModel.mPayModel and payParams must be non-null, and
     * source 2 also needs a non-null channel list. For example, with source 2, an unselected
     * switch and a channel with id 308, type 1 and one contract, the protocol is shown and status
     * becomes 2.
     */
    public final void updateProtocolState() {
        boolean isAgreeProtocol = protocolSwitch.isSelected();
        int source = payParams.source;
        switch (source) {
            case 1: {
                UniversalViewModel.ProtocolModel protocolModel = viewModel.mProtocolModel;
                if (protocolModel != null && !TextUtils.isEmpty(protocolModel.url)) {
                    showProtocol(protocolModel.agreeText, protocolModel.name);
                    protocolUrl = protocolModel.url;
                } else {
                    isAgreeProtocol = hideProtocolLayout();
                }
                break;
            }
            case 2: {
                boolean hasChannelProtocol = false;
                String title = "";
                // 找到带签约的支付方式
                for (UniversalPayItemModel item : viewModel.paychannelsModel) {
                    if (isContractItem(item)) {
                        hasChannelProtocol = true;
                        // Only the first contract of the first matching channel supplies the link
                        // text and URL.
                        title = item.contracts.get(0).name;
                        protocolUrl = item.contracts.get(0).url;
                        break;
                    }
                }
                // 带签约才去显示
                if (hasChannelProtocol) {
                    showProtocol(context.getString(R.string.universal_read_and_agree), title);
                } else {
                    isAgreeProtocol = hideProtocolLayout();
                }
                break;
            }
            default: {
                isAgreeProtocol = hideProtocolLayout();
                break;
            }
        }
        if (isAgreeProtocol) {
            viewModel.mPayModel.status = 1;
        } else {
            viewModel.mPayModel.status = 2;
        }
    }

    public final void toggleProtocolSwitch() {
        // The flip happens before the re-render so that update recomputes the status from the new
        // selection. update rebuilds the pay-method list and listener, but the show events are not
        // sent again because needReportBubble is already false. The click is tracked only when the
        // model, pay model and channel list all exist.
        protocolSwitch.setSelected(!protocolSwitch.isSelected());
        if (viewModel != null && viewModel.mPayModel != null && viewModel.paychannelsModel != null) {
            update(viewModel);
            updatePayButton(viewModel);

            OmegaUtils.trackEvent("kf_bubble_prePay_agree_ck");

        }
    }

    @Override
    public void updatePayButton(UniversalViewModel model) {
        if (model == null || model.mPayModel == null) {
            return;
        }
        UniversalViewModel.PayModel payModel = model.mPayModel;
        // Status 1 does not enable the button outright. Source 1 also needs the switch selected
        // while the protocol is shown.
        // Source 2 needs it selected only if a contract channel is present. Any other source
        // enables the button.
        if (payModel.status == 1) {
            switch (payParams.source) {
                case 1: {
                    if (protocolLayout.getVisibility() != VISIBLE
                            || (protocolSwitch != null && protocolSwitch.isSelected())) {
                        enablePayButton();
                    } else {
                        showPayButtonDisabled();
                    }
                    break;
                }
                case 2: {
                    boolean contractNotAgreed = false;
                    // The loop stops at the first contract channel. The button is disabled only if
                    // that channel's consent is not selected, and it is enabled in every other
                    // case.
                    for (UniversalPayItemModel item : model.paychannelsModel) {
                        if (isContractItem(item)) {
                            if (protocolSwitch == null || !protocolSwitch.isSelected()) {
                                showPayButtonDisabled();
                                contractNotAgreed = true;
                            }
                            break;
                        }
                    }
                    if (!contractNotAgreed) {
                        enablePayButton();
                    }
                    break;
                }
                default: {
                    enablePayButton();
                    break;
                }
            }
        } else if (payModel.status == 2) {
            showPayButtonDisabled();
        } else if (payModel.status == 3) {
            showPayButtonLoading();
        }
        // While loading, the button is GONE and keeps its current text, so the label is refreshed
        // only once the button is visible again.
        if (payButton.getVisibility() == VISIBLE) {
            payButton.setText(payModel.text);
        }
    }

    /**
     * The list shows recommended channels first and then the others. If both groups are empty, the
     * list is hidden and the method returns early, before any default channel is picked, any
     * tracking runs or the listener is set.
     */
    private void updatePayMethods(UniversalViewModel model) {
        List<UniversalPayItemModel> list = model.paychannelsModel;
        List<UniversalPayItemModel> realList = new ArrayList<>();
        List<UniversalPayItemModel> recommendChannels = UniversalViewModel.getRecommendChannels(list);
        List<UniversalPayItemModel> otherChannels = UniversalViewModel.getOtherChannels(list);
        if (CheckNullUtil.checkListEmpty(recommendChannels) && CheckNullUtil.checkListEmpty(otherChannels)) {
            payMethodView.setVisibility(GONE);
            return;
        }
        realList.addAll(recommendChannels);
        realList.addAll(otherChannels);

        // 获取支付方式
        if (list != null && payChannelId == 0) {
            for (UniversalPayItemModel item : list) {
                if (item != null && item.getType() == 1) {
                    payChannelId = item.id;
                    break;
                }
            }
        }

        // 上报付款方式气泡弹出事件
        if (needReportBubble) {
            String realNameStatus = "";
            boolean isDefaultCheck = false;

            // This search matches channel 308 whatever its type or contracts. realNameStatus and
            // isDefaultCheck are filled only during this first search. Because the whole block
            // runs once, the month-pay event is sent only if the channel is present on that first
            // pass.
            if (list != null && !hasContractItem) {
                for (UniversalPayItemModel channel : list) {
                    if (channel != null && channel.id == 308) {
                        hasContractItem = true;
                        realNameStatus = channel.realNameStatus;
                        isDefaultCheck = channel.getType() == 1;
                        needSign = channel.needSign;
                        break;
                    }
                }
            }
            Map<String, Object> params = new HashMap<>();
            params.put("pay_channel", payChannelId);
            params.put("pay_model", 1);
            params.put("status", needSign);
            params.put("is_full_screen", 0);
            OmegaUtils.trackEvent("kf_bubble_prePay_sw", params);

            Map<String, Object> monthPayParams = new HashMap<>();
            if (hasContractItem) {
                monthPayParams.put("realname_name", realNameStatus);
                monthPayParams.put("default_checkbox", isDefaultCheck);
                monthPayParams.put("status", needSign);
                OmegaUtils.trackEvent("kf_bubble_prePay_monthPay_sw", monthPayParams);
            }
            needReportBubble = false;
        }

        payMethodView.setVisibility(VISIBLE);
        // Type-1 items emit a PayMethodChange with false only when canCancel is set. Type-2 items
        // emit one with true, and type-3 items emit a PayMethodClick carrying their URL. The first
        // two also mark the row as loading and put the pay button into loading, which sets status
        // 3.
        payMethodView.setOnPayMethodClickListener(new OnPayMethodClickListener() {
            @Override
            public void onPayMethodClick(int position, UniversalPayItemModel item) {
                switch (item.getType()) {
                    case 1:
                        if (item.canCancel) {
                            payMethodView.setLoadingItem(position);
                            if (intentSubject != null) {
                                intentSubject.onNext(new UniversalPrePayIntent.PayMethodChange(item.id, false));
                            }
                            showLoading(IUniversalPayView.Action.CLICK_PAY_BTN, context.getString(R.string.bill_loading));
                        }
                        break;
                    case 2:
                        if (intentSubject != null) {
                            payMethodView.setLoadingItem(position);
                            intentSubject.onNext(new UniversalPrePayIntent.PayMethodChange(item.id, true));
                            showLoading(IUniversalPayView.Action.CLICK_PAY_BTN, context.getString(R.string.bill_loading));
                        }
                        break;
                    case 3:
                        if (intentSubject != null) {
                            intentSubject.onNext(new UniversalPrePayIntent.PayMethodClick(item.id, item.url));
                        }
                        break;
                    default:
                        break;
                }
                // The selected channel and needSign are updated for every click, including types
                // that emit nothing, and the click is then tracked.
                payChannelId = item.id;
                needSign = item.needSign;

                Map<String, Object> params = new HashMap<>();
                params.put("pay_channel", payChannelId);
                if (payParams != null) {
                    // Prepay flows always report source 1. Other flows report payParams.source.
                    params.put("source", payParams.isPrepay ? 1 : payParams.source);
                }
                params.put("pay_model", 1);
                params.put("status", needSign);
                params.put("is_full_screen", 0);
                OmegaUtils.trackEvent("kf_bubble_prePay_item_ck", params);

            }
        });
        // The items are set after the listener, so every row built from them uses the current
        // handler.
        payMethodView.setItems(realList);
        payMethodView.setPayParams(payParams);
        payMethodView.setPayAmount(model.mShouldPayFee);
        payMethodView.setDiscountAmount(model.mPromoFee);
    }

    public final void applyThemeStyle() {
        // The HH theme uses 15 dp side margins and its own close icon and button drawables. Every
        // other theme, including null params, uses 40 dp and the default drawables. The cast
        // requires the parent's layout params to support margins.
        if (payParams != null && payParams.isHHTheme()) {
            closeView.setImageResource(R.drawable.hh_ic_universal_close);
        } else {
            closeView.setImageResource(R.mipmap.icon_universal_close);
        }
        if (payParams != null && payParams.isHHTheme()) {
            int margin = DisplayUtils.dp2px(context, 15.0F);
            LinearLayout.MarginLayoutParams params =
                    (MarginLayoutParams) prepayParent.getLayoutParams();
            params.setMargins(margin, params.topMargin, margin, params.bottomMargin);
            prepayParent.setLayoutParams(params);
            payButton.setBackgroundResource(R.drawable.hh_universal_paybtn_selector);
            payButtonLoading.setBackgroundResource(R.drawable.hh_universal_paybtn_selector);
        } else {
            int margin = DisplayUtils.dp2px(context, 40.0F);
            LinearLayout.MarginLayoutParams params =
                    (MarginLayoutParams) prepayParent.getLayoutParams();
            params.setMargins(margin, params.topMargin, margin, params.bottomMargin);
            prepayParent.setLayoutParams(params);
            payButton.setBackgroundResource(R.drawable.universal_paybtn_selector);
            payButtonLoading.setBackgroundResource(R.drawable.universal_paybtn_selector);
        }
    }

    @Override
    public void onClick(View v) {
        // A fast-click check runs before any branch, so rapid repeated taps on any of the four
        // views are dropped.
        if (Utils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.universal_prepay_btn) {
            // The pay click is tracked even when no subject is set to receive the intent.
            if (intentSubject != null) {
                intentSubject.onNext(UniversalPrePayIntent.PayBtnClick.INSTANCE);
            }

            Map<String, Object> params = new HashMap<>();
            if (payParams != null) {
                params.put("source", payParams.isPrepay ? 1 : payParams.source);
            }
            params.put("pay_channel", payChannelId);
            params.put("pay_model", 1);
            params.put("status", needSign);
            params.put("is_full_screen", 0);
            OmegaUtils.trackEvent("kf_bubble_prePay_ok_ck", params);

        } else if (id == R.id.universal_prepay_protocol_switch) {
            // The switch is ignored while a payment is loading. Any toggle in a prepay flow stores
            // the new state. restoreProtocolState reads that value back.
            if (!isLoadingPay) {
                toggleProtocolSwitch();
                if (payParams.isPrepay) {
                    PaySharedPreferencesUtil.putBoolean(context, PREPAY_PROTOCOL_KEY, protocolSwitch.isSelected());
                }
            }
        } else if (id == R.id.universal_prepay_protocol_url) {
            // Sends the URL chosen by the latest updateProtocolState, which may be null if no
            // protocol has been shown yet.
            if (intentSubject != null) {
                intentSubject.onNext(new UniversalPrePayIntent.ProtocolBtnClick(protocolUrl));
            }
        } else if (id == R.id.universal_prepay_close) {
            if (intentSubject != null) {
                intentSubject.onNext(UniversalPrePayIntent.BackClick.INSTANCE);
            }
        }
    }
}
