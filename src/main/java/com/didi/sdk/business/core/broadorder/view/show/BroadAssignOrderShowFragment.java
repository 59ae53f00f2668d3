/*
 * Shows one assigned broadcast order as a card with a map route, category and tag icons, an
 * optional Lottie animation and accept/refuse buttons, and drives its countdown, grab and refuse
 * requests through a BroadOrderViewModel scoped to the host activity. onCreateView resets the
 * button locks, sets up the view model, registers a result listener on the BroadOrderManager
 * cache, inflates the views and then fills them from the cached order; onDestroyView unregisters
 * the listener. Button clicks and the countdown's end lead to view-model requests, and the cache's
 * result callbacks lead to methods that stop loading, dismiss the view model, finish the fragment
 * and usually dispatch the result. Two pieces of state tie these together: per-button locks in
 * mutualExclusion, and the striveSucceed flag, which stops a second strive result being dispatched
 * after a success.
 */
package com.didi.sdk.business.core.broadorder.view.show;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.BroadOrderStriver;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.track.BroadOrderBizOmegaUtil;
import com.didi.sdk.business.core.broadorder.view.BroadOrderViewModel;
import com.didi.sdk.business.core.broadorder.view.util.BroadOrderResultDispatcher;
import com.didi.sdk.business.core.broadorder.view.util.MutualExclusionLogic;
import com.didi.sdk.business.core.broadorder.view.view.BroadOrderButton;
import com.didi.sdk.business.core.broadorder.view.view.BroadOrderGrabButton;
import com.didi.sdk.business.core.broadorder.view.view.OrderCardInfoView;
import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.map.widget.RoundImageView;
import ad0.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for both action buttons and as the view model's countdown
 * listener, so onTick and onFinish arrive here while the countdown runs.
 */
public class BroadAssignOrderShowFragment extends BaseBroadOrderFragment implements View.OnClickListener, BroadOrderViewModel.CountDownListener {

    public static final String LOG_PREFIX = "BroadAssignOrderShowFragment -> ";

    /**
     * Obtained from the activity's ViewModelProvider in onCreateView, so the same instance is
     * shared with anything else in that activity asking for BroadOrderViewModel.
     */
    public BroadOrderViewModel viewModel;
    /**
     * Holds a lock per button key (BUTTON_CONTINUE or BUTTON_REFUSE); a click whose key is already
     * locked is ignored, and only reset() in onCreateView or refreshPage clears the locks.
     */
    public final MutualExclusionLogic mutualExclusion = new MutualExclusionLogic();
    public BroadOrderButton continueButton; // 接单按钮
    public BroadOrderButton refuseButton; // 拒单按钮
    public FrameLayout mapContainer;
    public MapServiceProvider.MapService mapService;
    public BroadOrder order;
    public BroadOrderGrabButton grabButton;
    public RoundImageView cardBgImage;
    public AutoFitNetImageView topCategoryImage1;
    public AutoFitNetImageView topCategoryImage2;
    public NetImageView topBigTagImage;
    public OrderCardInfoView orderCardInfoView;

    // 动画区域
    public FrameLayout animalBgContainer;
    public LottieAnimationView animationView;

    /**
     * Set by onStriveSucceeded and cleared by refreshPage; while true, finishOnGrabResult and
     * finishOnStriveResult skip dispatching, because the success path already reported through
     * finishWithResult.
     */
    public boolean striveSucceed = false;

    /**
     * Shared by the accept click and the countdown's onFinish, both passing null. The lock is
     * taken before the cache and busy checks, so an early return from either still leaves the
     * accept key locked until the next reset. An illegal cache ends the card at once with a null
     * result.
     */
    private void grabOrder(BroadOrderCheatModel model) {
        if (mutualExclusion.isLocked(BUTTON_CONTINUE)) {
            AppLogger.getInstance().log(LOG_PREFIX, "因存在按钮互斥，接单按钮点击未生效");
            return;
        }
        mutualExclusion.lock(BUTTON_CONTINUE);

        if (isCacheIllegal()) {
            AppLogger.getInstance().log(LOG_PREFIX, "grab order, cache is illegal, post canceled");
            finishOnGrabResult(null);
            return;
        }
        if (isBusy()) {
            return;
        }
        // Loading starts before the request, so isBusy turns true and onTick stops updating the
        // countdown text while the grab is in flight.
        continueButton.startLoading();
        beginGrab();
        viewModel.grabOrder(model);
    }

