/*
 * Fills the trip-end detail screen for a finished order and wires its bottom buttons, passing the
 * driver's taps on to a presenter. The presenter must be given through showData before createView,
 * because createView inflates the layout into the supplied container, caches the child views in
 * fields and then calls presenter.onCreate. showDetail later reads a TripEndDetail and shows or
 * hides each section in turn: pay status, total fee, order list, tags, coupon, common cards, right
 * card, fee tips, top tags, evaluation and surprise income. showOrderDetail picks the
 * bottom-button style, and outside scene 1 it relabels the buttons for the online or offline state
 * reported by OnlineStateBusinessService. Order and travel ids, scene and customer link are stored
 * by setters and read later by the sections and click handlers.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bv.Tag;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.api.WebPageService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.utils.SpanStyleKt;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndController;
import com.peltelin.driver.order_serving.tripend.component.evaluate.EvaluateComponent;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateInfo;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.FeedbackQuestionnaire;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.SurpriseIncomeInfo;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.TrackEventUtil;
import com.peltelin.driver.util.UrlConfig;
import com.peltelin.driver.util.StringUtil;

import dh.ServingManager;

import java.util.ArrayList;
import java.util.List;

import w80.AppContext;

/**
 * Implements the contract's detail view. It keeps no data beyond the ids, scene and link given
 * through its setters, and every view field stays null until createView has run.
 */
public class TripEndDetailView implements TripEndContract.DetailView {

    /**
     * Kept from createView so showCommonCards can inflate one row per card.
     */
    public LayoutInflater layoutInflater;
    /**
     * The container handed to createView, not the inflated layout. The layout is attached inside
     * it, so findViewById on it reaches every section, and showDetail refuses to run while it is
     * null.
     */
    public ViewGroup rootView;

    public RecyclerView tagRecycler;
    public ConstraintLayout rightCardLayout;
    public KfTextView rightCardTitle;
    public KfTextView rightCardContent;
    public NetImageView rightCardIcon;
    public LinearLayout feeTipsLayout;
    public NetImageView feeTipsIcon;
    public KfTextView feeTipsText;
    public CustomTagFlowLayout tagFlowLayout;
    public ConstraintLayout couponLayout;
    public NetImageView couponIcon;
    public KfTextView couponText;
    public KfTextView couponDesc;
    public LinearLayout commonCardsLayout;
    public EvaluateComponent evaluateComponent;
    public SurpriseIncomeInfoView surpriseIncomeView;

    /**
     * Set by setOrderIds and read when the fee row is tapped, so a null here makes that tap show a
     * toast instead of opening the page.
     */
    public String orderId;
    public String travelId;
    /**
     * Stored by showScene and passed to the evaluate component when showEvaluate initialises it.
     */
    public int scene;
    /**
     * Stored by setCustomerLink and passed to the order view when showDetail binds it.
     */
    public String customerLink;

    /**
     * Set by showData. createView, onPause and getButtonStyle call it without a null check, so it
     * must be set before any of them runs.
     */
    public TripEndContract.DetailPresenter presenter;

    public TripEndActivity activity;

    public BottomButtonsView bottomButtons;

    /**
     * Only the activity is kept. The button style reads its scene from the presenter's parent, and
     * the evaluate card uses the value given to showScene.
     */
    public TripEndDetailView(TripEndActivity activity, int parentScene) {
        this.activity = activity;
    }

    @Override
    public void showScene(int scene) {
        this.scene = scene;
    }

    @Override
    public RawActivity getActivity() {
        return activity;
    }

