/*
 * Converts location SDK DLocation records into Android and VDR location objects, and forwards VDR
 * plugin control to shared singletons. Instance methods, reached through getInstance, pass
 * listener and callback registration, start, stop and restart to the VDRLocationPlugin singleton,
 * and send locations to LocationDataCenter. The static log-throttling fields are shared by every
 * convertToVdrLocation call.
 */
package j1;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.didi.flp.utils.FlpLog;
import com.didi.flp.v3.LocationDataCenter;
import com.didi.flp.v3.VDRLocationPlugin;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraOriginGPSInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener;

public class LocationFacade {
    
    /**
     * Minimum gap in milliseconds between two out-of-range logs, 60000 by default; being public
     * and static, a change affects every later conversion.
     */
    public static long logIntervalMs = 60 * 1000;
    
    /**
     * Starts at 0, so the first out-of-range value logs at once, because the current time minus 0
     * exceeds the interval.
     */
    public static long lastLogTime = 0;

    /**
     * The instance is built once, when Holder is first initialized by this call.
     */
    public static LocationFacade getInstance() {
        return Holder.INSTANCE;
    }

    public LocationFacade() {
    }


    /**
     * Copies position, accuracy, speed, bearing, time and extras into a new GPS-provider Location;
     * l must be non-null because its getters are called directly.
     */
    public static Location convertToLocation(DLocation l) {
        
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(l.getLongitude());
        location.setLatitude(l.getLatitude());
        location.setAccuracy(l.getAccuracy());
        location.setSpeed(l.getSpeed());
        location.setBearing(l.getBearing());
        location.setTime(l.getTime());
        // Milliseconds become nanoseconds and then 1000 ns are subtracted, so 5000 ms gives
        // 4,999,999,000 ns.
        location.setElapsedRealtimeNanos(l.getElapsedRealtimeMs()*1000000L - 1 * 1000L);
        location.setExtras(l.getExtraInfo());
        // The source tag is added only when the extras read back are non-null, so a DLocation
        // without extra info yields no tag.
        if (location.getExtras() != null)
            location.getExtras().putInt("didi_gps_source", 14);

        return location;
    }

    public static class Holder {
        public static final LocationFacade INSTANCE = new LocationFacade();
    }


    public void pushLocation(Location location) {
        if (location != null) {
            LocationDataCenter.INSTANCE.pushLocation(location);
        }
    }

    public void addLowConfidenceCallback(VDRLocationPlugin.LowConfidenceStatusCallBack callBack) {
        VDRLocationPlugin.Companion.getInstance().setLowConfidenceStatusCallBack(callBack);
    }

    public void restart() {
        VDRLocationPlugin.Companion.getInstance().reStart();
    }

    public void removeSlopeCallback(VDRLocationPlugin.SlopeStatusCallBack callBack) {
        VDRLocationPlugin.Companion.getInstance().removeSlopeStatusCallBack(callBack);
    }

    public void setLocationListener2(DLocationListener callBack) {
        VDRLocationPlugin.Companion.getInstance().setLocationListener(callBack);
    }

    public void removeLocationListener(DLocationListener callBack) {
        VDRLocationPlugin.Companion.getInstance().removeLocationListener(callBack);
    }

    public void addSlopeCallback(VDRLocationPlugin.SlopeStatusCallBack callBack) {
        VDRLocationPlugin.Companion.getInstance().setSlopeStatusCallBack(callBack);
    }


    /**
     * Starts the plugin before telling the data center that VDR has started.
     */
    public void start6() {
        VDRLocationPlugin.Companion.getInstance().start();
        LocationDataCenter.INSTANCE.onVdrStart();
    }

    /**
     * The data center registers its VDR sensor listener only after the plugin has stopped.
     */
    public void stop6() {
        VDRLocationPlugin.Companion.getInstance().stop();

        LocationDataCenter.INSTANCE.registerVdrSensorListener();
    }

    public void removeLowConfidenceCallback(VDRLocationPlugin.LowConfidenceStatusCallBack callBack) {
        VDRLocationPlugin.Companion.getInstance().removeLowConfidenceStatusCallBack(callBack);
    }

