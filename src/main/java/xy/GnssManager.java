/*
 * Keeps one shared controller that wires Android location callbacks (NMEA, raw GNSS measurements,
 * GPS/GNSS status, location fixes) into the GNSS engine singleton and fans formatted measurement
 * strings out to registered listeners. initialize must run first to store the context and read the
 * feature switches, and setIntervalSeconds must give a nonzero interval before start does
 * anything. start registers NMEA and measurement callbacks per switch and sets started; stop
 * undoes them. While started, each fix rearms a ten-second timer whose expiry re-registers
 * measurements and marks a fix as pending, a flag passed along with every measurement batch.
 */
package xy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.util.concurrent.CopyOnWriteArraySet;

public class GnssManager {
    /**
     * Static, so driver state and order id are shared process-wide; setDriverState also pushes
     * both to the engine.
     */
    public static int mDriverState = -1;
    public static String mOrderId = "";
    public static final long FIX_TIMEOUT_MS = 10000; // 10 seconds in milliseconds

    public Context context;
    /**
     * Gates status, location and timer handling; set only after start's registrations succeed, and
     * cleared by stop even if teardown throws.
     */
    public volatile boolean started = false;
    /**
     * Zero means unset: start returns early until setIntervalSeconds gives a nonzero value.
     */
    public long intervalSeconds = 0; // report interval in seconds
    /**
     * Looper target for measurement and NMEA callbacks and for the fix timer; while null,
     * onLocationChanged never arms the timer.
     */
    public volatile Handler handler = null;
    public boolean measurementsEnabled = false; // GNSS measurements enabled
    public boolean nmeaEnabled = false;
    public boolean statusEnabled = false; // GNSS status enabled
    public boolean fixTimeoutEnabled = false; // Hardware FIX timeout detection
    public CopyOnWriteArraySet<GnssDataListener> listeners = new CopyOnWriteArraySet<>();
    public GnssMeasurementsEvent.Callback measurementsCallback;
    /**
     * True once the timer expired without a new location; cleared by the next onLocationChanged
     * and passed with each measurement batch.
     */
    public volatile boolean fixPending = false;
    public LocationManager locationManager;
    public GnssModule gnssModule;

    // NMEA listener
    public Object nmeaListener;

