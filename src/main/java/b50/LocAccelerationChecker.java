/*
 * Detects a sustained speed-up from consecutive locations. onData compares each point with the
 * previous one: while acceleration is positive the previous point is queued; at the first
 * non-positive step the peak point is added, checking is flagged and this checker posts itself.
 * run then tests the collected run against RiskConfig, reports ACCELERATION through onRiskFound
 * when the thresholds are met, and starts a new queue.
 */
package b50;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.RiskBehavior;
import com.didichuxing.tracklib.checker.BaseChecker;
import com.didichuxing.tracklib.checker.ConfigType;
import com.didichuxing.tracklib.checker.DeviceWrapper;
import com.didichuxing.tracklib.model.Location;
import q50.SecurityLogger;
import queue.TimeWindowQueue;

import java.util.List;

public class LocAccelerationChecker extends BaseChecker<Location> {
    public static final String TAG = "LocAccelerationChecker";

    public RiskConfig config = new RiskConfig();

    public Location lastLocation;
    // 加速过程中的位置点，保留 10 秒
    public TimeWindowQueue<Location> queue = new TimeWindowQueue<>(10 * 1000);

    public LocAccelerationChecker(RiskConfig config, DeviceWrapper<Location> app) {
        super(app);
        if (config != null) this.config = config;
    }

    /**
     * Speed change divided by elapsed milliseconds, times 1000, gives change per second; e.g.
     * speeds 2 to 6 over 2000 ms give 4 / 2000 * 1000 = 2.0. Equal timestamps return 0 rather than
     * dividing by zero.
     */
    public final float getAcceleration(@NonNull Location start, @NonNull Location end) {
        float endSpeed = end.getMSSpeed();
        float startSpeed = start.getMSSpeed();
        long endTime = end.getTimeStamp();
        long startTime = start.getTimeStamp();
        float a = endTime != startTime ? (endSpeed - startSpeed) / (endTime - startTime) * 1000 : 0;
        return a;
    }

    @Override
    public void onData(@NonNull Location location) {
        if (lastLocation != null) {
            float acc = getAcceleration(lastLocation, location);
            // A result of exactly 0, including same-timestamp pairs, ends the rise.
            if (acc > 0) {
                queue.add(lastLocation);
            } else {
                // 加速结束，检查已收集的加速过程
                if (!queue.isEmpty()) {
                    // lastLocation is the peak of the rise, so it closes the run; a flat or
                    // falling step with an empty queue posts nothing.
                    setChecking(true);
                    queue.add(lastLocation);
                    post(this);
                }
            }
        }
        lastLocation = location;
    }

    @Override
    public void reset() {

    }

    @Override
    public int getSceneFlags() {
        return 2;
    }

    @Override
    public int getEnableLevel() {
        return 4;
    }

    @NonNull
    @Override
    public ConfigType getConfigType() {
        return ConfigType.ACCELERATION;
    }

    @Override
    public void run() {
        List<Location> points = queue.getElements();
        // Only the first and last points are compared. With the defaults (3 points, 2.0, 2000 ms),
        // speeds 2, 4, 6 at 0, 1000, 2000 ms give 2.0 over 2000 ms and are reported.
        if (points.size() >= config.accSize) {
            Location startPont = points.get(0);
            Location endPoint = points.get(points.size() - 1);
            long duration = endPoint.getTimeStamp() - startPont.getTimeStamp();
            if (getAcceleration(startPont, endPoint) >= config.acc && duration >= config.accDuration) {
                SecurityLogger.log(TAG, "[onRiskFound] a: " + getAcceleration(startPont, endPoint) + " duration: " + duration);
                onRiskFound(RiskBehavior.ACCELERATION, points);
            }
        }
        // The queue is replaced whether or not a risk was found, so each rise is judged once
        // before checking is cleared.
        queue = new TimeWindowQueue<>(10 * 1000);
        setChecking(false);
    }
}
