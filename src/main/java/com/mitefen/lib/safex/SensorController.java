package com.mitefen.lib.safex;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.megvii.liveness.a9_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 传感器数据采集控制器
 *
 * 主要功能：
 *  - 配置采样参数
 *  - 启动/停止采集
 *  - 获取或清空缓冲的采样数据
 */
public class SensorController {

    /**
     * 注册已启用的传感器监听并开始采集；已启动时不重复启动。
     */
    public static void start(Context ctx) {
        a9_2 col = a9_2.a(ctx);
        if (!col.c) {
            col.c = true;
            col.q = true;
            col.b = 0L;
            if (col.k) {
                col.f.registerListener(col.s, col.g, col.m);
            }
            if (col.l) {
                col.f.registerListener(col.u, col.h, col.m);
            }
            col.e.post(col.v);
        }
    }

    /**
     * 配置采集参数。
     *
     * @param levels 0、1 或其他，分别对应不同的采样延迟和采样间隔
     */
    public static void configure(Context ctx, boolean accelSample, boolean gyroSample, int levels) {
        a9_2 col = a9_2.a(ctx);
        col.k = accelSample;
        col.l = gyroSample;
        int period;
        if (levels == 0) {
            col.m = 1;
            period = 50;
        } else if (levels == 1) {
            col.m = 2;
            period = 16;
        } else {
            col.m = 3;
            period = 6;
        }
        col.a(period);
    }

    public static void setReportInterval(Context ctx, int type) {
        a9_2 col = a9_2.a(ctx);
        synchronized (col) {
            col.j = type;
        }
    }

    /** 清空缓冲的采样数据。 */
    public static void clearBuffer(Context ctx) {
        a9_2 col = a9_2.a(ctx);
        synchronized (col) {
            col.a.clear();
        }
    }

    /** 返回缓冲数据的副本。 */
    public static List<String> getBufferedValues(Context ctx) {
        a9_2 col = a9_2.a(ctx);
        List<String> list;
        synchronized (col) {
            col.a.size();
            for (String s : col.a) {}
            list = new ArrayList<String>(col.a);
        }
        return list;
    }

    /** 写入四个校准值。 */
    public static void setCalibration(Context ctx, int nearNs, int nearScpost, int farPs1, int farPs2) {
        a9_2 col = a9_2.a(ctx);
        synchronized (col) {
            col.i[0] = nearNs;
            col.i[1] = nearScpost;
            col.i[2] = farPs1;
            col.i[3] = farPs2;
        }
    }

    /**
     * 停止采集：注销监听、结束后台线程并释放单例。
     */
    public static void stop(Context ctx) {
        a9_2 col = a9_2.a(ctx);
        col.a.size();
        col.c = false;
        col.q = false;
        col.f.unregisterListener(col.s);
        col.f.unregisterListener(col.u);
        Handler handler = col.e;
        HandlerThread thread = col.d;
        col.e = null;
        col.d = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        col.o.clear();
        col.p.clear();
        // 清空队列后放入标记数组
        float[] marker = a9_2.x;
        col.o.offer(marker);
        col.p.offer(marker);
        if (thread != null) {
            thread.quitSafely();
            thread.interrupt();
        }
        synchronized (a9_2.class) {
            if (a9_2.w == col) {
                a9_2.w = null;
            }
        }
    }
}
