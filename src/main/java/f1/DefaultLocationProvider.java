/*
 * Turns raw platform location fixes into converted fixes for one registered listener, and ignores
 * every other sensor, status and lifecycle callback. Only the listener and an integer status are
 * kept as per-instance state. processLocation copies each incoming Location and runs the copy's
 * longitude and latitude through EvilTransform.transform before handing it on. setLocationListener
 * has to be called first, because fixes that arrive with no listener are dropped.
 */
package f1;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;

import com.didi.flp.utils.FlpLogUtils;
import com.didi.flp.data_structure.NetLocation;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import java.util.Map;

public class DefaultLocationProvider extends FusionLocationProvider {

    public FusionLocationListener locationListener;
    /**
     * Stays -1 until setStatus is called; nothing here reads or interprets the value.
     */
    public int status = -1;
    @Override
    public void onWifiLocation(DidiWifiLocation location) {

    }

    @Override
    public void onTimeSync(long baseTime) {
    }

    @Override
    public void onVdrLinkInfo(VDRLinkInfo vdrLinkInfo) {
    }

    @Override
    public void onGeoPoints(GeoPoint[] geoPoints) {
    }

    @Override
    public void onSignalLevel(int signalLevel) {
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean isRunning() {
        // Always reports not running, whatever callbacks have arrived.
        return false;
    }

    @Override
    public void onNetLocation(NetLocation net) {

    }

    @Override
    public void setProviderType(int providerType) {

    }

    @Override
    public void setLogSink(LogSink logSink) {
        // Writes a static field, so the sink applies to all logging done through FlpLogUtils in
        // the process, and the last caller wins.
        FlpLogUtils.mLogInterface = logSink;
    }

    @Override
    public void setLocationListener(FusionLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void processLocation(Location location) {
        // With a null listener the fix is discarded without being copied or converted.
        if (locationListener != null) {
            Location destLocation = null;
            // On API level 25 and below, a failing copy is logged and the fix is dropped. On newer
            // levels any exception from the copy reaches the caller.
            if (Build.VERSION.SDK_INT <= 25) {
                try {
                    destLocation = new Location(location);
                } catch (Exception e) {
                    FlpLogUtils.log("cloneLocation fail:" + e.getMessage());
                }
            } else {
                destLocation = new Location(location);
            }
            if (null == destLocation) {
                return;
            }
            // Works on the copy, so the caller's Location is never changed. Altitude is passed in,
            // but only the first two results, longitude and latitude, are written back.
            double[] ret = EvilTransform.transform(destLocation.getLongitude(),
                    destLocation.getLatitude(), destLocation.getAltitude());
            destLocation.setLongitude(ret[0]);
            destLocation.setLatitude(ret[1]);
            locationListener.onLocationChanged(destLocation);
        }
    }

    @Override
    public void onErrorInfo(int errCode, String provider, String errInfo) {

    }

    @Override
    public void onErrorCode(int errCode) {

    }

    @Override
    public void onGpsStatus(GpsStatus gpsStatus, long timestamp) {

    }

    @Override
    public void onModeChanged(int mode) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void release() {

    }

    @Override
    public void onFallbackLocation(Location location) {

    }

    @Override
    public void onRawData(byte[] data) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onNmeaReceived(long l, String s) {

    }

    @Override
    public VDRLinkInfo getVdrLinkInfo() {
        // Always null, so callers must handle a missing link info.
        return null;
    }


    @Override
    public void onSatelliteTimes(long[] status, long timestamp) {

    }

    @Override
    public void onGnssStatus(GnssStatus gnssStatus, long l) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void onConfigChanged(boolean isInit, Map<String, String> map) {

    }

    @Override
    public void onStop() {

    }
}
