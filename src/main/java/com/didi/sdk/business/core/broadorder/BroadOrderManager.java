/*
 * Coordinates the driver-side life of a broadcast order. A pushed order goes through
 * handleNewOrder, which sends a filter report over the push channel, runs the local filter, and
 * stores any surviving order in the cache before handing it to the puller. When the puller reports
 * a ready order, delivery runs asynchronously into processOrderToBeShown. That method sends
 * top-speed orders straight to serving; for other orders it brings the app forward and schedules a
 * delayed TTS task after the silent time. One cache result listener reacts to strive, refuse and
 * cancel outcomes by clearing the cache and cancelling any in-flight pull, and recoverOrder
 * re-feeds a cached order once the serving flow reports recovery.
 */
package com.didi.sdk.business.core.broadorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import bh.PushProxy;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ApolloConfig;
import com.didi.sdk.business.api.BusinessHelper;
import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.RecoveryHelper;
import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderAction;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.filter.BroadOrderFilter;
import com.didi.sdk.business.core.broadorder.filter.api.ListenNewOrderFilter;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFiltering;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFilteringPolicy;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.model.TopSpeedInfo;
import com.didi.sdk.business.core.broadorder.push.BizBroadOrderPushReceiver;
import com.didi.sdk.business.core.broadorder.push.BizOrderCancelledPushReceiver;
import com.didi.sdk.business.core.broadorder.push.BizOrderStriveFailDiPushListener;
import com.didi.sdk.business.core.broadorder.push.BizOrderStriveSucceedDiPushListener;
import com.didi.sdk.business.core.broadorder.track.BroadOrderBizOmegaUtil;
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil;
import com.didi.sdk.business.core.orderselector.api.OrderSelectorManager;
import com.didi.sdk.foundation.protobuf.DispatchMessageType;
import com.didi.sdk.foundation.protobuf.DriverBroadcastOrderExtraInfo;
import com.didi.sdk.foundation.protobuf.DriverFilterOrderReq;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.tools.AppFrontHelper;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.foundation.tools.NotificationUtil;
import com.didi.sdk.foundation.tools.ScreenLightManager;
import com.didi.sdk.tools.utils.AppStateUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.apollo.sdk.IExperiment;
import com.squareup.wire.Message;

import dh.ServingFlow;
import dh.ServingManager;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

import floatwindow.FloatWindowHelper;

/**
 * Manager to handle orders
 */
public class BroadOrderManager {

    public static final String LOG_PREFIX = "BroadOrderManager -> ";
    /**
     * Created eagerly when the class loads, so loading it already registers the push listeners,
     * the cache result listener and the recovery hook. Instance field initializers run in textual
     * order before the constructor body, so cache, puller and topSpeedProcessor always receive
     * already-built config and cache objects; reordering these fields would hand them null.
     */
    public static final BroadOrderManager INSTANCE = new BroadOrderManager();

    public static BroadOrderManager getInstance() {
        return INSTANCE;
    }

    public final BroadOrderConfig config = new BroadOrderConfig();
    public final BroadOrderFilter filter = new BroadOrderFilter();

