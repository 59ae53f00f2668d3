/*
 * Builds the driver's trip screen from the page's MainView. The constructor creates a
 * TripOrderView, a NavLightController and a DiDiNavigationDefaultView. It mounts the page's
 * bottom, passenger, title, message and status-bar views into them and routes their clicks, key
 * presses, height and margin changes to the OrderViewListener. Most contract methods forward to
 * one of these three views or to mainView, and return null or 0 once stop has cleared them.
 * setListener must run before any forwarded event, and stop releases the page and detaches every
 * callback it set.
 */
package com.didi.nav.sdk.driver.order.trip;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.outer.map.MapController;
import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavContract.MainView;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.nav.sdk.driver.utils.DriverUtils;
import com.didi.nav.sdk.driver.widget.TripOrderView;
import com.didi.nav.sdk.driver.widget.light.NavLightController;
import com.didi.nav.sdk.driver.widget.light.NavLightView;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

import k6.StatusBarUtils;

import n8.MapRouterLog;
import util.MapUtils;
import n8.NavAnimationHelper;
import d8.NavConfig;

import v9.KeyEventHandler;

/**
 * 行程视图基类
 *
 */
public abstract class BaseOrderView<T> implements BaseOrderContract.OrderView<BaseOrderContract.OrderViewListener>,
        h9.PassengerPoller.PassengerInfoProvider {

    public static final String TAG = "BaseOrderView";

    /**
     * Nothing here assigns this. The base constructor reads it before any subclass constructor
     * body runs, so both the logged value and useV2UiAndGuide are false at that point.
     */
    public boolean guide;
    /**
     * Copied once from DriverUtils in the constructor; createNaviConfig and isExpanded read these
     * copies.
     */
    public boolean useNewUiStyle;
    public boolean useNewUiX;
    public boolean useNewQuickBtn;

    /**
     * Filled only by setListener after construction; the click, height, margin and key callbacks
     * dereference it with no null check.
     */
    public BaseOrderContract.OrderViewListener listener; //内部事件监听
    public MainView mainView;
    public NavLightController lightView;
    public TripOrderView tripOrderView;
    public DiDiNavigationDefaultView naviPresenter;

    /**
     * Order matters: the three flags are set before createNaviConfig so the options carry them,
     * and the views exist before the page's views are added into them. listener is still null when
     * this returns, so a click, key or margin event before setListener throws
     * NullPointerException.
     */
    public BaseOrderView(MainView mainView, int cur_scene) {
        this.mainView = mainView;
        this.tripOrderView = new TripOrderView(mainView.getMapContext());
        this.useNewUiStyle = DriverUtils.isNewUiStyleEnabled();
        this.useNewUiX = DriverUtils.isNewUiXEnabled();
        this.useNewQuickBtn = DriverUtils.isNewQuickBtnEnabled();
        MapRouterLog.info(TAG, "use_new_ui_style:" + useNewUiStyle + ", guide:" + guide
                + ", newUiX_style: " + useNewUiX + ", useNewQuickBtn: " + useNewQuickBtn);
        NavLightController.LightConfig config = createLightConfig(mainView,cur_scene);
        this.lightView = new NavLightController(mainView.getMapContext(),config);
        DiDiNavigationDefaultView.NavigationOptions options = createNaviConfig(mainView, cur_scene);
        this.naviPresenter = new DiDiNavigationDefaultView(mainView.getMapContext(), options, null);
        mainView.addOrderView(tripOrderView);

        //行程视图注册监听
        tripOrderView.setVoiceView(new KeyEventHandler() {

            @Override
            public boolean isOnKeyDownAction() {                //是否响应按键
                // Keys are claimed only while the listener reports navigation and the navigation
                // view still exists; stop sets naviPresenter to null.
                return listener.isNavigating() && naviPresenter != null && naviPresenter.hasOnKeyDownAction();
            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {         //处理按键事件
                // Same gate as above: when not navigating it returns false, so the key is left
                // unhandled here.
                return listener.isNavigating() && naviPresenter != null && naviPresenter.onKeyDown(keyCode, event);
            }
        });
        tripOrderView.addBottomView(mainView.getBottomView());
        tripOrderView.addPassengerInfoView(mainView.getPassengerInfoView());

        View titleView = mainView.getTitleView();
        // A missing title view is only logged; construction goes on without a title bar in the
        // light card.
        if (titleView != null) {
            lightView.addTitleBarView(titleView);
        } else {
            MapRouterLog.error(TAG, "addTitleBarView error for titleView is null");
        }
        if(mainView.getMsgView() != null){
            tripOrderView.addMsgInfoView(mainView.getMsgView());
        } else {
            MapRouterLog.error(TAG, "addMsgInfoView error for MsgView is null");
        }
        // The status bar view is optional and skipped silently, while a missing title or message
        // view logs an error.
        if (mainView.getStatusbarView() != null) {
            tripOrderView.addStatusBarView(mainView.getStatusbarView());
        }

        //悬浮视图的UI监听
        lightView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's tag must be an Integer. Any other tag type throws
                // ClassCastException, and a null tag throws NullPointerException on unboxing.
                listener.onButtonClick((Integer) v.getTag());
            }
        });
        lightView.setOnLocationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is locked before the listener is told, so the listener already sees the
                // locked state.
                lightView.setMapLocked(true);
                listener.onLocationClick();
            }
        });
        lightView.setOnRerouteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRerouteStart();
            }
        });
        lightView.setOnHeightChangeListener(new NavLightView.OnHeightChangeListener() {
            @Override
            public void onHeightChanged(int height) {
                listener.onLightViewHeightChanged(height);
            }
        });

        tripOrderView.setBottomMarginChangeListener(new TripOrderView.OnBottomMarginChangeListener() {
            @Override
            public void onBottomMarginChanged(int margin) {
                listener.onBottomMarginChanged(margin);
                // The listener hears the new margin first; only then is the map padding
                // recomputed.
                applyBottomMargin(BaseOrderView.this, margin);
            }
        });
    }

    /**
     * Shows the pay, report, setting and speed buttons and uses the status bar. The page's widget
     * options may override only the report button. Unlike createLightConfig, it dereferences
     * mainView without a null check.
     */
    public final DiDiNavigationDefaultView.NavigationOptions createNaviConfig(MainView mainView, int cur_scene) {
        DiDiNavigationDefaultView.NavigationOptions options = new DiDiNavigationDefaultView.NavigationOptions();
        options.payBtnVisible = true;
        options.reportBtnVisible = true;
        options.settingBtnVisible = true;
        options.speedBtnVisible = true;
        options.isUseStatusBar = true;
        options.bigViewScale = MapUtils.getBigViewScale(mainView.getMapContext());
        options.logoScaleVisible = false;
        options.useV2Ui = useNewUiStyle;
        options.useV2UiAndGuide = this.guide;
        options.useV2newUiX = useNewUiX;
        options.useNewQuickBtn = useNewQuickBtn;
        if(mainView.getWidgetViewOptions() != null){
            options.reportBtnVisible = mainView.getWidgetViewOptions().reportBtnVisible;
        }
        options.cur_scene = cur_scene;
        return options;
    }

    @Override
    public void startAnimation(NavAnimationHelper.AnimationEndCallback animationEndCallback) {
        if (lightView != null) {
            lightView.startAnimation(animationEndCallback);
        }
    }

    @Override
    public void showPanel(boolean expand, int height) {
        if (lightView != null) {
            lightView.showPanel(expand, height);
        }
    }

    /**
     * Same report-button rule as createNaviConfig, but a null mainView or null widget options
     * leave the button visible.
     */
    public final NavLightController.LightConfig createLightConfig(MainView mainView, int cur_scene) {
        NavLightController.LightConfig config = new NavLightController.LightConfig();
        config.reportBtnVisible = true;
        config.cur_scene = cur_scene;
        if(mainView != null && mainView.getWidgetViewOptions() != null){
            config.reportBtnVisible = mainView.getWidgetViewOptions().reportBtnVisible;
        }
        return config;
    }

    public static void applyBottomMargin(BaseOrderView view, int margin){
        view.updateMapPadding(margin);
    }

    /**
     * 根据bottom的高度更新地图视角
     */
    public final void updateMapPadding(int bottom){
        // Does nothing unless the map view, its map and its controller all exist, as after stop
        // has nulled mainView.
        if (mainView != null && mainView.getMapView() != null && mainView.getMapView().getMap() != null) {
            MapController mapController = mainView.getMapView().getMap().getMapController();
            if (mapController != null) {
                // Mode 4 with explicit logo and scale padding applies only when the optimization
                // switch is on and the trip is not navigating. Otherwise mode 5 is set and the
                // paddings are left untouched. The listener is consulted only when the switch is
                // on.
                if (NavConfig.isPaddingOptimizeEnabled() && !listener.isNavigating()){
                    mapController.setPaddingMode(4);
                    //bottom需要加上下方间距
                    int bottomSpace = MapUtils.dip2px(getContext(), 10.0F);
                    bottom = bottom + bottomSpace;
                    mapController.setLogoSidePadding(bottomSpace);
                    mapController.setLogoBottomPadding(bottom);

                    mapController.setScaleSidePadding(bottomSpace);
                    mapController.setScaleBottomPadding(bottom);
                } else {
                    mapController.setPaddingMode(5);
                }
            }
        }
    }

    @Override
    public void setListener(BaseOrderContract.OrderViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTitle(String title) {
        if (lightView != null) {
            lightView.setTitle(title);
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        if (lightView != null) {
            lightView.setSubtitle(subtitle);
        }
    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        if (lightView != null) {
            lightView.setRefreshEnabled(enable);
        }
    }

    @Override
    public void setMapLocked(boolean locked) {
        if (lightView != null) {
            lightView.setMapLocked(locked);
        }
    }

    @Override
    public int getProgress() {
        // Returns the status bar height in px only when a context and a status bar view both
        // exist, otherwise 0; getRouteLength returns the same value.
        if (getContext() != null && mainView != null && mainView.getStatusbarView() != null) {
            return StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            return 0;
        }
    }

    @Override
    public int getBottomWindowHeight() {
        return tripOrderView != null ? tripOrderView.getBottomWindowHeight() : 0;
    }

    @Override
    public NavTouchToCloseView.CloseStatusListener getTouchCloseListener() {
        return null;
    }

    @Override
    public DiDiNavigationContract.NaviDelegate getNavigationContract() {
        // The navigation contract is the full navigation view, while getNaviDelegate returns the
        // light card. Both are null after stop.
        return naviPresenter;
    }

    @Override
    public DiDiNavigationContract.NaviDelegate getNaviDelegate() {
        return lightView;
    }

    @Override
    public boolean isExpanded() {
        // True whenever either new UI style flag is on; showPanel's expand argument does not
        // change it.
        return useNewUiStyle || useNewUiX;
    }

    @Override
    public ViewGroup getDependenciesView() {
        return mainView != null ? mainView.getDependenciesView() : null;
    }

    @Override
    public ViewGroup getMapContainer() {
        // The trip view's navigation area, which getNavView also returns; null after stop.
        return tripOrderView != null ? tripOrderView.getTripOrderNavView() : null;
    }

    public abstract T createContentView();

    @Override
    public void setNaviView(BaseOrderContract.NaviView nv) {

    }

    @Override
    public Context getContext() {
        return mainView != null ? mainView.getMapContext() : null;
    }

    @Override
    public int getHeight() {
        return tripOrderView != null ? tripOrderView.getHeight() : 0;
    }

    @Override
    public MainView getMainView() {
        return mainView;
    }

    @Override
    public MapView getMapView() {
        return mainView != null ? mainView.getMapView() : null;
    }

    @Override
    public List<PassengerInfo> getPassengerInfoList() {
        return mainView != null ? mainView.getPassengerInfoList() : null;
    }

    /** The page's message view shows while the order loads. */
    @Override
    public void showLoading() {
        if (mainView != null && mainView.getMsgView() != null) {
            mainView.getMsgView().setVisibility(View.VISIBLE);
        }
    }

    /** The trip's own view on the page. */
    @Override
    public ViewGroup getContentView() {
        return tripOrderView;
    }

    @Override
    public void hideLoading() {
        // Unlike showLoading, the message view is hidden through the trip view rather than by
        // setting its visibility directly.
        if (mainView != null && tripOrderView != null) {
            tripOrderView.hideMsgView(mainView.getMsgView());
        }
    }

    @Override
    public void refreshOrderView() {
        if (tripOrderView != null) {
            tripOrderView.refresh();
        }
    }

    @Override
    public void onStart() {
        // Passes the page's traffic listener on to the order listener. Only mainView and its
        // traffic listener are null-checked, so setListener must already have run.
        if(mainView != null && mainView.getTrafficForPushListener() != null){
            this.listener.setTrafficForPushListener(mainView.getTrafficForPushListener());
        }
    }

    @Override
    public void stop() {
        // Teardown order: the page is released first, then each view's callbacks are cleared
        // before it is destroyed, so no late click, height, key or margin event reaches the
        // listener. Each field is nulled, so later getters return null or 0 and a second stop does
        // nothing.
        if (mainView != null) {
            mainView.release();
            mainView = null;
        }
        if (lightView != null) {
            lightView.setOnButtonClickListener(null);
            lightView.setOnLocationClickListener(null);
            lightView.setOnRerouteClickListener(null);
            lightView.setOnHeightChangeListener(null);
            lightView.onDestroy();
            lightView = null;
        }
        if (naviPresenter != null) {
            naviPresenter.onDestroy();
            naviPresenter = null;
        }
        if (tripOrderView != null) {
            tripOrderView.setBottomMarginChangeListener(null);
            tripOrderView.setVoiceView(null);
            tripOrderView.destroy();
            tripOrderView = null;
        }
    }

    /** The order page's map is below the status bar (the page keeps its status bar). */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public View getTopView() {
        return mainView != null ? mainView.getTitleView() : null;
    }

    @Override
    public View getNavView() {
        return getMapContainer();
    }

    @Override
    public View getBottomView() {
        return mainView != null ? mainView.getBottomView() : null;
    }

    /** The route's length the light card shows (the card's progress). */
    @Override
    public int getRouteLength() {
        // Same value as getProgress: the status bar height in px, or 0 without a context or status
        // bar view.
        return getProgress();
    }

    /** The page's view asks whether its order is navigating; the answer is logged. */
    public void isNavigating(BaseOrderContract.OrderView view) {
        // Logs false when no listener is set, otherwise the listener's navigation state; it
        // returns nothing.
        MapRouterLog.logInfo(TAG, "isNavigating " + (listener != null && listener.isNavigating()));
    }

    /** The order card's height (the view's height). */
    @Override
    public int getContentHeight() {
        // Same as getHeight: the trip view's height, or 0 after stop.
        return getHeight();
    }
}
