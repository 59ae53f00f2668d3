/*
 * Holds at most one pending broadcast order in memory and mirrors it into a per-user preference
 * store when the order is an auto-broadcast one. Strive, cancel and refuse results reach the
 * registered listeners only when their order id matches the cached order. setOrder replaces the
 * order after clear() has stopped tracking, dropped the stored copy and cancelled the timeout.
 * refreshOrder swaps in a newer copy of the same order and keeps its first-receipt fields.
 * loadOrderFromLocal recovers a stored order and discards it if expired, while two callbacks
 * registered in the constructor check expiry on each location report and rebind the store after
 * login.
 */
package com.didi.sdk.business.core.broadorder;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.LoginListeners;
import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.business.api.OrderReporter;
import com.didi.sdk.business.api.PreferenceManager;
import com.didi.sdk.business.api.PreferenceStore;
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.tools.utils.Schedulers;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BroadOrderCache implements IBroadOrderCache {

    public static final String LOG_PREFIX = "BroadOrderCache -> ";
    public static void log(String message) {
        AppLogger.getLogger().debug(message);
    }

    /**
     * Sentinel for pendingState meaning no pending state has been recorded through
     * setPendingState.
     */
    public static final int NO_STATE = -1;

    @NonNull
    public BroadOrderConfig config;

    /**
     * The store name ends with the login id read when this object is built; loginStateListener
     * rebuilds it after a login, so each user id reads and writes its own saved order.
     */
    public PreferenceStore.Store orderStore = PreferenceManager.getInstance().getPreferenceStore("hh_broadorder_broadOrderCache" + LoginManager.getInstance().getId());

    public int pendingState = NO_STATE;

    /**
     * Backed by a ConcurrentHashMap so listeners can be added or removed from any thread; each
     * notify loop also iterates a copy, so a listener may remove itself during its callback.
     */
    public final Set<IOnBroadOrderResultListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<IOnBroadOrderResultListener, Boolean>());

    public BroadOrderCache(@NonNull BroadOrderConfig config) {
        this.config = config;

        LocationReportBusinessService.getInstance().addListener(locationReportListener);

        LoginManager.getInstance().addLoginStateListener(loginStateListener);
    }

    /**
     * Volatile so that reads outside the lock, as in notifyListenersOrderId, see the latest order.
     */
    public volatile BroadOrder cachedOrder = null;

    /**
     * 覆写之前的订单缓存
     *
     * @param order 广播推单
     */
    @Override
    public synchronized void setOrder(@NonNull BroadOrder order) {

        log(LOG_PREFIX + "setOrderV2 " + order.mOid);
        // Must run before the assignment: clear() reads getOrder() to stop the old order's
        // tracking and then nulls the field, so calling it afterwards would stop and erase the new
        // order instead.
        clear();// 清除缓存的订单

        cachedOrder = order;

        saveOrderToStore(order); // 保存至sp

        BroadOrderTechOmegaUtil.startBroadOrderCacheTrack(order.mOid);
    }

    public synchronized boolean refreshOrder(BroadOrder newOrder) {
        BroadOrder oldOrder = this.cachedOrder;

        // Only a newer copy of the cached order is accepted; with cached oid "A" and new oid "B"
        // this returns false and leaves cache and store unchanged.
        if (oldOrder == null || !oldOrder.mOid.equals(newOrder.mOid)) {
            return false; // newOrder is not the same one with the old one
        }

        log(LOG_PREFIX + "refreshOrderV2 " + newOrder.mOid);

        // These client-side fields are copied from the old order so they survive the swap;
        // tracking is not restarted, because the order id is unchanged.
        newOrder.mPullType = oldOrder.mPullType;
        newOrder.receiveTime = oldOrder.receiveTime; // 记录第一次收到订单的时间
        newOrder.mIsSerial = oldOrder.mIsSerial; // 记录推单是否为连续派单
        newOrder.isRecoveryFromCache = oldOrder.isRecoveryFromCache; // 是否从缓存中恢复
        newOrder.isAutoBroadOrder = oldOrder.isAutoBroadOrder;

        this.cachedOrder = newOrder;

        saveOrderToStore(newOrder);

        return true;
    }

    @Override
    public boolean isOrderEmpty() {
        // Goes through the synchronized getter, so the check waits for any setOrder, refreshOrder
        // or clear in progress.
        return getOrder() == null;
    }

    @Override
    public synchronized BroadOrder getOrder() {
        return cachedOrder;
    }

    /**
     * 清除缓存的广播订单
     */
    @Override
    public synchronized void clear() {
        log(LOG_PREFIX + "clearV2 ");

        BaseBroadOrder orderTrack = getOrder();
        // Null is passed to the tracker when nothing is cached.
        BroadOrderTechOmegaUtil.stopBroadOrderCacheTrack(orderTrack != null ? orderTrack.mOid : null);

        cachedOrder = null;

        removeOrderFromStore(); // 清除sp

        // Any pending cache timeout task is cancelled together with the cache, so it cannot fire
        // for an order that is gone.
        cancelCacheTimeout();
    }


    /**
     * 抢单成功, 通知监听者
     *
     * @param res res
     */
    @Override
    public void postResultStriveSucceed(BroadOrderStriveResult res) {

        // Results for any order other than the cached one, or arriving when nothing is cached, are
        // dropped without notifying anyone.
        if (!isSameOrder(res.getOrderID())) return;

        log(LOG_PREFIX + "postResultStriveSucceedV2");

        config.saveLastStriveOrderSuccessTime();

        OrderReporter.getInstance().notifyStriveSucceed(res.getOrderID());

        // Iterates a snapshot, so listeners added or removed during the callbacks affect only
        // later notifications.
        for (IOnBroadOrderResultListener l : new ArrayList<>(listeners)) {
            l.onStriveSucceed(res);
        }
    }

    /**
     * Same check as isSameOrder, with the result also written to the debug log.
     */
    public final boolean isSameOrderLogged(String oId) {
        boolean result = isSameOrder(oId);
        log(LOG_PREFIX + "postResultEnable " + result);
        return result;
    }

    /**
     * 占档失败
     *
     * @param res res
     */
    public void postResultStrivedFailed(BroadOrderStriveResult res) {

        if (!isSameOrder(res.getOrderID())) return;

        log(LOG_PREFIX + "postResultStrivedFailedV2");

        BroadOrder order = getOrder();
        if (null != order) {
            // Sends a filter request of type AssignOtherStrived for the cached order before the
            // listeners run; the two handlers below do the same.
            BroadOrderManager.getInstance().sendFilterRequest(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }

        for (IOnBroadOrderResultListener l : new ArrayList<>(listeners)) {
            l.onStriveFailed(res);
        }

    }

    @Override
    public void postResultOrderStrived(BroadOrderStriveResult res) {

        if (!isSameOrder(res.getOrderID())) return;

        log(LOG_PREFIX + "postResultOrderStrivedV2");

        BroadOrder order = getOrder();
        if (null != order) {
            BroadOrderManager.getInstance().sendFilterRequest(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }

        for (IOnBroadOrderResultListener l : new ArrayList<>(listeners)) {
            l.onOrderStrived(res);
        }
    }

    public void postResultOrderCanceledFromPush(BroadOrderResultCancelled orderCallback) {

        if (!isSameOrder(orderCallback.mOrderId)) return;

        log(LOG_PREFIX + "postResultOrderCanceledFromPushV2");

        BroadOrder order = getOrder();
        if (null != order) {
            BroadOrderManager.getInstance().sendFilterRequest(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }

        for (IOnBroadOrderResultListener l : new ArrayList<>(listeners)) {
            l.onOrderCanceledFromPush(orderCallback);
        }
    }

    @Override
    public void postResultOrderCanceledFromApi(BroadOrderStriveResult res) {

        if (!isSameOrder(res.getOrderID())) return;

        log(LOG_PREFIX + "postResultOrderCanceledFromApiV2");


        // Here listeners run before the filter request, so if one of them clears the cache,
        // getOrder() returns null and no filter request is sent.
        for (IOnBroadOrderResultListener l : new ArrayList<>(listeners)) {
            l.onOrderCanceledFromApi(res);
        }

        BroadOrder order = getOrder();
        if (null != order) {
            BroadOrderManager.getInstance().sendFilterRequest(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }
    }

    public void postResultRefuseSucceed(BroadOrderRefuseResponse res) {


        // Refuse results only notify listeners; no filter request is sent.
        if (!isSameOrder(res.oid)) return;

        log(LOG_PREFIX + "postResultRefuseSucceedV2");


        for (IOnBroadOrderResultListener l : new ArrayList<>(listeners)) {
            l.onRefuseSucceed(res);
        }
    }

    public void postResultRefuseFailed(BroadOrderRefuseResponse res) {


        if (!isSameOrder(res.oid)) return;

        log(LOG_PREFIX + "postResultRefuseFailedV2");

        for (IOnBroadOrderResultListener l : new ArrayList<>(listeners)) {
            l.onRefuseFailed(res);
        }
    }

    /**
     * A null oId gives false, because String.equals(null) is false.
     */
    public final boolean isSameOrder(String oId) {
        BaseBroadOrder order = getOrder();
        if (order == null) {
            log(LOG_PREFIX + "isTheSameOrder. false (illegal order cache)");
            return false;
        }
        if (!order.mOid.equals(oId)) {
            log(LOG_PREFIX + "isTheSameOrder. false (oid mismatch)");
            return false;
        }
        log(LOG_PREFIX + "isTheSameOrder true");
        return true;
    }

    @Override
    public void addResultListener(IOnBroadOrderResultListener l) {
        listeners.add(l);
    }


    @Override
    public void removeResultListener(IOnBroadOrderResultListener l) {
        listeners.remove(l);
    }

    /**
     * 取消缓存超时任务并记录待处理状态
     *
     * @param state state
     */
    public void setPendingState(int state) {
        // The timeout is cancelled first, so a recorded pending state is not followed by the cache
        // timeout task.
        cancelCacheTimeout();
        pendingState = state;
    }

    public void notifyListenersOrderId() {
        // Reads the volatile field once, without the lock, so the loop uses one order even if the
        // cache changes meanwhile.
        BroadOrder order = cachedOrder;
        if (order == null) return;
        for (IOnBroadOrderResultListener listener : new ArrayList<>(listeners)) {
            listener.onOrderId(order.mOid);
        }
    }

    /**
     * 定位上报时检查缓存订单是否已过期
     */
    public final IReportListener locationReportListener = new IReportListener() {
        @Override
        public void onReport() {
            BaseBroadOrder order = getOrder();
            if (order != null && order.isExpired()) {
                AppLogger.getLogger().log(LOG_PREFIX, "Location Report check broadOrder is expired, post canceled");
                // The result carries only the order id; postResultOrderCanceledFromApi checks it
                // again and does nothing if the cache changed since getOrder().
                postResultOrderCanceledFromApi(new BroadOrderStriveResult(order.getOid()));
            }
        }
    };

    public final void saveOrderToStore(final BroadOrder o) {

        // Only auto-broadcast orders are persisted, so loadOrderFromLocal can only recover that
        // kind; other orders exist only in memory.
        if (!o.isAutoBroadOrder) {
            log(LOG_PREFIX + "needn't re broad order");
            return;
        }

        // The order is serialized when the background task runs, so changes made to it before then
        // are included in what is saved.
        Schedulers.runOnBackground(new Runnable() {
            @Override
            public void run() {
                orderStore.putString("order", new Gson().toJson(o));
            }
        });
    }

    public final BroadOrder loadOrderFromLocal() {
        BroadOrder o = null;
        if (orderStore.contains("order")) {
            try {
                // If the stored text parses to null, the next line throws and the catch turns it
                // into null, just like malformed JSON.
                o = new Gson().fromJson(orderStore.getString("order", null), BroadOrder.class);
                // Marks the recovered order; refreshOrder copies this flag to later copies of the
                // same order.
                o.isRecoveryFromCache = true;
            } catch (Exception e) {
                log(LOG_PREFIX + "loadOrderFromLocal exception: " + e.getLocalizedMessage());
                o = null;
            }
        }

        if (o == null) {
            return null;
        }

        // An expired stored order is also removed from the store, so it is not parsed again on the
        // next load.
        if (o.isExpired()) {
            log(LOG_PREFIX + "loadOrderFromLocal cancel -> expired");
            removeOrderFromStore();
            o = null;
        } else {
            log(LOG_PREFIX + "loadOrderFromLocal -> cached");
        }

        return o;
    }

    public BroadOrder getCachedOrder() {
        // Reads the preference store, not the in-memory cachedOrder field, and may remove an
        // expired stored order as a side effect.
        return loadOrderFromLocal();
    }

    public final void removeOrderFromStore() {
        // Removal runs on a background thread, so a read right after this call may still find the
        // old entry.
        Schedulers.runOnBackground(new Runnable() {
            @Override
            public void run() {
                orderStore.remove("order");
            }
        });
    }


    public void cancelCacheTimeout() {
        // The timeout task is owned by BroadOrderManager; null means none has been scheduled.
        if (BroadOrderManager.getInstance().getCacheTimeoutTask() != null) {
            Schedulers.removeTask(BroadOrderManager.getInstance().getCacheTimeoutTask());
        }
    }

    /*
     * 监听登录, 登录后切换至当前用户的缓存存储
     */
    public final LoginListeners.LoginStateListener loginStateListener = new LoginListeners.LoginStateListener() {
        @Override
        public void onLoginStateChanged(boolean isLogin) {
            // A logout leaves the current store in place; only a login rebinds it to the id now
            // returned by LoginManager.
            if (isLogin) {
                orderStore = PreferenceManager.getInstance().getPreferenceStore("hh_broadorder_broadOrderCache" + LoginManager.getInstance().getId());
            }
        }
    };
}
