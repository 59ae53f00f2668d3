/*
 * Builds and fills the trip-end body shown when a trip was cancelled. createView inflates the
 * layout, caches its child views, records the action button's default text colors, wires the click
 * listeners and starts the sub-presenter, so it must run before any bind or click.
 * showTripEndDetail then shows either the control-detail block or the simple subtitle block, and
 * always updates the empty-fee block. The click handlers read the cancel link back through the
 * sub-presenter's parent model, not from the bound detail, so that model must hold the same detail
 * that was rendered. guidePop holds the single open bubble; showBubble replaces it and
 * onDestroyView clears it.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.widgets.GuidePop;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelControlDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelControlDetail.CancelControlLink;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.ui.RideTextView;
import com.peltelin.driver.util.TrackEventUtil;

import java.util.List;

/**
 * Acts as the cancel-trip view and as the single click listener for the abnormal-order title, help
 * icon, action button and cancel-rule row.
 */
class TripEndCancelNewView extends BaseTripEndBodyView implements TripEndContract.CancelView, View.OnClickListener {

    /**
     * Container for the simple subtitle mode; only bindSubText makes it visible.
     */
    public ConstraintLayout priceLayout;
    public TextView titleText;
    // 行程取消详情判责文案
    public KfTextView cancelTripTip;
    // 行程取消详情判责图标
    public NetImageView cancelTripTipIcon;

    // 管控详情模块
    public LinearLayout cancelResponsibility;
    /**
     * Title of the control-detail block, filled from controlTitle in bindControlDetail.
     */
    public RideTextView cancelTitle;
    /**
     * Holds one inflated text row per control info string; it is emptied on every bind.
     */
    public LinearLayout cancelList;
    /**
     * Abnormal-order section, shown only when the link has a non-empty title.
     */
    public LinearLayout orderRespLayout;

    /**
     * Divider above the abnormal-order section; it is always shown or hidden together with
     * orderRespLayout.
     */
    public View responsibilityLine;
    /**
     * Cancel-rule row; clicking it opens the first agreement's link.
     */
    public LinearLayout cancelRuleLayout;
    public NetImageView ruleIcon;
    public KfTextView cancelRuleText;
    //订单异常相关
    public KfTextView orderRespTitle;
    public ImageView orderRespHelpIcon;
    public KfTextView orderRespDesc;
    public KfTextView orderRespActionBtn;

    /**
     * The bubble currently on screen, or null; at most one exists at a time.
     */
    public GuidePop guidePop;

    // 按钮默认文字颜色
    private ColorStateList orderRespActionBtnColors;

    // 空驶费管控
    public TripEndEmptyFeeView emptyFeeView;

    /**
     * The activity is passed to the base view, which supplies activity, context and getActivity()
     * to the methods below.
     */
    public TripEndCancelNewView(TripEndActivity activity) {
        super(activity);
    }

    @Override
    public void showTripEndDetail(@NonNull TripEndDetail orderDetail) {
        // Both blocks are hidden first so only the chosen one ends up visible. For example, with a
        // non-null controlDetail, priceLayout stays GONE and cancelResponsibility is shown by
        // bindControlDetail.
        reportPageShow(orderDetail, "trip_cancel");
        priceLayout.setVisibility(View.GONE);
        cancelResponsibility.setVisibility(View.GONE);

        if (orderDetail.controlDetail != null) {
            reportCancelControl(orderDetail);
            bindControlDetail(orderDetail.controlDetail);
        } else {
            bindSubText(orderDetail);
        }
        bindEmptyFee(orderDetail);
    }

    @Override
    public void updateBottomStyle(TripEndDetail orderDetail, int tipsOrderSource) {
        // Falls back to style 0 when there is no detail or no button binder.
        if (orderDetail == null || bottomActionBinder == null) {
            tripEndStyleHelper.setStyle(0);
            return;
        }
        // The style id depends on the order's serialOid and on where the tips order came from.
        int tripEndStyleId = bottomActionBinder.
                getButtonStyle(orderDetail.serialOid, tipsOrderSource);
        tripEndStyleHelper.setStyle(tripEndStyleId);
    }