    /**
     * Runs only under the new-layout AB switch; the casts assume both buttons sit directly in a
     * ConstraintLayout.
     */
    private void updateButtonMargins() {
        ConstraintLayout.LayoutParams continueButtonLayoutParams = (ConstraintLayout.LayoutParams)continueButton.getLayoutParams();
        continueButtonLayoutParams.leftMargin = ExtFunUtilKt.getDimenPx(R.dimen._10_dp);
        continueButtonLayoutParams.rightMargin = ExtFunUtilKt.getDimenPx(R.dimen._15_dp);
        continueButton.setLayoutParams(continueButtonLayoutParams);

        ConstraintLayout.LayoutParams refuseButtonLayoutParams = (ConstraintLayout.LayoutParams)refuseButton.getLayoutParams();
        refuseButtonLayoutParams.leftMargin = ExtFunUtilKt.getDimenPx(R.dimen._15_dp);
        refuseButton.setLayoutParams(refuseButtonLayoutParams);
    }

    /**
     * The null checks are needed because the buttons are assigned only in inflateView, and this
     * can be reached before or without it.
     */
    @Override
    public void stopLoading() {
        if (continueButton != null) {
            continueButton.stopLoading();
        }
        if (refuseButton != null) {
            refuseButton.stopLoading();
        }
        super.stopLoading();
    }

    /**
     * Unlike stopLoading this has no null checks, so it must only run after inflateView has
     * assigned both buttons.
     */
    @Override
    public boolean isBusy() {
        return continueButton.isLoading()
                || refuseButton.isLoading()
                || super.isBusy();
    }

    /**
     * Returns early once the fragment is detached or a request is loading, so the countdown text
     * freezes during a grab or refuse.
     */
    @Override
    public void onTick(long millisUntilFinished, String secStr) {
        if (!isAdded() || isBusy()) {
            return;
        }
        // The long is narrowed to int and passed as the first argument of updateGrabCountDown,
        // which formats that value into the sub-message.
        updateGrabCountDown((int)millisUntilFinished, secStr);
    }

    // 接单按钮
    public static final int BUTTON_CONTINUE = 1;
    // 拒单按钮
    public static final int BUTTON_REFUSE = 0;

    /**
     * Does something only for placeholder orders, switching the refuse button to grey text and the
     * card to the placeholder background. refreshPage calls it last, so these styles override
     * those set earlier in the refresh.
     */
    public final void applyPlaceholderStyle(@NonNull BroadOrder order) {
        if (!order.isPlaceholder()) {
            return;
        }
        refuseButton.setGrabColor(R.color.color_333333);
        refuseButton.setGrabSubMsgColor(R.color.color_333333);
        refuseButton.setGrabMsgColor(R.color.color_333333);
        cardBgImage.setImageResource(R.drawable.hh_broadorder_shape_bg_order_place_holder);
    }

