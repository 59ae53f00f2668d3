/*
 * Binds the trip-end page's bottom buttons and handles their clicks, forwarding most actions to
 * the detail presenter. The style getters map scene and serial id to a style code and, as a side
 * effect, install the matching buttons on the BottomButtonsView. Which end buttons appear depends
 * on the online-state service at bind time. Most click handlers log a tracking event and ignore
 * clicks while the device is locked. Offline "go home" either hands off to the presenter or closes
 * the page and clears the current order.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.view.View;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.home.api.HomeServiceProvider;
import com.didi.sdk.tools.utils.DeviceUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.TrackEventUtil;

import dh.ServingManager;

/**
 * 行程结束页底部按钮动作绑定。
 */
class TripEndBottomActionBinder {

    public final RawActivity activity;
    public final TripEndContract.DetailPresenter presenter;
    public final BottomButtonsView bottomButtons;
    public final String pageType;
    /**
     * When true, the online done click is ignored while the device is locked.
     */
    public final boolean guardOnlineDoneClick;
    /**
     * Null means nothing extra runs after the page closes on the go-home path.
     */
    @Nullable
    public final OffYetCallback offYetCallback;

    public TripEndBottomActionBinder(RawActivity activity,
                              TripEndContract.DetailPresenter presenter,
                              BottomButtonsView bottomBtns,
                              String pageType,
                              boolean guardOnlineDoneClick,
                              @Nullable OffYetCallback offYetCallback) {
        this.activity = activity;
        this.presenter = presenter;
        this.bottomButtons = bottomBtns;
        this.pageType = pageType;
        this.guardOnlineDoneClick = guardOnlineDoneClick;
        this.offYetCallback = offYetCallback;
    }

    /**
     * Scene 1 returns style 0 without binding any buttons. Otherwise a non-empty serial id, e.g.
     * "x", binds the single serial button and returns 2, and an empty id binds the end buttons and
     * returns 3.
     */
    @BottomButtonsView.Style
    public int getButtonStyle(String orderSerialId, int scene) {
        if (1 == scene) {
            return 0;
        }
        if (!StringUtil.isEmpty(orderSerialId)) {
            // 有后续，显示 开启新行程 按钮
            showSerialButton();
            return 2;
        } else {
            // 普通订单，显示两个按钮
            showEndButtons();
            return 3;
        }
    }

    /**
     * Same as getButtonStyle but never offers the serial button, so any scene other than 1 yields
     * 3.
     */
    @BottomButtonsView.Style
    public int getButtonStyleWithoutSerial(int scene) {
        if (1 == scene) {
            return 0;
        }
        showEndButtons();
        return 3;
    }

    // ---- 按钮绑定 -------------------------------------------------------

    public final void showSerialButton() {
        bottomButtons.setPrimaryButton(R.string.hh_main_trip_end_order_serial, this::onSerialClick);
    }

    public final void showEndButtons() {
        // Online state is read only when binding, so the buttons are not rebound if the state
        // changes later.
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            showOnlineEndButtons();
        } else {
            showOfflineEndButtons();
        }
    }

    public final void showOnlineEndButtons() {
        // Binding online buttons also calls the presenter's review and order handlers, so each
        // call repeats those side effects.
        presenter.onReviewClick();
        bottomButtons.setPrimaryButton(R.string.hh_main_trip_end_order_done, this::onDoneClick);
        bottomButtons.setSecondaryButton(R.string.hh_main_trip_end_order_discard, this::onDiscardClick);
        presenter.onOrderClick();
    }

    public final void showOfflineEndButtons() {
        bottomButtons.setSecondaryButton(R.string.hh_main_trip_end_order_offline_done, this::onOfflineDoneClick);
        bottomButtons.setPrimaryButton(R.string.hh_main_trip_end_order_offline_go_home, this::onGoHomeClick);
    }

    public final void onSerialClick(View v) {
        presenter.onContinueClick();
    }

    /**
     * Unlike the other handlers, discard has no lock check.
     */
    public final void onDiscardClick(View v) {
        TrackEventUtil.trackHomeOfflineClick(pageType, "new");
        presenter.onCallClick();
    }

    public final void onDoneClick(View v) {
        // The lock check applies only when the constructor flag is true; otherwise the click
        // proceeds even while locked.
        if (guardOnlineDoneClick && DeviceUtil.isLocked()) {
            return;
        }

        TrackEventUtil.trackHomeOnlineClick(pageType, "new");
        presenter.onFinishAndContinueClick();
    }

    public final void onOfflineDoneClick(View v) {
        if (!DeviceUtil.isLocked()) {
            TrackEventUtil.trackHomeOnlineClick(pageType, "new");
            presenter.onFinishAndContinueClick();
            // The home service is reset only after the presenter has been told to finish.
            HomeServiceProvider.getInstance().reset();
        }
    }

    public final void onGoHomeClick(View v) {
        if (DeviceUtil.isLocked()) {
            return;
        }
        // 开关开启且当前处于在线状态（与离线结束页不一致）时，上报并交由 presenter 处理。
        if (TripEndDetailPresenter.isOnlineStatusRemedyEnabled()
                && OnlineStateBusinessService.getInstance().isOnline()) {
            TripEndDetailPresenter.reportOnlineStatusDisagree();
            AppLogger.getLogger().info("TripEndBottomActionBinder -> onClick endOffed bottomBtn, online status disagree, pageType = "
                    + pageType);
            presenter.onEndOffClick();
        } else {
            // The activity is finished first, then the order controller's current order is
            // cleared, and the optional callback runs last.
            activity.finish();
            ServingManager.getInstance().getOrderController().setCurrentOrder(null);

            if (offYetCallback != null) {
                offYetCallback.onClick();
            }
        }
    }

    /** 离线结束页“回到首页”后的额外回调。 */
    public interface OffYetCallback {
        void onClick();
    }
}
