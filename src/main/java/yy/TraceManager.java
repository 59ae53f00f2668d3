/*
 * Records a location trace for one shared session. Location fixes, Wi-Fi positions, satellite
 * status, raw GNSS measurements, NMEA sentences, sensor samples, slope and tunnel flags and
 * navigation route data are each turned into a serialized message and handed to TraceDataStore.
 * init must run first to set the context and TraceTimer. startTrace then creates one HandlerThread
 * whose Handler is also given to TraceDataStore and SensorCollector, and stopTrace quits it.
 * Public update methods check tracing and the handler on the caller's thread, ask TraceTimer
 * whether time is left (stopping the trace if not), and post the real work to that thread, so the
 * reused gpsData and wifiData buffers and the latest NMEA fields are only written there, in
 * arrival order.
 */
package yy;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.didi.vdr.TraceInfoProtoBuf.GPSTraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssClockInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssMeasurementInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssMeasurementsInfo;
import com.didi.vdr.TraceInfoProtoBuf.NavDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.NmeaInfo;
import com.didi.vdr.TraceInfoProtoBuf.SensorDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.SlopeDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.TunnelDataInfo;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.GPSData;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;
import com.didichuxing.omega.sdk.Omega;

import s40.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okio.ByteString;

import eskf.NavConfig;

public class TraceManager {

    /**
     * Milliseconds in one second; scales the default update interval and the 10-second spacing of
     * sensor-path time checks.
     */
    public static final long ONE_SECOND_MS = 1000;
    /**
     * Integer sensor type codes 0 to 5; addSensorData takes sensorType as an int and writes it
     * unchanged into each sample.
     */
    public static final int ACC = 0;
    public static final int GYRO = 1;
    public static final int PRES = 2;
    public static final int MAG = 3;
    public static final int GYRO_UNCAL = 4;
    public static final int ORI = 5;

    /**
     * Private SharedPreferences file behind every get/set pair below; keys are id, order_id,
     * total_sucs_fail_times, last_upload_fail_ts and earliest_insert_time.
     */
    public static final String PREF_NAME = "vdr_trace_sdk_pref";
    /**
     * Event name used when the trace thread's uncaught-exception handler reports a crash.
     */
    public static final String CRASH_EVENT_NAME = "pub_loc_crash_monitor_bt";

    /**
     * Name of the HandlerThread; the crash event also stores the exception message under this same
     * string as its key.
     */
    public static final String SENSOR_THREAD_NAME = "collect_vdr_sensor";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    public static volatile TraceManager instance;

    /**
     * Reused buffer for location fixes, written only inside runnables on the handler thread;
     * satellite counts left by a status update are therefore sent with the next fix.
     */
    private final GPSData gpsData = new GPSData();
    /**
     * Separate reused buffer for Wi-Fi positions so they do not overwrite gpsData; its satellite
     * fields are never filled here and keep their defaults.
     */
    private final GPSData wifiData = new GPSData();

    private Context context;
    private long updateInterval = 1 * ONE_SECOND_MS; // 1s update
    /**
     * Handler on the trace thread, null whenever no trace runs. Volatile because producers read it
     * without the lock, and they read it twice since stopTrace can null it between the checks.
     */
    private volatile Handler handler;

    /**
     * Read by producers without locking; startTrace sets it true only after the handler exists,
     * stopTrace sets it false.
     */
    private volatile boolean tracing = false;

    /**
     * Samples per stored sensor batch; a full batch is written when the next sample after the
     * 500th arrives.
     */
    private int sensorBatchSize = 500;
    /**
     * Wall-clock time of the first sample in the current batch, stored as that batch's timestamp.
     */
    private long batchTimestamp = 0L;

    /**
     * Elapsed realtime of the last slope update; updateGpsStatus lists satellites not used in fix
     * only within 90 seconds of it.
     */
    private long lastEventTime = 0;

    /**
     * Copied into every location message by sendGpsData; -1 until setOrderStatus is called.
     */
    private int orderStatus = -1;

    /**
     * 轨迹定时器
     */
    private TraceTimer traceHelper;

    /**
     * timeDt of the sensor sample that last passed a trace-time check; starting at 0, the first
     * check comes once timeDt exceeds 10000.
     */
    private long lastPostTime = 0;


    /**
     * Navigation data received while not tracing. Only the latest non-empty value of each is kept,
     * and the next updateGps sends and clears them.
     */
    byte[] pendingRgData = null;
    long[] pendingRouteIds = null;
    long pendingCurrentRouteId = -1;
    /**
     * Replaced on every successful startTrace and quit in stopTrace.
     */
    private HandlerThread handlerThread;

    /**
     * Latest NMEA sentence of each of four types, replaced on the handler thread by
     * onNmeaSentence, attached to every location message and nulled by clearData.
     */
    private NmeaInfo ggaInfo;
    private NmeaInfo gsaInfo;
    private NmeaInfo rmcInfo;
    private NmeaInfo vtgInfo;

