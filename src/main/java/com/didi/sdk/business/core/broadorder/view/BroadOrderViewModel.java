/*
 * Backs the broadcast-order screen by reading the current order from the cache shared with
 * BroadOrderManager. It runs a one-second countdown for that order and forwards a grab or a
 * refusal to a BroadOrderStriver or BroadOrderRefuser, each built with a default callback on the
 * same cache. init must be called before grabOrder, refuseOrder or dismiss, because striver and
 * refuser stay null until then. Grab, refuse and dismiss first stop the countdown, and dismiss
 * tears down the timer, cache, striver and refuser together.
 */
package com.didi.sdk.business.core.broadorder.view;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.BroadOrderCache;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.BroadOrderRefuser;
import com.didi.sdk.business.core.broadorder.BroadOrderStriver;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.foundation.tools.ScreenLightManager;
import com.didi.sdk.tools.utils.ClickTracker;

public class BroadOrderViewModel extends ViewModel {

    public static final String LOG_PREFIX = "BroadOrderViewModel -> ";

    private static void log(String info) {
        AppLogger.getLogger().log(info);
    }

    public final BroadOrderCache cache;
    /**
     * Both callbacks are built once with the shared cache and reused for every grab and refusal.
     */
    public final BroadOrderStriver.Callback striverCallback;
    public final BroadOrderRefuser.Callback refuserCallback;

    public BroadOrderStriver striver;
    public BroadOrderRefuser refuser;
    public ClickTracker timer;

    public BroadOrderViewModel() {
        this.cache = BroadOrderManager.getInstance().getCache();
        this.striverCallback = new BroadOrderStriver.DefaultCallback(cache);
        this.refuserCallback = new BroadOrderRefuser.DefaultCallback(cache);
    }

    /**
     * The caller supplies the striver, while a new refuser is created on each call. Calling init
     * again replaces both without cancelling the old ones.
     */
    public void init(@NonNull BroadOrderStriver striver) {
        this.striver = striver;
        this.refuser = new BroadOrderRefuser();
    }

    public void refuseOrder() {
        BroadOrder broadOrder = cache.getOrder();
        if (broadOrder == null) {
            log(LOG_PREFIX + "cancel refuse order. (order is null)");
            return;
        }
        log(LOG_PREFIX + "startRefuseOrder " + broadOrder.mOid);
        cancelTimer();

        this.refuser.refuse(broadOrder, true, refuserCallback);
    }

    public void grabOrder(BroadOrderCheatModel cheatModel) {
        BroadOrder broadOrder = cache.getOrder();
        if (broadOrder == null) {
            log(LOG_PREFIX + "cancel grab order. (order is null)");
            return;
        }
        log(LOG_PREFIX + "startGrabOrder " + broadOrder.mOid);
        cancelTimer();

        this.striver.startStrive(broadOrder, cheatModel, striverCallback);
    }

    /**
     * With no order in the cache this only logs. Otherwise it counts down the order's mTWait
     * seconds, falling back to 6 when mTWait is not positive.
     */
    public void startCountDown(@NonNull CountDownListener listener) {
        BroadOrder broadOrder = cache.getOrder();
        if (broadOrder == null) {
            log(LOG_PREFIX + "cancel startCountDown. (order is null)");
            return;
        }
        //标记订单已展示
        BroadOrderManager.getInstance().sendFilterRequest(broadOrder,
            DriverOrderFilterType.DriverOrderFilterType_NewOrderBroadcast.getValue());
        //开始倒数
        startTimer(broadOrder.mTWait, broadOrder.mTWaitDesc, 6, listener);
    }

    /**
     * Replaces any running countdown. For example, senconds 0 and finishReason 6 give a 6000 ms
     * timer ticking every 1000 ms. The listener first gets 6, and each tick then reports
     * millisecondsUntilFinished / 1000 + 1, so 4500 ms left shows 5.
     */
    public void startTimer(int senconds, String timeoutDesc, int finishReason,
                           @NonNull CountDownListener listener) {
        cancelTimer();

        // falls back to the given default when no positive wait time is set
        final long countdownSeconds = senconds > 0 ? senconds : finishReason;
        final long tickMills = 1000L;

        // This is reported before the timer is created, so the full count reaches the listener
        // first.
        listener.onTick(countdownSeconds, timeoutDesc);
        timer = new ClickTracker(countdownSeconds * tickMills, tickMills) {
            @Override
            public void onTick(long millisecondsUntilFinished) {
                notifyTick(millisecondsUntilFinished);
            }

            @Override
            public void notifyTick(long millisecondsUntilFinished) {
                // Integer division rounds down, so adding 1 keeps the display from reading 0 while
                // time remains.
                listener.onTick(millisecondsUntilFinished / 1000 + 1, timeoutDesc);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        }.start();
    }

    public void dismiss() {
        cancelTimer();

        if (cache.getOrder() != null) {
            cache.clear();
        }

        this.striver.cancel();
        this.refuser.cancel();

        ScreenLightManager.getInstance().clearFlags(16);
    }

    public void dismissWithResult(boolean success) {
        // The status is updated before dismiss because dismiss clears the cache this order is read
        // from.
        BroadOrder broadOrder = cache.getOrder();
        if (broadOrder != null) {
            BroadOrderBiz.updateOrderStatus(broadOrder, success, null);
        }
        dismiss();
    }

    /** True while the driver refused the order by hand, false after a countdown timeout. */
    public boolean refusedByDriver;

    public void setRefuser(boolean refusedByDriver) {
        this.refusedByDriver = refusedByDriver;
    }

    public void cancelTimer() {
        // Setting the field to null makes repeated calls do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * timeLeft is in whole seconds, not milliseconds.
     */
    public interface CountDownListener {
        void onTick(long timeLeft, String timeoutDesc);
        void onFinish();
    }

}
