/*
 * Builds and fills the trip-end screen for a cancelled order inside a container that the activity
 * supplies, acting as the cancel view a detail presenter drives. createView inflates the layout
 * into that container, caches its child views, wires click handlers and only then calls the
 * presenter's onCreate. showCancelInfo, showCancelDetail and showToast later fill the sections and
 * the bottom buttons from the trip-end model. The view fields and the presenter are shared state,
 * so showData must set the presenter before createView, onPause or any button click runs. Taps on
 * the responsibility and rule sections read the cancel-control link again through the presenter's
 * parent, then open a routed page, a bubble or a two-button dialog.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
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

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.home.api.CalendarNoticeManager;
import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.DeviceWrapper;
import com.didi.sdk.tools.utils.ActivityChecker;
import com.didi.sdk.tools.widgets.GuidePop;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelControlDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;
import com.peltelin.driver.ui.RideTextView;
import com.peltelin.driver.util.TrackEventUtil;

import dh.ServingManager;

/**
 * 取消单-View.
 */
public class TripEndCancelView implements TripEndContract.CancelView, View.OnClickListener {
    /**
     * The container handed to createView; the inflated layout is attached to it directly, and
     * onDestroyView empties it.
     */
    public ViewGroup rootView;
    /**
     * Application context taken in the constructor; used for resources and for showing the hook
     * dialog, while the activity is used for inflating rows, routing and the bubble.
     */
    public Context context;
    public String orderId;
    public String travelId;
    /**
     * Set by showData; most methods dereference it without a null check, so it must be set before
     * createView.
     */
    public TripEndContract.DetailPresenter detailPresenter;

    public TripEndActivity activity;

    public TripEndEmptyFeeView emptyFeeView;
    /**
     * Passed to the order view in showCancelInfo, so setCustomerLink has to run before that call
     * to take effect.
     */
    public String customerLink;
    public ConstraintLayout priceLayout;
    public TextView titleText;
    public KfTextView cancelTripTip;
    public NetImageView cancelTripTipIcon;
    public LinearLayout responsibilityLayout; // 主容器
    public RideTextView cancelTitle;
    public LinearLayout cancelList;
    public View responsibilityLine;
    public LinearLayout orderRespLayout;
    public KfTextView orderRespTitleText;
    public ImageView orderRespHelpIcon;
    public KfTextView orderRespDescText;
    public KfTextView orderRespActionBtn;
    /**
     * Text colors of the action button captured right after inflation, before any setTextColor, so
     * a later link with a url can undo the grey applied to a link without one.
     */
    private ColorStateList orderRespActionBtnColors;
    public LinearLayout cancelRuleLayout;
    public NetImageView cancelRuleIcon;
    public KfTextView cancelRuleText;
    /**
     * Holds at most one bubble: showGuidePop dismisses the previous one before replacing it, and
     * onDestroyView dismisses and clears it.
     */
    public GuidePop guidePop;
    public BottomButtonsView bottomButtons;

    /**
     * Only stores the activity and its application context; no view exists until createView
     * inflates the layout.
     */
    public TripEndCancelView(TripEndActivity act) {
        this.activity = act;
        this.context = activity.getApplicationContext();
    }

    /**
     * Static accessor used by onClick to reach the presenter's parent and its current
     * cancel-control info.
     */
    public static TripEndContract.DetailPresenter getDetailPresenter(TripEndCancelView view) {
        return view.detailPresenter;
    }

    @Override
    public void showData(TripEndContract.DetailPresenter presenter) {
        detailPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        if (guidePop != null) {
            guidePop.dismiss();
            guidePop = null;
        }
        if (rootView != null) {
            rootView.removeAllViews();
        }
        if (detailPresenter != null) {
            detailPresenter.onDestroy();
        }
    }

    @Override
    public void setOrderInfo(String orderId, String travelId) {
        this.orderId = orderId;
        this.travelId = travelId;
    }