    @Override
    public void showDetail(@NonNull TripEndDetail order) {
        // Guards against showDetail arriving before createView has set the container; the section
        // views would be missing, so nothing is drawn and an error is logged.
        if (rootView == null) {
            AppLogger.getLogger().logError("[trip_end][setHeaderView] NULL");
            return;
        }
        // A fresh controller is used only to build the pay-status text from the order.
        TripEndController tripEndController = new TripEndController();
        TextView tvPayStatus = (TextView) rootView.findViewById(R.id.txt_pay_status);
        TextView tvPayStatusMsg = (TextView) rootView.findViewById(R.id.txt_pay_status_msg);
        NetImageView tvPayStatusImg = (NetImageView) rootView.findViewById(R.id.txt_pay_status_img);
        View rlCostLayout = rootView.findViewById(R.id.rl_cost_layout);
        TextView tvCostValue = (TextView) rlCostLayout.findViewById(R.id.txt_cost_value);
        TextView tvCostUnit = (TextView) rlCostLayout.findViewById(R.id.tv_fee_unit);
        ImageView ivFeeArrow = (ImageView) rlCostLayout.findViewById(R.id.iv_fee_arrow);

        // Both branches set the same pay text; only the message line's visibility depends on
        // whether a message exists.
        if (!StringUtil.isEmpty(order.payStatusMessage)) {
            tvPayStatusMsg.setVisibility(View.VISIBLE);
            tvPayStatus.setText(tripEndController.resolvePayText(order));
            tvPayStatusMsg.setText(order.payStatusMessage);
        } else {
            tvPayStatus.setText(tripEndController.resolvePayText(order));
            tvPayStatusMsg.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(order.driverLevelIcon)) {
            tvPayStatusImg.setVisibility(View.VISIBLE);
            tvPayStatusImg.setImageUrl(order.driverLevelIcon);
        } else {
            tvPayStatusImg.setVisibility(View.GONE);
        }
        // Decides whether the fee row is shown. A value with a dot is parsed as a double,
        // otherwise as an int: "12.50" gives 12.5 and "15" gives 15, and both are shown; "0" gives
        // zero and stays hidden. A null fee throws on contains, and text such as "abc" or an int
        // too large such as "99999999999" throws while parsing; each lands in the catch, leaves
        // the flag false and hides the row.
        boolean greaterThanZero = false;
        //展示费用部分:空或者费用为0.00时不展示
        try {
            if (order.totalFee.contains(".")) {
                double money = Double.parseDouble(order.totalFee);
                if (money > 0) {
                    greaterThanZero = true;
                }
            } else {
                int money = Integer.parseInt(order.totalFee);
                if (money > 0) {
                    greaterThanZero = true;
                }
            }
        } catch (Exception e) {
            AppLogger.getLogger().logTagged("TripEndDetailView", "total_fee转换类型失败");
        }
        // The row shows the raw string, not the parsed number, so "12.50" appears exactly as sent.
        if (StringUtil.isEmpty(order.totalFee) || !greaterThanZero) {
            rlCostLayout.setVisibility(View.GONE);
        } else {
            rlCostLayout.setVisibility(View.VISIBLE);
            tvCostValue.setText(order.totalFee);
            // Falls back to the string resource hh_main_yuan when no currency symbol is sent.
            tvCostUnit.setText(!StringUtil.isEmpty(order.currencySymbol) ?
                    order.currencySymbol :
                    rootView.getContext().getResources().getString(R.string.hh_main_yuan));
            if (order.isFeeDetailShown()) {
                ivFeeArrow.setVisibility(View.VISIBLE);
                // The click listener is attached only when the fee detail flag is set, and cleared
                // otherwise.
                rlCostLayout.setOnClickListener(createCostClickListener());
            } else {
                ivFeeArrow.setVisibility(View.GONE);
                rlCostLayout.setOnClickListener(null);
            }
        }

        // Binds every order from getAllOrders with the fixed source "trip_end" plus the stored
        // customer link and travel id, so setCustomerLink and setOrderIds must run before
        // showDetail for their values to appear here.
        TripEndOrderView tripEndOrderView =
                (TripEndOrderView) rootView.findViewById(R.id.trip_end_order_view);
        tripEndOrderView.bind(order.getAllOrders(), "trip_end", customerLink, travelId);

        // Each section method below decides its own visibility or contents from the order, so a
        // section missing from a later order is hidden or emptied rather than left over from the
        // earlier one.
        showTags(order);

        showCoupon(order);

        showCommonCards(order);

        showRightCard(order);

        showFeeTips(order);

        showTopTags(order);

        showEvaluate(order.evaluateInfo);

        showSurpriseIncome(order.surpriseIncomeInfo);
    }