    public final BroadOrderCache cache = new BroadOrderCache(config);
    /**
     * The callback decides how a pull ends. Failure and cancellation reset config records, the
     * puller and the cache. Success keeps the cached order and delivers it for display.
     */
    public final BroadOrderPuller puller = new BroadOrderPuller(cache, new BroadOrderPuller.Callback() {
        @Override
        public void onStriveFailed(BroadOrderPuller source, @Nullable BroadOrderStriveResult resultExtra) {
            AppLogger.getInstance().log(LOG_PREFIX + "BroadOrderPuller -> onFinish: ");

            // Runs before cache.clear(), while the cache still holds the current order.
            cache.notifyListenersOrderId();
            config.clearRecords();
            puller.cancel();
            cache.clear();
        }

        @Override
        public void onOrderReady(BroadOrderPuller source, final BroadOrder order) {
            // The success time is saved first, before logging, state reporting or cancelling.
            config.saveLastBroadOrderSuccessTime();
            AppLogger.getInstance().log(LOG_PREFIX + "BroadOrderPuller -> onSucceed: " + order.mOid);

            // 状态上报onSucceed方法使用
            BroadOrderTechOmegaUtil.updateAppState(FloatWindowHelper.getInstance().isShowing(),
                    AppStateUtil.INSTANCE.isAppForeground(
                            AppContextProvider.getInstance().getAppContext()));

            // Stops the puller before delivery, but unlike the failure and cancel paths it leaves
            // the cached order in place so the displayed order stays available.
            puller.cancel();

            // Delivery is posted through Schedulers.runAsync, so this callback returns before
            // processOrderToBeShown runs.
            Schedulers.runAsync(new Runnable() {
                @Override
                public void run() {
                    deliverOrder(order);
                }
            });
        }

        public final void deliverOrder(BroadOrder order) {
            notifyOrderPullSucceed(order);
        }

        @Override
        public void onCancelled() {
            config.clearRecords();
            puller.cancel();
            cache.clear();
        }
    });

    public final TopSpeedOrderProcessor topSpeedProcessor = new TopSpeedOrderProcessor(cache);

    public final BizBroadOrderPushReceiver orderPushReceiver = new BizBroadOrderPushReceiver();
    public final BizOrderCancelledPushReceiver orderCancelledPushReceiver = new BizOrderCancelledPushReceiver();
    public final BizOrderStriveFailDiPushListener striveFailListener = new BizOrderStriveFailDiPushListener();
    public final BizOrderStriveSucceedDiPushListener striveSucceedListener = new BizOrderStriveSucceedDiPushListener();

    /**
     * Holds the most recently posted delayed announcement so that a newer order can cancel it. It
     * stays null until the first non-top-speed order is shown.
     */
    public BroadOrderManagerPlayTTsTask playTtsTask = null;

    /** The cache-timeout task that the cache cancels once an order is handled; none is posted. */
    public Runnable cacheTimeoutTask = null;

    public Runnable getCacheTimeoutTask() {
        return cacheTimeoutTask;
    }

    private BroadOrderManager() {
        registerPushReceivers();
        registerCacheListener();
    }

    public boolean hasOrder() {
        // True whenever the cache currently holds an order. canHandleOrder builds on this.
        return cache.getOrder() != null;
    }

    /**
     * 从 intent 解析极速单信息
     *
     * @param intent intent
     * @return topInfo
     */
    @Nullable
    public TopSpeedInfo getTopSpeedInfo(@NonNull Intent intent) {
        return topSpeedProcessor.getTopSpeedInfo(intent);
    }

    /**
     * 是否允许处理推单
     *
     * @return 是否允许处理
     */
    public boolean canHandleOrder() {
        // When there is no order, isAutoBroadOrder stays true, but hasOrder() then returns false,
        // so the result is false anyway. For example, an order with isAutoBroadOrder false gives
        // false even while idle. An auto order gives true only if no pull is pending and no order
        // selection is open.
        BroadOrder broadOrder = cache.getOrder();

        // 订单不可自动播单时不处理
        boolean isAutoBroadOrder = true;
        if (null != broadOrder) {
            isAutoBroadOrder = broadOrder.isAutoBroadOrder;
        }

        return hasOrder()
                && !puller.hasPendingRequests()
                && !OrderSelectorManager.getInstance().isSelecting()
                && isAutoBroadOrder;
    }

    /**
     * @return exposed API to access broadOrderCache
     */
    @NonNull
    public BroadOrderCache getCache() {
        return cache;
    }

    /**
     * @return exposed API to access the config for filtering broadOrders
     */
    public BroadOrderConfig getConfig() {
        return config;
    }

