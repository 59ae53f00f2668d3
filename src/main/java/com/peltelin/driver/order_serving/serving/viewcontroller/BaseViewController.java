/*
 * Builds and wires the order-serving screen: a map component inside the map_layout container, a
 * stack of four cards under the map, and a bottom bar whose confirmed slide is routed by the
 * current order's status. Each component's presenter is registered with the shared
 * GoPickPresenter. The card visibility controllers rely on child indices recorded after the cards
 * are added, and on mapRouterHost, which initMapComponent sets, so the map must be built before
 * the cards and the bottom bar. onCreate also registers a local broadcast receiver and fragment
 * lifecycle callbacks and posts a delayed guard-icon placement, and onDestroy undoes each of
 * these.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.safety.api.SafetyBusinessService;
import com.didi.sdk.business.view.base.ViewComponent;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.didichuxing.map.maprouter.sdk.base.ClickTracker;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.modifydestination.widget.IModifyDestinationCardView;
import com.peltelin.driver.order_serving.modifydestination.widget.ModifyDestinationCardComponent;
import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;
import com.peltelin.driver.order_serving.serving.GoPickPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.BottomBarComponent;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.IBottomBar;
import com.peltelin.driver.order_serving.serving.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.BottomBarView;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;
import com.peltelin.driver.order_serving.serving.component.map.FlowMapComponent;
import com.peltelin.driver.order_serving.serving.component.map.presenter.FlowMapPresenter;
import com.peltelin.driver.order_serving.serving.component.map.view.FlowMapView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.PassengerInfoComponent;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.RecommendPsgCardComponent;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgCardPresenter;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.PriorityViewManager;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.IRecommendPsgCardView;
import com.peltelin.driver.order_serving.serving.component.serial.SerialOrderComponent;
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter;
import com.peltelin.driver.order_serving.serving.component.serial.view.SerialOrderView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.util.FragmentUtil;
import com.peltelin.driver.order_serving.serving.view.BarrierGroupLayout;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.peltelin.driver.util.TrackEventUtil;

import w80.AppContext;

public class BaseViewController implements IViewController {

    /**
     * Delay in milliseconds before the guard-icon position is computed, so the card stack has been
     * laid out by the time its window location is read.
     */
    public static final long             RECORD_GUARD_DELAY     = 500;
    /**
     * Null tag passed to the component init calls below.
     */
    public static final String           NO_TAG                 = null;
    public static final int              ANIM_IN_FROM_BOTTOM    = R.anim.hh_main_view_in_from_bottom;
    public static final int              slideOutToBottomAnim   = R.anim.hh_main_view_out_to_bottom;
    /**
     * Static, so all controller instances share it; show() sets it to true, and it goes back to
     * false only when a visible modify-destination card is hidden.
     */
    public static boolean                isDestinationModifying = false;
    /**
     * Static manager shared across instances; onDestroy calls hideAll on it.
     */
    public static PriorityViewManager    mPriorityViewManager   = new PriorityViewManager();

    /**
     * Created in addPassengerCards and null before then, so onPassengerVisibilityChanged and the
     * card visibility controllers depend on that method having run.
     */
    public BarrierGroupLayout                         barrierGroupLayout;
    public BottomBarView                              bottomBarView;
    public final Context                              context;
    /**
     * Child positions inside barrierGroupLayout, read with indexOfChild after all four cards are
     * added; the visibility controllers pass them to show, hide and visibility checks.
     */
    public int                                        serialOrderIndex;
    public int                                        recommendPsgIndex;
    public int                                        passengerInfoIndex;
    public int                                        modifyDestIndex;
    public FragmentManager                            fragmentManager;
    /**
     * Set to true when navigation is exited and to false when it finishes, before the activity
     * validity check, so it updates even when the activity is gone.
     */
    public boolean                                    naviExited             = false;
    public View                                       contentView;
    /**
     * Kept so onDestroy can remove the pending task from the content view if it has not run yet.
     */
    public Runnable                                   guardIconRunnable;
    public LinearLayout                               bottomLayout;
    public View                                       mapView;
    /**
     * Presenter of the map view, which also hosts the bottom layouts and the bottom bar; set in
     * initMapComponent.
     */
    public ClickTracker.MapHost                       mapRouterHost;
    public MapRouterView                              mapRouterView;


    public int guardIconIndex;

    /**
     * Several methods cast context to Activity or OrderServingActivity without a check, so the
     * caller passes the hosting serving activity.
     */
    public BaseViewController(final Context context, final FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Status 4 slide: opens the end-charge flow on the serving activity instead of broadcasting
     * the click.
     */
    public void handleStatusFour(NOrderInfo order, Bundle bottomSlideData) {
        FragmentUtil.launchEndCharge((OrderServingActivity) context, order);
    }

    /**
     * Status 1 slide: the click is broadcast unless isSlideInterceptable returns true, which the
     * base class never does.
     */
    public void handleStatusOne(NOrderInfo order, Bundle bottomSlideData) {
        if (!isSlideInterceptable(order, bottomSlideData)) {
            FragmentUtil.sendBottomClickBroadcast(bottomSlideData);
        }
    }

    /**
     * Invoked by the bottom bar listener when a slide is confirmed; reads the current order,
     * records the slide with the bar's text, then dispatches on mStatus.
     */
    public final void handleBottomBarSlideFull(final Bundle bottomSlideData) {
        NOrderInfo orderInfo;
        // If looking up the current order throws, the slide is dropped: nothing is tracked and no
        // broadcast is sent.
        try {
            orderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            return;
        }

        // Reads bottomBarView, so initBottomBar must have run before any slide arrives.
        TrackEventUtil.trackTripStepSlide("order_serving",
                bottomBarView.getSlideText(), orderInfo.getOrderId());
        AppLogger.getLogger()
                .info("BaseViewController handlerBottomBarSlideFull status = " + orderInfo.mStatus);
        // Statuses 1, 2 and 4 go to overridable handlers; any other value broadcasts directly, for
        // example status 3 reaches the default branch and calls sendBottomClickBroadcast.
        switch (orderInfo.mStatus) {
            case 1:
                handleStatusOne(orderInfo, bottomSlideData);
                break;
            case 2:
                handleStatusTwo(orderInfo, bottomSlideData);
                break;
            case 4:
                handleStatusFour(orderInfo, bottomSlideData);
                break;
            default:
                FragmentUtil.sendBottomClickBroadcast(bottomSlideData);
        }
    }

    // Never intercepts the slide; status 1 always falls through to the broadcast.
    public boolean isSlideInterceptable(final NOrderInfo order, final Bundle bundle) {
        return false;
    }

    /**
     * Initialises the passenger-info, modify-destination, serial-order and recommend-passenger
     * components and registers their presenters. It then adds their views to a new
     * BarrierGroupLayout, records each view's index, and hands the layout to the map host.
     * mapRouterHost must already be set by initMapComponent.
     */
    public final void addPassengerCards(GoPickPresenter presenter) {
        final PassengerInfoComponent passengerInfoComponent = new PassengerInfoComponent();
        passengerInfoComponent.init(context, null, NO_TAG);
        View passengerInfoView = passengerInfoComponent.getView().getView();

        final ModifyDestinationCardComponent modifyDestinationCardComponent = new ModifyDestinationCardComponent(
                new ModifyDestinationCardComponent.VisibleController() {
                    @Override
                    public void hide() {
                        // hide() acts only when the card is visible, so isDestinationModifying is
                        // cleared only by a real hide.
                        if (barrierGroupLayout.isViewVisible(modifyDestIndex)) {
                            isDestinationModifying = false;
                            barrierGroupLayout.hideView(modifyDestIndex);
                        }
                    }

                    @Override
                    public void show() {
                        // show() sets the flag every time, even if the card is already visible.
                        isDestinationModifying = true;
                        barrierGroupLayout.setViewVisible(modifyDestIndex);
                    }
                });
        modifyDestinationCardComponent.init(context, null, "");
        IModifyDestinationCardView modifyDestinationCardView = modifyDestinationCardComponent
                .getView();
        View modifyDestinationView = modifyDestinationCardView.getView();
        presenter.addPresenter(modifyDestinationCardComponent.getPresenter());

        // Its controller shows and hides the card through serialOrderIndex, and isVisible lets the
        // component query the layout state.
        ViewComponent<SerialOrderView, SerialOrderPresenter> serialOrderComponent = new SerialOrderComponent(
                new SerialOrderComponent.VisibleController() {
                    @Override
                    public void hide() {
                        if (barrierGroupLayout.isViewVisible(serialOrderIndex)) {
                            barrierGroupLayout.hideView(serialOrderIndex);
                        }
                    }

                    @Override
                    public void show() {
                        barrierGroupLayout.setViewVisible(serialOrderIndex);
                    }

                    @Override
                    public boolean isVisible() {
                        return barrierGroupLayout.isViewVisible(serialOrderIndex);
                    }
                });
        serialOrderComponent.init(context, null, "");
        View serialOrderView = serialOrderComponent.getView().getView();
        presenter.addPresenter(serialOrderComponent.getPresenter());

        // Works like the serial-order controller, but through recommendPsgIndex.
        ViewComponent<IRecommendPsgCardView, RecommendPsgCardPresenter>
                recommendPsgCardComponent = new RecommendPsgCardComponent(
                new RecommendPsgCardComponent.VisibleController() {

                    @Override
                    public void hide() {
                        if (barrierGroupLayout.isViewVisible(recommendPsgIndex)) {
                            barrierGroupLayout.hideView(recommendPsgIndex);
                        }
                    }

                    @Override
                    public void show() {
                        barrierGroupLayout.setViewVisible(recommendPsgIndex);
                    }

                    @Override
                    public boolean isVisible() {
                        return barrierGroupLayout.isViewVisible(recommendPsgIndex);
                    }
                });
        recommendPsgCardComponent.init(context, null, "");
        View recommendPsgCardView = recommendPsgCardComponent.getView().getView();
        presenter.addPresenter(recommendPsgCardComponent.getPresenter());

        // Created after the components; the controllers read barrierGroupLayout and the index
        // fields only when they are called, not when they are constructed.
        barrierGroupLayout = new BarrierGroupLayout(context);
        barrierGroupLayout
                .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));


        // The modify-destination card is added first with no margins, while the serial and
        // recommend cards get margins from the _15 and _10 dimensions.
        barrierGroupLayout.addView(modifyDestinationView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
        barrierGroupLayout
                .addView(serialOrderView, createMarginParams(R.dimen._15));
        barrierGroupLayout
                .addView(recommendPsgCardView, createMarginParams(R.dimen._10));
        // The passenger card is added last with default layout params.
        barrierGroupLayout.addView(passengerInfoView);

        // Indices are read only after every addView, because indexOfChild returns -1 for a view
        // that is not yet a child.
        passengerInfoIndex = barrierGroupLayout.indexOfChild(passengerInfoView);
        modifyDestIndex = barrierGroupLayout.indexOfChild(modifyDestinationView);
        serialOrderIndex = barrierGroupLayout.indexOfChild(serialOrderView);
        recommendPsgIndex = barrierGroupLayout.indexOfChild(recommendPsgCardView);
        passengerInfoPresenter = passengerInfoComponent.getPresenter();
        presenter.addPresenter(passengerInfoPresenter);
        // After hideHeadAndShowNext, the passenger card is made visible explicitly, so it starts
        // shown.
        barrierGroupLayout.hideHeadAndShowNext();
        barrierGroupLayout.setViewVisible(passengerInfoIndex);
        // Added to the map host's bottom area after the bottomLayout that initMapComponent added.
        mapRouterHost.addBottomLayout(barrierGroupLayout);
    }

    /**
     * Applies one dimension resource to the left, bottom and right margins and leaves the top
     * margin at 0, for example createMarginParams(R.dimen._15) gives equal side and bottom margins
     * of that pixel size; the dimension is resolved through the application context's resources.
     */
    public final FrameLayout.LayoutParams createMarginParams(int rightId) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        Resources res = AppContextProvider.getInstance().getAppContext().getResources();
        lp.leftMargin = res.getDimensionPixelSize(rightId);
        lp.bottomMargin = res.getDimensionPixelSize(rightId);
        lp.rightMargin = res.getDimensionPixelSize(rightId);
        return lp;
    }

    /**
     * Status 2 in the base class only broadcasts the click; subclasses can override it.
     */
    public void handleStatusTwo(NOrderInfo order, Bundle bottomSlideData) {
        FragmentUtil.sendBottomClickBroadcast(bottomSlideData);
    }

    /**
     * Receives every non-empty action that passed the registered filter; the base class only logs
     * it, and subclasses override it to react.
     */
    public void onBroadcastAction(String action) {
        AppLogger.getLogger().info(
                this.getClass().getName() + " BroadcastReceiver -- onReceive() " + action);
    }

    // Hook for subclasses to register extra actions.
    public void configureFilter(final IntentFilter filter) {

    }

    /**
     * Returns false, so the base controller never consumes key events.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Shows or hides the passenger card by its recorded index; requires addPassengerCards to have
     * run.
     */
    public void onPassengerVisibilityChanged(boolean visible) {
        AppLogger.getLogger().info("baseview--passengerview-" + visible);
        if (visible) {
            barrierGroupLayout.setViewVisible(passengerInfoIndex);
        } else {
            barrierGroupLayout.hideView(passengerInfoIndex);
        }
    }

    /**
     * Ignores null intents and forwards the rest to onReceiveIntent, which filters out empty
     * actions.
     */
    public final BroadcastReceiver intentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                onReceiveIntent(intent);
            }
        }
    };

    /**
     * Set in addPassengerCards; the navigation callbacks check it for null because they may fire
     * before then.
     */
    public PassengerInfoPresenter passengerInfoPresenter;

    /**
     * Tells the map presenter when an OrderBillFragment's view is created or destroyed, so the map
     * can react to the bill being shown or hidden.
     */
    public FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks =
            new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v,
                        Bundle savedInstanceState) {
                    super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                    if (f instanceof OrderBillFragment) {

                        mapRouterView.getPresenter()
                                .onOrderBillShown();
                    }
                }

                @Override
                public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                    super.onFragmentViewDestroyed(fm, f);

                    if (f instanceof OrderBillFragment) {
                        mapRouterView.getPresenter()
                                .onOrderBillHidden();

                    }
                }
            };

    /**
     * Registered non-recursively (false), so only fragments managed directly by the activity's
     * support fragment manager are reported; a context that is not a FragmentActivity registers
     * nothing.
     */
    public final void registerFragmentCallbacks() {
        if (context instanceof FragmentActivity) {

            ((FragmentActivity) context).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks,
                            false);
        }
    }

    /**
     * The filter holds the two order actions plus any added by configureFilter, which runs before
     * registration so subclass actions are in the registered filter.
     */
    public final void registerReceivers() {
        final IntentFilter intentFilter = new IntentFilter("action_order_status_changed");
        intentFilter.addAction("action_walk_order_modify_by_service");
        configureFilter(intentFilter);
        LocalBroadcastManager.getInstance(AppContext.getContext())
                .registerReceiver(intentReceiver, intentFilter);
    }

    /**
     * The order is required: the map sets mapRouterHost, the cards attach to it, and the bottom
     * bar is added last through addBottomBar.
     */
    public final void initComponents(View contentView, GoPickPresenter presenter) {
        initMapComponent(contentView, presenter);
        addPassengerCards(presenter);
        initBottomBar(presenter);
    }

    /**
     * After RECORD_GUARD_DELAY, the runnable computes a vertical offset above the card stack and
     * places the guard icon; it does nothing if the activity is no longer valid.
     */
    public final void scheduleGuardIcon(View contentView) {
        // Positions the record guard icon above the card stack once layout has settled.
        guardIconRunnable = new Runnable() {
            @Override
            public void run() {
                if (ActivityUtils.isActivityInvalid((Activity) context)) {
                    return;
                }

                // All three sizes are resolved to pixels from the activity's resources.
                final int marginRight = context.getResources()
                        .getDimensionPixelSize(R.dimen.tip_record_guard_icon_margin_right);
                final int marginBottom = context.getResources().getDimensionPixelSize(
                        R.dimen.tip_record_guard_icon_margin_bottom);
                final int iconSize = context.getResources().getDimensionPixelSize(
                        R.dimen.tip_record_guard_icon_view_size);
                int[] viewLoc = new int[2];
                barrierGroupLayout.getLocationInWindow(viewLoc);
                // Puts the icon's top edge one icon size plus the bottom margin above the card
                // stack, for example a stack top at 1500 px with a 120 px icon and a 20 px margin
                // gives y = 1360.
                int y = viewLoc[1] - iconSize - marginBottom;

                AppLogger.getLogger()
                        .debug("BaseViewController attachRecordGuardIcon: marginHori="
                                + marginRight + ", marginVert" + marginBottom + ", iconSize="
                                + iconSize + ", viewLoc[0]" + viewLoc[0] + ", viewLoc[1]"
                                + viewLoc[1] + ", y=" + y);
                // The horizontal margin is passed as the right margin, with y as the vertical
                // position.
                placeRecordGuardIcon(y, marginRight);

            }
        };
        contentView.postDelayed(guardIconRunnable, RECORD_GUARD_DELAY);
    }

    /**
     * Drops intents with a null or empty action before logging and dispatch.
     */
    public final void onReceiveIntent(Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        AppLogger.getLogger()
                .info("BaseViewController onReceiveIntent() --> receiveIntent, action = " + action);
        onBroadcastAction(action);
    }

    /**
     * Creates the map component in map_layout, registers its presenter, and takes the map view's
     * presenter as mapRouterHost. It then installs the navigation callbacks and adds a placeholder
     * and an empty vertical bottomLayout to the host.
     */
    public final void initMapComponent(View contentView, GoPickPresenter presenter) {
        ViewComponent mapCompoent = new FlowMapComponent();
        ViewGroup mapContainer = (ViewGroup) contentView.findViewById(R.id.map_layout);
        mapCompoent.init(context, mapContainer, NO_TAG);
        mapRouterView = (MapRouterView) ((FlowMapView) mapCompoent.getView())
                .getView();
        mapContainer.addView(mapRouterView);
        FlowMapPresenter flowMapPresenter = (FlowMapPresenter) mapCompoent.getPresenter();
        presenter.addPresenter(flowMapPresenter);
        mapRouterHost = mapRouterView.getPresenter();
        flowMapPresenter.setNaviCallback(new FlowMapPresenter.INavCallback() {

            @Override
            public void onNavigationFinished() {
                naviExited = false;
                if (ActivityUtils.isActivityInvalid((OrderServingActivity) context)) {
                    return;
                }
                // The presenter is null until addPassengerCards runs, so the callback checks it
                // before toggling the navigation state.
                if (passengerInfoPresenter != null) {
                    passengerInfoPresenter.setNavingState(false);
                }
                ServingOmegaUtil.trackNavCardClose();
            }

            @Override
            public void onNavigationExited() {

                naviExited = true;
                if (ActivityUtils.isActivityInvalid((OrderServingActivity) context)) {
                    return;
                }
                if (passengerInfoPresenter != null) {
                    passengerInfoPresenter.setNavingState(true);
                }
                ServingOmegaUtil.trackNavCardShow();
            }
        });

        // The placeholder is a plain empty View.
        mapRouterHost.setPlaceholder(new View(context));
        bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mapRouterHost.addBottomLayout(bottomLayout);
    }

    /**
     * Hands the offsets and this controller to BaseViewControllerClosure9 and runs it on the main
     * thread.
     */
    public final void placeRecordGuardIcon(final int y, final int marginHori) {
        Schedulers.runOnMainThread(new BaseViewControllerClosure9(this, marginHori, y));
    }

    /**
     * Mirrors registerFragmentCallbacks and uses the same instanceof check.
     */
    public final void unregisterFragmentCallbacks() {
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportFragmentManager()
                    .unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
        }
    }

    /**
     * Uses the same application context as registerReceivers, so the same LocalBroadcastManager
     * instance removes the receiver.
     */
    public final void unregisterReceivers() {
        LocalBroadcastManager.getInstance(AppContext.getContext()).unregisterReceiver(intentReceiver);
    }

    /**
     * Detaches the safety service from the hosting activity; context must be an Activity for this
     * cast.
     */
    public final void detachSafetyService() {
        SafetyBusinessService.getInstance().detach((Activity) context);
    }

    /**
     * contentView is stored first so onDestroy can cancel the guard task; components are built
     * before the receivers, the delayed icon placement and the fragment callbacks are registered.
     */
    @Override
    public void onCreate(final View contentView, GoPickPresenter presenter) {
        this.contentView = contentView;
        initComponents(contentView, presenter);
        registerReceivers();
        scheduleGuardIcon(contentView);
        registerFragmentCallbacks();
    }

    /**
     * mapView keeps the view returned by addBottomBar, and a confirmed slide on the bar goes to
     * handleBottomBarSlideFull.
     */
    public final void initBottomBar(GoPickPresenter presenter) {
        ViewComponent<IBottomBarView, BottomBarPresenter> bottomBarComponent = new BottomBarComponent();
        bottomBarComponent.init(context, null, NO_TAG);
        bottomBarView = (BottomBarView) bottomBarComponent.getView().getView();
        mapView = mapRouterHost.addBottomBar(bottomBarView);
        bottomBarComponent.getPresenter().setBottomBarListener(new IBottomBar() {
            @Override
            public void onSlideConfirmed(Bundle bottomSlideData) {
                handleBottomBarSlideFull(bottomSlideData);
            }
        });
        presenter.addPresenter(bottomBarComponent.getPresenter());

    }

    /**
     * Cancels the pending guard task only when both references exist, then clears them and undoes
     * the receiver, safety-service and fragment-callback registrations. It also hides every view
     * of the shared static priority manager.
     */
    @Override
    public void onDestroy() {
        if (contentView != null && guardIconRunnable != null) {
            contentView.removeCallbacks(guardIconRunnable);
        }
        contentView = null;
        guardIconRunnable = null;
        unregisterReceivers();
        detachSafetyService();
        unregisterFragmentCallbacks();
        mPriorityViewManager.hideAll();
    }

}