    @Override
    public void setCustomerLink(String phoneLink) {
        this.customerLink = phoneLink;
    }

    @Override
    public RawActivity getActivity() {
        return activity;
    }

    @Override
    public void createView(LayoutInflater inflater, @NonNull ViewGroup container) {
        rootView = container;
        // attachToRoot is true, so the layout's children are added to the container itself and
        // every later findViewById on rootView finds them.
        inflater.inflate(R.layout.hh_main_layout_trip_end_cancel, container, true);
        bottomButtons = rootView.findViewById(R.id.bottom_btns);
        // 底部费用信息
        priceLayout = rootView.findViewById(R.id.price_layout);
        titleText = rootView.findViewById(R.id.txt_title);
        cancelTripTip = rootView.findViewById(R.id.cancel_trip_tip);
        cancelTripTipIcon = rootView.findViewById(R.id.cancel_trip_tip_icon);
        responsibilityLayout = rootView.findViewById(R.id.cancel_responsibility);
        cancelTitle = rootView.findViewById(R.id.cancel_title);
        cancelList = rootView.findViewById(R.id.cancel_list);
        // 订单主体责任
        orderRespLayout = rootView.findViewById(R.id.ll_order_resp);
        responsibilityLine = rootView.findViewById(R.id.v_responsibility_line);
        orderRespLayout = rootView.findViewById(R.id.ll_order_resp);
        orderRespTitleText = rootView.findViewById(R.id.tv_order_resp_title);
        orderRespHelpIcon = rootView.findViewById(R.id.iv_order_resp_help_icon);
        orderRespDescText = rootView.findViewById(R.id.tv_order_resp_desc);
        orderRespActionBtn = rootView.findViewById(R.id.tv_order_resp_action_btn);
        // Read before anything changes the button's color, so it holds the layout's own colors.
        orderRespActionBtnColors = orderRespActionBtn.getTextColors();
        orderRespTitleText.setOnClickListener(this);
        orderRespHelpIcon.setOnClickListener(this);
        orderRespActionBtn.setOnClickListener(this);
        // 取消规则
        cancelRuleLayout = rootView.findViewById(R.id.ll_cancel_rule);
        cancelRuleIcon = rootView.findViewById(R.id.iv_cancel_rule_icon);
        cancelRuleText = rootView.findViewById(R.id.tv_cancel_rule);
        cancelRuleLayout.setOnClickListener(this);
        // 免空驶费信息
        emptyFeeView = rootView.findViewById(R.id.trip_end_empty_fee_view);
        // Called last, after every view field is resolved, so any callback into showCancelInfo or
        // showCancelDetail finds the views set.
        detailPresenter.onCreate();
    }

    @Override
    public void showCancelInfo(@NonNull TripEndDetail model) {
        // Looked up on every call rather than cached; all orders of the model are bound with the
        // scene tag "trip_cancel".
        TripEndOrderView tripEndOrderView = rootView.findViewById(R.id.trip_end_order_view);
        tripEndOrderView.bindOrderInfo(model.getAllOrders(), "trip_cancel",
                customerLink, travelId);
        // Both sections start hidden; exactly one branch below shows one again: the control-detail
        // path shows responsibilityLayout, the other path shows priceLayout.
        priceLayout.setVisibility(View.GONE);
        responsibilityLayout.setVisibility(View.GONE);

        // 拿到CancelControlDetail的情况
        if (model.controlDetail != null) {
            trackCancelControl(model);
            showCancelControlDetail(model.controlDetail);
        } else {
            showControlInfo(model); // 展示责任方信息
        }
        // Runs on both branches, so the empty-fee block reflects every model shown.
        updateEmptyFeeView(model);
    }