    /**
     * @return 静默时间
     */
    public long getSilentTime() {
        return config.getSilentTimeMillis();
    }

    /**
     * 处理推单
     *
     * @param broadOrder BroadOrder 推单对象
     */
    public void handleNewOrder(BroadOrder broadOrder) {
        // The filter report goes out before the local filter decides, so every new order with an
        // id and a token is reported as NewOrder, including ones this client then drops. An order
        // for which filterOrder returns true never reaches the cache or the puller.
        sendFilterRequest(broadOrder, DriverOrderFilterType.DriverOrderFilterType_NewOrder.getValue());
        if (!filter.filterOrder(broadOrder)) {
            BroadOrderBizOmegaUtil.trackPullOrderEnable(broadOrder.getOid(), broadOrder.getOrderNo());
            // The cache is filled before the puller is told, so puller callbacks and cache
            // listeners can find the order.
            cache.setOrder(broadOrder);
            puller.onBroadOrderReceived(broadOrder);
        }
    }

    /**
     * @param broadOrder order
     * @param resId      resId
     * @return playId播报ID
     */
    public int playTts(@Nullable BroadOrder broadOrder, @RawRes int resId) {
        // Builds the list that is spoken: the raw resource first (skipped when resId is 0), then
        // the order text. For example, resId 0 with playTxt "A" and extra "B" yields ["A B"]; with
        // an empty extra it yields ["A"]. With no order and resId 0, an empty list is passed on.
        List<Object> textIds = new ArrayList<>();
        if (resId != 0) {
            textIds.add(resId);
        }
        if (broadOrder != null) {
            final boolean emptyExtra = TextUtil.isEmpty(broadOrder.mExtraInfo);
            String content = emptyExtra ? broadOrder.mPlayTxt : broadOrder.mPlayTxt + " " + broadOrder.mExtraInfo;
            textIds.add(content);
        }

        return BusinessHelper.getInstance().playTts(textIds, 3);
    }

    /**
     * 延迟播单任务
     */
    public BroadOrderManagerPlayTTsTask getPlayTtsTask() {
        return playTtsTask;
    }

