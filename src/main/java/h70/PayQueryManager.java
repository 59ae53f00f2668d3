/*
 * Polls for a payment result in the background. startQuery restarts a 25 s countdown that asks
 * PayManager to continue its query about every 2 s, and registers an app state listener that stops
 * polling in the background and restarts it in the foreground. On timeout the listener is removed
 * and the callback gets onError; every callback outcome also removes the listener.
 */
package h70;

import android.os.CountDownTimer;

import com.didichuxing.omega.sdk.analysis.AnalysisActivityListener;
import com.didichuxing.omega.sdk.analysis.AppStateListener;

import m70.PayManager;
import q70.Logger;

/**
 * 后台查询逻辑管理
 *
 */
public class PayQueryManager {
    /**
     * 轮询间隔时间
     */
    public static final int queryIntervalMs = 2 * 1000;
    /**
     * 轮询持续时间
     */
    public static final int queryTimeoutMs = 25 * 1000;


    /**
     * 后台查询标记
     */
    public static final String REQUEST_TAG = "BACKGROUND_REQUEST_TAG";

    /**
     * Holds the wrapper built by setCallback, not the caller's object; null until a non-null
     * callback is set.
     */
    public QueryCallback callback;
    /**
     * Non-null exactly while a listener is registered, which the register and unregister methods
     * check.
     */
    public AppStateListener appStateListener;

    private PayQueryManager() {
    }

    public static class InstanceHolder {
        public static final PayQueryManager INSTANCE = new PayQueryManager();

        public static PayQueryManager get() {
            return INSTANCE;
        }
    }

    public static synchronized PayQueryManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * 超时轮询回调
     */
    public CountDownTimer queryTimer = new CountDownTimer(queryTimeoutMs, queryIntervalMs) {
        // With 25000 ms and 2000 ms intervals, about a dozen continueQuery ticks run before this,
        // unless stopQuery cancelled the timer.
        @Override
        public void onFinish() {
            Logger.logDebug("mQueryTimer onFinish ");
            // Removing the listener stops a later foreground event from restarting polling after
            // the timeout; the wrapper's onError releases again, which the null check makes
            // harmless.
            release(PayQueryManager.this);
            QueryCallback queryCallback = getCallback();
            if (queryCallback != null) {
                queryCallback.onError(555, null);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            PayManager.getInstance().continueQuery();
            Logger.logDebug("mQueryTimer pay query continue ");
        }
    };

    /**
     * 注销前后台监听
     */
    public static void release(PayQueryManager manager) {
        manager.unregisterAppStateListener();
    }

    /**
     * 停止后台查询
     */
    public void stopQuery() {
        Logger.logDebug("stopQuery ");
        queryTimer.cancel();
    }

    /**
     * 开始后台查询
     */

    public void startQuery() {
        // Cancelling first clears pending ticks, so a restart, including one on returning to the
        // foreground, counts the full 25 s again.
        stopQuery();
        queryTimer.start();
        registerAppStateListener();
        Logger.logDebug("startQuery ");
    }

    public final void unregisterAppStateListener() {
        if (appStateListener != null) {
            AnalysisActivityListener.removeAppStateListener(appStateListener);
            appStateListener = null;
        }
    }

    public final void registerAppStateListener() {
        // startQuery runs on each foreground event, so this guard keeps a single listener
        // registered.
        if (appStateListener != null) {
            return;
        }
        appStateListener = new AppStateListener() {
            @Override
            public void applicationBackgrounded() {
                stopQuery();
            }

            @Override
            public void applicationForegrounded() {
                startQuery();
            }
        };
        AnalysisActivityListener.addAppStateListener(appStateListener);
    }

    public QueryCallback getCallback() {
        return callback;
    }

    public void setCallback(QueryCallback callback) {
        // A null argument keeps any earlier callback.
        if (callback == null) {
            return;
        }
        // The wrapper removes the app state listener after delivering each result, so foreground
        // events stop restarting polling.
        this.callback = new QueryCallback() {

            @Override
            public void onSuccess() {
                callback.onSuccess();
                release(PayQueryManager.this);
            }

            @Override
            public void onFailure(int errno, String errMsg) {
                callback.onFailure(errno, errMsg);
                release(PayQueryManager.this);
            }

            @Override
            public void onError(int errno, String errMsg) {
                callback.onError(errno, errMsg);
                release(PayQueryManager.this);
            }
        };
    }

    public interface QueryCallback {
        void onSuccess();

        void onFailure(int errno, String errMsg);

        void onError(int errno, String errMsg);
    }
}