    private void trackCancelControl(final TripEndDetail model) {
        // Reports the page show only when a presenter and its parent exist. Scene 1 is sent as 2
        // and any other scene as 1; title and desc fall back to empty strings without a link, e.g.
        // scene 1 and no link give (2, "", "").
        if (detailPresenter != null
                && detailPresenter.getParent() != null) {
            int type = detailPresenter.getParent().getScene();
            TrackEventUtil.trackCancelOrderPageShow(type == 1 ? 2 : 1,
                    model.controlDetail != null && model.controlDetail.link != null
                    ? model.controlDetail.link.title : "",
                    model.controlDetail != null && model.controlDetail.link != null
                    ? model.controlDetail.link.desc : "");
        }
    }

    @Override
    public void showCancelDetail(TripEndDetail detail, int cardOnPriceRet) {
        // A null detail gives style 0 without configuring any button.
        if (detail != null) {
            bottomButtons.setStyle(getButtonStyle(detail.serialOid, cardOnPriceRet));
        } else {
            bottomButtons.setStyle(0);
        }
    }

    @BottomButtonsView.Style
    public final int getButtonStyle(final String serialOrderId, int cardOnPriceRet) {
        if (1 != cardOnPriceRet) {
            if (!TextUtils.isEmpty(serialOrderId)) {
                setSerialButton();
                return 2;
            } else if (OnlineStateBusinessService.getInstance().isOnline()) {
                showDoneButtons();
            } else {
                setOfflineButtons();
            }
            return 3;
        }
        return 0;
    }

    @Override
    public void showToast(String toastInfo) {
        // A blank message hides the timed right button; any other text is shown on it.
        if (TextUtil.isBlank(toastInfo)) {
            bottomButtons.hideTimeRightBtn();
        } else {
            bottomButtons.setTimeRightBtn(toastInfo);
        }
    }

    public final void setSerialButton() {
        // Only the right button is set here; a tap continues to the next order through the
        // presenter.
        bottomButtons.setRightBtnRes(R.string.hh_main_trip_end_order_serial, v -> onSerialClick(v));
    }

    public final void onSerialClick(View view) {
        detailPresenter.onContinueClick();
    }

    public final void showDoneButtons() {
        setDoneButtons();
    }