    /**
     * @param broadOrder order
     * @param resId      resId
     * @return playId播报ID
     */
    public int playGuideTtsAndShowNotification(BroadOrder broadOrder, @RawRes int resId) {
        // Every rejected condition below falls back to the plain playTts, so the order is always
        // announced in some form.
        ApolloConfig.ExperimentItem experiment = ConfigManager.getInstance().get("hhdriver_broadorder_guide_tips");
        if (experiment == null || !experiment.isAvailable()) {
            AppLogger.getInstance().log(LOG_PREFIX,
                    "cancel playGuideTtsAndShowNotification.(apollo disallow)");
            return playTts(broadOrder, resId);
        }

        IExperiment internalExp = experiment.getExperiment();
        boolean useTts = false;
        boolean showNotification = false;
        if (internalExp != null) {
            // Both params default to 0, and only the value 1 turns a feature on.
            useTts = internalExp.getParam("tts", 0) == 1;
            showNotification = internalExp.getParam("notification", 0) == 1;
        }

        if (!useTts && !showNotification) {
            AppLogger.getInstance().log(LOG_PREFIX,
                    "cancel playGuideTtsAndShowNotification.(apollo params disallow)");
            return playTts(broadOrder, resId);
        }

        try {
            Context context = AppContextProvider.getInstance().getAppContext();
            // While the app runs in the foreground, the guide is pointless and the plain
            // announcement is used.
            if (AppStateUtil.INSTANCE.isRunOnForeground(context)) {
                AppLogger.getInstance().log(LOG_PREFIX,
                        "cancel playGuideTtsAndShowNotification.(run on foreground)");
                return playTts(broadOrder, resId);
            }

            AbTestConfig abTestConfig = AbTestConfig.getInstance();
            String appName = abTestConfig.getAppName();
            String packageName = abTestConfig.getPackageName();
            if (showNotification) {
                AppLogger.getInstance().log(LOG_PREFIX,
                        "playGuideTtsAndShowNotification -> show notification");
                String notificationMsg = context.getString(R.string.hh_broadorder__guide_notification, appName);
                // The action and category are formed from the configured package name. The flags
                // let the notification start or resume the app's task from outside an activity.
                Intent intent = new Intent(packageName + ".intent.action.notify")
                        .addCategory(packageName + ".intent.category.notify")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // The notification id is the current time in millis truncated to int, so
                // consecutive notifications usually get different ids and do not replace each
                // other.
                NotificationUtil.showNotification((int)System.currentTimeMillis(),
                        NotificationUtil.buildNotification(
                                new NotificationUtil.NotificationParams(notificationMsg, true, 0, 1, intent)));
            }

            // When only the notification is enabled, the plain announcement still plays after it
            // is shown. When TTS is enabled, the order is resource, then guide sentence, then
            // order text.
            if (useTts) {
                AppLogger.getInstance().log(LOG_PREFIX,
                        "playGuideTtsAndShowNotification -> play tts");

                List<Object> textIds = new ArrayList<>();
                if (resId != 0) {
                    textIds.add(resId);
                }

                String content = context.getString(R.string.hh_broadorder_guide_tts, appName);
                textIds.add(content);
                if (broadOrder != null) {
                    final boolean emptyExtra = TextUtil.isEmpty(broadOrder.mExtraInfo);
                    content = emptyExtra ? broadOrder.mPlayTxt : broadOrder.mPlayTxt + " " + broadOrder.mExtraInfo;
                    textIds.add(content);
                }

                return BusinessHelper.getInstance().playTts(textIds, 3);
            } else {
                return playTts(broadOrder, resId);
            }
        } catch (Exception e) {
            // Any failure while building the notification or the guide text still ends in the
            // plain announcement.
            AppLogger.getInstance().logError(LOG_PREFIX, "Failed to playGuideTtsAndShowNotification", e);
            return playTts(broadOrder, resId);
        }
    }

    /**
     * 是否允许处理订单
     *
     * @param topActivity 当前 已置顶的ac
     * @return true 则允许，false 则不允许
     */
    public boolean canReceiveOrder(@Nullable Activity topActivity) {

        // With no top activity known, orders are accepted.
        if (null == topActivity) {
            return true;
        }

        // An activity that implements ListenNewOrderFilter decides for itself, and this takes
        // precedence over any annotation on its class.
        if (topActivity instanceof ListenNewOrderFilter) {
            return ((ListenNewOrderFilter)topActivity).accept();
        }

        if (topActivity.getClass().isAnnotationPresent(OrderFiltering.class)) {
            OrderFiltering findOrderFiltering = topActivity.getClass().getAnnotation(OrderFiltering.class);
            OrderFilteringPolicy policy = findOrderFiltering.value();

            // Only the DISCARD policy rejects. Any other policy, or no annotation, accepts the
            // order.
            if (OrderFilteringPolicy.DISCARD == policy) {
                return false;
            }
        }

        return true;
    }

