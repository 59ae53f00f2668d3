/*
 * Samples the last known device location on a timer, derives the speed between two consecutive
 * valid fixes, and keeps the highest integer speed seen as a small JSON string that
 * getMaxSpeedInfo returns. init creates a single-thread daemon scheduler and, after a fixed delay,
 * checkApolloAndStartPolling reads a remote toggle. If the toggle allows it and has an experiment,
 * the method loads the sampling parameters into static fields and schedules refreshMaxSpeed at a
 * fixed rate on that same scheduler. Otherwise, or on any error, it shuts the scheduler down and
 * clears initStarted so init can run again. All state is static and shared between the calling
 * thread and the scheduler thread.
 */
package com.didi.security.utils;

import android.content.Context;

import androidx.annotation.Keep;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import wv.Log2;

/**
 * 轨迹最大速度相关数据周期更新管理类
 *
 * <p>初始化链路：
 * <ol>
 *   <li>APP 启动时调用 {@link #init(Context)} 初始化</li>
 *   <li>创建 ScheduledExecutorService（后台守护线程），延迟 10s 后检查 Apollo wsg_trajectory_speed_switcher</li>
 *   <li>命中 allowed + 拿到 experiment 实例 → 启动周期轮询刷新 JSON（频率/阈值均由 Apollo 控制）</li>
 *   <li>未命中或 experiment 为 null → 【不启动轮询】，关闭 scheduler 并允许再次 init</li>
 * </ol>
 *
 * <p>数据格式（最大速度 JSON）：
 * <pre>
 * {
 *   "distanceMeters": &lt;本次两点间距离，米&gt;,
 *   "maxSpeedMps": &lt;当前时间窗最大瞬时速度，米/秒&gt;,
 *   "generatedAtMs": &lt;生成该数据的 System.nanoTime()&gt;
 * }
 * </pre>
 */

public class TrajectorySpeedDataCollector {
    public static final String TAG = "JsonRefreshCollector";

    // 初始化延迟：init 后延迟 10s 才检查 Apollo
    public static final long INIT_DELAY_SECONDS = 10;

    // 上下文
    public static volatile Context appContext;

    // 后台守护线程调度器，用于 10s 延迟触发 Apollo + 定时数据刷新
    public static volatile ScheduledExecutorService scheduler;