    /**
     * Fills the control-detail block in three independent parts: the info list, the abnormal-order
     * section and the cancel-rule row. Each part hides itself when its data is missing.
     */
    public final void bindControlDetail(TripEndCancelControlDetail cancelControlDetail) {
        cancelResponsibility.setVisibility(View.VISIBLE);
        cancelTitle.setText(cancelControlDetail.controlTitle);

        // 管控详情
        cancelList.removeAllViews();
        // A null or empty list hides cancelList instead of leaving an empty gap.
        List<String> controlInfos = cancelControlDetail.controlInfos;
        if (controlInfos != null && !controlInfos.isEmpty()) {
            for (String item : controlInfos) {
                // Inflating with a null parent drops the row's XML layout params, which is why
                // params are built and set by hand below.
                View cancel = LayoutInflater.from(context).inflate(R.layout.hh_main_layout_cancel_confirm_txt, null);
                TextView explain_msg_item = cancel.findViewById(R.id.tv_explain_msg_item);
                // Each row's text is colored with the highlight color from the A/B config.
                explain_msg_item.setText(TextUtil.getColorText(item, AbTestConfig.getInstance().getHighlightColor()));

                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are in raw pixels, so each row gets a 24 px top gap whatever the screen
                // density.
                itemParams.setMargins(0, 24, 0, 0);
                cancel.setLayoutParams(itemParams);
                cancelList.addView(cancel);
            }
            cancelList.setVisibility(View.VISIBLE);
        } else {
            cancelList.setVisibility(View.GONE);
        }

        // 订单异常
        TripEndCancelControlDetail.CancelControlLink link = cancelControlDetail.link;
        // An empty or missing title hides the whole abnormal section and its divider, whatever the
        // other link fields hold.
        if (link != null && !TextUtil.isEmptyStr(link.title)) {
            responsibilityLine.setVisibility(View.VISIBLE);
            orderRespLayout.setVisibility(View.VISIBLE);

            orderRespActionBtn.setVisibility(View.VISIBLE);
            orderRespTitle.setText(link.title);
            // The help icon appears only when there is a helpUrl to open from onClick.
            if (!TextUtil.isEmptyStr(link.helpUrl)) {
                orderRespHelpIcon.setVisibility(View.VISIBLE);
            } else {
                orderRespHelpIcon.setVisibility(View.GONE);
            }
            if (!TextUtil.isEmptyStr(link.desc)) {
                orderRespDesc.setVisibility(View.VISIBLE);
                orderRespDesc.setText(link.desc);
            } else {
                orderRespDesc.setVisibility(View.GONE);
            }

            //有优先取后台数据，后台未配置取前端默认文案
            String btnText = TextUtil.isEmptyStr(link.btnText) ? activity.getResources().getString(R.string.hh_main_order_cancel_abnormal_btn_text)
                    : link.btnText;
            // The server's btnText wins; the string resource is used only when it is empty.
            orderRespActionBtn.setText(btnText);

            //btnUrl为空时，按钮文字不做修改 颜色置灰处理
            if (TextUtil.isEmptyStr(link.btnUrl)) {
                // With no btnUrl the button is greyed, and onClick also ignores the tap in that
                // case.
                orderRespActionBtn.setTextColor(activity.getResources().getColor(R.color.color_CCCCCC));
            } else {
                // Restores the colors saved in createView, which undoes a grey applied by an
                // earlier bind.
                orderRespActionBtn.setTextColor(orderRespActionBtnColors);
            }

            //titleColor非必须
            if (!TextUtil.isEmptyStr(link.titleColor)) {
                // Parses the server color string, passing color_333333 as the fallback resource.
                orderRespTitle.setTextColor(ExtFunUtilKt.parseColorOrRes(link.titleColor, R.color.color_333333));
            } else {
                // With no titleColor the title uses the color_FE2D21 resource.
                orderRespTitle.setTextColor(activity.getResources().getColor(R.color.color_FE2D21));
            }
        } else {
            responsibilityLine.setVisibility(View.GONE);
            orderRespLayout.setVisibility(View.GONE);
        }

        // 取消规则
        if (link != null && link.agreementList != null && !link.agreementList.isEmpty() && link.agreementList.get(0) != null && !TextUtil.isEmptyStr(link.agreementList.get(0).title)) {
            // Only the first agreement item is shown, and only when it has a title; onClick also
            // opens the first item's link.
            cancelRuleLayout.setVisibility(View.VISIBLE);
            CancelControlLink.AgreementItem agreementItem = link.agreementList.get(0);
            // Loads the agreement icon, passing hh_main_ic_cancel_order_warn as the placeholder
            // resource.
            ruleIcon.loadImage(agreementItem.icon, R.drawable.hh_main_ic_cancel_order_warn);
            cancelRuleText.setText(agreementItem.title);
        } else {
            cancelRuleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Simple mode used when there is no control detail: a title plus an optional tip line with an
     * icon.
     */
    public final void bindSubText(TripEndDetail orderDetail) {
        priceLayout.setVisibility(View.VISIBLE);
        titleText.setText(orderDetail.controlTitle);
        // The tip text and its icon are shown or hidden together, based only on subText.
        if (!TextUtil.isEmptyStr(orderDetail.subText)) {
            cancelTripTip.setVisibility(View.VISIBLE);
            cancelTripTipIcon.setVisibility(View.VISIBLE);
            cancelTripTip.setText(orderDetail.subText);
            cancelTripTipIcon.loadUrl(orderDetail.subIcon);
        } else {
            cancelTripTip.setVisibility(View.GONE);
            cancelTripTipIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Independent of the two modes above; the empty-fee view gets the activity and its own detail
     * object.
     */
    public final void bindEmptyFee(TripEndDetail orderDetail) {
        // 空驶费管控
        if (orderDetail.emptyFeeOrderDetail != null) {
            emptyFeeView.setVisibility(View.VISIBLE);
            emptyFeeView.bind(getActivity(), orderDetail.emptyFeeOrderDetail);
        } else {
            emptyFeeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void createView(LayoutInflater inflater, @NonNull ViewGroup parentView) {
        // 为当前节点初始化布局
        inflateLayout(inflater, parentView, R.layout.hh_main_layout_trip_end_cancel);
        // 初始化当前View中的UI实例
        priceLayout = contentView.findViewById(R.id.price_layout);
        // Views are cached once here; every bind method assumes these fields are set.
        titleText =contentView.findViewById(R.id.txt_title);
        cancelTripTip = contentView.findViewById(R.id.cancel_trip_tip);
        cancelTripTipIcon = contentView.findViewById(R.id.cancel_trip_tip_icon);

        cancelResponsibility = contentView.findViewById(R.id.cancel_responsibility);
        cancelTitle = contentView.findViewById(R.id.cancel_title);
        cancelList = contentView.findViewById(R.id.cancel_list);

        orderRespLayout = contentView.findViewById(R.id.ll_order_resp);
        responsibilityLine = contentView.findViewById(R.id.v_responsibility_line);
        orderRespLayout = contentView.findViewById(R.id.ll_order_resp);
        orderRespTitle = contentView.findViewById(R.id.tv_order_resp_title);
        orderRespHelpIcon = contentView.findViewById(R.id.iv_order_resp_help_icon);
        orderRespDesc = contentView.findViewById(R.id.tv_order_resp_desc);
        orderRespActionBtn = contentView.findViewById(R.id.tv_order_resp_action_btn);
        // Captured before any bind can grey the button, so it keeps the layout's default colors.
        orderRespActionBtnColors = orderRespActionBtn.getTextColors();
        // These views and cancelRuleLayout all route to onClick, which branches on the view id.
        orderRespTitle.setOnClickListener(this);
        orderRespHelpIcon.setOnClickListener(this);
        orderRespActionBtn.setOnClickListener(this);

        cancelRuleLayout = contentView.findViewById(R.id.ll_cancel_rule);
        ruleIcon = contentView.findViewById(R.id.iv_cancel_rule_icon);
        cancelRuleText = contentView.findViewById(R.id.tv_cancel_rule);
        cancelRuleLayout.setOnClickListener(this);

        emptyFeeView = contentView.findViewById(R.id.trip_end_empty_fee_view);
        // Creates the sub-presenter under the "trip_cancel" key; onClick and reportCancelControl
        // reach the model through it.
        setupSubPresenter("trip_cancel", false,null);
        subPresenter.onCreate();
    }

    @Override
    public void onClick(View view) {
        // Drops rapid repeat taps and taps that arrive after the activity became invalid.
        if (ClickUtils.isFastClick() || ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.ll_cancel_rule) {
            // The link is read through the parent presenter's model at click time, not kept from
            // the last bind.
            CancelControlLink link = subPresenter.getParent().getModel().getDetail().link;
            if (link != null && link.agreementList != null && !link.agreementList.isEmpty()) {
                PageRouter.getInstance().openUrl(getActivity(), link.agreementList.get(0).link);
            }
            // The rule click is tracked even when there is no agreement link to open.
            TrackEventUtil.trackCancelOrderRuleClick();
        } else if (viewId == R.id.tv_order_resp_title) {
            CancelControlLink cancelControlLink = subPresenter.getParent().getModel().getDetail().link;
            // Shows the link's bubbleText under the title; showBubble does nothing when that text
            // is empty.
            showBubble(orderRespTitle, cancelControlLink.bubbleText);
            TrackEventUtil.trackCancelOrderErrorTextClick();
        } else if (viewId == R.id.iv_order_resp_help_icon) {
            CancelControlLink cancelControlLink = subPresenter.getParent().getModel().getDetail().link;
            PageRouter.getInstance().openUrl(getActivity(), cancelControlLink.helpUrl);
            TrackEventUtil.trackCancelOrderQuestionClick();
        } else if (viewId == R.id.tv_order_resp_action_btn) {
            CancelControlLink cancelControlLink = subPresenter.getParent().getModel().getDetail().link;
            // With an empty btnUrl the tap neither navigates nor is tracked, matching the greyed
            // button.
            if (!TextUtil.isEmptyStr(cancelControlLink.btnUrl)) {
                // The dialog needs at least two buttons because showHookDialog reads indexes 0 and
                // 1; otherwise btnUrl is opened directly.
                if (cancelControlLink.hookInfo != null && cancelControlLink.hookInfo.buttons != null
                        && !cancelControlLink.hookInfo.buttons.isEmpty()
                        && cancelControlLink.hookInfo.buttons.size() >= 2) {
                    showHookDialog(cancelControlLink.hookInfo);
                } else {
                    PageRouter.getInstance().openUrl(getActivity(), cancelControlLink.btnUrl);
                }
                TrackEventUtil.trackCancelOrderErrorButtonClick(cancelControlLink.btnText);
            }
        }
    }

    /**
     * Shows a two-button dialog whose title is colored with the highlight color. The type set on
     * each button is what the listener gets back, so type 2 opens buttons[0].url and type 1 opens
     * buttons[1].url.
     */
    public final void showHookDialog(CancelControlLink.HookInfo hookInfo) {
        // 按钮类型 2 对应第一个按钮，1 对应第二个按钮
        DialogManager.getInstance().showDialog(activity, new DialogServiceProvider.DialogInfo.Builder()
                .title(TextUtil.toHtmlColorText(hookInfo.title, AbTestConfig.getInstance().getHighlightColor()))
                .content(hookInfo.content)
                .setMode(1)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(2)
                        .setText(hookInfo.buttons.get(0).text)
                        .setHighlight(hookInfo.buttons.get(0).isHighlight)
                        .build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(1)
                        .setHighlight(hookInfo.buttons.get(1).isHighlight)
                        .setText(hookInfo.buttons.get(1).text)
                        .build())
                .build(), new DialogServiceProvider.DialogButtonListener() {
            @Override
            public void onButtonClick(int buttonType, int schemeType, @Nullable String key) {
                // Any other button type opens nothing.
                if (buttonType == 2) {
                    PageRouter.getInstance().openUrl(getActivity(), hookInfo.buttons.get(0).url);
                } else if (buttonType == 1) {
                    PageRouter.getInstance().openUrl(getActivity(), hookInfo.buttons.get(1).url);
                }
            }
        });
    }

    /**
     * Anchors a bubble with an arrow below the given view. The x position always comes from
     * orderRespTitle's on-screen location, and the vertical offset comes from the __6_dp
     * dimension.
     */
    public final void showBubble(View view, String title) {
        if (TextUtil.isEmptyStr(title)) {
            return;
        }

        // Dismisses the previous bubble so repeated taps never stack popups.
        if (guidePop != null) {
            guidePop.dismiss();
        }

        // Filled by getLocationOnScreen with x at index 0 and y at index 1; only x is used.
        int[] position = new int[2];
        orderRespTitle.getLocationOnScreen(position);

        guidePop = new GuidePop.Builder()
                .setText(title)
                .setOutsideTouchable(true)
                .setWidth(ExtFunUtilKt.getDimenPixelSize(R.dimen._198_dp))
                .setShowArrow(true)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setOffset(0)
                .build(context);

        int offset = ExtFunUtilKt.getDimenPixelSize(R.dimen.__6_dp);
        // Shows the bubble and then tracks it; an empty title returned early and records nothing.
        guidePop.show(view, 0, offset, position[0]);
        TrackEventUtil.trackCancelOrderErrorPopupShow();
    }

    @Override
    public void onDestroyView() {
        // Dismisses and clears the bubble before the base teardown so it does not outlive the
        // view.
        if (guidePop != null) {
            guidePop.dismiss();
            guidePop = null;
        }
        super.onDestroyView();
    }

    /**
     * Tracks the cancel page only when the presenter chain exists. cardType is 2 for scene type 1
     * and 1 for any other scene. The link's title is sent as the id and its desc as the title, or
     * empty strings when there is no link.
     */
    public final void reportCancelControl(TripEndDetail orderDetail) {
        if (subPresenter != null && subPresenter.getParent() != null) {

            int cardType;
            if (subPresenter.getParent().getSceneType() == 1) {
                cardType = 2;
            } else {
                cardType = 1;
            }

            String id = "";
            String title = "";
            if (orderDetail.controlDetail != null && orderDetail.controlDetail.link != null) {
                CancelControlLink link = orderDetail.controlDetail.link;
                id = link.title;
                title = link.desc;
            }

            TrackEventUtil.trackCancelOrderPageShow(cardType, id, title);
        }
    }
}