    public void recoverOrder(final BroadOrderBusinessServiceProvider.RecoveryCallback recoveryCallback) {
        // Each call adds a new listener to the serving service. Success and error both run the
        // caller's callback first and then try to restore the pending order. Failure instead
        // discards it.
        ServingManager.getInstance().getServingService().addListener(new ServingFlow.Listener() {
            @Override
            public void onRecoverySuccess() {
                if (recoveryCallback != null) {
                    recoveryCallback.onSuccess();
                }

                recoverPendingOrder();
            }

            public final void recoverPendingOrder() {
                // needRecovery is shared by every listener, so only the first recovery outcome
                // restores or clears the order; later outcomes do nothing.
                if (!needRecovery) {
                    return;
                }
                needRecovery = false;
                // The cached order is re-fed like a new order but skips the filter report and the
                // local filter.
                BroadOrder broadOrder = cache.getCachedOrder();
                if (broadOrder != null) {
                    cache.setOrder(broadOrder);
                    puller.onBroadOrderReceived(broadOrder);
                }
            }

            @Override
            public void onError() {
                if (recoveryCallback != null) {
                    recoveryCallback.onError();
                }

                recoverPendingOrder();
            }

            @Override
            public void onFailed(@NonNull String reason) {
                if (recoveryCallback != null) {
                    recoveryCallback.onFailed();
                }

                // The cached order is dropped only if no earlier outcome has already consumed the
                // recovery.
                if (needRecovery) {
                    needRecovery = false;
                    cache.clear();
                }
            }
        });
    }

    public final void registerCacheListener() {
        // Every outcome is tracked with its own code. Cancel, strive and strive-failure outcomes
        // clear the cache and then cancel the puller only when a pull is still in flight.
        cache.addResultListener(new IBroadOrderCache.IOnBroadOrderResultListener() {

            @Override
            public void onOrderCanceledFromApi(@NonNull BroadOrderStriveResult result) {
                AppLogger.getInstance().log(LOG_PREFIX, "onOrderCanceledFromApi received");
                BroadOrderBizOmegaUtil.trackStriveResult(1, 1);

                cache.clear();
                if (puller.hasPendingRequests()) {
                    AppLogger.getInstance().log(LOG_PREFIX, "LiveResultOrderCanceledFromApi received && is pulling order-> reset puller");
                    puller.cancel();
                }
            }

            @Override
            public void onRefuseFailed(@NonNull BroadOrderRefuseResponse result) {
                BroadOrderBizOmegaUtil.trackStriveResult(6, 1);
            }

            @Override
            public void onRefuseSucceed(@NonNull BroadOrderRefuseResponse result) {
                AppLogger.getInstance().log(LOG_PREFIX, "onRefuseSucceed received");
                BroadOrderBizOmegaUtil.trackStriveResult(5, 1);
                cache.clear();
            }

            @Override
            public void onOrderStrived(@NonNull BroadOrderStriveResult result) {
                AppLogger.getInstance().log(LOG_PREFIX, "onOrderStrived received");
                BroadOrderBizOmegaUtil.trackStriveResult(3, 1);
                cache.clear();
                if (puller.hasPendingRequests()) {
                    AppLogger.getInstance().log(LOG_PREFIX, "LiveResultOrderStrived received && is pulling order-> reset puller");
                    puller.cancel();
                }
            }

            @Override
            public void onOrderCanceledFromPush(@NonNull BroadOrderResultCancelled result) {
                AppLogger.getInstance().log(LOG_PREFIX, "onOrderCanceledFromPush received");
                BroadOrderBizOmegaUtil.trackStriveResult(2, 1);

                cache.clear();
                if (puller.hasPendingRequests()) {
                    AppLogger.getInstance().log(LOG_PREFIX, "LiveResultOrderCanceledFromPush received && is pulling order-> reset puller");
                    puller.cancel();
                }
            }

            @Override
            public void onStriveFailed(@NonNull BroadOrderStriveResult result) {
                AppLogger.getInstance().log(LOG_PREFIX, "onStrivedFailed received");
                BroadOrderBizOmegaUtil.trackStriveResult(4, 1);
                cache.clear();
                if (puller.hasPendingRequests()) {
                    AppLogger.getInstance().log(LOG_PREFIX, "LiveResultStrivedFailed received && is pulling order-> reset puller");
                    puller.cancel();
                }
            }

            @Override
            public void onStriveSucceed(@NonNull final BroadOrderStriveResult result) {
                AppLogger.getInstance().log(LOG_PREFIX, "onStriveSucceed received");
                BroadOrderBizOmegaUtil.trackStriveResult(0, 1);

                BroadcastUtil.sendBroadcast(BroadOrderAction.ACTION_STRIVE_SUCCESS);

                // The order is read before clear(), because clearing would drop it and the id
                // comparison below needs it.
                BroadOrder broadOrderCache = cache.getOrder();
                cache.clear();

                // A success for a different order id, or one arriving with no cached order, ends
                // after the broadcast with nothing else done.
                if (null == broadOrderCache
                        || !TextUtil.isEqual(broadOrderCache.getOid(), result.getOrderID())) {
                    return;
                }

                // 半指派逻辑：半指派、非超速单、非指派单三者同时满足
                if (broadOrderCache.isHalfAssign()
                        && !broadOrderCache.isTopSpeed()
                        && !broadOrderCache.isDesignated()) {

                    // 只有拉单（整个轮询过程）中才需要进入默认成单模式
                    if (puller.hasPendingRequests()) {
                        AppLogger.getInstance().log(LOG_PREFIX, "拉单过程中-半指派默认成单流程，走兜底逻辑");
                        puller.cancel();

                        ScreenLightManager.getInstance().disableKeyguardIfScreenOff();
                        AppFrontHelper.bringAppToFront();

                        topSpeedProcessor.processOrderToServing(broadOrderCache);
                    }
                    return;
                }

                // 是否为超速单
                boolean isSuperSpeedOrder = broadOrderCache.isTopSpeed();

                BroadOrder broadOrder = broadOrderCache;
                // For example, striveType 1 on a non-top-speed auto order goes to serving; a
                // top-speed order with isAutoBroadOrder false does not.
                if ((result.striveType == 1 || isSuperSpeedOrder)
                        && broadOrder.isAutoBroadOrder) {

                    topSpeedProcessor.processOrderToServing(broadOrder);
                }
            }
        });

        // registerRecovery
        RecoveryHelper.getInstance().register(new BroadOrderRecovery());
    }