    // 是否已启动过 init，避免重复初始化
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);

    // 缓存最大速度信息 JSON，需 Apollo 灰度命中才会有数据
    public static final AtomicReference<String> maxSpeedInfo = new AtomicReference<>("");

    // DIDI 定位管理器
    public static volatile DIDILocationManager locationManager = null;

    // 上一次有效定位，用于计算两点间距离/速度
    public static volatile DIDILocation lastLocation = null;

    // Apollo 灰度参数 - 采样间隔，秒
    public static volatile int refreshIntervalSeconds = 5;

    // Apollo 灰度参数 - 两点间采样时间范围（默认 [1000ms, 3600000ms]，即[1s, 1h]）
    public static volatile long minLocationDeltaMs = 1000;
    /**
     * Default of 3,600,000 ms; checkApolloAndStartPolling also caps any configured value to this,
     * while the minimum is raised to at least 1000 ms.
     */
    public static volatile long maxLocationDeltaMs = 1000 * 60 * 60;

    // Apollo 灰度参数 - 定位水平精度阈值，米（默认 30m）
    public static volatile int horizontalAccuracy = 30;

    // 缓存当前时间窗最大速度
    public static volatile int maxSpeedMps = 0;

    // 复用的 JSON 构建器
    public static final StringBuilder jsonBuilder = new StringBuilder(128);

    // 获取最大速度的json，尚无数据时返回空 ""
    @Keep
    public static String getMaxSpeedInfo() {
        // Stays "" until a first positive integer speed is recorded, and goes back to "" on every
        // reset in refreshMaxSpeed.
        return maxSpeedInfo.get();
    }

    //#region 轮询 Apollo 初始化线程

    // 创建后台守护线程
    public static Thread newThread(Runnable runnable) {
        // Used as the ThreadFactory of the single-thread scheduler, so every delayed and periodic
        // task in this class runs on this one thread.
        Thread thread = new Thread(runnable, "WSGJsonRefresh");
        thread.setDaemon(true);
        return thread;
    }

    // 检查定位是否有效
    public static DIDILocation checkDidiLocation() {
        // Fetched lazily on first use, so appContext must already be set by init before the first
        // refresh runs.
        if (locationManager == null) {
            locationManager = DIDILocationManager.getInstance(appContext);
        }
        // A null result here is treated by refreshMaxSpeed as an invalid fix and clears all cached
        // state.
        DIDILocation loc = locationManager.getLastLocation();
        if (loc == null) {
            return null;
        }
        if (!loc.isEffective()) {
            Log2.info("JsonRefreshCollector checkDidiLocation: location not effective");
            return null;
        }
        double latitude = loc.getLatitude();
        // Bounds are inclusive: a latitude of exactly 90 or -90 passes.
        if (latitude > 90 || latitude < -90) {
            Log2.info("JsonRefreshCollector checkDidiLocation: invalid lat=" + latitude);
            return null;
        }
        double longitude = loc.getLongitude();
        if (longitude > 180 || longitude < -180) {
            Log2.info("JsonRefreshCollector checkDidiLocation: invalid lon=" + longitude);
            return null;
        }
        float accuracy = loc.getAccuracy();
        // With the default threshold of 30, an accuracy of 35 m is rejected and so is any negative
        // value; exactly 30 passes.
        if (accuracy < 0 || accuracy > horizontalAccuracy) {
            Log2.info("JsonRefreshCollector checkDidiLocation: accuracy="
                    + accuracy + " out of range [0," + horizontalAccuracy + "]");
            return null;
        }
        return loc;
    }

    /**
     * APP 启动时调用初始化。
     * <p>创建 ScheduledExecutorService（后台守护线程），延迟 10s 后检查 Apollo。
     *
     * @param context Application Context
     */
    public static void init(Context context) {
        // compareAndSet lets only one caller past; later calls return until a failure path sets
        // the flag back to false.
        if (!initStarted.compareAndSet(false, true)) {
            Log2.info("JsonRefreshCollector init already started, skip");
            return;
        }
        Log2.info("JsonRefreshCollector init begin, delay " + INIT_DELAY_SECONDS + "s before Apollo check");
        // Set before scheduling so the location manager can be created from it on the scheduler
        // thread.
        appContext = context;
        try {
            // 创建后台 Scheduler（守护线程，不阻塞 JVM 退出）
            scheduler = Executors.newSingleThreadScheduledExecutor(TrajectorySpeedDataCollector::newThread);
            // 延迟 INIT_DELAY_SECONDS 秒后异步检查 Apollo，不阻塞主线程
            scheduler.schedule(TrajectorySpeedDataCollector::checkApolloAndStartPolling, INIT_DELAY_SECONDS, TimeUnit.SECONDS);
            Log2.info("JsonRefreshCollector scheduler created, Apollo check scheduled after " + INIT_DELAY_SECONDS + "s");
        } catch (Throwable t) {
            // 发生任何异常时重置 init 标记，允许再次初始化
            initStarted.set(false);
            Log2.info("JsonRefreshCollector init error: " + t.getMessage());
        }
    }

    /**
     * 构建 JSON（复用 StringBuilder）。
     * <p>数据简洁：只包含 distanceMeters（距离，米）、maxSpeedMps（最大速度 m/s）、generatedAtMs（生成时间纳秒）。
     *
     * @param distanceMeters 本次两点间距离，米
     * @param maxSpeedMps    当前时间窗最大瞬时速度，米/秒
     * @return JSON 字符串
     */
    public static String buildJson(double distanceMeters, int maxSpeedMps) {
        // One shared builder is cleared and refilled on each call, so callers must not run
        // concurrently or their output would mix.
        StringBuilder sb = jsonBuilder;
        sb.setLength(0);
        sb.append("{\"distanceMeters\":").append(distanceMeters)
          .append(",\"maxSpeedMps\":").append(maxSpeedMps)
          .append(",\"generatedAtMs\":").append(System.nanoTime())
          .append('}');
        return sb.toString();
    }

    /**
     * 刷新最大速度数据。
     * <p><b>由后台 Scheduler 线程周期执行。</b>
     * <p>逻辑：对比当前定位与上一个定位，计算两点间距离 distance 和速度 speed，
     * 若 speed 大于历史 maxSpeedMps 则刷新。
     */
    public static void refreshMaxSpeed() {
        try {
            // An invalid fix resets the anchor, the stored maximum and the cached JSON, so no
            // stale maximum is returned while the location is unusable.
            DIDILocation curLocation = checkDidiLocation();
            if (curLocation == null) {
                if (lastLocation != null) {
                    Log2.info("JsonRefreshCollector refreshMaxSpeed: curLocation invalid, clear cache");
                }
                lastLocation = null;
                maxSpeedMps = 0;
                maxSpeedInfo.set("");
                return;
            }
            // Speed needs two fixes, so the first valid fix only becomes the anchor and this pass
            // publishes nothing.
            if (lastLocation == null) {
                lastLocation = curLocation;
                Log2.info("JsonRefreshCollector refreshMaxSpeed: first location anchored"
                        + ", lat=" + curLocation.getLatitude()
                        + ", lon=" + curLocation.getLongitude()
                        + ", accuracy=" + curLocation.getAccuracy());
                return;
            }
            // Uses the fixes' own timestamps, not the scheduler period; if the same fix is
            // returned twice the delta is 0, which is below the minimum and causes a reset.
            long timeDeltaMs = curLocation.getTime() - lastLocation.getTime();
            // Any gap outside the configured window drops the anchor and the maximum, so the next
            // valid fix starts a new window.
            if (timeDeltaMs > maxLocationDeltaMs || timeDeltaMs < minLocationDeltaMs) {
                Log2.info("JsonRefreshCollector refreshMaxSpeed: timeDelta=" + timeDeltaMs
                        + "ms out of range [" + minLocationDeltaMs + "," + maxLocationDeltaMs + "], clear cache");
                lastLocation = null;
                maxSpeedMps = 0;
                maxSpeedInfo.set("");
                return;
            }
            double distanceMeters = curLocation.distanceTo(lastLocation);
            // Example: 50 m between fixes 2000 ms apart gives 1000 * 50 / 2000 = 25 m/s.
            double speedMps = 1000.0 * distanceMeters / timeDeltaMs;

            // Truncated toward zero, so 25.9 becomes 25; only a strictly higher value replaces the
            // JSON, and the maximum never drops until a reset.
            int curSpeedMps = (int) speedMps;
            if (curSpeedMps > maxSpeedMps) {
                String json = buildJson(distanceMeters, (int) speedMps);
                maxSpeedInfo.set(json);
                maxSpeedMps = curSpeedMps;
                Log2.info("JsonRefreshCollector refreshMaxSpeed: new maxSpeed=" + curSpeedMps
                        + "mps, distance=" + distanceMeters + "m, timeDelta=" + timeDeltaMs + "ms"
                        + ", json=" + json);
            }

            // The anchor moves forward on every accepted pair, whether or not a new maximum was
            // stored.
            lastLocation = curLocation;
        } catch (Throwable t) {
            // 后台线程捕获所有异常，避免影响定时任务及导致 Crash
            Log2.info("JsonRefreshCollector refreshMaxSpeed error: " + t.getMessage());
        }
    }

    /**
     * 关闭当前 scheduler 并置空。
     */
    public static void shutdownScheduler() {
        // Clearing the field lets a later init create a fresh scheduler rather than reuse the
        // shut-down one.
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
            Log2.info("JsonRefreshCollector scheduler shutdown");
        }
    }

    /**
     * 检查 Apollo 灰度开关，命中则启动周期刷新。
     * <p>未命中不启动轮询，关闭 scheduler 并重置 init 标记。
     * <p>全局 try-catch + Throwable，默默失败不影响主线程和 Activity。
     * <p><b>在后台线程通过 Scheduler 异步执行，不阻塞主线程。</b>
     */
    public static void checkApolloAndStartPolling() {
        // 全局异常捕获：任何异常（包括 Error）记录日志后静默失败，不影响主线程
        try {
            Log2.info("JsonRefreshCollector checkApolloAndStartPolling begin");
            // The default of false means the feature stays off when the toggle cannot be resolved.
            IToggle toggle = Apollo.getToggle("wsg_trajectory_speed_switcher", false);

            if (!toggle.allow()) {
                // 未命中 → 不启动轮询，关闭 scheduler 并允许再次 init
                Log2.info("JsonRefreshCollector Apollo toggle not allowed, polling not started");
                // The scheduler is shut down before the flag is cleared, so a following init
                // builds a new one.
                shutdownScheduler();
                initStarted.set(false);
                return;
            }

            // 获取动态控制的灰度实验实例，所有采样参数均从 Apollo 获取（默认值作为兜底）
            IExperiment experiment = toggle.getExperiment();
            if (experiment == null) {
                // experiment 为空，无法获取动态参数，不启动轮询，关闭 scheduler 并允许再次 init
                Log2.info("JsonRefreshCollector Apollo experiment is null, polling not started");
                shutdownScheduler();
                initStarted.set(false);
                return;
            }

            // 从 Apollo 读取采样间隔（key=sampleIntervalMs，毫秒）→ refreshIntervalSeconds（秒），默认 5s
            int sampleIntervalMs = experiment.getIntParam("sampleIntervalMs", 5000);
            // Integer division truncates: 2500 ms gives 2 s, and 500 ms gives 0, which Math.max
            // raises to 1 s.
            refreshIntervalSeconds = Math.max(1, sampleIntervalMs / 1000);

            // 两点间采样时间范围（默认 [1000ms, 3600000ms]，即[1s, 1h]）
            minLocationDeltaMs = experiment.getIntParam("minLocationDeltaMs", 1000);
            // Only a lower floor is applied here, and only an upper cap to the maximum.
            if (minLocationDeltaMs < 1000) minLocationDeltaMs = 1000;
            maxLocationDeltaMs = experiment.getIntParam("maxLocationDeltaMs", 1000 * 60 * 60);
            if (maxLocationDeltaMs > 1000 * 60 * 60) maxLocationDeltaMs = 1000 * 60 * 60;

            // 从 Apollo 读取定位水平精度阈值（key=horizontalAccuracy），默认 30m
            horizontalAccuracy = experiment.getIntParam("horizontalAccuracy", 30);
            // Values outside [10, 100] fall back to 30: for example 5 becomes 30, while 100 is
            // kept.
            if (horizontalAccuracy < 10 || horizontalAccuracy > 100)
                horizontalAccuracy = 30;

            // 记录本次从 Apollo 读取的所有动态参数
            Log2.info("JsonRefreshCollector Apollo params: sampleIntervalMs=" + sampleIntervalMs
                    + " -> refreshIntervalSeconds=" + refreshIntervalSeconds
                    + ", minLocationDeltaMs=" + minLocationDeltaMs
                    + ", maxLocationDeltaMs=" + maxLocationDeltaMs
                    + ", horizontalAccuracy=" + horizontalAccuracy);

            // 命中 → 启动周期轮询（每 refreshIntervalSeconds 秒重算一次最大速度，刷新的 JSON 写入 maxSpeedInfo）
            Log2.info("JsonRefreshCollector start polling, interval=" + refreshIntervalSeconds + "s");
            // Initial delay 0 means the first refresh runs at once; because refreshMaxSpeed
            // catches every Throwable, no run can throw and cancel the periodic task.
            scheduler.scheduleAtFixedRate(
                    TrajectorySpeedDataCollector::refreshMaxSpeed,
                    0,
                    refreshIntervalSeconds,
                    TimeUnit.SECONDS
            );

        } catch (Throwable t) {
            // 捕获所有异常（包括 Error），关闭 scheduler 并重置 init 标记，记录日志后静默失败
            shutdownScheduler();
            // Any failure, including a failed scheduleAtFixedRate, leaves the class ready for
            // another init call.
            initStarted.set(false);
            Log2.info("JsonRefreshCollector checkApolloAndStartPolling error: " + t.getMessage());
        }
    }
    //#endregion
}
