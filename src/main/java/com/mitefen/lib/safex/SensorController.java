/*
 * Static entry points drive one shared collector, fetched from the context on every call.
 * configure sets which sensors are enabled and at what delay, and start registers their listeners
 * and posts the collection task. stop undoes all of this and drops the singleton, so the next call
 * builds a fresh collector. The buffer, calibration and frame-type calls lock on the collector
 * instance, so none of them interleaves with another. configure should come before start, because
 * start reads the enabled flags and the frequency only once, when it registers listeners.
 */
package com.mitefen.lib.safex;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.megvii.liveness.SensorDataCollector;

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
        SensorDataCollector col = SensorDataCollector.getInstance(ctx);
        // Only the first start after the collector is created, or after stop, registers anything;
        // a call made while running returns with nothing changed.
        if (!col.running) {
            col.running = true;
            col.recording = true;
            col.startTimeMillis = 0L;
            if (col.accelEnabled) {
                // The listeners and the sensor objects both come from the collector, so stop can
                // unregister the same listener objects that were registered here.
                col.sensorManager.registerListener(col.accelListener, col.accelSensor, col.frequency);
            }
            if (col.gyroEnabled) {
                col.sensorManager.registerListener(col.gyroListener, col.gyroSensor, col.frequency);
            }
            // collectTask runs on the collector's handler thread, not on the calling thread.
            col.handler.post(col.collectTask);
        }
    }

    /**
     * 配置采集参数。
     *
     * @param levels 0、1 或其他，分别对应不同的采样延迟和采样间隔
     */
    public static void configure(Context ctx, boolean accelSample, boolean gyroSample, int levels) {
        SensorDataCollector col = SensorDataCollector.getInstance(ctx);
        col.accelEnabled = accelSample;
        col.gyroEnabled = gyroSample;
        int period;
        // The frequency values 1, 2 and 3 match Android's SENSOR_DELAY_GAME, SENSOR_DELAY_UI and
        // SENSOR_DELAY_NORMAL, and start passes them to registerListener. For example, levels 1
        // gives delay 2 with period 16, and any level other than 0 or 1, negatives included, takes
        // the 3/6 branch.
        if (levels == 0) {
            col.frequency = 1;
            period = 50;
        } else if (levels == 1) {
            col.frequency = 2;
            period = 16;
        } else {
            col.frequency = 3;
            period = 6;
        }
        col.setSampleRate(period);
    }

    public static void setReportInterval(Context ctx, int type) {
        SensorDataCollector col = SensorDataCollector.getInstance(ctx);
        synchronized (col) {
            col.frameType = type;
        }
    }

    /** 清空缓冲的采样数据。 */
    public static void clearBuffer(Context ctx) {
        SensorDataCollector col = SensorDataCollector.getInstance(ctx);
        synchronized (col) {
            col.samples.clear();
        }
    }

    /** 返回缓冲数据的副本。 */
    public static List<String> getBufferedValues(Context ctx) {
        SensorDataCollector col = SensorDataCollector.getInstance(ctx);
        List<String> list;
        synchronized (col) {
            col.samples.size();
            for (String s : col.samples) {}
            // The copy is made under the collector lock, so callers get a snapshot that a later
            // clearBuffer cannot empty.
            list = new ArrayList<String>(col.samples);
        }
        return list;
    }

    /** 写入四个校准值。 */
    public static void setCalibration(Context ctx, int nearNs, int nearScpost, int farPs1, int farPs2) {
        SensorDataCollector col = SensorDataCollector.getInstance(ctx);
        synchronized (col) {
            // The four arguments fill counters slots 0 to 3 in parameter order.
            col.counters[0] = nearNs;
            col.counters[1] = nearScpost;
            col.counters[2] = farPs1;
            col.counters[3] = farPs2;
        }
    }

    /**
     * 停止采集：注销监听、结束后台线程并释放单例。
     */
    public static void stop(Context ctx) {
        SensorDataCollector col = SensorDataCollector.getInstance(ctx);
        col.samples.size();
        col.running = false;
        col.recording = false;
        col.sensorManager.unregisterListener(col.accelListener);
        col.sensorManager.unregisterListener(col.gyroListener);
        // The handler and thread are copied into locals and the fields are set to null first, so
        // the teardown below works on this run's objects.
        Handler handler = col.handler;
        HandlerThread thread = col.thread;
        col.handler = null;
        col.thread = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        col.accelQueue.clear();
        col.gyroQueue.clear();
        // 清空队列后放入标记数组
        float[] marker = SensorDataCollector.EMPTY_VALUES;
        col.accelQueue.offer(marker);
        col.gyroQueue.offer(marker);
        if (thread != null) {
            // quitSafely ends the looper after messages already due have been handled, and
            // interrupt also breaks any blocking wait the thread is in.
            thread.quitSafely();
            thread.interrupt();
        }
        synchronized (SensorDataCollector.class) {
            // The singleton is cleared only if it is still this collector, so a newer instance
            // created in the meantime is not discarded.
            if (SensorDataCollector.instance == col) {
                SensorDataCollector.instance = null;
            }
        }
    }
}