    /**
     * Returns null unless the DLocation carries both the VDR extra and the original-GPS extra;
     * otherwise it copies their fields into a new DidiVDRLocation.
     */
    public static DidiVDRLocation convertToVdrLocation(DLocation dLocation) {
        DLocationExtraVDRInfo vdrInfo = dLocation.getDLocationExtra(DLocationExtraVDRInfo.class);
        DLocationExtraOriginGPSInfo originGPSInfo = dLocation.getDLocationExtra(DLocationExtraOriginGPSInfo.class);
        if (vdrInfo == null || originGPSInfo == null) return null;
        DidiVDRLocation location = new DidiVDRLocation();

        // Slot order is fixed: 0 longitude, 1 latitude, 2 altitude for position; 0 bearing, 1
        // pitch, 2 roll for angle, confidence and source; 0 horizontal, 1 vertical for accuracy
        // and source.
        location.pos[0] = vdrInfo.getLongitude();
        location.pos[1] = vdrInfo.getLatitude();
        location.pos[2] = vdrInfo.getAltitude();
        location.posa[0] = vdrInfo.getHorizontalAccuracy();
        location.posa[1] = vdrInfo.getVerticalAccuracy();
        location.a[0] = vdrInfo.getVdrBearing();
        location.a[1] = vdrInfo.getPitch();
        location.a[2] = vdrInfo.getRoll();
        location.ac[0] = vdrInfo.getVdrBearingConfidence();
        location.ac[1] = vdrInfo.getPitchConfidence();
        location.ac[2] = vdrInfo.getRollConfidence();
        location.as[0] = vdrInfo.getVdrBearingSrc();
        location.as[1] = vdrInfo.getPitchSrc();
        location.as[2] = vdrInfo.getRollSrc();
        location.poss[0] = vdrInfo.getHorizontalSrc();
        location.poss[1] = vdrInfo.getVerticalSrc();
        location.s = vdrInfo.getSpeed();
        location.sc = vdrInfo.getSpeedConfidence();
        location.ss = vdrInfo.getSpeedSrc();
        location.tg = vdrInfo.getTimeGap();
        location.ts = vdrInfo.getTimestampMs();
        // Taken from the elapsed-realtime clock at conversion time, not from the input.
        location.ts_elapsed_realtime = SystemClock.elapsedRealtime();
        location.src = vdrInfo.getVdrSource4Statistics();
        location.eskfSrc = vdrInfo.getEskfSrc();
        location.vdr_bearing = vdrInfo.getVdrBearing();
        location.vdr_bearing_confidence = vdrInfo.getVdrBearingConfidence();
        location.staticStatus = vdrInfo.getStaticStatus();
        location.vdr_angle_diff = vdrInfo.getVdrAngleDiff();
        location.vdr_recall_state = vdrInfo.getVdrRecallState();
        location.confidence4Use = vdrInfo.getVdrAllSceneConfidence4Use();
        location.ekfGpsAccuracy = vdrInfo.getHorizontalAccuracy();
        location.vdrErrorCode = vdrInfo.getVdrErrorCode();
        location.fusionStatus = vdrInfo.getFusionStatus();
        location.localTime = System.currentTimeMillis();

        location.gnssTsMs = originGPSInfo.getGnssTsMs();
        location.gnssLon = originGPSInfo.getGnssLon();
        location.gnssLat = originGPSInfo.getGnssLat();
        location.gnssAcc = originGPSInfo.getGnssAcc();

        // Out-of-range codes are logged at most once per interval
        if (location.vdrErrorCode < 0 || location.vdrErrorCode > 3
                || location.eskfSrc < 0 || location.eskfSrc > 4)
            if (System.currentTimeMillis() - lastLogTime > logIntervalMs) {
                // This line is reached only when strictly more than the interval has passed. With
                // lastLogTime at 100000 and a 60000 ms interval, a bad value at 160000 is skipped
                // and one at 160001 logs.
                FlpLog.log("[FLP_JAVA]vdrErrorCode,eskfSrc:" + location.vdrErrorCode + "," + location.eskfSrc);
                // Updated only after a log, so the interval counts from the last emitted line.
                lastLogTime = System.currentTimeMillis();
            }

        return location;
    }
}
