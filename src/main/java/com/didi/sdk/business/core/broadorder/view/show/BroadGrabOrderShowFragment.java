/*
 * Shows one broadcast order read from the BroadOrderManager cache as a card with a map route,
 * category icons, a tag image, an optional Lottie animation and two buttons, one to grab and one
 * to refuse. onCreateView inflates the views, fills them through refreshPage, which also starts
 * the view model's countdown, and registers resultListener on the cache; onDestroyView unregisters
 * it. A grab tap asks the view model to grab, and the cache later reports the outcome through
 * resultListener, which routes it to one of three perform methods that reset state, close the page
 * and then toast, dispatch or strive. The countdown refreshes the refuse button on each tick and
 * closes the page when it ends.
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
import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.BroadOrderStriver;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.BroadOrderTagInfo;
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
 * Fragment for showing and manage a new order.
 */
public class BroadGrabOrderShowFragment
        extends BaseBroadOrderFragment
        implements View.OnClickListener, BroadOrderViewModel.CountDownListener {

    public static final String logTag = "BroadGrabOrderShowFragment -> ";
    /**
     * Used both as the state given to each button in refreshPage and as the key for
     * mutualExclusionLogic in onClick.
     */
    public static final int stateRefuse = 0;
    public static final int stateGrab = 1;

    /**
     * Set by refreshPage from the cache; the click and result handlers read it for tracking and to
     * choose between the sfc and the normal path.
     */
    public BroadOrder order;

    // view.
    public View rootView;
    public FrameLayout mapContainer;
    public RoundImageView cardBg;
    public OrderCardInfoView cardInfoView;
    public BroadOrderButton grabBtn;
    public BroadOrderButton refuseBtn;
    /**
     * A separate view from grabBtn; it is only bound to the order's grabButtonSuspension and is
     * not a click target here.
     */
    public BroadOrderGrabButton grabButton;
    public MapServiceProvider.MapController mapController;
    public FrameLayout animalBgContainer;
    public LottieAnimationView lottieView;
    public AutoFitNetImageView firstCategoryImage;
    public AutoFitNetImageView secondCategoryImage;
    public NetImageView tagImage;
    public BroadOrderViewModel viewModel;

    // mutual exclusion.
    public final MutualExclusionLogic mutualExclusionLogic = new MutualExclusionLogic();

    /**
     * When true, non-sfc cancel and strive results are no longer passed to
     * BroadOrderResultDispatcher; the page still closes.
     */
    public boolean resultDispatchDisabled = false;

    /**
     * grabBtn is null until inflateView has run, so the reset of the button is skipped before that
     * while the base reset still runs.
     */
    @Override
    public void resetState() {
        if (grabBtn != null) {
            grabBtn.reset();
        }
        super.resetState();
    }

    /**
     * Reads grabBtn without a null check, so it needs the view to be inflated; onTick calls it
     * only after its isAdded check.
     */
    @Override
    public boolean isStriving() {
        return grabBtn.isGrabbing() || super.isStriving();
    }

    /**
     * Called by the view model's countdown, which refreshPage starts with this fragment as
     * listener.
     */
    @Override
    public void onTick(long millisUntilFinished, String name) {
        // broad order does not need  name.
        if (!isAdded()) {
            return;
        }
        // While a grab is in flight the refuse button keeps its last countdown text instead of
        // being updated.
        if (!isStriving()) {
            // not striving, update status.
            // subMsg
            refuseBtn.setSubMsg(getString(R.string.hh_broadorder_txt_broad_order_count_down_template, millisUntilFinished));
        }
    }

    @Override
    public void stopStriving() {
        grabBtn.stopGrabAnimation();
        super.stopStriving();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_grab) {
            // The lock is taken before the fast-click filter, so a tap dropped as too fast still
            // leaves the grab state locked in mutualExclusionLogic, which onCreateView resets.
            if (mutualExclusionLogic.isLocked(stateGrab)) {
                AppLogger.getLogger().debug(logTag, "因存在按钮互斥，抢单按钮点击未生效");
                return;
            }
            mutualExclusionLogic.lock(stateGrab);
            if (ClickUtils.isFastClick()) {
                return;
            }

            /*
             * pre-check cache.
             */
            if (isOrderIllegal()) {
                AppLogger.getLogger().debug(logTag, "grab order, cache is illegal, post canceled");
                performOrderCanceled(null);
                return;
            }

            // A second grab while one is running is ignored, so only one grabOrder call is made
            // per strive.
            if (isStriving()) {
                return;
            }
            // Stops the grab animation and the base striving state before the new request goes
            // out.
            stopStriving();
            viewModel.grabOrder(null);

            if (order != null) {
                if (order.isSfcOrder()) {
                    BroadOrderBizOmegaUtil.trackSfcGrabOrderConfirmClick(order.mOid, order.productCategory, order.transParams);
                } else {
                    BroadOrderBizOmegaUtil.trackGrabOrderConfirmClick(order.mOid, order.productCategory, order.transParams);
                }
            }

        } else if (id == R.id.btn_refuse) {
            // Same check-then-lock order as the grab branch, keyed by stateRefuse.
            if (mutualExclusionLogic.isLocked(stateRefuse)) {
                AppLogger.getLogger().debug(logTag, "因存在按钮互斥，不抢按钮点击未生效");
                return;
            }
            mutualExclusionLogic.lock(stateRefuse);
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (order != null) {
                if (order.isSfcOrder()) {
                    BroadOrderBizOmegaUtil.trackSfcGrabOrderRefuseClick(order.mOid, order.productCategory, order.transParams);
                } else {
                    BroadOrderBizOmegaUtil.trackGrabOrderRefuseClick(order.mOid, order.productCategory, order.transParams);
                }
            }

            // Marks the view model as refused by the driver before the page closes; onFinish sets
            // it to false for a timeout.
            viewModel.setRefuser(true);

            closePage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears locks left by an earlier view so both buttons start unlocked.
        mutualExclusionLogic.reset();
        // The view model is scoped to the activity, so it is shared with anything else that asks
        // for it from the same activity, and it gets a fresh BroadOrderStriver on each new view.
        viewModel = new ViewModelProvider(getActivity()).get(BroadOrderViewModel.class);
        viewModel.init(new BroadOrderStriver());

        // 1. create view.
        View view = inflateView(inflater, container);

        // 2. fetch ui data from cache.
        BroadOrder cache = BroadOrderManager.getInstance().getCache().getOrder();

        // 3.pre-check order.
        if (cache == null) {
            // With no cached order nothing is bound and no listener is registered; the page is
            // closed and no view is returned.
            AppLogger.getLogger().log(logTag + "Cancel show broad order. (order cache is null)");
            closePage();
            return null;
        }

        // 4.update view.
        refreshPage(cache);

        // 5.register listener.
        registerResultListener();

        // Passes both buttons to the base class's setupClickableViews.
        List<View> viewList = new ArrayList<>();
        viewList.add(grabBtn);
        viewList.add(refuseBtn);
        setupClickableViews(viewList);
        return view;
    }

    @Override
    public void onDestroyView() {
        unregisterResultListener();
        super.onDestroyView();
    }

    /**
     * Countdown end: the refuser flag is cleared even when the fragment is no longer added, and
     * only then are the buttons disabled and the page closed.
     */
    @Override
    public void onFinish() {
        AppLogger.getLogger().debug(logTag, "grabWaitFinish");
        viewModel.setRefuser(false);

        if (!isAdded()) {
            AppLogger.getLogger().warn(logTag, "grabWaitFinish with nothing.");
            return;
        }

        // Disabling both buttons keeps a late tap from starting a grab or refuse on a closing
        // page.
        grabBtn.setClickable(false);
        refuseBtn.setClickable(false);

        closePage();
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.hh_broadorder_fragment_broad_grab_order, container, false);

        mapContainer = (FrameLayout) rootView.findViewById(R.id.broad_order_show_order_map);
        // map view
        mapController = MapServiceFactory.getProvider().createMapView(rootView.getContext(), null, 0);
        if (mapController != null) {
            mapController.bindLifecycle(getViewLifecycleOwner());
            if (mapController.getView() != null) {
                mapContainer.addView(mapController.getView(), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        cardBg = (RoundImageView) rootView.findViewById(R.id.broad_order_card_bg);
        cardInfoView = (OrderCardInfoView) rootView.findViewById(R.id.view_broad_order_card);

        grabBtn = (BroadOrderButton) rootView.findViewById(R.id.btn_grab);
        grabBtn.setOnClickListener(this);

        refuseBtn = (BroadOrderButton) rootView.findViewById(R.id.btn_refuse);
        refuseBtn.setOnClickListener(this);
        // Registers this fragment with EventTracker when the view is built.
        EventTracker.getInstance().register(this);

        // Only the AB test's new grab layout changes the margins; otherwise the layout values
        // stay.
        if (AbTestConfig.getInstance().isNewGrabLayout()) {
            adjustButtonMargins();
        }
        animalBgContainer = rootView.findViewById(R.id.broadorder_card_animal_bg);
        lottieView = rootView.findViewById(R.id.broadorder_card_lottie_view);
        firstCategoryImage = rootView.findViewById(R.id.niv_top_category);
        secondCategoryImage = rootView.findViewById(R.id.niv_top_category1);
        tagImage = rootView.findViewById(R.id.broad_order_top_big_tag);
        grabButton = rootView.findViewById(R.id.btn_broad_order_grab);

        return rootView;
    }

    /**
     * Order matters: this.order is set first, texts and states are set next, the countdown starts,
     * and applyGrabStyle runs last so its sfc texts and colors replace the default ones set
     * earlier.
     */
    private void refreshPage(@NonNull BroadOrder order) {
        AppLogger.getLogger().debug(logTag, "refreshPage " + order);


        this.order = order;
        if (order.isSfcOrder()) {
            BroadOrderBizOmegaUtil.trackSfcGrabOrderCardShow(order.getOrderId(), order.getCategory(), order.transParams);
        } else {
            BroadOrderBizOmegaUtil.trackGrabOrderCardShow(order.getOrderId(), order.getCategory(), order.transParams);
        }

        // mapController
        if (mapController != null) {
            mapController.setMapRouteInfo(order.getMapRouteInfo());
        }

        bindOrderIcons(order);

        bindTagImage(order);
        grabButton.bind(this.order.grabButtonSuspension);

        // models.
        cardInfoView.bind(order);

        grabBtn.setState(stateGrab);
        grabBtn.setText(R.string.grab_order);
        grabBtn.setTag(order.mOid);

        refuseBtn.setState(stateRefuse);
        refuseBtn.setText(R.string.hh_broadorder_not_grab);
        refuseBtn.setMsg(order.mTWaitDesc);
        refuseBtn.setTag(order.mOid);

        // bindButtons belongs to the base class and runs after both buttons have their state, text
        // and tag.
        bindButtons();

        // counter.
        viewModel.startCountDown(this);

        // With an animation URL the container is shown and played once; the listener hides it
        // again when the animation ends, and with no URL it is hidden at once.
        if (!TextUtil.isEmpty(order.orderAnimationUrl)) {
            animalBgContainer.setVisibility(View.VISIBLE);
            lottieView.setAnimationFromUrl(order.orderAnimationUrl);
            lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    lottieView.cancelAnimation();
                    animalBgContainer.setVisibility(View.GONE);
                }
            });
            lottieView.playAnimation();
        } else {
            animalBgContainer.setVisibility(View.GONE);
        }

        applyGrabStyle(order);
    }

    /**
     * Both strive outcomes that are not a success, onOrderStrived and onStriveFailed, take the
     * same path; a push cancel is first turned into a strive result so it shares the API cancel
     * path.
     */
    public final IBroadOrderCache.IOnBroadOrderResultListener resultListener = new IBroadOrderCache.IOnBroadOrderResultListener() {
        @Override
        public void onOrderCanceledFromApi(@NonNull BroadOrderStriveResult result) {
            performOrderCanceled(result);
        }

        @Override
        public void onOrderStrived(@NonNull BroadOrderStriveResult result) {
            performOrderStrived(result);
        }

        @Override
        public void onStriveFailed(@NonNull BroadOrderStriveResult result) {
            performOrderStrived(result);
        }

        @Override
        public void onStriveSucceed(@NonNull BroadOrderStriveResult result) {
            performStriveSucceed(result);
        }

        @Override
        public void onOrderCanceledFromPush(@NonNull BroadOrderResultCancelled cancelled) {
            performOrderCanceled(BroadOrderResultCancelled.toStriveResult(cancelled));
        }
    };

    private void registerResultListener() {
        BroadOrderManager.getInstance().getCache().addResultListener(resultListener);
    }

    private void unregisterResultListener() {
        BroadOrderManager.getInstance().getCache().removeResultListener(resultListener);
    }

    /**
     * Resets state, dismisses the view model and closes the page before telling anyone: an sfc
     * order only shows the result's errmsg as a toast (empty when result is null), any other order
     * is dispatched with the driver uid unless dispatch is disabled.
     */
    private void performOrderCanceled(@Nullable BroadOrderStriveResult result) {
        AppLogger.getLogger().debug(logTag, "performOrderCanceled");
        resetState();
        viewModel.dismiss();
        closePage();

        if (order != null && order.isSfcOrder()) {
            ToastHelper2.getInstance().showToast( result != null ? result.errmsg : "");
            return;
        }
        // dispatch to others who cared that.
        if (!resultDispatchDisabled) {
            BroadOrderResultDispatcher.getInstance().dispatch(DriverInfoProvider.getInstance().getUid(), result);
        }
    }

    /**
     * Same steps as performOrderCanceled, used for the strived and failed results.
     */
    private void performOrderStrived(BroadOrderStriveResult result) {
        AppLogger.getLogger().debug(logTag, "performOrderStrived");
        resetState();
        viewModel.dismiss();
        closePage();

        if (order != null && order.isSfcOrder()) {
            ToastHelper2.getInstance().showToast( result != null ? result.errmsg : "");
            return;
        }
        // dispatch to others who cared that.
        if (!resultDispatchDisabled) {
            BroadOrderResultDispatcher.getInstance().dispatch(DriverInfoProvider.getInstance().getUid(), result);
        }
    }

    /**
     * Unlike the other two paths there is no toast or dispatch; the result goes to the base
     * class's performStrive with the order's mFrom, which becomes empty when the order or mFrom is
     * null, and the view model is dismissed only after that call.
     */
    private void performStriveSucceed(BroadOrderStriveResult result) {
        AppLogger.getLogger().debug(logTag, "performStriveSucceed");
        resetState();

        BaseBroadOrder baseOrder = order;
        String from = baseOrder != null ? baseOrder.mFrom : "";
        from = from == null ? "" : from;
        performStrive(result.getOrderID(), result, from, false, 3);

        viewModel.dismiss();

        // close page.
        closePage();
    }

    /**
     * Shows at most two icons: with three URLs only the first two are used, with one URL the
     * second image's visibility is left as it was, and with an empty list both are hidden.
     */
    private void bindOrderIcons(BroadOrder order) {
        if (!CollectionUtils.isEmpty(order.orderIconList)) {
            firstCategoryImage.setVisibility(View.VISIBLE);
            firstCategoryImage.setFitImageUrl(order.orderIconList.get(0));
            if (order.orderIconList.size() > 1) {
                secondCategoryImage.setVisibility(View.VISIBLE);
                secondCategoryImage.setFitImageUrl(order.orderIconList.get(1));
            }

        } else {
            firstCategoryImage.setVisibility(View.GONE);
            secondCategoryImage.setVisibility(View.GONE);
        }
    }

    /**
     * Only sfc orders change style here: grab and refuse texts, the grab background, refuse colors
     * and the card background.
     */
    private void applyGrabStyle(@NonNull BroadOrder order) {
        if (!order.isSfcOrder()) {
            return;
        }
        grabBtn.setText(R.string.hh_broadorder_grab_order_sfc);
        grabBtn.setButtonBackground(R.drawable.hh_broadorder_shape_bg_btn_grab_sfc);

        refuseBtn.setText(R.string.refuse);
        refuseBtn.setGrabColor(R.color.color_333333);
        refuseBtn.setGrabSubMsgColor(R.color.color_333333);
        refuseBtn.setGrabMsgColor(R.color.color_333333);

        cardBg.setImageResource(R.drawable.hh_broadorder_shape_bg_order_place_holder);
    }

    /**
     * The tag is hidden when the order has no tag info, the URL is empty, or the view's activity
     * is finishing, so no image load is started for a closing activity.
     */
    private void bindTagImage(BroadOrder order) {
        String url = null;
        if (order.tagInfo != null) {
            BroadOrderTagInfo broadOrderTagInfo = order.tagInfo;
            url = broadOrderTagInfo.tagIconUrl;
        }
        Activity activity = ExtFunUtilKt.getActivity(tagImage);
        if (TextUtil.isEmpty(url) || ActivityUtils.isActivityFinishing(activity)) {
            tagImage.setVisibility(View.GONE);
        } else {
            tagImage.setVisibility(View.VISIBLE);
            tagImage.setImageUrl(url);
        }
    }

    private void adjustButtonMargins() {
        // The casts need both buttons to sit directly in a ConstraintLayout, and setLayoutParams
        // is needed for the new margins to take effect.
        ConstraintLayout.LayoutParams grabLp = (ConstraintLayout.LayoutParams) grabBtn.getLayoutParams();
        grabLp.leftMargin = ExtFunUtilKt.getDimenPx(R.dimen._10_dp);
        grabLp.rightMargin = ExtFunUtilKt.getDimenPx(R.dimen._15_dp);
        grabBtn.setLayoutParams(grabLp);

        ConstraintLayout.LayoutParams refuseLp = (ConstraintLayout.LayoutParams) refuseBtn.getLayoutParams();
        refuseLp.leftMargin = ExtFunUtilKt.getDimenPx(R.dimen._15_dp);
        refuseBtn.setLayoutParams(refuseLp);

    }
}