    public final void registerPushReceivers() {
        // All four push listeners share the PushProxy singleton and are added when the manager is
        // built.
        PushProxy.getInstance().addListener(orderPushReceiver);
        PushProxy.getInstance().addListener(orderCancelledPushReceiver);
        PushProxy.getInstance().addListener(striveFailListener);
        PushProxy.getInstance().addListener(striveSucceedListener);
    }

    public final void notifyOrderPullSucceed(BroadOrder order) {
        AppLogger.getInstance().log(LOG_PREFIX, "notifyOrderPullSucceed oid = " + (order == null ? null : order.getOid()));

        processOrderToBeShown(order);
    }

    /**
     * Starts true. The first recovery outcome sets it to false, and nothing shown here resets it.
     */
    public boolean needRecovery = true;

    public void processOrderToBeShown(BroadOrder broadOrder) {
        if (broadOrder == null) {
            AppLogger.getInstance().log(LOG_PREFIX, "processBroadOrderToBeShown canceled. order is null");
            return;
        }
        // Top-speed orders skip the keyguard, bring-to-front and delayed TTS steps entirely.
        if (broadOrder.isTopSpeed()) {
            AppLogger.getInstance().log(LOG_PREFIX, "processOrderToBeShown -> TopSpeedProcessor.processOrderToServing");
            topSpeedProcessor.processOrderToServing(broadOrder);

        } else {
            ScreenLightManager.getInstance().disableKeyguardIfScreenOff();
            AppFrontHelper.bringAppToFront();

            AppLogger.getInstance().log(LOG_PREFIX, "processOrderToBeShown -> FlavorBroadOrderManager.processBroadOrderToBeShown");

            // 取消未执行的播报任务后重新延迟播报
            if (playTtsTask != null) {
                // Any announcement not yet run is cancelled before the new one is posted, so only
                // the latest order is spoken, after the silent time from config.
                Schedulers.cancel(playTtsTask);
            }
            playTtsTask = new BroadOrderManagerPlayTTsTask(broadOrder);
            Schedulers.postDelayed(playTtsTask, config.getSilentTimeMillis());
            // The display step runs right after posting, so the announcement always lags the
            // display by the silent time.
            FlavorBroadOrderManager.processBroadOrderToBeShown(broadOrder);
        }
    }