    /**
     * Finds and wires every view field the rest of the class uses. The map service may be null, or
     * may have no view, and then the map container stays empty. The map view is added at full
     * container size, and its lifecycle is bound to the fragment's view lifecycle.
     */
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.hh_broadorder_fragment_broad_assign_order, container, false);
        mapContainer = (FrameLayout) root.findViewById(R.id.broad_order_show_order_map);
        mapService = MapServiceFactory.getInstance().createMapService(root.getContext(), null, 0);
        if (mapService != null) {
            mapService.bindLifecycle(getViewLifecycleOwner());
            if (mapService.getView() != null) {
                mapContainer.addView(mapService.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
        cardBgImage = root.findViewById(R.id.broad_order_card_bg);
        topCategoryImage1 = root.findViewById(R.id.niv_top_category);
        topCategoryImage2 = root.findViewById(R.id.niv_top_category1);
        topBigTagImage = root.findViewById(R.id.broad_order_top_big_tag);

        orderCardInfoView = (OrderCardInfoView)root.findViewById(R.id.view_broad_order_card);

        continueButton = (BroadOrderButton) root.findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);
        refuseButton = (BroadOrderButton) root.findViewById(R.id.btn_refuse);
        refuseButton.setOnClickListener(this);
        if (AbTestConfig.getInstance().isNewLayout()) {
            updateButtonMargins();
        }

        animalBgContainer = root.findViewById(R.id.broadorder_card_animal_bg);
        animationView = root.findViewById(R.id.broadorder_card_lottie_view);

        grabButton = root.findViewById(R.id.btn_broad_order_grab);

        // Hands both action buttons to the base class; the grab button is not included.
        List<View> buttons = new ArrayList<>();
        buttons.add(continueButton);
        buttons.add(refuseButton);
        registerButtons(buttons);

        return root;
    }

    /**
     * Maps the cache's callbacks onto finish paths. Both cancel callbacks go to
     * finishOnGrabResult, with a push cancel first converted to a strive result. Strive done or
     * failed goes to finishOnStriveResult, and success goes to onStriveSucceeded. A failed refuse
     * only shows a toast and keeps the card open, while a successful refuse finishes it.
     */
    public final IBroadOrderCache.IOnBroadOrderResultListener resultListener = new IBroadOrderCache.IOnBroadOrderResultListener() {
        @Override
        public void onOrderStrived(@NonNull BroadOrderStriveResult result) {
            forwardStriveFinish(BroadAssignOrderShowFragment.this, result);
        }

        @Override
        public void onStriveSucceed(@NonNull BroadOrderStriveResult result) {
            forwardStriveSucceeded(BroadAssignOrderShowFragment.this, result);
        }

        @Override
        public void onOrderCanceledFromPush(@NonNull BroadOrderResultCancelled cancelled) {
            forwardGrabFinish(BroadAssignOrderShowFragment.this, BroadOrderResultCancelled.toStriveResult(cancelled));
        }

        @Override
        public void onOrderCanceledFromApi(@NonNull BroadOrderStriveResult result) {
            forwardGrabFinish(BroadAssignOrderShowFragment.this, result);
        }

        @Override
        public void onStriveFailed(@NonNull BroadOrderStriveResult result) {
            forwardStriveFinish(BroadAssignOrderShowFragment.this, result);
        }

        @Override
        public void onRefuseFailed(@NonNull BroadOrderRefuseResponse response) {
            forwardRefuseFinish(BroadAssignOrderShowFragment.this, response);
        }

        @Override
        public void onRefuseSucceed(@NonNull BroadOrderRefuseResponse result) {
            forwardRefuseCancel(BroadAssignOrderShowFragment.this, result);
        }
    };

    /**
     * Used for cancellations and an illegal cache. It stops loading, dismisses the view model,
     * finishes the fragment, then dispatches the result under the driver uid, possibly as null,
     * unless a success was already handled.
     */
    public final void finishOnGrabResult(@Nullable BroadOrderStriveResult result) {
        stopLoading();
        viewModel.dismiss();
        finishFragment();
        if (!striveSucceed) {
            BroadOrderResultDispatcher.getInstance().dispatchStriveResult(
                    DriverInfoProvider.getInstance().getUid(),
                    result
            );
        }
    }

    /**
     * Keeps the card open. The refuse lock taken in onClick is not released here, so further
     * refuse taps stay ignored until refreshPage or onCreateView resets the locks.
     */
    public final void showRefuseError(BroadOrderRefuseResponse response) {
        stopLoading();
        ToastHelper2.getInstance().showToast(response.errmsg);
    }

    /**
     * Dispatches unconditionally: striveSucceed plays no part in refuse results, and the response
     * is null when the cache was found illegal at click time.
     */
    public final void finishOnRefuseResponse(@Nullable BroadOrderRefuseResponse response) {
        stopLoading();
        viewModel.dismiss();
        finishFragment();
        BroadOrderResultDispatcher.getInstance().dispatchRefuseResult(
                DriverInfoProvider.getInstance().getUid(),
                response
        );
    }

    /**
     * Same steps as finishOnGrabResult, reached from the strive-finished and strive-failed
     * callbacks.
     */
    public final void finishOnStriveResult(BroadOrderStriveResult result) {
        stopLoading();
        viewModel.dismiss();
        finishFragment();
        if (!striveSucceed) {
            BroadOrderResultDispatcher.getInstance().dispatchStriveResult(
                    DriverInfoProvider.getInstance().getUid(),
                    result
            );
        }
    }

    public final void onStriveSucceeded(BroadOrderStriveResult result) {
        AppLogger.getInstance().log(LOG_PREFIX, "assign performStriveSucceed");

        // Set before anything else so that any later grab or strive callback finishing this card
        // does not dispatch a second result.
        striveSucceed = true;
        stopLoading();
        // The key falls back to an empty string when no order has been bound yet.
        String key = order != null ? order.mFrom : "";
        finishWithResult(result.getOrderID(), result, key, true, -99);

        viewModel.dismiss();
        finishFragment();
    }

    /**
     * Rebinds the card for a new order and clears the per-order state (success flag and button
     * locks) before anything else. The steps that follow log, track, draw and start the countdown.
     * Each call restarts the countdown through the view model.
     */
    public final void refreshPage(@NonNull BroadOrder order) {
        AppLogger.getInstance().log(LOG_PREFIX, "refreshPage " + order);

        striveSucceed = false;
        mutualExclusion.reset();

        this.order = order;

        BroadOrderBizOmegaUtil.trackListeningOrderInCardShow(order.getOrderId(), order.productCategory, order.transParams);

        if (mapService != null) {
            mapService.setMapRouteInfo(order.getMapRouteInfo());
        }

        updateOrderIcons(order);

        updateTagIcon(order);

        grabButton.bind(this.order.grabButtonSuspension);

        orderCardInfoView.bindOrder(order);

        // The accept button's subtitle is filled later by updateGrabCountDown on each tick.
        continueButton.setState(1);
        continueButton.setText(R.string.accept_order);
        continueButton.setTag(order.mOid);

        refuseButton.setState(0);
        refuseButton.setText(R.string.refuse);
        // Formats the order's remaining refuse count into the template shown under the refuse
        // button.
        refuseButton.setMsg(String.format(context.getString(R.string.hh_broadorder_txt_broad_assign_order_refuse_count_template), order.mLeftRefuseCount));
        refuseButton.setTag(order.mOid);

        refreshButtons();

        viewModel.startCountDown(this);

        // With an animation URL the container is shown and the listener hides it again when
        // playback ends. With no URL it is hidden straight away, so a previous order's animation
        // does not stay visible.
        if (!TextUtil.isEmpty(order.orderAnimationUrl)) {
            animalBgContainer.setVisibility(View.VISIBLE);
            animationView.setAnimationFromUrl(order.orderAnimationUrl);
            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animationView.cancelAnimation();
                    animalBgContainer.setVisibility(View.GONE);
                }
            });
            animationView.playAnimation();
        } else {
            animalBgContainer.setVisibility(View.GONE);
        }

        applyPlaceholderStyle(order);
    }

    /**
     * Paired with unregisterResultListener in onDestroyView; the same resultListener instance must
     * be used for both so the removal matches.
     */
    public final void registerResultListener() {
        BroadOrderManager.getInstance().getCache().addResultListener(resultListener);
    }

    /**
     * Formats secondRemaining into the countdown template and sets it as the accept button's
     * sub-message. millisStr is only logged.
     */
    public final void updateGrabCountDown(int secondRemaining, String millisStr) {
        AppLogger.getInstance().info(LOG_PREFIX + "setGrabBtnCountDownMsg " + secondRemaining + ", " + millisStr);
        if (continueButton != null) {
            String subMsg = getString(R.string.hh_broadorder_txt_broad_order_count_down_template, secondRemaining);
            continueButton.setSubMsg(subMsg);
        }
    }

    /**
     * Shows at most two icons. With three URLs the first two are used and the third is ignored.
     * With one URL the second view is hidden. With an empty list both are hidden.
     */
    public final void updateOrderIcons(BroadOrder broadOrder) {
        if (!CollectionUtils.isEmpty(broadOrder.orderIconList)) {
            topCategoryImage1.setVisibility(View.VISIBLE);
            topCategoryImage1.setAutoFitImageUrl(broadOrder.orderIconList.get(0));
            if (broadOrder.orderIconList.size() > 1) {
                topCategoryImage2.setVisibility(View.VISIBLE);
                topCategoryImage2.setAutoFitImageUrl(broadOrder.orderIconList.get(1));
            } else {
                topCategoryImage2.setVisibility(View.GONE);
            }
        } else {
            topCategoryImage1.setVisibility(View.GONE);
            topCategoryImage2.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the tag image when there is no tagInfo, the URL is empty, or the view's activity is
     * invalid; only otherwise is the URL loaded.
     */
    public final void updateTagIcon(BroadOrder broadOrder) {
        String tagIconUrl = broadOrder.tagInfo != null ? broadOrder.tagInfo.tagIconUrl : null;
        Activity activity = ExtFunUtilKt.getActivity(topBigTagImage);
        if (TextUtil.isEmpty(tagIconUrl) || ActivityUtils.isActivityInvalid(activity)) {
            topBigTagImage.setVisibility(View.GONE);
        } else {
            topBigTagImage.setVisibility(View.VISIBLE);
            topBigTagImage.setImageUrl(tagIconUrl);
        }
    }

    /**
     * Must run before the view goes away so the cache stops calling back into a fragment whose
     * views are gone.
     */
    public final void unregisterResultListener() {
        BroadOrderManager.getInstance().getCache().removeResultListener(resultListener);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id ==  R.id.btn_refuse) {
            // Fast repeated taps are dropped first, so they do not take the lock. The refuse lock
            // is then checked and taken, in the same way as the continue lock in grabOrder.
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mutualExclusion.isLocked(BUTTON_REFUSE)) {
                AppLogger.getInstance().log(LOG_PREFIX, "因存在按钮互斥，拒单按钮点击未生效");
                return;
            }
            mutualExclusion.lock(BUTTON_REFUSE);

            if (isCacheIllegal()) {
                AppLogger.getInstance().log(LOG_PREFIX, "click refuse btn, cache is illegal, post canceled");
                finishOnRefuseResponse(null);
                return;
            }
            if (isBusy()) {
                return;
            }
            refuseButton.startLoading();
            beginGrab();
            viewModel.refuseOrder();
            if (order != null) {
                BroadOrderBizOmegaUtil.trackListeningRefuseClick(order.mOid, order.productCategory, order.transParams);
            }
        } else if (id == R.id.btn_continue) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            grabOrder(null);
            // Tracked after grabOrder returns, including when grabOrder ignored the tap because of
            // the lock, an illegal cache or a busy state; the refuse branch tracks only after its
            // request is sent.
            if (order != null) {
                BroadOrderBizOmegaUtil.trackListeningAcceptClick(order.mOid, order.productCategory, order.transParams);
            }
        }
    }

    /**
     * Runs in a fixed order: reset locks, get and init the view model, register the listener,
     * inflate, then read the cached order. With no cached order it finishes at once and returns
     * null, so refreshPage is never called and no countdown starts.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mutualExclusion.reset();
        viewModel = new ViewModelProvider(getActivity()).get(BroadOrderViewModel.class);
        // A new BroadOrderStriver is passed on every view creation, even though the view model
        // itself may outlive the view.
        viewModel.init(new BroadOrderStriver());
        registerResultListener();
        final View contentView = inflateView(inflater, container);
        BroadOrder order = BroadOrderManager.getInstance().getCache().getOrder();
        if (order == null) {
            AppLogger.getInstance().info(LOG_PREFIX + "Cancel show broad order. (order cache is null)");
            finishFragment();
            return null;
        }
        refreshPage(order);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        unregisterResultListener();
        super.onDestroyView();
    }

    /**
     * When the countdown ends the order is grabbed automatically along the accept path. If the
     * accept key is already locked by an earlier tap, nothing happens.
     */
    @Override
    public void onFinish() {
        AppLogger.getInstance().info(LOG_PREFIX + "grabWaitFinish");
        grabOrder(null);
    }

    /**
     * This and the forwarders below let the anonymous resultListener call the instance finish
     * methods with an explicit fragment argument.
     */
    public static void forwardGrabFinish(BroadAssignOrderShowFragment fragment, BroadOrderStriveResult result) {
        fragment.finishOnGrabResult(result);
    }

    public static void forwardRefuseFinish(BroadAssignOrderShowFragment fragment, BroadOrderRefuseResponse result) {
        fragment.showRefuseError(result);
    }

    public static void forwardRefuseCancel(BroadAssignOrderShowFragment fragment, BroadOrderRefuseResponse result) {
        fragment.finishOnRefuseResponse(result);
    }

    public static void forwardStriveFinish(BroadAssignOrderShowFragment fragment, BroadOrderStriveResult result) {
        fragment.finishOnStriveResult(result);
    }

    public static void forwardStriveSucceeded(BroadAssignOrderShowFragment fragment, BroadOrderStriveResult result) {
        fragment.onStriveSucceeded(result);
    }

    /**
     * Static accessors for the animation views, returning whatever inflateView assigned, or null
     * before it has run.
     */
    public static LottieAnimationView getAnimationView(BroadAssignOrderShowFragment fragment) {
        return fragment.animationView;
    }

    public static FrameLayout getAnimalBgContainer(BroadAssignOrderShowFragment fragment) {
        return fragment.animalBgContainer;
    }
}