    /**
     * Current sensor batch. Guarded by its own monitor because stopTrace clears it from the
     * caller's thread while the handler thread appends to it.
     */
    private ArrayList<SensorDataInfo.SensorData> sensorDataList = new ArrayList<SensorDataInfo.SensorData>();

    /**
     * Lazily builds the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static TraceManager getInstance() {
        if (instance == null) {
            synchronized (TraceManager.class) {
                if (instance == null) {
                    instance = new TraceManager();
                }
            }
        }
        return instance;
    }


    /**
     * Copies a platform Location into the shared gpsData buffer; called only from runnables on the
     * handler thread.
     */
    private void fillGpsData(@NonNull Location location) {
        gpsData.mLon = location.getLongitude();
        gpsData.mLat = location.getLatitude();
        gpsData.mAltitude = location.getAltitude();
        gpsData.mAccuracy = location.getAccuracy();

        long gpsTime = location.getTime();
        int apiLv = Build.VERSION.SDK_INT;

        // Converts the fix time to wall-clock milliseconds: the gap between the fix's
        // elapsed-realtime and the current one, in nanoseconds divided by 1,000,000, is added to
        // now. A fix taken 250 ms ago gives -250,000,000 ns, so ts is now minus 250.
        long ts = System.currentTimeMillis() + ((location.getElapsedRealtimeNanos() - SystemClock.elapsedRealtimeNanos()) / 1000000L);
        gpsData.mTimestamps = ts;
        // The Location's own time is kept beside the derived timestamp, not in place of it.
        gpsData.mGPSTimestamps = location.getTime();
        if (location.hasBearing()) {
            gpsData.mBearing = location.getBearing();
            // 方位角达到360度时归零
            if (gpsData.mBearing >= 360) {
                gpsData.mBearing = 0;
            }
        } else {
            // -1 marks a fix without a bearing; a missing speed below gets the same marker.
            gpsData.mBearing = -1;
        }
        if (location.hasSpeed()) {
            gpsData.mSpeed = location.getSpeed();
        } else {
            gpsData.mSpeed = -1;
        }
        // The source tag is an int extra with default 0; with no extras at all the buffer keeps
        // the tag of the previous fix.
        if (location.getExtras() != null) {
            gpsData.mGpsSource = location.getExtras().getInt("didi_gps_source", 0);
        }
        // These three accuracy getters exist from API 26; on older devices the fields keep
        // whatever the buffer already held.
        if (apiLv >= Build.VERSION_CODES.O) {
            gpsData.mBearingAccuracyDegrees = location.getBearingAccuracyDegrees();
            gpsData.mSpeedAccuracyMetersPerSecond = location.getSpeedAccuracyMetersPerSecond();
            gpsData.mVerticalAccuracyMeters = location.getVerticalAccuracyMeters();

        }
    }

    /**
     * Maps pos index 0, 1 and 2 to longitude, latitude and altitude, the first entries of posa and
     * a to accuracy and bearing, and sets source tag 13.
     */
    private void fillGpsDataFromVdr(@NonNull DidiVDRLocation vdrLocation) {
        gpsData.mLon = vdrLocation.pos[0];
        gpsData.mLat = vdrLocation.pos[1];
        gpsData.mAltitude = vdrLocation.pos[2];
        gpsData.mAccuracy = vdrLocation.posa[0];
        gpsData.mTimestamps = vdrLocation.ts;
        gpsData.mBearing = vdrLocation.a[0];
        gpsData.mSpeed = vdrLocation.s;
        gpsData.mGpsSource = 13;
    }

    /**
     * Fills and returns the wifiData buffer; altitude is fixed at 0, the confidence value goes
     * into hdop, and the source tag is 15.
     */
    private GPSData fillWifiData(@NonNull DidiWifiLocation location) {
        wifiData.mLon = location.getLon();
        wifiData.mLat = location.getLat();
        wifiData.mAltitude = 0.0;
        wifiData.mAccuracy = (float) location.getAccuracy();
        wifiData.mTimestamps = location.getTime();
        wifiData.mBearing = (float) location.getBearing();
        wifiData.mSpeed = (float) location.getSpeed();
        wifiData.hdop = (float) location.getConfidence();
        wifiData.mGpsSource = 15;
        return wifiData;
    }

    /**
     * Sends navigation data held back while tracing was off, as two separate updateNavData calls:
     * first the bytes with an empty id list and current route -1, then an empty byte array with
     * the stored ids and route. Each pending field is cleared after its call.
     */
    private void flushPendingNavData() {
        if (pendingRgData != null && pendingRgData.length > 0) {
            updateNavData(pendingRgData, new long[0], -1);
            pendingRgData = null;
        }
        if (pendingRouteIds != null && pendingRouteIds.length > 0) {
            updateNavData(new byte[0], pendingRouteIds, pendingCurrentRouteId);
            pendingRouteIds = null;
            pendingCurrentRouteId = -1;
        }
    }

