/*
 * Copies each location's accuracy, bearing, speed and timestamp into a new LocationSample and
 * passes it to the static SensorDetector.sensorDetectModel, doing nothing while that model is
 * null. It holds no state; reset, onStop and setListener are empty, and any exception from the
 * model is printed and swallowed.
 */
package b50;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.checker.CollectorListener;
import com.didichuxing.tracklib.checker.SensorCollector;
import com.didichuxing.tracklib.model.Location;

import sensordetect.SensorDetector;
import sensormodel.LocationSample;

public class SensorDetectCollector implements SensorCollector<Location> {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getSceneFlags() {
        return 2;
    }

    @Override
    public void onData(@NonNull Location location) {
        if (SensorDetector.sensorDetectModel == null) return;
        LocationSample snapshot = new LocationSample();
        snapshot.accuracy = location.getAccuracy();
        snapshot.bearing = location.getBearing();
        snapshot.speed = location.getMSSpeed();
        snapshot.timestamp = location.getTimeStamp();
        try {
            // The static field is read again here; the earlier check only skips building the
            // sample.
            if (SensorDetector.sensorDetectModel != null) SensorDetector.sensorDetectModel.onLocation(snapshot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public int getEnableLevel() {
        return 4;
    }

    @Override
    public boolean isSceneEnabled(int enableFlag) {
        // True when enableFlag has bit 2 set: 2 and 3 pass, 1 fails.
        return (enableFlag & getSceneFlags()) != 0;
    }

    @Override
    public void setListener(CollectorListener collector) {

    }
}
