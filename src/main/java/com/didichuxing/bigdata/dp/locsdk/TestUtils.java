/*
 * Debug hooks. registerDebugReceiver listens for the action "action_debug_locsdk", and its int
 * "type" extra picks a dispatcher thread. A task that throws is then posted to that thread to test
 * how the thread handles a crash. Every message is written both through Utils.logMessage and
 * through LogHelper.writeLog.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;

/**
 * 测试工具
 */

public class TestUtils {

    public static void logDebug(String message) {
        String log = "TestUtils " + message;
        Utils.logMessage(log);
        LogHelper.writeLog(log);
    }

    public static void handleDebugType(final int type) {
        runDebugTask(type);
    }

    public static void runDebugTask(final int type) {
        // 故意抛出异常，用于测试各线程的崩溃处理
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // throw null raises a NullPointerException on whichever dispatcher thread runs the
                // task.
                throw null;
            }
        };

        // Types 1 to 4 pick the work, network, background and real-dispatcher queues; 0, the value
        // when the extra is missing, and any other value post nothing.
        switch (type) {
            case 1:
                ThreadDispatcher.getWorkDispatcher().post(task);
                break;
            case 2:
                ThreadDispatcher.getNetworkDispatcher().post(task);
                break;
            case 3:
                ThreadDispatcher.getBackgroundDispatcher().post(task);
                break;
            case 4:
                ThreadDispatcher.getInstance().postRealDispatcherWork(task);
                break;
            default:
                break;
        }
    }

    public static void logDebugMessage(String message) {
        logDebug(message);
    }

    public static void registerDebugReceiver(Context context) {
        logDebug("openDebug, context:" + context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_debug_locsdk");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter already limits the action, but it is checked again before the extra
                // is read.
                if ("action_debug_locsdk".equals(intent.getAction())) {
                    final int type = intent.getIntExtra("type", 0);
                    logDebugMessage("onReceive action_debug_locsdk, type:" + type);
                    handleDebugType(type);
                }
            }
        };

        // From API 33 the receiver must state whether it is exported; RECEIVER_NOT_EXPORTED means
        // other apps cannot send it this broadcast.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
