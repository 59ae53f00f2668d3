/*
 * Runs a native risk detector over sensor samples on a dedicated handler thread and passes each
 * detected risk to onRiskDetected. The constructor starts a ComputeThread whose looper-ready hook
 * creates the handler and posts detector setup; check then posts every sample onto that same
 * thread, so detect calls never overlap. onStop reports timing stats, drops queued samples and
 * posts a final teardown that clears the detector and quits the thread. The flags, handler and
 * static detector are shared between the caller's thread and the compute thread, hence volatile.
 */
package sensorcheck;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.RiskBehavior;
import com.didichuxing.tracklib.checker.BaseChecker;
import com.didichuxing.tracklib.checker.CheckerCallback;
import com.didichuxing.tracklib.checker.CheckerListener;
import com.didichuxing.tracklib.checker.ConfigType;
import com.didichuxing.tracklib.component.omega.OmegaHelper;
import com.didichuxing.tracklib.model.SensorsData;
import com.kuaidadi.dss.bean.SensorDetectConfig;

import s40.DeviceInfo;

import frame.SensorFrame;

import uc0.RiskDetector;

import risk.RiskCallback;

public class SensorModelChecker extends BaseChecker<SensorsData> {

    /**
     * Becomes true only after detector setup finishes without throwing; until then check discards
     * samples.
     */
    public volatile boolean running;

    public volatile HandlerThread thread;
    public volatile Handler  handler;
    /**
     * Together with count and maxElapsed, covers only detect calls that returned 1 and took over
     * 100 ms; e.g. calls of 150 and 250 ms give total 400, count 2, max 250.
     */
    public long totalElapsed;
    public long maxElapsed;
    public int count;
    public long lastRealtime;
    public long elapsedTime;
    public boolean stopped;

