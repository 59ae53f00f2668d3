/*
 * Decides how the SDK recovers after one of its dispatcher threads throws an uncaught exception.
 * handleUncaughtException posts the decision through ThreadDispatcher and routes it by thread: the
 * work thread goes to handleWorkThread and three other threads go to handleOtherThread. Each
 * handler takes that thread's cached Config, restarts or stops the dispatcher, and records a
 * restart in the Config. It then reports the outcome through trackRecoveryResult and log. The one
 * instance owns a single recoveryApollo, so every crash sees the same per-thread retry history.
 */
package com.didichuxing.bigdata.dp.locsdk.recover;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * 定位崩溃自愈策略开关控制类
 */
public class LocRecoveryManager {

    public static LocRecoveryManager getInstance() {
        return LocRecoveryManager.Holder.getInstance();
    }

    public final RecoveryApollo recoveryApollo;

    public enum RecoveryStrategy {
        NONE,
        RESTART,
        DEGRADE,
        GIVE_UP,
    }

    private LocRecoveryManager() {
        recoveryApollo = new RecoveryApollo();
    }

    public void handleUncaughtException(@NonNull final Thread thread, @NonNull final Throwable e, @NonNull final ThreadDispatcher.IThreadDispatcher dispatcher) {
        log("handlerUncaughtException: " + dispatcher.getThread());
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                switch (dispatcher.getThread()) {
                    case WORK_THREAD:
                        handleWorkThread(thread, e, dispatcher);
                        break;
                    case NET_THREAD:
                    case FLP_REQUEST_DIDI_NLP_THREAD:
                    case EXTRA_WORK_THREAD:
                        handleOtherThread(thread, e, dispatcher);
                        break;
                }
            }
        });
    }

    /**
     * Sends one analytics event for each recovery decision. config is null only when
     * handleWorkThread found no location manager, and then the "allow" key is left out. The
     * stacktrace attribute holds at most the top five frames, each followed by a comma; if reading
     * them throws, that exception's message is appended instead.
     */
    public final void trackRecoveryResult(String tName, @NonNull Throwable e, @Nullable RecoveryApollo.Config config, String strategy) {
        Map<String, Object> attr = new HashMap<>();
        attr.put("time", String.valueOf(System.currentTimeMillis()));
        attr.put("t_name", tName);
        attr.put("e_msg", e.getMessage());

        if (config != null) {
            attr.put("config", config.toString());
            attr.put("allow", config.isAllowRecovery());
        } else {
            attr.put("config", "null");
        }
        attr.put("strategy", strategy);
        String stack = "";
        try {
            StackTraceElement[] stackTrace = e.getStackTrace();
            int frameCount = Math.min(stackTrace.length, 5);
            for (int i = 0; i < frameCount; i++) {
                stack += stackTrace[i];
                stack += ",";
            }
        } catch (Exception ex) {
            stack += ex.getMessage();
        }
        attr.put("stacktrace", stack);

        Omega.trackEvent("pub_map_locsdk_recovery_result_bt", attr);
        log("pub_map_locsdk_recovery_result_bt attrs:" + attr);
    }

    @MainThread
    public final void handleOtherThread(@NonNull Thread thread, @NonNull Throwable e, @NonNull ThreadDispatcher.IThreadDispatcher dispatcher) {
        ThreadDispatcher.DidiThread didiThread = dispatcher.getThread();
        RecoveryApollo.Config config = recoveryApollo.getConfig(didiThread);
        String message = "handleOtherThread " + didiThread + ", e:" + e;

        RecoveryStrategy strategy;
        // When recoveryImmediately refuses, the dispatcher is stopped instead of restarted and
        // nothing is recorded, so the refusal does not add to the retry window.
        if (config.recoveryImmediately()) {
            message += ", restart";
            dispatcher.restart();
            config.recordRecovery();
            strategy = RecoveryStrategy.RESTART;
        } else {
            dispatcher.stop();
            message += ", give up";
            strategy = RecoveryStrategy.GIVE_UP;
        }

        trackRecoveryResult(didiThread.mKey, e, config, strategy.toString());
        log(message);
    }

    @MainThread
    public final void handleWorkThread(@NonNull Thread thread, @NonNull Throwable e, @NonNull ThreadDispatcher.IThreadDispatcher dispatcher) {
        RecoveryStrategy strategy;
        String message = "handleWorkThread e:" + e;
        ThreadDispatcher.DidiThread didiThread = dispatcher.getThread();

        DIDILocationManagerImpl manager = DIDILocationManagerImpl
                .getInstance(DIDILocationManagerImpl.getAppContext());
        RecoveryApollo.Config config = null;
        // Without a manager nothing is restarted: strategy stays NONE and config stays null, which
        // trackRecoveryResult reports as "null".
        if (manager == null) {
            strategy = RecoveryStrategy.NONE;
            message += ", but context is null, we do nothing";
        } else {
            config = recoveryApollo.getConfig(didiThread);
            if (config.recoveryImmediately()) {
                strategy = RecoveryStrategy.RESTART;
                message += ", do restart";
            } else {
                strategy = RecoveryStrategy.DEGRADE;
                message += ", do restart and degradation";
            }
            // Unlike handleOtherThread, the work thread is restarted in both branches. The
            // strategy only changes what tryRecovery is asked to do, and tryRecovery uses the
            // delay cached by getRestartDelay.
            dispatcher.restart();
            manager.tryRecovery(strategy, "WorkThread-Crash", recoveryApollo.getRestartDelay());
            // Recording after the restart puts this attempt into the window that later
            // recoveryImmediately calls count.
            config.recordRecovery();
        }

        trackRecoveryResult(didiThread.mKey, e, config, strategy.toString());
        log(message);
    }

    public final void log(String msg) {
        msg = "LocRecoveryManager " + msg;
        LogHelper.log(msg);
        Utils.logMessage(msg);
    }

    /**
     * INSTANCE is built when Holder is first used, which happens on the first getInstance call.
     */
    public static class Holder {
        public static final LocRecoveryManager INSTANCE = new LocRecoveryManager();

        private Holder() {
        }

        public static LocRecoveryManager getInstance() {
            return INSTANCE;
        }
    }
}
