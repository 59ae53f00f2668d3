/*
 * Loads the final detail of a finished trip and drives a trip-end screen with it. The constructor
 * links the presenter to its activity, and init stores the order and travel ids, then starts the
 * detail request. A successful response stores the detail, resolves the scene, and calls refresh,
 * which binds the header link, close and contact actions and then renders the state. onCreate
 * registers a payment broadcast receiver that reloads the detail for a matching order. onDestroy
 * cancels the request and clears the view, and every callback checks the view for null, so late
 * results are dropped.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndController;
import com.peltelin.driver.order_serving.tripend.api.TripEndBiz;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.CountdownStatusChange;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.util.SystemUtil;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.TrackEventUtil;

import org.greenrobot.eventbus.EventBus;

public class TripEndPresenter implements TripEndContract.TripEndPresenter {

    /**
     * Scene accepted by isHistoryScene; it decides whether a close action exists and which scene a
     * payment-triggered reload uses.
     */
    public int supportScene = 1;
    /**
     * Scene used for rendering and tracking; a successful response may overwrite it through
     * resolveScene.
     */
    public int scene = 1;

    public final TripEndInfo tripEndInfo = new TripEndInfo();
    /**
     * Handle of the pending detail request, kept so onDestroy can cancel it.
     */
    public Object request;

    public TripEndActivity view;
    /**
     * Cached header value; it is computed once and only recomputed while it is still empty.
     */
    public String link;

    public TripEndPresenter(TripEndActivity view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void init(@NonNull String orderId, int scene, String travelId) {
        tripEndInfo.setOrderId(orderId);
        tripEndInfo.setTravelId(travelId);

        // The scene passed in only chooses the request flags here; it is not stored in scene or
        // supportScene.
        isDetailScene(scene);
    }

    @Override
    public boolean isHistoryScene(int scene) {
        // Only scenes 1 to 3 are accepted; any other value leaves both fields unchanged and
        // returns false.
        if (1 == scene || 2 == scene || 3 == scene) {
            this.scene = scene;
            this.supportScene = scene;
            return true;
        }

        AppLogger.getInstance().info("TripEndPresenter [setSupportScene] unknown " + scene);
        AppLogger.getInstance().debug("TripEndPresenter [setSupportScene] unknown " + scene);
        return false;
    }

    @Override
    public boolean isHistoryDetailPage() {
        return new TripEndController().isHistoryDetailPage(supportScene);
    }

    @Override
    public int getSupportScene() {
        return supportScene;
    }

    @Override
    public int getScene() {
        return scene;
    }

    @NonNull
    @Override
    public TripEndInfo getTripEndInfo() {
        return tripEndInfo;
    }

    @Override
    public String getLink() {
        // A cached non-empty link is reused, and with no view the current value, possibly null, is
        // returned without resolving.
        if (!StringUtil.isEmpty(link) || null == view) {
            return link;
        }

        link = new TripEndController().resolveTitle(view, tripEndInfo.getPageTitle(), getScene());
        return link;
    }

    @Override
    public void isDetailScene(final int curScene) {
        if (null == view) return;

        DialogManager.getInstance().showLoading();
        final TripEndInfo tripEndInfo = getTripEndInfo();
        // Scene 1 sends false and false, scene 2 sends true and false, and scene 3 sends true and
        // true.
        request = new TripEndBiz().requestOrderFinalDetail(tripEndInfo.getOrderId(),
                tripEndInfo.getTravelId(),
                1 != curScene,
                3 == curScene,
                new NetRequestCallback<NTripDetailResponse>() {
                    @Override
                    public void onReceiveResponse(String tag, NTripDetailResponse result) {
                        // The view is null after onDestroy, so a response arriving later is
                        // ignored and the loading dialog is left to onDestroy.
                        if (null == view) return;

                        DialogManager.getInstance().dismissLoading();
                        // A null result only hides the loading dialog; the screen stays open
                        // without data.
                        if (null == result) {
                            return;
                        }
                        // Missing data or a non-zero errno shows the server message and closes the
                        // screen.
                        if (null == result.data || 0 != result.errno) {
                            ToastUtil.showError(result.errmsg);
                            view.finish();
                            return;
                        }

                        tripEndInfo.setTripEndDetail(result.data);
                        // Resolved from the current scene field, not from curScene, together with
                        // the new detail.
                        scene = new TripEndController().resolveScene(scene, result.data);
                        refresh();
                    }

                    @Override
                    public void onReceiveError(String tag, BaseNetResponse error) {
                        if (null == view) return;

                        DialogManager.getInstance().dismissLoading();
                        // A null error hides the loading dialog but keeps the screen open.
                        if (null != error) {
                            ToastUtil.showError(error.errmsg);
                            view.finish();
                        }
                    }
                });
    }

    /**
     * 刷新
     * 1. 更新view
     * 2. 推送状态数据
     */
    public final void refresh() {
        if (null == view) return;

        // 更新view
        bindView();
        // 推送状态
        pushState();
    }

    /**
     * 生成view绑定的事件
     */
    public final void bindView() {
        if (null == view) return;

        // The link is resolved before the listeners are created, so the page title comes from the
        // detail that was just stored.
        view.bindActions(getLink(), createCloseListener(), createContactListener());
    }

    public final View.OnClickListener createCloseListener() {
        View.OnClickListener closeListener = null;
        // For scenes that are not history details the listener stays null, and the view gets no
        // close action.
        if (new TripEndController().isHistoryDetail(supportScene)) {
            // 支持历史行程详情，可关闭
            closeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != view) {
                        view.finish();
                    }
                }
            };
        }
        return closeListener;
    }

    public final View.OnClickListener createContactListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == view) return;

                String phone = AppInfoProvider.getInstance().getConfig().getCustomerServicePhone();
                // A non-empty customerLink from the server replaces the configured customer
                // service value.
                String phoneFromServer = getTripEndInfo().getTripEndDetail().customerLink;
                if (!StringUtil.isEmpty(phoneFromServer)) {
                    phone = phoneFromServer;
                }

                Context context = v.getContext();
                // A non-empty value is opened as a URL by the router.
                if (!StringUtil.isEmpty(phone)) {
                    PageRouter.getInstance().openUrl(context, phone);
                } else {
                    // The countdown is paused while the service dialog is shown and resumed by the
                    // dialog's action callback.
                    EventBus.getDefault().post(new CountdownStatusChange("COUNTDOWN_PAUSE_RELATED"));
                    SystemUtil.showCustomerServiceDialog(context, new SystemUtil.ActionCallback() {
                        @Override
                        public void onAction() {
                            EventBus.getDefault().post(new CountdownStatusChange("COUNTDOWN_RESUME_RELATED"));
                        }
                    });
                }

                // A click is tracked on both branches, using the current scene.
                TrackEventUtil.trackOrderInfoImClick(view.getPageName(), getTripEndInfo().getOrderId(),
                        getTripEndInfo().getTravelId(), getScene());
            }
        };
    }

    /**
     * 推送行程状态和订单信息
     */
    public final void pushState() {
        if (null != view) {
            view.renderState(getScene(), tripEndInfo);
        }
    }

    @Override
    public void onCreate() {
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        // Cancelling first stops the network callback from reaching a destroyed screen.
        NetRequestManager.getInstance().cancel(request);
        request = null;
        DialogManager.getInstance().dismissLoading();
        BroadcastUtil.unregisterReceiver(paymentReceiver);

        //底层页面 销毁的时候 view置空
        view = null;
    }

    /**
     * 通知监听
     */
    public final void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GET_PAYMENT");
        // It must be paired with the unregister call in onDestroy, so onCreate and onDestroy have
        // to be called as a pair.
        BroadcastUtil.registerReceiver(paymentReceiver, intentFilter);
    }

    public final BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no context, no intent or no action are ignored.
            if (null == context || null == intent || null == intent.getAction()) {
                return;
            }
            if (!"ACTION_GET_PAYMENT".equals(intent.getAction())) {
                return;
            }

            String oid = intent.getStringExtra("params_oid");
            // A missing status reads as -1, which is not 1, so a non-empty pay type text is still
            // shown.
            int payStatus = intent.getIntExtra("params_pay_status", -1);
            String payTypeTxt = intent.getStringExtra("params_pay_type_txt");

            // Payments for orders that this screen does not hold are ignored.
            if (!tripEndInfo.containsOrder(oid)) {
                return;
            }
            AppLogger.getInstance().info("onReceive ACTION_GOT_PAYMENT");

            // 重新刷新数据
            isDetailScene(supportScene);
            if (1 != payStatus && !TextUtils.isEmpty(payTypeTxt)) {
                ToastUtil.showInfo(payTypeTxt);
            }
        }
    };
}
