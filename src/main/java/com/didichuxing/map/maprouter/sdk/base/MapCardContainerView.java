/*
 * A RelativeLayout that, when a remote toggle allows it, reports each child add or removal as a
 * dialog shown or hidden event to the presenter's visibility listener. It also raises the main
 * view's best-view and button bottom margins so the map clears the card, and restores the outer
 * margins when the card is hidden. All notification work is posted to a main-looper handler, so it
 * runs on the UI thread after the add or removal has finished. Adding a child arms a 30-second
 * watchdog and removing one cancels it. The presenter and main view are injected through setters,
 * and either may still be null when a notification runs.
 */
package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.didi.nav.sdk.MapRouterViews;
import com.didi.nav.sdk.R;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import report.ReportManager;
import util.DisplayUtils;
import n8.MapRouterLog;

/**
 * 地图容器卡片
 */
@Keep
public class MapCardContainerView extends RelativeLayout{

    private static final String TAG = "MapCardContainerView";
    private ClickTracker.MapPresenter mPresenter;
    private MapRouterViews.MainView mainView;
    /**
     * Main-looper handler shared by the notifications and the watchdog, so onDestroy can drop
     * every pending callback at once.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 看门狗时间
    private static final int WATCHDOG_TIME = 30 * 1000;
    /**
     * True from a reported add until a reported removal or a watchdog reset; the watchdog reads it
     * to spot a shown state with no card left.
     */
    private boolean isNotifyMapDialogshow = false;
    /**
     * Read once in init; a missing toggle counts as off, so no notifications or watchdog ever run
     * for this instance.
     */
    private boolean isAllowNotify;
    private void init() {
        // Assigns the fixed id only when none was set; View.NO_ID is -1, so an id from XML is
        // kept.
        if (getId() <= 0) {
            this.setId(R.id.didi_map_router_view_card_container_id);
        }

       IToggle toggle = Apollo.getToggle("map_nav_dialog_notify_driver");
       isAllowNotify = toggle != null && toggle.allow();
        MapRouterLog.logInfo(TAG, "init allowNotify = " + isAllowNotify);
    }

    private boolean isAllowNotify(){
     return   isAllowNotify;
    }

    /**
     * Posts the whole update, so the presenter, listener and main view are read when it runs, not
     * when it was requested.
     */
    private void notifyMapDialogVisibility(final boolean isVisible){
        MapRouterLog.logInfo(TAG, "notifyMapDialogVisibility isVisible = " + isVisible + " mPresenter = " + mPresenter);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Returns quietly if no presenter has been set yet; the event is lost, not queued.
                if(mPresenter == null || getContext() == null){
                    return;
                }
                ClickTracker.DialogVisibilityListener listener =   mPresenter.getVisibilityListener();
                if(listener == null){
                    return;
                }

                MapRouterLog.logInfo(TAG, "notifyMapDialogVisibility isVisible = " + isVisible + " mPresenter = " + mPresenter + "onDialogVisiblityChanged" );
                listener.onDialogVisibilityChanged(isVisible);

                if(mainView != null) { //导航上抬地图
                    int bestViewBottomMargin = mainView.getOuterBestViewBottomMargin();
                    int outerButtonBottomMargin = mainView.getOuterButtonBottomMargin();
                    // Being visible with zero children falls through to the restore branch below,
                    // the same as a hide.
                    if(isVisible && getChildCount() > 0) {

                        if(!ReportManager.getInstance().isHorizontal()) {

                            View child = getChildAt(0);
                            int h = child.getMeasuredHeight();
                            MapRouterLog.logInfo(TAG, "notifyMapDialogV " + h + " bestViewBottomMargin=" + bestViewBottomMargin + " outerButtonBottomMargin=" + outerButtonBottomMargin);
                            // A child not yet measured has height 0; in that case the margins are
                            // left as they are rather than set to 0.
                            if (h > 0) {
                                mainView.setBestViewBottomMargin(h, false);
                                mainView.setButtonBottomMargin(h, false);
                            }
                        } else {
                            //横屏场景
                            mainView.setBestViewBottomMargin(DisplayUtils.dpToPxFloat(getContext(), 176.5f), false);
                            mainView.setButtonBottomMargin(DisplayUtils.dpToPxFloat(getContext(), 176.5f), false);
                        }
                    } else {
                        MapRouterLog.logInfo(TAG, "notifyMapDialogG bestViewBottomMargin=" + bestViewBottomMargin + " outerButtonBottomMargin=" + outerButtonBottomMargin);
                        // Restores the margins captured from the main view at the start of this
                        // run; the true flag is passed only on this restore path.
                        mainView.setBestViewBottomMargin(bestViewBottomMargin, true);
                        mainView.setButtonBottomMargin(outerButtonBottomMargin, true);
                    }

                }

            }
        });
    }

    public MapCardContainerView(Context context) {
        this(context, null);
    }

    public MapCardContainerView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the three-argument constructor, which calls init.
        this(context, attrs, -1);
    }

    public MapCardContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * If a shown notification is still outstanding after 30 seconds but no child remains, it sends
     * a hidden notification and clears the flag; if a child is present it does nothing.
     */
    private final Runnable watchDogRunnable = new Runnable() {
        @Override
        public void run() {
            if(isNotifyMapDialogshow){
                MapRouterLog.logError(TAG, "watchDogRunnable isNotifyMapDialogshow is true"  );

                if(getChildCount() == 0){
                    MapRouterLog.logError(TAG, "watchDogRunnable isNotifyMapDialogshow is true but NO CHild View"  );
                    notifyMapDialogVisibility(false);
                    isNotifyMapDialogshow = false;
                }
            }
        }
    };

    /**
     * Removes every pending notification and the watchdog; it does not send a final hidden
     * notification.
     */
    public  void onDestroy(){
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if(isAllowNotify()) {
            MapRouterLog.logInfo(TAG, "onViewAdded child = " + child);
            notifyMapDialogVisibility(true);
            isNotifyMapDialogshow = true;
            // Every add posts another watchdog; removeCallbacks on removal clears all pending
            // copies of this runnable.
            mainHandler.postDelayed(watchDogRunnable, WATCHDOG_TIME);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if(isAllowNotify()) {
            MapRouterLog.logInfo(TAG, "onViewRemoved child = " + child);
            notifyMapDialogVisibility(false);
            isNotifyMapDialogshow = false;
            mainHandler.removeCallbacks(watchDogRunnable);
        }
    }

    public void setMapPresenter(ClickTracker.MapPresenter presenter) {
        mPresenter = presenter;
    }

    public void setMapRouterView(MapRouterViews.MainView view) {
        this.mainView = view;
    }
}
