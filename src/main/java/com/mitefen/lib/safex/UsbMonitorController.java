package com.mitefen.lib.safex;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.megvii.liveness.c9_2;
import com.megvii.liveness.d9_2;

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
        d9_2.a(ctx).a();
    }

    /**
     * 在后台线程上开始 USB 监控；已启动时不重复启动。
     */
    public static void start(Context ctx) {
        d9_2 monitor = d9_2.a(ctx);
        synchronized (monitor) {
            if (!monitor.e) {
                monitor.e = true;
                monitor.f = false;
                (monitor.c = new HandlerThread("USBMonitorThread")).start();
                (monitor.d = new Handler(monitor.c.getLooper())).post(new c9_2(monitor));
            }
        }
    }

    /**
     * 查询 USB 设备当前是否已接入。
     */
    public static boolean isConnected(Context ctx) {
        return d9_2.a(ctx).f;
    }
}
