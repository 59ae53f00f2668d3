/*
 * Keeps one app-wide monitor, created lazily by getInstance from the application context. Its
 * receiver stores the USB "connected" extra in a volatile flag so that other threads can read it.
 * stop is synchronized and returns at once unless the monitor was started. It unregisters the
 * receiver only when it is marked registered, ignoring the exception thrown if it was already
 * gone, then quits the background thread and drops the handler.
 */
package com.megvii.liveness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * USB 状态监控：在后台线程上注册 USB_STATE 广播，记录设备当前是否经 USB 接入。
 */
public class UsbMonitor {

    public static UsbMonitor instance;

    public final Context context;
    public HandlerThread thread;
    public Handler handler;
    public boolean started;
    public volatile boolean connected;
    public boolean registered;
    public BroadcastReceiver receiver;

    public UsbMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UsbMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new UsbMonitor(context);
        }
        return instance;
    }

    public static void setRegistered(UsbMonitor monitor, boolean registered) {
        monitor.registered = registered;
    }

    /** 注销广播并结束后台线程。 */
    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        if (registered && receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        registered = false;
        receiver = null;
        if (thread != null) {
            // quitSafely lets messages that are already due run before the looper ends.
            thread.quitSafely();
            thread = null;
        }
        handler = null;
    }

    /** USB_STATE 广播：记录是否已接入。 */
    public class UsbStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the extra counts as not connected.
            connected = intent.getBooleanExtra("connected", false);
        }
    }
}
