/*
 * Fills the finished-trip detail body of the page. createView inflates the layout, caches the
 * child views in public fields and starts the sub-presenter. After that, showDetail takes one
 * TripEndDetail and fills the payment status, the cost row and each optional card through the
 * update methods. Each update method shows its section only when its data is present and hides it
 * otherwise, so a later call with less data hides what an earlier one showed. showScene must run
 * before showDetail for the scene to reach the evaluation card, because updateEvaluate reads the
 * stored value.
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

import tagflow.FlowTag;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.api.WebPage;
import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.SpanStyleKt;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.serving.component.scenecard.model.RightCard;
import com.peltelin.driver.order_serving.serving.model.TagEntity;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndController;
import com.peltelin.driver.order_serving.tripend.component.evaluate.EvaluateComponent;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateInfo;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.FeedbackQuestionnaire;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.SurpriseIncomeInfo;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.ui.RideTextView;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.UrlConfigUtil;
import com.peltelin.driver.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import w80.AppContext;

class TripEndDetailNewView extends BaseTripEndBodyView implements TripEndContract.DetailView {

    /**
     * View references looked up once in createView; they stay null until it runs, so every update
     * method assumes createView has already been called.
     */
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
    public KfTextView couponText;
    public KfTextView couponDesc;
    public NetImageView couponIcon;
    public LinearLayout commonCardsLayout;
    public EvaluateComponent evaluateComponent;
    /**
     * Scene code stored by showScene and handed to the evaluation component in updateEvaluate; it
     * is 0 if showScene was never called.
     */
    public int scene;
    public SurpriseIncomeInfoView surpriseIncomeView;

    public TripEndDetailNewView(TripEndActivity activity) {
        super(activity);
    }

    @Override
    public void showScene(int scene) {
        this.scene = scene;
    }

    @Override
    public void showDetail(@NonNull final TripEndDetail order) {
        // Without an inflated root there are no views to fill, so the whole bind is skipped and
        // only logged.
        if (rootView == null) {
            AppLogger.getInstance().info("[trip_end][setHeaderView] NULL");
            return;
        }
        // Used only to turn the order into the pay-status headline text.
        TripEndController controller = new TripEndController();
        // 支付状态
        TextView txtPayStatus = rootView.findViewById(R.id.txt_pay_status);
        // 支付状态消息
        TextView txtPayStatusMsg = rootView.findViewById(R.id.txt_pay_status_msg);
        NetImageView txtPayStatusImg = rootView.findViewById(R.id.txt_pay_status_img);
        // 订单费用布局
        View rlCostLayout = rootView.findViewById(R.id.rl_cost_layout);
        // Cost children are looked up inside the cost row rather than the whole root, so a view
        // with the same id elsewhere in the layout cannot be matched.
        TextView txtCostValue = rlCostLayout.findViewById(R.id.txt_cost_value);
        TextView tvFeeUnit = rlCostLayout.findViewById(R.id.tv_fee_unit);
        ImageView ivFeeArrow = rlCostLayout.findViewById(R.id.iv_fee_arrow);

        // 设置支付文本
        if (!StringUtil.isEmpty(order.payStatusMessage)) {
            txtPayStatusMsg.setVisibility(View.VISIBLE);
            txtPayStatus.setText(controller.getPayStatusText(order));
            txtPayStatusMsg.setText(order.payStatusMessage);
        } else {
            txtPayStatus.setText(controller.getPayStatusText(order));
            txtPayStatusMsg.setVisibility(View.GONE);
        }

        //如果icon url不为空则显示，否则不显示
        if (!StringUtil.isEmpty(order.driverLevelIcon)) {
            txtPayStatusImg.setVisibility(View.VISIBLE);
            txtPayStatusImg.loadImage(order.driverLevelIcon);
        } else {
            txtPayStatusImg.setVisibility(View.GONE);
        }

        //判断total_fee是否大于0，否则隐藏详情里订单费用那一项
        boolean isTotalFee = false;
        // Values with a dot are parsed as double, others as int: "12.50" gives 12.5 and shows the
        // row, while "0" gives 0 and hides it. A null, empty or unparsable value, such as "abc" or
        // an int past Integer.MAX_VALUE, throws here, is logged, and leaves isTotalFee false.
        try {
            if (order.totalFee.contains(".")) {
                isTotalFee = (Double.parseDouble(order.totalFee) > 0) ? true : false;
            } else {
                isTotalFee = (Integer.parseInt(order.totalFee) > 0) ? true : false;
            }
        } catch (Exception e) {
            AppLogger.getInstance().warn("TripEndDetailView", "total_fee转换类型失败");
        }
        if (!StringUtil.isEmpty(order.totalFee) && isTotalFee) {
            rlCostLayout.setVisibility(View.VISIBLE);
            txtCostValue.setText(order.totalFee);
            // With no currency symbol from the server, the localized yuan string is shown as the
            // unit.
            tvFeeUnit.setText(StringUtil.isEmpty(order.currencySymbol)
                    ? rootView.getContext().getResources().getString(R.string.hh_main_yuan)
                    : order.currencySymbol);

            // Only when fee details are offered does the row show an arrow and open the detail
            // page; otherwise the listener is cleared, so a handler left from an earlier bind no
            // longer fires.
            if (order.isFeeDetailShown()) {
                ivFeeArrow.setVisibility(View.VISIBLE);
                rlCostLayout.setOnClickListener(createFeeDetailClickListener());
            } else {
                ivFeeArrow.setVisibility(View.GONE);
                rlCostLayout.setOnClickListener(null);
            }
        } else {
            rlCostLayout.setVisibility(View.GONE);
        }

        // Shared header info is bound by the base view under the trip_end tag, then each optional
        // section updates itself from the same order; each call handles its own missing data.
        bindBaseInfo(order, "trip_end");
        updateTags(order);
        updateFeeTag(order);
        updateCommonCards(order);
        updateRightCard(order);
        updateFeeTips(order);
        updateTopTags(order);
        updateEvaluate(order.evaluateInfo);
        updateSurpriseIncome(order.surpriseIncomeInfo);
    }

    /**
     * Shows the card only when it has content text. The background loads asynchronously and
     * replaces the layout's background once ready. The load is skipped while the activity is
     * destroyed, since Glide refuses to start a request for a destroyed activity.
     */
    public final void updateRightCard(TripEndDetail orderDetail) {
        if (orderDetail.rightCard == null || StringUtil.isEmpty(orderDetail.rightCard.getContent())) {
            rightCardLayout.setVisibility(View.GONE);
            return;
        }
        rightCardLayout.setVisibility(View.VISIBLE);
        if (!ActivityUtils.isDestroyed(getActivity())) {
            Glide.with(getActivity())
                    .load(orderDetail.rightCard.getBackgroundUrl())
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            rightCardLayout.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
        // The title view is always hidden, so the content line carries the whole card, with its
        // highlight and text colors parsed from server strings and resource colors passed as
        // fallbacks.
        rightCardTitle.setVisibility(View.GONE);
        rightCardContent.setText(TextUtil.highlightText(orderDetail.rightCard.getContent(), 15,
                ExtFunUtilKt.parseColor(orderDetail.rightCard.getHighlightColor(), R.color.color_FE2D21), true));
        rightCardContent.setTextColor(ExtFunUtilKt.parseColor(orderDetail.rightCard.getTextColor(), R.color.color_000000));

        if (!TextUtils.isEmpty(orderDetail.rightCard.getIconUrl())) {
            rightCardIcon.loadImage(orderDetail.rightCard.getIconUrl());
            rightCardIcon.setVisibility(View.VISIBLE);
        } else {
            rightCardIcon.setVisibility(View.GONE);
        }
    }

    public final void updateTopTags(TripEndDetail orderDetail) {
        // With no top tags this clears the recycler's adapter and returns, so tags set by an
        // earlier call are not left showing.
        if (orderDetail.topTags == null || orderDetail.topTags.isEmpty()) {
            tagRecycler.setAdapter(null);
            return;
        }
        // Each bind builds a new adapter and a horizontal layout manager, so the tags scroll in
        // one row instead of stacking.
        TripEndTagAdapter adapter = new TripEndTagAdapter(tagRecycler.getContext(), orderDetail.topTags);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(tagRecycler.getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tagRecycler.setLayoutManager(linearLayoutManager);
        tagRecycler.setAdapter(adapter);
    }

    public final View.OnClickListener createFeeDetailClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an order id or a presenter chain, the fee page cannot be opened for this
                // order, so a tip toast is shown instead.
                if (orderId == null || subPresenter == null ||
                        subPresenter.getParent() == null) {
                    ToastUtil.showTipRes(R.string.hh_main_tips_not_mingxi);
                } else {
                    if (TripEndDetailNewView.this.getActivity() != null) {
                        PageRouter.getInstance().openWithParams(
                                AppContext.getContext(),
                                UrlConfigUtil.getUrl("fee_detail_url"),
                                new WebPage.Options.Builder()
                                        .setTitle(StringUtil.getString(getActivity(),
                                                R.string.hh_main_order_cost_detail_check))
                                        .setQuery("oid=" + orderId)
                                        .build());
                    }
                }
                // The click is tracked in every branch, including when only the toast was shown,
                // so the order id sent may be null.
                ServingOmegaUtil.trackFeeDetailClick(orderId);
            }
        };
    }

    /**
     * Picks one of two evaluation forms. A non-empty questionnaire list wins and also logs the
     * card's exposure; otherwise the satisfaction block shows if it is present, and with neither
     * the component hides. bind runs first, so the component holds the order, scene and listener
     * whichever form it ends up showing.
     */
    public final void updateEvaluate(final EvaluateInfo evaluateInfo) {
        if (evaluateInfo == null) {
            evaluateComponent.setVisibility(View.GONE);
            return;
        }
        evaluateComponent.bind(getActivity(), orderId, scene, evaluateListener);
        List<FeedbackQuestionnaire> feedbackQuestionnaireList = evaluateInfo.feedbackQuestionnaireList;
        if (feedbackQuestionnaireList != null && !feedbackQuestionnaireList.isEmpty()) {
            evaluateComponent.setVisibility(View.VISIBLE);
            evaluateComponent.showQuestionnaire(true, evaluateInfo.feedbackQuestionnaireList, 0);
            evaluateComponent.setEvaluateInfo(evaluateInfo);
            ServingOmegaUtil.showMaskCard(orderId);
        } else {
            if (evaluateInfo.feedbackSatisfaction == null) {
                evaluateComponent.setVisibility(View.GONE);
            } else {
                evaluateComponent.setVisibility(View.VISIBLE);
                evaluateComponent.showSatisfaction(evaluateInfo.feedbackSatisfaction);
            }
        }
    }

    /**
     * Null info and info with an empty title both hide the card, so bindData is reached only with
     * titled info.
     */
    public final void updateSurpriseIncome(SurpriseIncomeInfo surpriseIncomeInfo) {
        if (surpriseIncomeInfo == null) {
            surpriseIncomeView.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(surpriseIncomeInfo.getTitle())) {
            surpriseIncomeView.setVisibility(View.GONE);
            return;
        }
        surpriseIncomeView.setVisibility(View.VISIBLE);
        surpriseIncomeView.bindData(surpriseIncomeInfo);
    }

    public final void updateCommonCards(TripEndDetail orderDetail) {
        List<TripEndDetail.CommonCard> commonCards = orderDetail.commonCards;
        if (commonCards != null && !commonCards.isEmpty()) {
            commonCardsLayout.setVisibility(View.VISIBLE);
            // Old cards are removed first, so a repeated bind replaces rather than appends; two
            // calls with three cards each leave three rows, not six.
            commonCardsLayout.removeAllViews();
            for (final TripEndDetail.CommonCard card : orderDetail.commonCards) {
                // Inflated with attachToRoot false so the parent's layout params apply, then added
                // explicitly at the end of the loop body.
                View view = layoutInflater.inflate(R.layout.hh_main_trip_end_detail_common_card_item, commonCardsLayout, false);
                NetImageView ivIcon = view.findViewById(R.id.niv_icon);
                RideTextView tvTitle = view.findViewById(R.id.rtv_title);
                RideTextView tvSubTitle = view.findViewById(R.id.rtv_subtitle);
                RideTextView tvFee = view.findViewById(R.id.rtv_fee_text);
                ImageView ivArrow = view.findViewById(R.id.iv_right_arrow);
                ivIcon.loadImage(card.icon);
                tvTitle.setText(card.title);
                tvSubTitle.setText(card.subTitle);
                tvFee.setText(card.feeText);
                // Only cards with a non-blank url get an arrow and a click handler that opens it;
                // the others stay static.
                if (!SpanStyleKt.isBlank(card.url)) {
                    ivArrow.setVisibility(View.VISIBLE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PageRouter.getInstance().open(activity, card.url);
                        }
                    });
                } else {
                    ivArrow.setVisibility(View.GONE);
                }
                commonCardsLayout.addView(view);
            }
        } else {
            commonCardsLayout.setVisibility(View.GONE);
        }
    }

    public final void updateTags(TripEndDetail tripEndDetail) {
        // An empty list is still passed to setTags when there are no tags, which clears any tags
        // shown before; tags are also left out while rootView is null.
        List<FlowTag> tagEntities = new ArrayList<>();
        if (tripEndDetail.tagEntities != null && !tripEndDetail.tagEntities.isEmpty() && rootView != null) {
            tagEntities.addAll(tripEndDetail.tagEntities);
        }
        tagFlowLayout.setTags(tagEntities);
    }

    public final void updateFeeTips(TripEndDetail orderDetail) {
        // Fee tips need non-empty text to show; the background and font colors come from server
        // strings, with the light and red resources passed as fallbacks.
        if (orderDetail.feeTips == null || StringUtil.isEmpty(orderDetail.feeTips.feeTipsText)) {
            feeTipsLayout.setVisibility(View.GONE);
            return;
        }
        feeTipsLayout.setVisibility(View.VISIBLE);
        feeTipsLayout.setBackgroundColor(ExtFunUtilKt.parseColor(orderDetail.feeTips.backgroundColor, R.color.color_FFEFEF));
        feeTipsText.setText(orderDetail.feeTips.feeTipsText);
        feeTipsText.setTextColor(ExtFunUtilKt.parseColor(orderDetail.feeTips.fontColor, R.color.color_FE2D21));

        // The listener reads the url at click time and does nothing when it is empty, so the text
        // can be tapped without opening anything.
        feeTipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!StringUtil.isEmpty(orderDetail.feeTips.url)) {
                    PageRouter.getInstance().open(getActivity(), orderDetail.feeTips.url);
                }
            }
        });

        if (!TextUtils.isEmpty(orderDetail.feeTips.feeTipsIcon)) {
            feeTipsIcon.loadImage(orderDetail.feeTips.feeTipsIcon);
            feeTipsIcon.setVisibility(View.VISIBLE);
        } else {
            feeTipsIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The coupon row shows only with non-empty text; the status text and icon are set as given,
     * without checks of their own.
     */
    public final void updateFeeTag(TripEndDetail orderDetail) {
        if (orderDetail.feeTag == null || StringUtil.isEmpty(orderDetail.feeTag.text)) {
            couponLayout.setVisibility(View.GONE);
            return;
        }
        couponLayout.setVisibility(View.VISIBLE);
        couponText.setText(orderDetail.feeTag.text);
        couponDesc.setText(orderDetail.feeTag.statusText);
        couponIcon.loadImage(orderDetail.feeTag.icon);
    }

    @Override
    public void showOrderDetail(TripEndDetail orderDetail) {
        // With an order and a bottom-action binder, the button style follows the parent
        // presenter's scene; otherwise style 0 is applied.
        if (orderDetail != null && bottomActionBinder != null) {
            bottomActionView.setStyle(bottomActionBinder.getBtnStyle(subPresenter.getParent().getScene()));
        } else {
            bottomActionView.setStyle(0);
        }
    }

    @Override
    public void createView(LayoutInflater inflater, @NonNull ViewGroup parent) {
        // inflateContent must run first, because every lookup below reads rootView.
        inflateContent(inflater, parent, R.layout.hh_main_layout_trip_end_detail);
        tagRecycler = rootView.findViewById(R.id.tag_recycler);
        rightCardLayout = rootView.findViewById(R.id.right_card_layout);
        rightCardTitle = rootView.findViewById(R.id.right_card_title);
        rightCardContent = rootView.findViewById(R.id.right_card_content);
        rightCardIcon = rootView.findViewById(R.id.right_card_icon);
        feeTipsLayout = rootView.findViewById(R.id.trip_end_fee_tips_layout);
        feeTipsIcon = rootView.findViewById(R.id.trip_end_fee_tips_icon);
        feeTipsText = rootView.findViewById(R.id.trip_end_fee_tips);
        tagFlowLayout = rootView.findViewById(R.id.tfl_tag_flow_layout);
        couponLayout = rootView.findViewById(R.id.coupon_layout);
        couponIcon = rootView.findViewById(R.id.coupon_icon);
        couponText = rootView.findViewById(R.id.coupon_text);
        couponDesc = rootView.findViewById(R.id.coupon_desc);
        commonCardsLayout = rootView.findViewById(R.id.ll_common_cards);
        evaluateComponent = rootView.findViewById(R.id.component_evaluate_card);
        surpriseIncomeView = rootView.findViewById(R.id.surprise_income_card);

        // The sub-presenter is created only after all views are cached, with trackPageView as its
        // callback, and onCreate follows at once, so the view fields are already set when it runs.
        initSubPresenter("trip_end", true, () -> trackPageView());
        subPresenter.onCreate();
    }

    /**
     * Logs a page show for trip_end with the value new and touches no instance state.
     */
    public static void trackPageView() {
        ServingOmegaUtil.trackPageShow("trip_end", "new");
    }
}