    /**
     * 延迟播报任务：播报引导语音或订单内容，并把播报结果存入缓存
     */
    public class BroadOrderManagerPlayTTsTask implements Runnable {

        public BroadOrder order;

        public BroadOrderManagerPlayTTsTask(BroadOrder order) {
            this.order = order;
        }

        @Override
        public void run() {
            // Designated orders pass null, so only the guide text, if enabled, is spoken, since
            // resId is 0 here. The returned play id is stored as the cache's pending state.
            cache.setPendingState(playGuideTtsAndShowNotification(order.isDesignated() ? null : order, 0));
        }
    }

    /**
     * Returns null when the order, its id or the driver token is missing; otherwise it returns
     * whatever sendBytes returns. The LastFilter is wrapped in a DriverFilterOrderReq, then in a
     * BinaryMsg tagged with the filter-request dispatch type, and sent as a no-response request.
     */
    public BigInteger sendFilterRequest(BroadOrderI order, int type) {
        if (order != null && !TextUtil.isEmpty(order.getOid())) {
            String oid = order.getOid();
            DriverInfoProvider.getInstance().getPhone();
            String token = DriverInfoProvider.getInstance().getToken();
            if (!TextUtil.isEmpty(oid) && !TextUtil.isEmpty(token)) {

                DriverFilterOrderReq.LastFilter.Builder lastFilterBuilder = new DriverFilterOrderReq.LastFilter.Builder();
                lastFilterBuilder.order_id(oid);
                lastFilterBuilder.filter_type(type);
                lastFilterBuilder.broadcast_type(order.getPullType());
                lastFilterBuilder.history_num(order.getHistoryNum());

                // 订单过滤时，增加获取当前页面信息
                Activity currentActivity = AppContextProvider.getInstance().getTopActivity();
                if (null !=  currentActivity) {
                    lastFilterBuilder.current_page(currentActivity.getLocalClassName());
                } else {
                    // An empty page name is sent when no top activity is known.
                    lastFilterBuilder.current_page("");
                }

                AppLogger.getInstance().log("Order Filter type:" + type +
                        ":" + oid + ":" + lastFilterBuilder.current_page);

                // The extra info is an empty message built with default fields, serialized into
                // send_info.
                DriverBroadcastOrderExtraInfo extraInfo = new DriverBroadcastOrderExtraInfo.Builder().build();
                byte[] ext = extraInfo.toByteArray();
                lastFilterBuilder.send_info(ByteString.of(ext, 0, ext.length));

                DriverFilterOrderReq.Builder filterReq = new DriverFilterOrderReq.Builder();
                filterReq.phone("");
                filterReq.token(token);
                // push_token carries the order number rather than a device token.
                filterReq.push_token(order.getOrderNo());
                filterReq.lastFilter(lastFilterBuilder.build());

                Message mmessage = filterReq.build();
                BinaryMsg.Builder binaryBuilder = new BinaryMsg.Builder();
                byte[] mbs = mmessage.toByteArray();
                // The serialized request becomes the BinaryMsg payload, and the type field tells
                // the receiver how to decode it.
                binaryBuilder.payload(ByteString.of(mbs, 0, mbs.length));
                binaryBuilder.type(DispatchMessageType.kDispatchMessageTypeDriverFilterOrderReq.getValue());
                Message build = binaryBuilder.build();
                byte[] data = build.toByteArray();
                if (data != null) {
                    return PushProxy.getInstance().sendBytes(MsgType.kMsgTypeDispatchSvrNoRspReq.getValue(), data);
                }

            }
        }
        return null;
    }
}