    public final void setDoneButtons() {
        // The presenter's onReviewClick runs before the buttons are wired and onOrderClick after.
        // The right button logs the online-page event and finishes and continues; the left logs
        // the offline-page event and calls onCallClick.
        detailPresenter.onReviewClick();
        bottomButtons.setRightBtnRes(R.string.hh_main_trip_end_order_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackEventUtil.trackHomeOnlinePageLegacy("trip_cancel");
                detailPresenter.onFinishAndContinueClick();
            }
        });
        bottomButtons.setLeftBtnRes(R.string.hh_main_trip_end_order_discard, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackEventUtil.trackHomeOfflinePageLegacy("trip_cancel");
                detailPresenter.onCallClick();
            }
        });
        detailPresenter.onOrderClick();
    }


    public final void setOfflineButtons() {
        bottomButtons.setLeftBtnRes(R.string.hh_main_trip_end_order_offline_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both offline buttons drop fast repeated taps before doing anything.
                if (DeviceWrapper.isFastDoubleClick()) {
                    return;
                }
                TrackEventUtil.trackHomeOnlinePageLegacy("trip_cancel");
                detailPresenter.onFinishAndContinueClick();
                // The calendar notice state is reset only after the presenter has handled finish
                // and continue.
                CalendarNoticeManager.getInstance().reset();
            }
        });
        bottomButtons.setRightBtnRes(R.string.hh_main_trip_end_order_offline_go_home, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceWrapper.isFastDoubleClick()) {
                    return;
                }
                // When the remedy switch is on but the local state still says online, the local
                // and server states disagree: the mismatch is reported and logged and the
                // presenter takes over, instead of closing the page.
                if (TripEndDetailPresenter.isOnlineStatusRemedyEnabled() &&
                        OnlineStateBusinessService.getInstance().isOnline()) {
                    // 补偿策略启用且在线时,本端与server在线状态不一致
                    TripEndDetailPresenter.reportOnlineStatusDisagree();
                    AppLogger.getLogger().log("TripEndCancelView -> onClick endOffed bottomBtn, online status disagree");
                    detailPresenter.onEndOffClick();
                } else {
                    // 否则正常结束结单流程
                    getActivity().finish();
                    // The cancel handler is notified with null after the activity is asked to
                    // finish.
                    ServingManager.getInstance().getCancelHandler().onCancelled(null);
                }
            }
        });
    }

    private void showControlInfo(TripEndDetail tripEndDetail) {
        // Used when the model has no cancel-control detail: the price section shows the control
        // title, and the tip text and its icon are shown or hidden together on whether subText is
        // blank.
        priceLayout.setVisibility(View.VISIBLE);
        titleText.setText(tripEndDetail.controlTitle);
        if (!TextUtil.isBlank(tripEndDetail.subText)) {
            cancelTripTip.setVisibility(View.VISIBLE);
            cancelTripTipIcon.setVisibility(View.VISIBLE);
            cancelTripTip.setText(tripEndDetail.subText);
            cancelTripTipIcon.setImageUrl(tripEndDetail.subIcon);
        } else {
            cancelTripTip.setVisibility(View.GONE);
            cancelTripTipIcon.setVisibility(View.GONE);
        }
    }

    private void showCancelControlDetail(TripEndCancelControlDetail tripEndCancelControlDetail) {
        // Fills three parts of the responsibility section: the reason rows, the
        // order-responsibility block and the cancel-rule row, each hidden when its data is
        // missing.
        responsibilityLayout.setVisibility(View.VISIBLE);
        cancelTitle.setText(tripEndCancelControlDetail.controlTitle);
        // Cleared first so that showing the model again replaces the rows instead of appending to
        // them.
        cancelList.removeAllViews();
        if (tripEndCancelControlDetail.controlInfos != null && !tripEndCancelControlDetail.controlInfos.isEmpty()) {

            for (String content : tripEndCancelControlDetail.controlInfos) {
                // Each row is inflated with no parent, so its layout params are set explicitly:
                // wrap_content with a top margin of 24 raw pixels. Text between '{' and '}' is
                // colored with the highlight color from AbTestConfig.
                View v = LayoutInflater.from(activity).inflate(R.layout.hh_main_layout_cancel_confirm_txt, null);
                TextView cancelTxt = v.findViewById(R.id.tv_explain_msg_item);
                cancelTxt.setText(TextUtil.applyEnclosedInBracketsColorStringStyle(content, AbTestConfig.getInstance().getHighlightColor(), '{', '}'));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 24, 0, 0);
                v.setLayoutParams(params);
                cancelList.addView(v);
            }
            cancelList.setVisibility(View.VISIBLE);
        } else {
            cancelList.setVisibility(View.GONE);
        }

        // 订单主体责任模块
        TripEndCancelControlDetail.CancelControlLink orderLink = tripEndCancelControlDetail.link;
        // The block is shown only when the link exists and has a non-blank title; the help icon
        // and description then each follow their own field.
        if (orderLink != null && !TextUtil.isBlank(orderLink.title)) {
            responsibilityLine.setVisibility(View.VISIBLE);
            orderRespLayout.setVisibility(View.VISIBLE);
            orderRespActionBtn.setVisibility(View.VISIBLE);
            orderRespTitleText.setText(orderLink.title);
            // 设置帮助图标
            if (!TextUtil.isBlank(orderLink.helpUrl)) {
                orderRespHelpIcon.setVisibility(View.VISIBLE);
            } else {
                orderRespHelpIcon.setVisibility(View.GONE);
            }
            // 设置描述
            if (!TextUtil.isBlank(orderLink.desc)) {
                orderRespDescText.setVisibility(View.VISIBLE);
                orderRespDescText.setText(orderLink.desc);
            } else {
                orderRespDescText.setVisibility(View.GONE);
            }

            // A blank btnText falls back to the string resource, so the button always has text
            // when shown.
            String customDefaultString = TextUtil.isBlank(orderLink.btnText)
                    ? context.getResources().getString(R.string.hh_main_order_cancel_abnormal_btn_text) : orderLink.btnText;
            orderRespActionBtn.setText(customDefaultString);
            // A blank url greys the button; onClick also ignores the button when btnUrl is blank.
            if (TextUtil.isBlank(orderLink.btnUrl)) {
                orderRespActionBtn.setTextColor(context.getResources().getColor(R.color.color_CCCCCC));
            } else {
                // A link that has a url restores the inflated text colors on a reused view.
                orderRespActionBtn.setTextColor(orderRespActionBtnColors);
            }

            // A non-blank titleColor is parsed with color_333333 as its fallback resource; a blank
            // one uses color_FE2D21.
            if (!TextUtil.isBlank(orderLink.titleColor)) {
                orderRespTitleText.setTextColor(ExtFunUtilKt.parseColorOrRes(orderLink.titleColor, R.color.color_333333));
            } else {
                orderRespTitleText.setTextColor(context.getResources().getColor(R.color.color_FE2D21));
            }

        } else {
            // Hiding the outer layout also hides the title, help icon, description and button
            // inside it.
            responsibilityLine.setVisibility(View.GONE);
            orderRespLayout.setVisibility(View.GONE);
        }

        // 取消规则模块
        if (orderLink != null && orderLink.agreementList != null && !orderLink.agreementList.isEmpty()
                && orderLink.agreementList.get(0) != null
                && !TextUtil.isBlank(orderLink.agreementList.get(0).title)) {
            // Shown only when the first agreement item is non-null with a non-blank title; only
            // that first item is displayed, and onClick opens that same item's link.
            cancelRuleLayout.setVisibility(View.VISIBLE);
            TripEndCancelControlDetail.CancelControlLink.AgreementItem agreement = orderLink.agreementList.get(0);
            cancelRuleIcon.setImageUrlWithDefault(agreement.icon, R.drawable.hh_main_ic_cancel_order_warn);
            cancelRuleText.setText(agreement.title);
        } else {
            cancelRuleLayout.setVisibility(View.GONE);
        }
    }

    private void updateEmptyFeeView(TripEndDetail detail) {
        // The empty-fee block is visible only when the model carries an empty-fee detail, which is
        // then bound with the activity.
        if (detail.emptyFeeOrderDetail != null) {
            emptyFeeView.setVisibility(View.VISIBLE);
            emptyFeeView.bind(getActivity(), detail.emptyFeeOrderDetail);
        } else {
            emptyFeeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Pauses the presenter's countdown; the presenter must already be set here.
        detailPresenter.pauseCountDown();
    }

    @Override
    public void onClick(View v) {
        // Drops fast repeated taps and taps that arrive once the activity is no longer valid.
        if (DeviceWrapper.isFastDoubleClick()
                || ActivityChecker.isActivityInvalid(getActivity())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_cancel_rule) {
            TripEndCancelControlDetail.CancelControlLink orderLink
                    = getDetailPresenter(this).getParent().getInfo().getCancelControlDetail().link;
            if (orderLink != null && orderLink.agreementList != null
                    && !orderLink.agreementList.isEmpty()) {
                // Only the first agreement's link is opened; the rule-click event is tracked even
                // when no page opens.
                PageRouter.getInstance().openPage(getActivity(), orderLink.agreementList.get(0).link);
            }
            TrackEventUtil.trackCancelOrderRuleClick();
        } else if (id == R.id.tv_order_resp_title) { // 气泡
            TripEndCancelControlDetail.CancelControlLink orderLink
                    = getDetailPresenter(this).getParent().getInfo().getCancelControlDetail().link;
            // No bubble appears when bubbleText is blank, but the click is still tracked.
            showGuidePop(orderRespTitleText, orderLink.bubbleText);
            TrackEventUtil.trackCancelOrderErrorTextClick();
        } else if (id == R.id.iv_order_resp_help_icon) {
            TripEndCancelControlDetail.CancelControlLink orderLink
                    = getDetailPresenter(this).getParent().getInfo().getCancelControlDetail().link;
            PageRouter.getInstance().openPage(getActivity(), orderLink.helpUrl);
            TrackEventUtil.trackCancelOrderQuestionClick();
        } else if (id == R.id.tv_order_resp_action_btn) {
            TripEndCancelControlDetail.CancelControlLink orderLink
                    = getDetailPresenter(this).getParent().getInfo().getCancelControlDetail().link;
            // The button does nothing without a non-blank btnUrl. Hook info with at least two
            // buttons shows the dialog, otherwise btnUrl opens directly, e.g. hook info with one
            // button opens btnUrl. Tracking fires on both paths.
            if (!TextUtil.isBlank(orderLink.btnUrl)) {
                if (orderLink.hookInfo != null &&
                        orderLink.hookInfo.buttons != null &&
                        !orderLink.hookInfo.buttons.isEmpty() &&
                        orderLink.hookInfo.buttons.size() >= 2) {
                    showHookDialog(orderLink.hookInfo);
                } else {
                    PageRouter.getInstance().openPage(getActivity(), orderLink.btnUrl);
                }
                TrackEventUtil.trackCancelOrderErrorButtonClick(orderLink.btnText);
            }
        }
    }

    /**
     * 显示弹窗.
     *
     * @param hookInfo 弹窗数据
     */
    private void showHookDialog(final TripEndCancelControlDetail.CancelControlLink.HookInfo hookInfo) {
        // Built from the first two hook buttons only: item 0 becomes button type 2 and item 1 type
        // 1; the title is colored with the highlight color, and any further buttons are ignored.
        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(TextUtil.toHtmlColorText(hookInfo.title,
                        AbTestConfig.getInstance().getHighlightColor()))
                .setContent(hookInfo.content)
                .setStyle(1)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setButtonType(2)
                        .setText(hookInfo.buttons.get(0).text)
                        .setHighlight(hookInfo.buttons.get(0).isHighlight)
                        .build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setButtonType(1)
                        .setHighlight(hookInfo.buttons.get(1).isHighlight)
                        .setText(hookInfo.buttons.get(1).text)
                        .build())
                .build();
        DialogManager.getInstance().show(context, dialogInfo, new DialogServiceProvider.DialogListener() {
            @Override
            public void onButtonClick(int buttonType, int schemeType, @Nullable String schemeUri) {
                // Maps the tapped type back to its item: type 2 opens item 0's url, type 1 opens
                // item 1's url, and any other type does nothing.
                if (buttonType == 2) {
                    PageRouter.getInstance().openPage(getActivity(), hookInfo.buttons.get(0).url);
                } else if (buttonType == 1) {
                    PageRouter.getInstance().openPage(getActivity(), hookInfo.buttons.get(1).url);
                }
            }
        });
    }

    private void showGuidePop(View view, String msg) {
        // A blank message returns before the old bubble is dismissed, so an existing bubble stays
        // open.
        if (TextUtil.isBlank(msg)) {
            return;
        }
        if (guidePop != null) {
            guidePop.dismiss();
        }
        int[] locations = new int[2];
        // The screen position is always taken from orderRespTitleText, whatever view is passed;
        // its x coordinate goes to show.
        orderRespTitleText.getLocationOnScreen(locations);
        guidePop = new GuidePop.Builder().setText(msg)
                .setShowArrow(true)
                .setWidth(ExtFunUtilKt.getDimenPx(R.dimen._198_dp))
                .setOutsideTouchable(true)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setOffsetX(0)
                .build(activity);
        // The vertical offset comes from a dimension resource converted to pixels.
        int offsetY = ExtFunUtilKt.getDimenPx(R.dimen.__6_dp);
        guidePop.show(view, 0, offsetY, locations[0]);
        TrackEventUtil.trackCancelOrderErrorPopupShow();
    }
}
