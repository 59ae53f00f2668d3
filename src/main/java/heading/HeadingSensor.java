/*
 * Turns orientation-sensor readings into a smoothed heading and passes it to every registered
 * HeadingListener, together with the raw roll and pitch. In landscape, the heading is first
 * rotated by the current screen angle. One shared instance comes from getInstance. The first
 * addListener starts both the sensor subscription and the rotation tracking, and removing the last
 * listener stops them. onOrientationChanged stores the rotation angle in a field that
 * onSensorChanged reads later. release resets everything, so the next getInstance builds a new
 * instance.
 */
package heading;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.peltelin.driver.util.SystemServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * -----------运动传感器------------
 *
 */
public class HeadingSensor extends OrientationEventListener implements
        SensorEventListener {
    // 原始方向
    public float smoothedHeading;
    /**
     * Sensor registration follows this list: it starts when the size reaches one and stops when
     * the list becomes empty.
     */
    public List<HeadingListener> listeners = new ArrayList<HeadingListener>();
    public static HeadingSensor instance;
    public Context context;
    /**
     * Last known device rotation in degrees, read by onSensorChanged when adjusting for landscape.
     */
    public int orientation;

    /**
     * Creates the shared instance lazily; until release resets it, the context passed on later
     * calls is ignored.
     */
    public static HeadingSensor getInstance(Context context) {
        if (instance == null) {
            instance = new HeadingSensor(context);
        }
        return instance;
    }

    /**
     * Failures while stopping the sensor are swallowed, so the shared fields are still reset.
     */
    public void release() {
        listeners.clear();
        try {
            this.disable();
            SensorManager sm = (SensorManager) SystemServiceUtil.getSystemService(context, Context.SENSOR_SERVICE);
            List<Sensor> sensorList = sm.getSensorList(Sensor.TYPE_ORIENTATION);
            if (!sensorList.isEmpty()) {
                sm.unregisterListener(this);
            }
        } catch (Exception e) {
        }
        context = null;
        instance = null;
    }

    public void removeListener(HeadingListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                try {
                    this.disable();
                    SensorManager sm = (SensorManager) SystemServiceUtil.getSystemService(context, Context.SENSOR_SERVICE);
                    List<Sensor> sensorList = sm.getSensorList(Sensor.TYPE_ORIENTATION);
                    if (!sensorList.isEmpty()) {
                        sm.unregisterListener(this);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void addListener(HeadingListener listener) {
        if (!listeners.contains(listener)) {
            this.listeners.add(listener);
            if (listeners.size() == 1) {
                try {
                    this.enable();
                    SensorManager sm = (SensorManager) SystemServiceUtil.getSystemService(context, Context.SENSOR_SERVICE);
                    List<Sensor> sensorList = sm.getSensorList(Sensor.TYPE_ORIENTATION);
                    if (!sensorList.isEmpty()) {
                        // Uses the first orientation sensor found; if the device has none,
                        // rotation tracking still starts but no headings are ever delivered.
                        sm.registerListener(this, sensorList.get(0), SensorManager.SENSOR_DELAY_UI);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public HeadingSensor(Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.context = context;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onOrientationChanged(int arg0) {
        // Negative values mean the angle is unknown, for example when the device lies flat, so the
        // last valid angle is kept.
        if (arg0 >= 0) {
            orientation = arg0;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ORIENTATION) {
            return;
        }
        final float heading = event.values[0];
        final float roll = event.values[1];
        final float pitch = event.values[2];

        // A reading of exactly zero is dropped and leaves the smoothed value untouched.
        if (heading == 0) {
            return;
        }

        // 变化过大时直接采用新值,不做平滑
        if (Math.abs(smoothedHeading - heading) > 30) {
            smoothedHeading = heading;
            return;
        }

        // Averages the new reading with the previous smoothed value: a previous value of 100 and a
        // reading of 110 give 105.
        smoothedHeading = (heading + smoothedHeading) / 2.0f;

        boolean landscape = false;
        try {
            landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
        }

        final int orientation = this.orientation;
        try {
            float headingToReport = smoothedHeading;
            // With a stored angle of 90, the heading 105 becomes (105 + 270) % 360 = 15; angles of
            // 0 to 45, and of 315 and above, leave it unchanged.
            if (landscape) {
                // 适配横屏
                if (orientation > 45 && orientation <= 135) {
                    headingToReport = (headingToReport + 270) % 360;
                } else if (orientation > 135 && orientation <= 225) {
                    headingToReport = (headingToReport + 180) % 360;
                } else if (orientation > 225 && orientation < 315) {
                    headingToReport = (headingToReport + 90) % 360;
                }
            }
            final float fHeadingToReport = headingToReport;

            // Loops over a copy, so a listener may add or remove listeners during its callback
            // without disturbing the loop.
            final List<HeadingListener> listeners = new ArrayList<HeadingListener>(this.listeners);
            for (HeadingListener listener : listeners) {
                if (listener == null) {
                    continue;
                }
                listener.onHeadingChanged(fHeadingToReport, roll, pitch);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        } catch (OutOfMemoryError e) {
        }
    }
}
