/*
 * Starts, stops and queries one shared monitor. start creates a dedicated looper thread and posts
 * a registrar task to it, stop hands off to the monitor, and isConnected reads the connected flag
 * that the monitor keeps.
 */
package com.mitefen.lib.safex;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.megvii.liveness.UsbMonitor;
import com.megvii.liveness.UsbStateRegistrar;

/**
 * USB 设备监控控制器
 *
 * 主要功能：
 *  - 启动/停止 USB 设备监控
 *  - 查询当前设备是否已接入
 */
public class UsbMonitorController {

    /**
     * 停止 USB 监控。
     */
    public static void stop(Context ctx) {
        UsbMonitor.getInstance(ctx).stop();
    }

    /**
     * 在后台线程上开始 USB 监控；已启动时不重复启动。
     */
    public static void start(Context ctx) {
        UsbMonitor monitor = UsbMonitor.getInstance(ctx);
        // Holding the monitor lock makes the started check and the thread creation a single step,
        // so concurrent starts create only one thread; connected is reset to false for each new
        // run.
        synchronized (monitor) {
            if (!monitor.started) {
                monitor.started = true;
                monitor.connected = false;
                (monitor.thread = new HandlerThread("USBMonitorThread")).start();
                (monitor.handler = new Handler(monitor.thread.getLooper())).post(new UsbStateRegistrar(monitor));
            }
        }
    }

    /**
     * 查询 USB 设备当前是否已接入。
     */
    public static boolean isConnected(Context ctx) {
        return UsbMonitor.getInstance(ctx).connected;
    }
}