    /**
     * Checks run on the caller's thread; filling the buffer and serializing run later on the
     * handler thread, with the order id read from preferences at that moment.
     */
    public void updateGps(final Location location) {
        if (tracing && location != null && handler != null) {
            // 检查时长
            if (!traceHelper.checkTraceTime(true)) {
                // Once TraceTimer reports the time used up, the trace stops and this fix is
                // dropped; the other producers below follow the same rule.
                stopTrace();
                return;
            }

            // Flushing first posts any pending navigation data ahead of this fix in the handler
            // queue.
            flushPendingNavData();


            // Checked again because stopTrace, reachable through flushPendingNavData or from
            // another thread, sets handler to null.
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fillGpsData(location);
                        gpsData.mOrderId = getOrderId();
                        try {
                            // A failure while building or storing the message is only logged, so
                            // it does not reach the thread's uncaught-exception handler.
                            sendGpsData(gpsData);
                        } catch (Exception e) {
                            eskf.TraceLogger.getInstance().log(Log.getStackTraceString(e));
                        }
                    }
                });
            }

        } else {
            // Fixes arriving with no trace, no handler or a null location are discarded, not kept
            // as pending like navigation data.
            eskf.TraceLogger.getInstance().logLine("updateGPS fail mIsTracing:" + tracing + " location=" + (location != null ? location.toString() : null));
        }

    }

    /**
     * Recounts satellites from a GnssStatus into gpsData on the handler thread; unlike the
     * location path it does not check the trace time.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void updateGnssStatus(@NonNull final GnssStatus gnssStatus) {
        if (!tracing) {
            return;
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Counters are zeroed first because the buffer is shared. Every satellite
                        // adds one to mSatelliteNumber and one to each flag it has, so three
                        // satellites with two used in fix give counts 3 and 2.
                        gpsData.mSatelliteNumber = 0;
                        gpsData.mHasAlmanacNumber = 0;
                        gpsData.mHasEphemerisNumber = 0;
                        gpsData.mUseInFixNumber = 0;
                        gpsData.mSatelliteInfos = "";
                        StringBuilder builder = new StringBuilder();
                        int satelliteCount = gnssStatus.getSatelliteCount();
                        for (int i = 0; i < satelliteCount; i++) {

                            if (gnssStatus.usedInFix(i)) {
                                gpsData.mUseInFixNumber++;
                            }
                            if (gnssStatus.hasAlmanacData(i)) {
                                gpsData.mHasAlmanacNumber++;
                            }
                            if (gnssStatus.hasEphemerisData(i)) {
                                gpsData.mHasEphemerisNumber++;
                            }
                            gpsData.mSatelliteNumber++;
                            builder.append(formatGnssSatellite(gnssStatus, i));
                        }
                        gpsData.mSatelliteInfos = builder.toString(); // 详细卫星信息
                    } catch (Exception e) {
                        // On an exception the counts built so far stay in gpsData while the
                        // satellite string stays empty.
                        return;
                    }

                }
            });
        }

    }

    /**
     * Same counting as updateGnssStatus but from the older GpsStatus, where each satellite is
     * formatted with a validity flag.
     */
    public void updateGpsStatus(@NonNull final GpsStatus gpsStatus) {
        if (!tracing) {
            return;
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Iterator<GpsSatellite> satellites = gpsStatus.getSatellites().iterator();
                        gpsData.mSatelliteNumber = 0;
                        gpsData.mHasAlmanacNumber = 0;
                        gpsData.mHasEphemerisNumber = 0;
                        gpsData.mUseInFixNumber = 0;
                        gpsData.mSatelliteInfos = "";
                        StringBuilder builder = new StringBuilder();
                        while (satellites.hasNext()) {
                            GpsSatellite satellite = satellites.next();
                            if (satellite.usedInFix()) {
                                gpsData.mUseInFixNumber++;
                            }
                            if (satellite.hasAlmanac()) {
                                gpsData.mHasAlmanacNumber++;
                            }
                            if (satellite.hasEphemeris()) {
                                gpsData.mHasEphemerisNumber++;
                            }
                            gpsData.mSatelliteNumber++;

                            // lastEventTime starts at 0, so before any slope update this is true
                            // only while elapsed realtime is under 90,000 ms.
                            boolean fix = (SystemClock.elapsedRealtime() - lastEventTime < 90000);
                            builder.append(formatSatellite(satellite, fix));
                        }
                        gpsData.mSatelliteInfos = builder.toString(); // 详细卫星信息
                    } catch (Exception e) {
                        return;
                    }
                }
            });
        }

    }

    /**
     * Formats one satellite as [used almanac ephemeris azimuth elevation prn snr] with the flags
     * as 1 or 0, e.g. [1 1 0 120.0 45.0 7 38.5]. Returns an empty builder for null, or for a
     * satellite not used in fix when isValid is false.
     */
    private StringBuilder formatSatellite(final GpsSatellite satellite, boolean isValid) {
        StringBuilder stringBuilder = new StringBuilder();
        if (satellite == null || (!satellite.usedInFix() && !isValid)) {
            return stringBuilder;
        }

        stringBuilder.append("[");
        if (satellite.usedInFix()) {
            stringBuilder.append("1").append(" ");
        } else {
            stringBuilder.append("0").append(" ");
        }
        if (satellite.hasAlmanac()) {
            stringBuilder.append("1").append(" ");
        } else {
            stringBuilder.append("0").append(" ");
        }
        if (satellite.hasEphemeris()) {
            stringBuilder.append("1").append(" ");
        } else {
            stringBuilder.append("0").append(" ");
        }
        stringBuilder.append(satellite.getAzimuth()).append(" ");
        stringBuilder.append(satellite.getElevation()).append(" ");
        stringBuilder.append(satellite.getPrn()).append(" ");
        stringBuilder.append(satellite.getSnr());
        stringBuilder.append("]");

        return stringBuilder;
    }

    /**
     * Formats entry index of a GnssStatus as [used almanac ephemeris azimuth elevation svid cn0
     * carrier constellation]; unlike formatSatellite it always returns the entry, and below API 26
     * the carrier frequency is written as -1.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private StringBuilder formatGnssSatellite(final GnssStatus satellite, int index) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        if (satellite.usedInFix(index)) {
            stringBuilder.append("1").append(" ");
        } else {
            stringBuilder.append("0").append(" ");
        }
        if (satellite.hasAlmanacData(index)) {
            stringBuilder.append("1").append(" ");
        } else {
            stringBuilder.append("0").append(" ");
        }
        if (satellite.hasEphemerisData(index)) {
            stringBuilder.append("1").append(" ");
        } else {
            stringBuilder.append("0").append(" ");
        }
        stringBuilder.append(satellite.getAzimuthDegrees(index)).append(" ");
        stringBuilder.append(satellite.getElevationDegrees(index)).append(" ");
        stringBuilder.append(satellite.getSvid(index)).append(" ");
        stringBuilder.append(satellite.getCn0DbHz(index)).append(" ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stringBuilder.append(satellite.getCarrierFrequencyHz(index)).append(" ");
        } else {
            stringBuilder.append("-1").append(" ");
        }
        stringBuilder.append(satellite.getConstellationType(index));

        stringBuilder.append("]");
        return stringBuilder;
    }

    /**
     * Collects the latest GGA, GSA, RMC and VTG messages in that order, skipping types not seen
     * since the last clearData; the list may be empty.
     */
    private List<NmeaInfo> collectNmeaInfos(){
        List<NmeaInfo> nmeaInfos = new ArrayList<NmeaInfo>();
        if(ggaInfo != null){
            nmeaInfos.add(ggaInfo);
        }
        if(gsaInfo != null){
            nmeaInfos.add(gsaInfo);
        }
        if(rmcInfo != null){
            nmeaInfos.add(rmcInfo);
        }
        if(vtgInfo != null){
            nmeaInfos.add(vtgInfo);
        }
        return nmeaInfos;
    }

    /**
     * Serializes one GPSData buffer and gives the bytes to TraceDataStore. mLocalTimeStamp is the
     * wall clock at send time, separate from mTimeStamp set in fillGpsData, and the order status
     * comes from the field, not the buffer. Callers catch its exceptions.
     */
    private void sendGpsData(GPSData gps) throws Exception {
        GPSTraceInfo.Builder builder = new GPSTraceInfo.Builder();
        builder.mLon(gps.mLon);
        builder.mLat(gps.mLat);
        builder.mAltitude(gps.mAltitude);
        builder.mAccuracy(gps.mAccuracy);
        builder.mSpeed(gps.mSpeed);
        builder.mHasAlmanacNumber(gps.mHasAlmanacNumber);
        builder.mHasEphemerisNumber(gps.mHasEphemerisNumber);
        builder.mSatelliteNumber(gps.mSatelliteNumber);
        builder.mUseInFixNumber(gps.mUseInFixNumber);
        builder.mBearing(gps.mBearing);
        builder.mTimeStamp(gps.mTimestamps);
        builder.mGPSTimeStamp(gps.mGPSTimestamps);
        builder.mLocalTimeStamp(System.currentTimeMillis());
        builder.hdop(gps.hdop);
        builder.pdop(gps.pdop);
        builder.vdop(gps.vdop);
        builder.mSatelliteInfos(gps.mSatelliteInfos);
        builder.mOrderId(gps.mOrderId);
        // The NMEA list is rebuilt for each message, so consecutive location messages can carry
        // the same sentences.
        builder.mNmeaInfo(collectNmeaInfos());
        builder.mGpsSource(gps.mGpsSource);
        builder.mVerticalAccuracyMeters(gps.mVerticalAccuracyMeters);
        builder.mSpeedAccuracyMetersPerSecond(gps.mSpeedAccuracyMetersPerSecond);
        builder.mBearingAccuracyDegrees(gps.mBearingAccuracyDegrees);
        builder.mOrderStatus(orderStatus);
        TraceDataStore.getInstance(context).addGpsData(builder.build().toByteArray());
    }

    public boolean isTracing() {
        return tracing;
    }

    /**
     * Must run before startTrace and any preference accessor, since they use context and
     * traceHelper; the application context is kept rather than the caller's.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        traceHelper = TraceTimer.getInstance(this.context);
        // 轨迹初始化
        traceHelper.init();
    }

    /**
     * A null id is stored as an empty string, which is also what getId returns before any write.
     */
    public void setId(String id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("id", id == null ? "" : id);
        editor.apply();
    }

    public String getId() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("id", "");
    }

    public void setOrderId(String orderId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("order_id", orderId == null ? "" : orderId);
        editor.apply();
    }

    public String getOrderId() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("order_id", "");
    }

    /**
     * Stores both counts as one string: success 12 and fail 3 give "12-3", and getSuccessFailTimes
     * returns "0-0" before any write.
     */
    public void setSuccessFailTimes(long success, long fail) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("total_sucs_fail_times", success + "-" + fail);
        editor.apply();
    }

    public String getSuccessFailTimes() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("total_sucs_fail_times", "0-0");
    }

    public void setUpdateInterval(int updateInterval) {
        this.updateInterval = updateInterval;
    }

    public long getUpdateInterval() {
        return updateInterval;
    }

    /**
     * Returns false if the trace-time limit is already used up or the handler thread cannot be
     * created. The guard only rejects a call when tracing is on and context is missing. A repeat
     * call while tracing quits the old HandlerThread and creates a new one.
     */
    public boolean startTrace() {
        synchronized (this) {
            if (tracing && context == null) {
                return false;
            }

            // TraceTimer.start runs before the time check, even on a call where that check then
            // fails.
            traceHelper.start();

            if (!traceHelper.checkTraceTime(false)) {
                eskf.TraceLogger.getInstance().log("trace time > max time");
                return false;
            }

            eskf.TraceLogger.getInstance().log("start trace");

            try {
                String threadName = SENSOR_THREAD_NAME;
                // A thread left from an earlier start is quit before being replaced, so repeated
                // starts do not leave an old looper running.
                if (handlerThread != null) {
                    handlerThread.quit();
                }
                handlerThread = new HandlerThread(threadName);
                handlerThread.start();
                // Crashes on the trace thread are reported as an event holding the message under
                // the thread name, the stack trace, the device model when known, and the
                // wall-clock time.
                handlerThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        final HashMap<String, Object> event = new HashMap<>();
                        event.put(threadName, e.getMessage());
                        event.put("crash_stack", Log.getStackTraceString(e));
                        String deviceModel = DeviceInfo.getDeviceModel();
                        if (deviceModel != null) {
                            event.put("device_model", deviceModel);
                        }
                        event.put("sys_time_stamp_ms", System.currentTimeMillis());
                        Omega.trackEvent(CRASH_EVENT_NAME, event);
                    }
                });
                // The same handler goes to TraceDataStore and SensorCollector, so their posted
                // work shares this one thread and runs in order with the trace's own posts.
                handler = new Handler(handlerThread.getLooper());

                TraceDataStore.getInstance(context.getApplicationContext()).setHandler(handler);
                SensorCollector.getInstance(context.getApplicationContext()).setHandler(handler);

                // Set last inside the try, so a failure above leaves tracing unchanged and returns
                // false.
                tracing = true;
            } catch (Exception e) {
                eskf.TraceLogger.getInstance().log("start trace fail:" + Log.getStackTraceString(new Throwable(e)));
                return false;
            }


            // Sensor collection limit of 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
            SensorCollector.getInstance(context).setMaxDuration(24 * 60 * 60 * 1000L);

            return true;
        }
    }

    /**
     * Does nothing unless tracing. Quitting the looper drops runnables still queued, so data
     * posted just before the stop is not stored, and samples still in sensorDataList are cleared
     * rather than written.
     */
    public void stopTrace() {
        synchronized (this) {
            if (!tracing) {
                return;
            }

            traceHelper.stop();

            try {
                handlerThread.quit();
                handlerThread = null;
                handler = null;
                tracing = false;
                synchronized (sensorDataList) {
                    sensorDataList.clear();
                }
                // The log carries the caller's stack trace, since stopTrace is reached from many
                // paths, including each producer's time check.
                eskf.TraceLogger.getInstance().log("stop trace success by:" + Log.getStackTraceString(new Throwable()));
            } catch (Exception e) {
                eskf.TraceLogger.getInstance().log("stop trace fail:" + Log.getStackTraceString(new Throwable(e)));
            }
        }
    }

    /**
     * Posted so the NMEA fields are only written on the handler thread; with no trace running
     * nothing is cleared.
     */
    public void clearData() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ggaInfo = null;
                    gsaInfo = null;
                    rmcInfo = null;
                    vtgInfo = null;
                }
            });
        }
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Joins DeviceInfo's version text and the API level with a slash, e.g. "<info>/30".
     */
    public String getDeviceVersion() {
        return DeviceInfo.getVersionInfo(context) + "/" + Build.VERSION.SDK_INT;
    }

    /**
     * Prefixes the build fingerprint with DeviceInfo's brand fingerprint unless the build
     * fingerprint already contains it.
     */
    public String getDeviceFingerprint() {
        String fingerprint = Build.FINGERPRINT;
        String fingerPrintByBrand = DeviceInfo.getBrandFingerprint(context);
        if (!fingerprint.contains(fingerPrintByBrand)) {
            fingerprint = fingerPrintByBrand + fingerprint;
        }
        return fingerprint;
    }

    /**
     * Both preference-backed timestamps below read 0 until first written.
     */
    public long getLastUploadFailTime() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getLong("last_upload_fail_ts", 0);
    }

    public void setLastUploadFailTime(long ts) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong("last_upload_fail_ts", ts);
        editor.apply();
    }

    public long getEarliestInsertTime() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getLong("earliest_insert_time", 0);
    }

    public void setEarliestInsertTime(long ts) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong("earliest_insert_time", ts);
        editor.apply();
    }

    /**
     * The trace-time limit lives in TraceTimer; these two only forward to it.
     */
    public long getMaxTraceTime() {
        return traceHelper.getMaxTraceTime();
    }

    public void setMaxTraceTime(long maxTime) {
        traceHelper.setMaxTraceTime(maxTime);
    }

    /**
     * Queues one sensor sample. The trace time is checked only when timeDt has moved more than
     * 10000 past lastPostTime, so with samples 100 apart a check happens every 101 samples, not on
     * each one.
     */
    public void addSensorData(float xAxis, float yAxis, float zAxis, int sensorType, long timeDt) {
        if (tracing && handler != null) {
            //每10秒检测
            if (timeDt - lastPostTime > 10 * ONE_SECOND_MS) {

                // 检查时长
                if (!traceHelper.checkTraceTime(true)) {
                    // 达到最大时长，停止tracking
                    stopTrace();
                    return;
                }
                // Advances only when time remains; a stop returns before it.
                lastPostTime = timeDt;
            }

            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                      synchronized (sensorDataList) {

                        // An empty list means this sample opens a new batch, so the current
                        // wall-clock time becomes the batch time.
                        if (sensorDataList.isEmpty()) {
                            batchTimestamp = System.currentTimeMillis();
                        }

                        // The full batch is written before this sample is added, so each stored
                        // batch holds exactly sensorBatchSize samples and this sample opens the
                        // next one with a fresh batchTimestamp.
                        if (sensorDataList.size() == sensorBatchSize) {
                            SensorDataInfo.Builder builder = new SensorDataInfo.Builder();
                            builder.mTimeStamp(batchTimestamp);
                            builder.mSensorDataList(sensorDataList);
                            TraceDataStore.getInstance(context).addSensorData(builder.build().toByteArray());
                            sensorDataList.clear();
                            batchTimestamp = System.currentTimeMillis();
                        }

                        SensorDataInfo.SensorData.Builder builder = new SensorDataInfo.SensorData.Builder();
                        builder.mSensorType(sensorType);
                        builder.mXaxis(xAxis);
                        builder.mYaxis(yAxis);
                        builder.mZaxis(zAxis);
                        builder.mTimeDt(timeDt);
                        sensorDataList.add(builder.build());
                      }
                    }
                });
            }


        }

    }

    /**
     * Stores a slope status stamped with the wall clock when the handler runs it, and records
     * elapsed realtime in lastEventTime, which decides which satellites updateGpsStatus lists.
     */
    public void updateSlopeStatus(final int slopeStatus) {
        if (tracing && handler != null) {
            // 检查时长
            if (!traceHelper.checkTraceTime(true)) {
                stopTrace();
                return;
            }

            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SlopeDataInfo.Builder builder = new SlopeDataInfo.Builder();
                        builder.mTimeStamp(System.currentTimeMillis()).mSlopeStatus(slopeStatus);
                        TraceDataStore.getInstance(context).addSlopeData(builder.build().toByteArray());
                        lastEventTime = SystemClock.elapsedRealtime();
                    }
                });
            }
        }

    }

    /**
     * Stores a tunnel flag stamped with the wall clock when the handler runs it, not when the flag
     * was reported.
     */
    public void addTunnelFlag(final int flag) {
        if (tracing && handler != null) {
            // 检查时长
            if (!traceHelper.checkTraceTime(true)) {
                stopTrace();
                return;
            }

            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TunnelDataInfo.Builder builder = new TunnelDataInfo.Builder();
                        builder.mTimeStamp(System.currentTimeMillis()).mTunnelFlag(flag);
                        TraceDataStore.getInstance(context).addTunnelData(builder.build().toByteArray());
                    }
                });
            }
        }

    }

    /**
     * Copies one GnssMeasurementsEvent into a measurement message on the handler thread, with
     * isLostGps stored as 1 or 0. Clock fields behind a has* check are set only when present;
     * discontinuity count and time nanos are always copied.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void updateGnssMeasurements(final GnssMeasurementsEvent event, final boolean isLostGps) {
        if (tracing && handler != null && event != null) {
            // 检查时长
            if (!traceHelper.checkTraceTime(true)) {
                stopTrace();
                return;
            }

            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        GnssMeasurementsInfo.Builder builder = new GnssMeasurementsInfo.Builder();
                        builder.mTimeStamp(System.currentTimeMillis());
                        builder.mIsLostGPS(isLostGps ? 1 : 0);
                        GnssClock gnssClock = event.getClock();
                        GnssClockInfo.Builder clockBuilder = new GnssClockInfo.Builder();
                        if (gnssClock.hasBiasNanos()) {
                            clockBuilder.mBiasNanos(gnssClock.getBiasNanos());
                        }

                        if (gnssClock.hasBiasUncertaintyNanos()) {
                            clockBuilder.mBiasUncertaintyNanos(gnssClock.getBiasUncertaintyNanos());
                        }

                        if (gnssClock.hasDriftNanosPerSecond()) {
                            clockBuilder.mDriftNanosPerSecond(gnssClock.getDriftNanosPerSecond());
                        }

                        if (gnssClock.hasDriftUncertaintyNanosPerSecond()) {
                            clockBuilder.mDriftUncertaintyNanosPerSecond(gnssClock.getDriftUncertaintyNanosPerSecond());
                        }

                        if (gnssClock.hasFullBiasNanos()) {
                            clockBuilder.mFullBiasNanos(gnssClock.getFullBiasNanos());
                        }

                        clockBuilder.mHardwareClockDiscontinuityCount(gnssClock.getHardwareClockDiscontinuityCount());

                        if (gnssClock.hasLeapSecond()) {
                            clockBuilder.mLeapSecond(gnssClock.getLeapSecond());
                        }

                        clockBuilder.mTimeNanos(gnssClock.getTimeNanos());

                        if (gnssClock.hasTimeUncertaintyNanos()) {
                            clockBuilder.mTimeUncertaintyNanos(gnssClock.getTimeUncertaintyNanos());
                        }
                        builder.mGnssClock(clockBuilder.build());

                        java.util.List<GnssMeasurementInfo> gnssMeasurementInfos = new ArrayList<GnssMeasurementInfo>();

                        // One entry per measurement; carrier frequency and SNR are copied only
                        // when present, every other field always.
                        for (GnssMeasurement gnssMeasurement : event.getMeasurements()) {
                            GnssMeasurementInfo.Builder gmBuilder = new GnssMeasurementInfo.Builder();
                            gmBuilder.mAccumulatedDeltaRangeMeters(gnssMeasurement.getAccumulatedDeltaRangeMeters());
                            gmBuilder.mAccumulatedDeltaRangeState(gnssMeasurement.getAccumulatedDeltaRangeState());
                            if (gnssMeasurement.hasCarrierFrequencyHz()) {
                                gmBuilder.mCarrierFrequencyHz(gnssMeasurement.getCarrierFrequencyHz());
                            }

                            if (gnssMeasurement.hasSnrInDb()) {
                                gmBuilder.mSnrInDb(gnssMeasurement.getSnrInDb());
                            }

                            gmBuilder.mAccumulatedDeltaRangeUncertaintyMeters(gnssMeasurement.getAccumulatedDeltaRangeUncertaintyMeters());
                            gmBuilder.mCn0DbHz(gnssMeasurement.getCn0DbHz());
                            gmBuilder.mConstellationType(gnssMeasurement.getConstellationType());

                            gmBuilder.mMultipathIndicator(gnssMeasurement.getMultipathIndicator());
                            gmBuilder.mPseudorangeRateMetersPerSecond(gnssMeasurement.getPseudorangeRateMetersPerSecond());
                            gmBuilder.mPseudorangeRateUncertaintyMetersPerSecond(gnssMeasurement.getPseudorangeRateUncertaintyMetersPerSecond());
                            gmBuilder.mReceivedSvTimeNanos(gnssMeasurement.getReceivedSvTimeNanos());
                            gmBuilder.mReceivedSvTimeUncertaintyNanos(gnssMeasurement.getReceivedSvTimeUncertaintyNanos());
                            gmBuilder.mState(gnssMeasurement.getState());
                            gmBuilder.mSvid(gnssMeasurement.getSvid());
                            gmBuilder.mTimeOffsetNanos(gnssMeasurement.getTimeOffsetNanos());
                            gnssMeasurementInfos.add(gmBuilder.build());
                        }
                        builder.mGnssMeasurementList(gnssMeasurementInfos);
                        TraceDataStore.getInstance(context).addGnssMeasurements(builder.build().toByteArray());
                    }
                });
            }

        }

    }

    /**
     * Not sent on its own; sendGpsData reads it when building each later location message.
     */
    public void setOrderStatus(int status) {
        orderStatus = status;
    }

    public void flushTraces() {
        traceHelper.flush();
    }


    /**
     * 添加导航数据
     */
    public synchronized void updateNavData(final byte[] rgData, final long[] routeIds, final long currentRouteId) {
        // While not tracing, non-empty rgData and route ids are kept as pending, each replacing
        // any earlier pending value, and the next updateGps sends them through
        // flushPendingNavData.
        if (!tracing) {
            if (rgData != null && rgData.length > 0) {
                pendingRgData = rgData;
            }
            if (routeIds != null && routeIds.length > 0) {
                pendingRouteIds = routeIds;
                pendingCurrentRouteId = currentRouteId;
            }
            eskf.TraceLogger.getInstance().logLine("updateNavData fail mIsTracing:" + tracing);
            return;
        }

        // While tracing, both arrays must be non-null but may be empty, which is how the two flush
        // calls send bytes and ids separately.
        if (rgData == null || routeIds == null) {
            eskf.TraceLogger.getInstance().logLine("updateNavData fail rgData == null || routeIds == null");
            return;
        }

        // 检查时长
        if (!traceHelper.checkTraceTime(true)) {
            stopTrace();
            return;
        }

        // rgData 超过上限时不记录
        if (NavConfig.getNavRgMaxSize() > 0
                && rgData.length >= NavConfig.getNavRgMaxSize()) {
            // A non-positive NavConfig limit turns the check off; with a limit of 1000, a
            // 1000-byte rgData is already rejected because the test is >=.
            eskf.TraceLogger.getInstance().log("updateNavData fail rgData.length>"
                    + NavConfig.getNavRgMaxSize());
            return;
        }


        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        NavDataInfo.Builder builder = new NavDataInfo.Builder();
                        builder.mTimeStamp(System.currentTimeMillis());
                        // Route ids are boxed one by one into a new list; rgData is wrapped as an
                        // okio ByteString and its length stored beside it.
                        builder.routeIds(new ArrayList<Long>());
                        if (routeIds != null) {
                            for (long id : routeIds) {
                                builder.routeIds.add(id);
                            }
                        }
                        builder.currentRouteId(currentRouteId);
                        builder.rgDataStr(ByteString.of(rgData == null ? new byte[0] : rgData));
                        builder.rgDataLength((long) (rgData == null ? 0 : rgData.length));

                        TraceDataStore.getInstance(context).addNavData(builder.build().toByteArray());

                        eskf.TraceLogger.getInstance().log("rgData:" + (rgData == null ? 0 : rgData.length) + " routeIds:" + (routeIds == null ? 0 : routeIds.length) + " currentRouteId:" + currentRouteId);
                    } catch (Exception e) {
                        eskf.TraceLogger.getInstance().log(Log.getStackTraceString(e));
                    }
                }
            });
        } else {
            // Reached if stopTrace ran after the tracing check; the data is then dropped, not kept
            // as pending.
            eskf.TraceLogger.getInstance().logLine("updateNavData fail mTraceHandler=null");
        }

    }

    /**
     * Keeps only the latest sentence of four NMEA types, each with the caller's timestamp
     * unchanged; other types are ignored.
     */
    public void onNmeaSentence(final String nmeaSentence, final long timestamp) {
        if (tracing && handler != null) {
            if (nmeaSentence == null) {
                return;
            }

            // Only sentences whose talker id starts with G pass, such as $GP or $GN.
            if (!nmeaSentence.startsWith("$G")) {
                return;
            }


            // 检查时长
            if (!traceHelper.checkTraceTime(true)) {
                stopTrace();
                return;
            }


            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String[] subStr = nmeaSentence.split(",");
                        // The three characters after "$" and the two-letter talker id give the
                        // type, so "$GNRMC,..." yields substring(3, 6) = "RMC".
                        String type = subStr[0].substring(3, 6);
                        if ("GGA".equals(type)) {
                            ggaInfo = new NmeaInfo.Builder().mMessage(nmeaSentence).mTimeStamp(timestamp).build();
                        } else if ("GSA".equals(type)) {
                            gsaInfo = new NmeaInfo.Builder().mMessage(nmeaSentence).mTimeStamp(timestamp).build();
                        } else if ("RMC".equals(type)) {
                            rmcInfo = new NmeaInfo.Builder().mMessage(nmeaSentence).mTimeStamp(timestamp).build();
                        } else if ("VTG".equals(type)) {
                            vtgInfo = new NmeaInfo.Builder().mMessage(nmeaSentence).mTimeStamp(timestamp).build();
                        }

                    }
                });
            }

        }

    }

    /**
     * Wi-Fi counterpart of updateGps with the same checks, except that it does not flush pending
     * navigation data; it sends the wifiData buffer with the order id read at run time.
     */
    public void updateWifiLocation(final DidiWifiLocation didiWifiLocation) {
        if (tracing && didiWifiLocation != null && handler != null) {
            // 检查时长
            if (!traceHelper.checkTraceTime(true)) {
                stopTrace();
                return;
            }


            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fillWifiData(didiWifiLocation);
                        wifiData.mOrderId = getOrderId();
                        try {
                            sendGpsData(wifiData);
                        } catch (Exception e) {
                            eskf.TraceLogger.getInstance().log(Log.getStackTraceString(e));
                        }

                    }
                });
            }

        } else {
            eskf.TraceLogger.getInstance().logLine("updateWIFILocation fail mIsTracing:" + tracing + " didiWifiLocation=" + (didiWifiLocation != null ? didiWifiLocation.toString() : null));
        }
    }

    /**
     * Writes a static flag in TraceConfig, shared by the whole process and not saved to
     * preferences.
     */
    public void setUseHongHu (boolean useHongHu) {
        eskf.TraceConfig.useHongHu = useHongHu;
    }


    public interface TraceListener{
        void onStart();

        void onStop();
    }
}