    @Override
    public void setOrderIds(String orderId, String travelId) {
        this.orderId = orderId;
        this.travelId = travelId;
    }

    /**
     * Returns 0 when the parent presenter's scene is 1. Otherwise it wires the buttons for the
     * current online state as a side effect and returns 3. The presenter and its parent must both
     * be non-null.
     */
    @BottomButtonsView.Style
    public final int getButtonStyle(TripEndDetail order) {
        // Scene 1 shows no bottom buttons
        if (1 == presenter.getParent().getScene()) {
            return 0;
        }

        // The online state is read only when the style is computed. A later change does not rewire
        // the buttons until showOrderDetail runs again.
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            showDoneButtons();
        } else {
            setOfflineButtons();
        }

        return 3;
    }

    /**
     * Calls presenter.onReviewClick before wiring and presenter.onOrderClick after, so the
     * presenter receives both whenever the online buttons are set up, with no tap involved.
     */
    private void showDoneButtons() {
        presenter.onReviewClick();
        bottomButtons.setRightBtnRes(R.string.hh_main_trip_end_order_done,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Drops a repeated tap that ClickUtils reports as too fast, so
                        // finish-and-continue is not sent twice.
                        if (ClickUtils.isFastClick()) {
                            return;
                        }

                        TrackEventUtil.trackHomeOnlinePageLegacy("trip_end");

                        presenter.onFinishAndContinueClick();
                    }
                });

        // Unlike the right button, this one has no fast-click guard, so every tap reaches
        // presenter.onCallClick.
        bottomButtons.setLeftBtnRes(R.string.hh_main_trip_end_order_discard,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrackEventUtil.trackHomeOfflinePageLegacy("trip_end");

                        presenter.onCallClick();
                    }
                });

        presenter.onOrderClick();
    }

    /**
     * Offline layout: the left button finishes and continues, the right one leaves for home, and
     * each sits behind the same fast-click guard.
     */
    private void setOfflineButtons() {
        bottomButtons.setLeftBtnRes(R.string.hh_main_trip_end_order_offline_done,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }

                        TrackEventUtil.trackHomeOnlinePageLegacy("trip_end");

                        presenter.onFinishAndContinueClick();

                        // Runs after the presenter call, so the calendar notice state is reset
                        // only once finish-and-continue has been requested.
                        com.didi.sdk.business.core.home.api.CalendarNoticeManager.getInstance().reset();
                    }
                });

        bottomButtons.setRightBtnRes(R.string.hh_main_trip_end_order_offline_go_home,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }

                        // When the remedy switch is on and the service now reports the driver
                        // online, the offline buttons no longer match the state. The mismatch is
                        // reported and logged, and the presenter's end-off path handles it,
                        // skipping the finish below.
                        if (TripEndDetailPresenter.isOnlineStatusRemedyEnabled()
                                && OnlineStateBusinessService.getInstance().isOnline()) {
                            TripEndDetailPresenter.reportOnlineStatusDisagree();
                            AppLogger.getLogger().logInfo("TripEndDetailView -> onClick endOffed bottomBtn, online status disagree");
                            presenter.onEndOffClick();
                            return;
                        }

                        // Finishes the screen first, then clears the serving order manager's
                        // current order, then tracks the click.
                        getActivity().finish();

                        ServingManager.getInstance().getOrderManager()
                                .setOrder(null);

                        ServingOmegaUtil.trackGoHomeClick("trip_end");
                    }
                });
    }

    @Override
    public void setCustomerLink(String customerLink) {
        this.customerLink = customerLink;
    }

    @Override
    public void showData(TripEndContract.DetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        // Emptying the container also drops the inflated layout; the cached view fields still
        // point at the detached views.
        if (rootView != null) {
            rootView.removeAllViews();
        }

        // Checked because showData may never have run.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void showToast(String toastInfo) {
        // A null or empty text hides the timed right button; any other text is shown on it.
        if (StringUtil.isEmpty(toastInfo)) {
            bottomButtons.hideTimeRightBtn();
        } else {
            bottomButtons.setTimeRightBtn(toastInfo);
        }
    }

    @Override
    public void showOrderDetail(TripEndDetail order) {
        // A null order falls back to style 0 without touching the presenter or the online state.
        if (order != null) {
            bottomButtons.setStyle(getButtonStyle(order));
        } else {
            bottomButtons.setStyle(0);
        }
    }

    @Override
    public void createView(LayoutInflater inflater, @NonNull ViewGroup container) {
        layoutInflater = inflater;
        rootView = container;
        // attachToRoot is true, so the layout becomes a child of the container and the lookups
        // below search it through rootView.
        inflater.inflate(R.layout.hh_main_layout_trip_end_detail, container, true);

        tagRecycler = this.rootView.findViewById(R.id.tag_recycler);
        rightCardLayout = this.rootView.findViewById(R.id.right_card_layout);
        rightCardTitle = this.rootView.findViewById(R.id.right_card_title);
        rightCardContent = this.rootView.findViewById(R.id.right_card_content);
        rightCardIcon = this.rootView.findViewById(R.id.right_card_icon);
        feeTipsLayout = this.rootView.findViewById(R.id.trip_end_fee_tips_layout);
        feeTipsIcon = this.rootView.findViewById(R.id.trip_end_fee_tips_icon);
        feeTipsText = this.rootView.findViewById(R.id.trip_end_fee_tips);
        bottomButtons = (BottomButtonsView) this.rootView.findViewById(R.id.bottom_btns);
        tagFlowLayout = this.rootView.findViewById(R.id.tfl_tag_flow_layout);
        couponLayout = this.rootView.findViewById(R.id.coupon_layout);
        couponIcon = this.rootView.findViewById(R.id.coupon_icon);
        couponText = this.rootView.findViewById(R.id.coupon_text);
        couponDesc = this.rootView.findViewById(R.id.coupon_desc);
        commonCardsLayout = this.rootView.findViewById(R.id.ll_common_cards);
        evaluateComponent = this.rootView.findViewById(R.id.component_evaluate_card);
        surpriseIncomeView = this.rootView.findViewById(R.id.surprise_income_card);

        // Runs last, after every field is bound, so presenter work started here finds the views in
        // place. The presenter must already be set through showData, or this throws.
        presenter.onCreate();
    }

    @Override
    public void onPause() {
        // Called without a null check, so the presenter must be set by now.
        presenter.pauseCountDown();
    }

    /**
     * Used only when the order's fee detail flag is set.
     */
    private View.OnClickListener createCostClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing order id, presenter or parent shows the hh_main_tips_not_mingxi toast
                // instead of opening the page.
                if (orderId == null || presenter == null || presenter.getParent() == null) {
                    ToastUtil.showToast(R.string.hh_main_tips_not_mingxi);
                } else {
                    if (getActivity() != null) {
                        // Opens the URL configured under fee_detail_url in a web page titled from
                        // a string resource, with the order id as the query: an order id of 123
                        // gives the query oid=123.
                        PageRouter.getInstance()
                                .openWebPage(AppContext.getApplication(),
                                        UrlConfig.getUrl("fee_detail_url"),
                                        new WebPageService.WebPageModel.Builder().setTitle(StringUtil.getString(getActivity(), R.string.hh_main_order_cost_detail_check))
                                                .setQuery("oid=" + orderId).build());
                    }
                }
                // Tracked on every tap, in both branches, even when the order id is null.
                ServingOmegaUtil.trackCostDetailClick(orderId);
            }
        };
    }

    private void showRightCard(TripEndDetail order) {
        // Shown only when a right card exists with non-empty content; a card with only an icon or
        // a background stays hidden.
        if (order.rightCard != null && !StringUtil.isEmpty(order.rightCard.getContent())) {
            rightCardLayout.setVisibility(View.VISIBLE);
            // Glide cannot start a request for a destroyed activity, so the background load is
            // skipped then, while the rest of the card is still filled.
            if (!ActivityUtils.isDestroyed(getActivity())) {
                // The background arrives asynchronously and is set when ready. onLoadCleared does
                // nothing, so a cleared load leaves whatever background the layout already had.
                Glide.with(getActivity()).load(order.rightCard.getBackgroundUrl()).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        rightCardLayout.setBackground(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
            // The title view is always hidden; only the styled content line is shown.
            rightCardTitle.setVisibility(View.GONE);
            // The card's highlight color and text color are each passed with a color resource as
            // the alternative: color_FE2D21 for the highlight and color_000000 for the text.
            rightCardContent.setText(TextUtil.buildStyledText(order.rightCard.getContent(), 15,
                    ExtFunUtilKt.parseColorOrRes(order.rightCard.getHighlightColor(), R.color.color_FE2D21),
                    true));
            rightCardContent.setTextColor(ExtFunUtilKt.parseColorOrRes(order.rightCard.getTextColor(),
                    R.color.color_000000));
            if (!TextUtils.isEmpty(order.rightCard.getIconUrl())) {
                rightCardIcon.setImageUrl(order.rightCard.getIconUrl());
                rightCardIcon.setVisibility(View.VISIBLE);
            } else {
                rightCardIcon.setVisibility(View.GONE);
            }
        } else {
            rightCardLayout.setVisibility(View.GONE);
        }
    }

    private void showFeeTips(TripEndDetail order) {
        // Hidden unless fee tips exist with non-empty text.
        if (order.feeTips != null && !StringUtil.isEmpty(order.feeTips.feeTipsText)) {
            feeTipsLayout.setVisibility(View.VISIBLE);
            feeTipsLayout.setBackgroundColor(ExtFunUtilKt.parseColorOrRes(order.feeTips.backgroundColor, R.color.color_FFEFEF));
            feeTipsText.setText(order.feeTips.feeTipsText);
            feeTipsText.setTextColor(ExtFunUtilKt.parseColorOrRes(order.feeTips.fontColor, R.color.color_FE2D21));
            // The listener reads order.feeTips.url when tapped, so an empty URL makes the tap do
            // nothing.
            feeTipsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StringUtil.isEmpty(order.feeTips.url)) {
                        PageRouter.getInstance().openUrl(getActivity(),
                                order.feeTips.url);
                    }
                }
            });
            if (!TextUtils.isEmpty(order.feeTips.feeTipsIcon)) {
                feeTipsIcon.setImageUrl(order.feeTips.feeTipsIcon);
                feeTipsIcon.setVisibility(View.VISIBLE);
            } else {
                feeTipsIcon.setVisibility(View.GONE);
            }
        } else {
            feeTipsLayout.setVisibility(View.GONE);
        }
    }

    private void showTopTags(TripEndDetail order) {
        // With no top tags the recycler's adapter is cleared, so tags from an earlier call are not
        // left showing.
        if (order.topTags == null || order.topTags.isEmpty()) {
            tagRecycler.setAdapter(null);
        } else {
            // A new adapter and horizontal layout manager are made on each call, replacing any
            // earlier ones on the recycler.
            TripEndTagAdapter tagAdapter = new TripEndTagAdapter(tagRecycler.getContext(), order.topTags);
            LinearLayoutManager tagLayoutManager = new LinearLayoutManager(tagRecycler.getContext());
            tagLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tagRecycler.setLayoutManager(tagLayoutManager);
            tagRecycler.setAdapter(tagAdapter);
        }
    }

    private void showTags(TripEndDetail order) {
        // A fresh list is built on each call. With no tag entities, or no container, the empty
        // list is still passed to setTags.
        List<Tag> tags = new ArrayList<>();
        if (order.tagEntities != null && !order.tagEntities.isEmpty() && rootView != null) {
            tags.addAll(order.tagEntities);
        }

        tagFlowLayout.setTags(tags);
    }

    private void showCoupon(TripEndDetail order) {
        // Keyed on the fee tag text alone; the status text and icon are set as sent, even when
        // they are empty.
        if (order.feeTag != null && !StringUtil.isEmpty(order.feeTag.text)) {
            couponLayout.setVisibility(View.VISIBLE);
            couponText.setText(order.feeTag.text);
            couponDesc.setText(order.feeTag.statusText);
            couponIcon.setImageUrl(order.feeTag.icon);
        } else {
            couponLayout.setVisibility(View.GONE);
        }
    }

    private void showCommonCards(TripEndDetail order) {
        // Old rows are removed before adding, so repeated calls do not stack cards. With no cards,
        // the layout is only hidden.
        if (order.commonCards != null && !order.commonCards.isEmpty()) {
            commonCardsLayout.setVisibility(View.VISIBLE);
            commonCardsLayout.removeAllViews();
            for (TripEndDetail.CommonCard commonCard : order.commonCards) {
                // Inflated with attachToRoot false so the row takes layout params from the
                // container; addView below then attaches it.
                View itemView = layoutInflater.inflate(R.layout.hh_main_trip_end_detail_common_card_item, commonCardsLayout, false);
                NetImageView nivIcon = itemView.findViewById(R.id.niv_icon);
                TextView tvTitle = itemView.findViewById(R.id.rtv_title);
                TextView tvContent = itemView.findViewById(R.id.rtv_subtitle);
                TextView tvFeeText = itemView.findViewById(R.id.rtv_fee_text);
                ImageView ivArrow = itemView.findViewById(R.id.iv_right_arrow);

                nivIcon.setImageUrl(commonCard.icon);
                tvTitle.setText(commonCard.title);
                tvContent.setText(commonCard.subTitle);
                tvFeeText.setText(commonCard.feeText);
                // url为空时，不显示ivArrow, 且不设置onClickListener
                if (SpanStyleKt.isEmptyText(commonCard.url)) {
                    ivArrow.setVisibility(View.GONE);
                } else {
                    ivArrow.setVisibility(View.VISIBLE);
                    // The listener captures this card, so each row opens its own URL through the
                    // activity field.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PageRouter.getInstance().openUrl(activity, commonCard.url);
                        }
                    });
                }
                commonCardsLayout.addView(itemView);
            }
        } else {
            commonCardsLayout.setVisibility(View.GONE);
        }
    }

    private void showEvaluate(EvaluateInfo evaluateInfo) {
        // No evaluation info hides the card without initialising it.
        if (evaluateInfo == null) {
            evaluateComponent.setVisibility(View.GONE);
            return;
        }

        // Initialised with the stored order id, scene and travel id before the branch, so even a
        // card that ends up hidden has been initialised.
        evaluateComponent.init(getActivity(), orderId, scene, travelId);

        List<FeedbackQuestionnaire> list = evaluateInfo.feedbackQuestionnaireList;
        // A non-empty questionnaire list takes priority over satisfaction: it shows the
        // questionnaire, hands over the whole info and tracks the mask card for the order.
        // Satisfaction is shown only when there is no questionnaire.
        if (list != null && !list.isEmpty()) {
            evaluateComponent.setVisibility(View.VISIBLE);
            evaluateComponent.showQuestionnaire(true, evaluateInfo.feedbackQuestionnaireList, 0);

            evaluateComponent.setEvaluateInfo(evaluateInfo);
            ServingOmegaUtil.showMaskCard(orderId);
        } else if(evaluateInfo.feedbackSatisfaction == null) {
            evaluateComponent.setVisibility(View.GONE);
        } else {
            evaluateComponent.setVisibility(View.VISIBLE);
            evaluateComponent.showSatisfaction(evaluateInfo.feedbackSatisfaction);
        }
    }

    private void showSurpriseIncome(SurpriseIncomeInfo surpriseIncomeInfo) {
        // Hidden on null info or an empty title, and in both cases bind is skipped.
        if (surpriseIncomeInfo == null) {
            surpriseIncomeView.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(surpriseIncomeInfo.getTitle())) {
            surpriseIncomeView.setVisibility(View.GONE);
            return;
        }
        // Made visible before bind, which receives the whole info.
        surpriseIncomeView.setVisibility(View.VISIBLE);
        surpriseIncomeView.bind(surpriseIncomeInfo);
    }
}