    public SensorModelChecker(CheckerListener checkerListener, CheckerCallback<SensorsData> stopCallback,
                                      final byte[] modelBytes, final String configPath) {
        super(stopCallback);
        setCheckerListener(checkerListener);
        thread = new ComputeThread("Compute", new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs inside onLooperPrepared on the compute thread, so this handler posts
                    // onto that thread's own looper.
                    handler = new Handler(((HandlerThread) Thread.currentThread()).getLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                          try {
                            // Setup runs as a posted task on the compute thread; if reading the
                            // config or building the detector throws, running stays false and no
                            // sample is ever submitted.
                            SensorDetectConfig config = SensorDetectConfig.readConfig(configPath);
                            config.deviceType = DeviceInfo.getDeviceType();
                            config.modelBytes = modelBytes;
                            // Static field, so every instance shares and replaces the same
                            // detector; the callback converts the native int code through
                            // toRiskBehavior.
                            sensorDetectModel = new RiskDetector(config, new RiskCallback() {
                                //Native 运行不在 Main 线程
                                @Override
                                public void onRisk(int riskType, String riskInfo) {
                                    onRiskDetected(toRiskBehavior(riskType), riskInfo);
                                }
                            });
                            running = true;
                          } catch (Throwable t) {
                            t.printStackTrace();
                          }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Starting the thread leads to onLooperPrepared, which runs the setup runnable above.
        thread.start();
    }

    public static volatile RiskDetector sensorDetectModel;

    /**
     * Covers a check arriving before the compute thread has assigned handler: builds one from the
     * thread's looper, or reports false when the looper is unavailable (HandlerThread returns null
     * once the thread is not alive). Synchronized so concurrent callers do not each build a
     * handler.
     */
    public final synchronized boolean ensureHandler() {
        if (thread == null) {
            handler = null;
            return false;
        }

        if (handler == null) {
            if (thread.getLooper() == null) {
                return false;
            }
            try {
                handler = new Handler(thread.getLooper());
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void check(@NonNull final SensorsData origin) {

        if (!ensureHandler()) {
            return;
        }

        if (!running) {
            // 模型标识未加载，什么都不用做
            return;
        }

        try {
            if (handler == null) {
                return;
            }

            // Posting rather than calling directly keeps every detect call on the compute thread,
            // one at a time.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because onStop may run between posting and execution.
                    if (stopped || !running) {
                        return;
                    }
                    if (sensorDetectModel == null) {
                        // stop之后还进到了这里
                        return;
                    }
                    double gyroX = origin.getGyro().getData()[0];
                    double gyroY = origin.getGyro().getData()[1];
                    double gyroZ = origin.getGyro().getData()[2];
                    // A sample whose three gyro values are all 0, e.g. (0, 0, 0), is skipped
                    // before reaching the detector.
                    if (gyroX == 0 && gyroY == 0 && gyroZ == 0) {
                        return;
                    }

                    SensorFrame sensorFrame = new SensorFrame();
                    sensorFrame.acc.x = origin.getAcc().getData()[0];
                    sensorFrame.acc.y = origin.getAcc().getData()[1];
                    sensorFrame.acc.z = origin.getAcc().getData()[2];
                    sensorFrame.gyro.x = gyroX;
                    sensorFrame.gyro.y = gyroY;
                    sensorFrame.gyro.z = gyroZ;
                    sensorFrame.timestamp = origin.getTimeStamp();

                    lastRealtime = SystemClock.elapsedRealtime();
                    lastResult = sensorDetectModel.detect(sensorFrame);
                    // Only calls returning 1 are timed, and only those over 100 ms count; a 90 ms
                    // call changes nothing.
                    if (lastResult == 1) {
                        elapsedTime = SystemClock.elapsedRealtime() - lastRealtime;
                        if (elapsedTime > 100) {
                            totalElapsed += elapsedTime;
                            count++;
                            maxElapsed = maxElapsed > elapsedTime ? maxElapsed : elapsedTime;
                        }
                    }
                }
            });
    }catch(Exception e){
            e.printStackTrace();
    }
}

@Override
public void reset() {

}

@NonNull
@Override
public ConfigType getConfigType() {
        return ConfigType.SENSOR_GENERIC;
    }

/**
 * Last value returned by detect, written on the compute thread.
 */
public int lastResult;

    public static final int RISK_TYPE_DECELERATION = 1;//急减速
    public static final int RISK_TYPE_ACCELERATION = 2;//急加速
    public static final int RISK_TYPE_SWERVE = 3;//急转弯
    public static final int RISK_TYPE_LANE_CHANGING = 4;//急变道
    public static final int RISK_TYPE_NEW_ACCELERATION = 5;//新版急加速
    public static final int RISK_TYPE_TEST = -1;

    /**
     * Maps native risk codes to RiskBehavior; any unlisted code, e.g. 0 or 6, gives NONE.
     */
    public final RiskBehavior toRiskBehavior(int riskType) {
        switch (riskType) {
            case RISK_TYPE_ACCELERATION:
                return RiskBehavior.ACCELERATION;
            case RISK_TYPE_DECELERATION:
                return RiskBehavior.DECELERATION;
            case RISK_TYPE_LANE_CHANGING:
                return RiskBehavior.LANE_CHANGING;
            case RISK_TYPE_NEW_ACCELERATION:
                return RiskBehavior.NEW_ACCELERATION;
            case RISK_TYPE_SWERVE:
                return RiskBehavior.SWERVE;
            case RISK_TYPE_TEST:
                return RiskBehavior.TEST;
            default:
                return RiskBehavior.NONE;
        }
    }

@Override
public int getCheckerType() {
        return 1;
    }

@Override
public int getDataSourceType() {
        return 2;
    }

@Override
public void onStop() {
        // Guards the division; integer division truncates, so total 401 over count 2 reports 200.
        if (count > 0) {
            OmegaHelper.trackNativeModelPerformance(totalElapsed / count, maxElapsed);
        }
        running = false;
        if (!ensureHandler()) {
            return;
        }
    try {
        // Clears queued sample tasks so teardown is not delayed behind them.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the compute thread, so it cannot interleave with an in-progress detect;
                // afterwards stopped makes any remaining task return early.
                sensorDetectModel = null;
                running = false;
                stopped = true;
                thread.quit();
                handler = null;
            }
        });
    }catch(Exception e){
        e.printStackTrace();
    }
    }

    /**
     * HandlerThread that runs one supplied task on its own thread as soon as its looper is ready,
     * which is where the checker creates its handler and queues setup.
     */
    public static class ComputeThread extends HandlerThread {

        public Runnable task;

        public ComputeThread(String name, Runnable task) {
            super(name);
            this.task = task;
        }

        @Override
        public void onLooperPrepared() {
            if (task != null) {
                task.run();
            }
            // Cleared so the task cannot run again and its captured config path and model bytes
            // are not held.
            task = null;
        }
    }

}
