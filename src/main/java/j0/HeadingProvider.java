/*
 * Supplies compass heading to listeners by combining the orientation sensor's azimuth, pitch and
 * roll with OrientationEventListener's device-rotation angle. A shared instance is built from the
 * application context. The first addListener enables both sources, and removing the last listener
 * disables them. stop tears everything down and clears the shared instance. Each sensor event is
 * smoothed against the previous heading, rotated for landscape by the last rotation angle, and
 * passed to a copy of the listener list.
 */
package j0;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.peltelin.driver.util.SystemServiceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HeadingProvider extends OrientationEventListener implements SensorEventListener {
    public Context context;
    public List<HeadingListener> listeners;
    /**
     * Holds the last device rotation in degrees from onOrientationChanged. Unknown readings don't
     * overwrite it.
     */
    public int orientation;
    /**
     * Running average of azimuth, starting at 0. A first nonzero reading more than 30 away only
     * seeds it and notifies no one.
     */
    public float smoothedHeading;
    public static HeadingProvider instance = null;

    public HeadingProvider(Context context) {
        // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL for the rotation callbacks.
        super(context, 3);
        this.listeners = new ArrayList();
        this.context = context;
    }

    /**
     * Lazily builds one instance from the application context, so the provider doesn't hold an
     * activity. Later calls ignore their context argument.
     */
    public static HeadingProvider getInstance(Context context) {
        if (instance == null) {
            instance = new HeadingProvider(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Clears listeners and stops both sources, swallowing any exception, then drops the context.
     * The shared instance is cleared only if it is this object, so the next getInstance builds a
     * fresh provider.
     */
    public void stop() {
        this.listeners.clear();
        try {
            disable();
            SensorManager sensorManager = (SensorManager) SystemServiceUtil.getSystemService(this.context, "sensor");
            // Type 3 is Sensor.TYPE_ORIENTATION, and "sensor" is Context.SENSOR_SERVICE.
            // Unregistering happens only when such a sensor exists.
            if (!sensorManager.getSensorList(3).isEmpty()) {
                sensorManager.unregisterListener(this);
            }
        } catch (Exception unused) {
        }
        this.context = null;
        if (instance == this) {
            instance = null;
        }
    }

    public void removeListener(HeadingListener headingListener) {
        if (this.listeners.contains(headingListener)) {
            this.listeners.remove(headingListener);
            // The sources stay on until the last listener leaves.
            if (!this.listeners.isEmpty()) {
                return;
            }
            try {
                disable();
                SensorManager sensorManager = (SensorManager) SystemServiceUtil.getSystemService(this.context, "sensor");
                if (!sensorManager.getSensorList(3).isEmpty()) {
                    sensorManager.unregisterListener(this);
                }
            } catch (Exception unused) {
            }
        }
    }

    public void addListener(HeadingListener headingListener) {
        // Duplicates are ignored, so each listener is notified once per event.
        if (this.listeners.contains(headingListener)) {
            return;
        }
        this.listeners.add(headingListener);
        // Only the change from zero to one listener starts the sources. The first orientation
        // sensor is registered at rate 2, which is SENSOR_DELAY_UI.
        if (this.listeners.size() != 1) {
            return;
        }
        try {
            enable();
            SensorManager sensorManager = (SensorManager) SystemServiceUtil.getSystemService(this.context, "sensor");
            List<Sensor> sensorList = sensorManager.getSensorList(3);
            if (!sensorList.isEmpty()) {
                sensorManager.registerListener(this, sensorList.get(0), 2);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        // OrientationEventListener reports -1 when the device lies near flat. Skipping that value
        // keeps the last known angle.
        if (newOrientation >= 0) {
            this.orientation = newOrientation;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() != 3) {
            return;
        }
        float[] values = sensorEvent.values;
        float azimuth = values[0];
        float pitch = values[1];
        float roll = values[2];
        // An azimuth of exactly 0 is dropped without touching the smoothing.
        if (azimuth == 0) {
            return;
        }
        // a jump of more than 30 degrees resets the smoothing instead of averaging
        if (Math.abs(this.smoothedHeading - azimuth) > 30) {
            this.smoothedHeading = azimuth;
            return;
        }
        // Averages the new reading with the previous value. For example, a previous 100 and an
        // azimuth of 110 give 105, which becomes the new baseline.
        float heading = (azimuth + this.smoothedHeading) / 2.0f;
        this.smoothedHeading = heading;
        boolean landscape = false;
        try {
            // Configuration orientation 2 is ORIENTATION_LANDSCAPE. Any failure while reading it
            // leaves the heading unrotated.
            if (this.context.getResources().getConfiguration().orientation == 2) {
                landscape = true;
            }
        } catch (Exception unused) {
        }
        int deviceOrientation = this.orientation;
        try {
            if (landscape) {
                // In landscape the heading is turned by rotation band, modulo 360: 46..135 adds
                // 270, 136..225 adds 180, and 226..314 adds 90. For example, heading 100 at
                // rotation 90 becomes 10. Angles up to 45 or from 315 up are left as they are.
                if (deviceOrientation > 45 && deviceOrientation <= 135) {
                    heading = (heading + 270.0f) % 360.0f;
                } else if (deviceOrientation > 135 && deviceOrientation <= 225) {
                    heading = (heading + 180.0f) % 360.0f;
                } else if (deviceOrientation > 225 && deviceOrientation < 315) {
                    heading = (heading + 90.0f) % 360.0f;
                }
            }
            // Iterating a copy lets a listener add or remove listeners inside its callback without
            // disturbing this loop.
            ArrayList snapshot = new ArrayList();
            snapshot.addAll(this.listeners);
            Iterator it = snapshot.iterator();
            while (it.hasNext()) {
                HeadingListener headingListener = (HeadingListener) it.next();
                if (headingListener != null) {
                    headingListener.onHeadingChanged(heading, pitch, roll);
                }
            }
        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException unused2) {
        }
    }
}