    // FIX timeout handling
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing after stop; otherwise re-registers measurements, a no-op if already
            // registered, and flags the fix as overdue.
            if (started) {
                registerMeasurements();
                fixPending = true;
            }
        }
    };


    public GnssManager() {

    }

    public static class Holder {
        /**
         * Created on the first getInstance call through class initialization, which the JVM runs
         * once even under concurrent access.
         */
        public static final GnssManager INSTANCE = new GnssManager();
    }

    public static GnssManager getInstance() {
        return Holder.INSTANCE;
    }

    public void setPackageName(String packageName) {
        yy.GnssEngine.getInstance().setPackageName(packageName);
    }

    public void setDriverState(int driverState, String orderId) {
        mDriverState = driverState;
        mOrderId = orderId;

        yy.GnssEngine.getInstance().setOrderId(mOrderId);
        yy.GnssEngine.getInstance().setDriverState(mDriverState);
    }

    public void onGpsStatusChanged(GpsStatus status) {
        // Status is forwarded only when non-null, the status switch is on and the manager is
        // started.
        if (status != null && statusEnabled) {
            if (started)
                yy.GnssEngine.getInstance().onGpsStatus(status);
        }
    }

    public void initialize(Context ctx) {
        this.context = ctx;
        // The context is kept for permission checks and service lookups in start and
        // registerMeasurements.
        yy.GnssEngine.getInstance().init(ctx);

        try {
            // If a switch read throws, flags read before it keep their new values and the rest
            // keep earlier ones, false by default.
            this.measurementsEnabled = GnssSwitches.isMeasurementsEnabled();
            this.nmeaEnabled = GnssSwitches.isNmeaEnabled();
            this.statusEnabled = GnssSwitches.isStatusEnabled();
            this.fixTimeoutEnabled = GnssSwitches.isFixTimeoutEnabled();
        } catch (Exception e) {
            GnssLog.getInstance().debug(Log.getStackTraceString(e));
        }
    }

    public void removeListener(GnssDataListener callBack) {
        listeners.remove(callBack);

        // Removing the last listener unregisters measurements even while started; addListener
        // registers them again.
        if (listeners.isEmpty()) {
            unregisterMeasurements();
        }
    }

    public void stop() {
        if (!started) {
            return;
        }

        try {
            if (nmeaEnabled) {
                removeNmeaListener();
                notifyNmeaStopped();
            }

            if (measurementsEnabled) {
                unregisterMeasurements();
            }

            if (fixTimeoutEnabled) {
                if (handler != null) {
                    handler.removeCallbacks(timeoutRunnable);
                }
            }

            yy.GnssEngine.getInstance().stop();

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Outside the try, so the manager reports stopped even if teardown threw.
        started = false;
    }

    /**
     * This method starts listening to the GNSS receiver
     */
    public void start() {

        if (intervalSeconds == 0) {
            return; //interval not set
        }

        if (started) {
            return; //already started
        }

        try {
            // Seconds become milliseconds for the engine, e.g. 5 gives 5000; the long literal
            // keeps the product in long arithmetic.
            yy.GnssEngine.getInstance().setIntervalMillis(intervalSeconds * 1000L);

            // Fetched before registering NMEA, which calls addNmeaListener on this field directly.
            this.locationManager = (LocationManager) com.peltelin.driver.util.SystemServiceUtil.getService(this.context, Context.LOCATION_SERVICE);
            yy.GnssEngine.getInstance().start();

            if (nmeaEnabled) {
                registerNmeaListener();
            }

            if (measurementsEnabled) {
                registerMeasurements();
            }

            // Set last, so a throw above leaves started false and a later start can retry.
            this.started = true;

        } catch (Throwable e) {
            this.started = false;
        }
    }

    /**
     * Sets the periodic report interval
     */
    public void setReportInterval(int milliseconds) {
        yy.GnssEngine.getInstance().setReportInterval(milliseconds);
    }

    public void setIntervalSeconds(long seconds) {
        this.intervalSeconds = seconds;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void onSensorData(float x, float y, float z, int type, long timestamp) {
        yy.GnssEngine.getInstance().onSensorData(x, y, z, type, timestamp);
    }

    public void setSampleInterval(int interval) {
        yy.GnssEngine.getInstance().setSampleInterval(interval);
    }

    public void onWifiScan(byte[] wifiMacArr, long[] wifiRssiArr, long time) {
        yy.GnssEngine.getInstance().onWifiScan(wifiMacArr, wifiRssiArr, time);
    }

    public void addListener(GnssDataListener callBack) {
        // The set ignores duplicates; registration is tried on every add and returns early if
        // already done or permission is missing.
        listeners.add(callBack);

        registerMeasurements();
    }

    public void onLocationChanged(Location location) {
        if (!started) {
            return;
        }
        yy.GnssEngine.getInstance().onLocation(location);
        // A new fix clears the pending flag and pushes the timer out another ten seconds, so it
        // fires only after ten seconds with no location.
        fixPending = false;

        if (fixTimeoutEnabled) {
            if (handler != null) {
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, FIX_TIMEOUT_MS); // FIX timeout: 10s
            }
        }
    }

    public void reset() {
        yy.GnssEngine.getInstance().reset();
    }

    public final void notifyNmeaStopped() {
        yy.GnssEngine.getInstance().stopNmea();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onGnssStatusChanged(GnssStatus status) {

        if (status != null && statusEnabled) {
            if (started)
                yy.GnssEngine.getInstance().onGnssStatus(status);
        }
    }

    @SuppressLint("MissingPermission")
    public final void registerMeasurements() {

        // A non-null callback doubles as the registered flag; unregisterMeasurements nulls it to
        // allow registering again.
        if (measurementsCallback != null) {
            return; //already enabled
        }

        // Without location permission no callback is assigned, so a later call can register one
        // once permission is granted.
        if (!PermissionChecker2.hasLocationPermission(context)) {
            return; //no permission yet
        }

        measurementsCallback =
                new GnssMeasurementsEvent.Callback() {
                    @Override
                    public void onGnssMeasurementsReceived(final GnssMeasurementsEvent event) {
                        // The engine gets the raw event before formatting; fixPending is read at
                        // delivery time, not at registration.
                        reportMeasurements(event, fixPending);

                        String parseRes = GnssEventFormatter.format(event);
                        // Only strings containing a semicolon reach listeners; others are just
                        // logged when debugging is on.
                        if (parseRes.contains(";")) {
                            for (GnssDataListener callBack : listeners) {
                                callBack.onData(parseRes);
                            }
                        }
                        if (DebugConfig.DEBUG) {
                            GnssLog.getInstance().debug("parseRes:" + parseRes);
                        }
                    }
                };

        if (DebugConfig.DEBUG) {
            GnssLog.getInstance().debug("启动 GNSS 监听");
        }
        // Needed when addListener or the fix timer registers before start has fetched the service.
        if (this.locationManager == null) {
            this.locationManager = (LocationManager) com.peltelin.driver.util.SystemServiceUtil.getService(context, Context.LOCATION_SERVICE);
        }
        locationManager.registerGnssMeasurementsCallback(measurementsCallback, handler);
    }

    public final void unregisterMeasurements() {
        if (DebugConfig.DEBUG) {
            GnssLog.getInstance().debug("退出 GNSS 监听");
        }

        if (locationManager != null && measurementsCallback != null) {
            locationManager.unregisterGnssMeasurementsCallback(measurementsCallback);
            // Clearing it lets registerMeasurements register a fresh callback later.
            measurementsCallback = null;
        }
    }

    public final void registerNmeaListener() {
        try {
            // Stored before adding, so removeNmeaListener still tries removal if adding threw;
            // failures here are swallowed and start carries on.
            nmeaListener = new OnNmeaMessageListener() {
                @Override
                public void onNmeaMessage(String s, long l) {
                    reportNmea(s, l);
                }
            };
            locationManager.addNmeaListener((OnNmeaMessageListener) nmeaListener, handler);
        } catch (Exception e) {
        }
    }

    public final void removeNmeaListener() {
        try {
            if (locationManager != null && nmeaListener != null) {
                locationManager.removeNmeaListener((OnNmeaMessageListener) nmeaListener);
            }
        } catch (Exception ignored) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void reportMeasurements(GnssMeasurementsEvent event, final boolean pending) {
        yy.GnssEngine.getInstance().onGnssMeasurements(event, pending);
    }

    public final void reportNmea(String message, long timestamp) {
        yy.GnssEngine.getInstance().onNmeaMessage(message, timestamp);
    }

}
