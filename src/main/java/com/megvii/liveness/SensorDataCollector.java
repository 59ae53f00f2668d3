/*
 * Samples gyroscope and accelerometer readings into two bounded queues and pairs them into text
 * records. The two listeners rate-limit events by their timestamps and queue copies only while
 * recording is set. collectTask takes one reading from each enabled queue per loop, formats it
 * with frameType, the four counters and the elapsed milliseconds, and appends the result to
 * samples under the instance lock. The loop stops when running is cleared or when it takes the
 * EMPTY_VALUES marker. Sensor callbacks, the collect loop and callers all share these fields,
 * which is why running and recording are volatile.
 */
package com.megvii.liveness;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.peltelin.driver.util.SystemServiceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 传感器数据采集和记录类
 */
public class SensorDataCollector {
    
    public static SensorDataCollector instance;
    /**
     * The end marker is compared by reference, so only this exact array stops collectTask.
     */
    public static final float[] EMPTY_VALUES = new float[0];
    
    public HandlerThread thread;
    public Handler handler;
    
    public SensorManager sensorManager;
    public Sensor gyroSensor;
    public Sensor accelSensor;
    /**
     * Each queue holds at most 10 readings. When a queue is full, offer drops the new reading
     * instead of blocking the sensor callback.
     */
    public LinkedBlockingDeque<float[]> accelQueue;
    public LinkedBlockingDeque<float[]> gyroQueue;
    
    /**
     * Zero stops records from being made; a non-zero value becomes the first field of each record.
     */
    public int frameType;
    /**
     * These four values are copied, in order, into the fourth field of every record.
     */
    public int[] counters = new int[4];
    public List<String> samples = new ArrayList<>();
    /**
     * Zero means no record has been made yet. The first record sets it, so that record's elapsed
     * time is 0.
     */
    public long startTimeMillis = 0;
    
    public int frequency;
    /**
     * Minimum gap between accepted events from one sensor. It stays 0 until setSampleRate is
     * called, and 0 lets every event through.
     */
    public long minIntervalNanos;
    
    public volatile boolean running;
    public volatile boolean recording = false;
    
    /**
     * A disabled sensor's queue is never taken from, and its field in each record reads 0,0,0.
     */
    public boolean gyroEnabled;
    public boolean accelEnabled;
    
    public long lastGyroTimestamp = 0L;
    public final SensorEventListener gyroListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 不处理精度变化
        }
        
        @Override
        public void onSensorChanged(SensorEvent event) {
            long now = event.timestamp;
            // Event timestamps are in nanoseconds. With rate 50 the gap is 20,000,000 ns, so at
            // most one reading is accepted per 20 ms.
            if (now - lastGyroTimestamp >= minIntervalNanos) {
                // Updated even while not recording, so the gap counts from the last accepted
                // event, whether or not it was queued.
                lastGyroTimestamp = now;
                try {
                    if (recording) {
                        // The framework reuses event.values, so a copy is queued.
                        gyroQueue.offer(event.values.clone());
                    }
                } catch (Exception e) {
                    // 忽略异常
                }
            }
        }
    };
    
    public long lastAccelTimestamp = 0L;
    public final SensorEventListener accelListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 不处理精度变化
        }
        
        @Override
        public void onSensorChanged(SensorEvent event) {
            long now = event.timestamp;
            // Same rate limit as the gyroscope listener, tracked with its own timestamp.
            if (now - lastAccelTimestamp >= minIntervalNanos) {
                lastAccelTimestamp = now;
                try {
                    if (recording) {
                        // Copied because the framework reuses event.values.
                        accelQueue.offer(event.values.clone());
                    }
                } catch (Exception e) {
                    // 忽略异常
                }
            }
        }
    };
    
    public final Runnable collectTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                try {
                    while (running) {
                        // take blocks until a reading arrives, so each loop waits for every
                        // enabled sensor. With neither sensor enabled, the loop repeats without
                        // waiting.
                        float[] accelData = accelEnabled ? accelQueue.take() : null;
                        float[] gyroData = gyroEnabled ? gyroQueue.take() : null;
                        
                        // Checked again after the blocking takes, because running may have been
                        // cleared while the loop waited.
                        if (!running) {
                            return;
                        }
                        // 空数组为结束标记
                        if (accelData == EMPTY_VALUES || gyroData == EMPTY_VALUES) {
                            return;
                        }
                        
                        // Readings taken while frameType is 0 are discarded.
                        if (frameType != 0 && (accelData != null || gyroData != null)) {
                            long currentTime = System.currentTimeMillis();
                            if (startTimeMillis == 0) {
                                startTimeMillis = currentTime;
                            }
                            // The first record gives 0; a record made 250 ms later gives 250.
                            long elapsed = currentTime - startTimeMillis;
                            
                            String sample = formatSample(
                                    SensorDataCollector.this,
                                    frameType,
                                    gyroData,
                                    accelData,
                                    counters,
                                    elapsed
                            );
                            
                            // Any access to samples that also synchronises on this collector will
                            // not interleave with this add.
                            synchronized (SensorDataCollector.this) {
                                samples.add(sample);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // 忽略中断异常
                }
            }
        }
    };
    
    /**
     * Synchronized so that concurrent first calls create only one collector. Later calls ignore
     * their context.
     */
    public static synchronized SensorDataCollector getInstance(Context context) {
        if (instance == null) {
            instance = new SensorDataCollector(context);
        }
        return instance;
    }
    
    public SensorDataCollector(Context context) {
        sensorManager = (SensorManager) SystemServiceUtil.getSystemService(context, "sensor");
        // getDefaultSensor returns null on a device without that sensor.
        gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        thread = new HandlerThread("SensorCollectThread");
        thread.start();
        // The started thread's looper backs handler, so runnables posted to it run off the
        // caller's thread.
        handler = new Handler(thread.getLooper());
        accelQueue = new LinkedBlockingDeque<>(10);
        gyroQueue = new LinkedBlockingDeque<>(10);
    }
    
    /**
     * 根据采样率设置最小采样间隔（纳秒）
     */
    public final void setSampleRate(int rate) {
        // For example, rate 100 gives 10,000,000 ns. Rate 0 gives Infinity, which casts to
        // Long.MAX_VALUE, so no event passes.
        minIntervalNanos = (long) (1E09 / rate);
    }
    
    public static String formatSample(
            SensorDataCollector collector,
            int type,
            float[] gyroVals,
            float[] accelVals,
            int[] counts,
            long elapsed
    ) {
        String gyroStr = "0,0,0";
        // A disabled sensor's array may be null, and the zero placeholder avoids reading it.
        if (collector.gyroEnabled) {
            // Formatted in Locale.US so the decimal separator is always a point, whatever the
            // device's locale, and the comma-separated fields stay apart.
            gyroStr = String.format(Locale.US, "%.3f,%.3f,%.3f", gyroVals[0], gyroVals[1], gyroVals[2]);
        }
        String accelStr = "0,0,0";
        if (collector.accelEnabled) {
            accelStr = String.format(Locale.US, "%.3f,%.3f,%.3f", accelVals[0], accelVals[1], accelVals[2]);
        }
        // For example: type 1, gyroscope 0.1, 0.2, 0.3, accelerometer disabled, counters 1, 2, 3,
        // 4 and elapsed 40 give 1#0.100,0.200,0.300#0,0,0#1,2,3,4#40.
        return String.format(
                "%d#%s#%s#%d,%d,%d,%d#%d",
                type, gyroStr, accelStr,
                counts[0], counts[1], counts[2], counts[3],
                elapsed
        );
    }
}
