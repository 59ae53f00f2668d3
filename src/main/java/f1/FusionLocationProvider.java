/*
 * Defines the full callback surface of a fused location provider and keeps one process-wide
 * instance of it. getInstance builds that instance lazily the first time it is called. It picks
 * between the V3 implementation and DefaultLocationProvider once, from the ApolloProxy flag, and a
 * later change to the flag does not replace an instance that already exists. Several groups of
 * plain int codes are also declared here: order states, one location error and tunnel states.
 */
package f1;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;

import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.data_structure.NetLocation;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

import java.util.Map;

public abstract class FusionLocationProvider {

    /**
     * Order state codes run from 0 to 6 in sequence. Their values overlap with the error and
     * tunnel codes, so a number only has meaning within its own group.
     */
    public final static int ORDER_STATE_DRIVER_ONLINE =
            0;
    public final static int ORDER_STATE_DRIVER_OFFLINE =
            1;
    public final static int ORDER_STATE_GET_ORDER =
            2;
    public final static int ORDER_STATE_ARRIVE_PICKUP =
            3;
    public final static int ORDER_STATE_PICKUP_PASSENGERS =
            4;
    public final static int ORDER_STATE_ARRIVE_DESTINATION =
            5;
    public final static int ORDER_STATE_CANCEL = 6;
    public final static int LOC_ERROR_NO_RESULT = 0;
    /**
     * Tunnel codes go from exit (0) through ready (1) to inside (2).
     */
    public final static int TUNNEL_STATUS_EXIT = 0;
    public final static int TUNNEL_STATUS_READY = 1;
    public final static int TUNNEL_STATUS_IN = 2;

    /**
     * volatile makes sure a thread that sees a non-null reference also sees a fully built object,
     * which the unlocked first check relies on. The field is public and not final, so writing to
     * it directly replaces the provider that getInstance returns.
     */
    public volatile static FusionLocationProvider instance;

    // Creates the v3 provider when it is enabled, otherwise the default provider
    public static FusionLocationProvider getInstance(Context context) {
        // The outer check skips locking once an instance exists. The inner check stops two threads
        // that both saw null from building two providers.
        if (instance == null) {
            synchronized (FusionLocationProvider.class) {
                if (instance == null) {
                    // The context is passed only to the V3 provider; the default provider never
                    // uses it.
                    if (ApolloProxy.getInstance().isV3StrategyDriverEnabled()) {
                        instance = new com.didi.flp.v3.FusionLocationProviderV3(context);
                        LogHelper.INSTANCE.log("[FusionLocationProvider] getInstance => v3");
                    } else {
                        instance = new DefaultLocationProvider();
                        LogHelper.INSTANCE.log("[FusionLocationProvider] getInstance => Default");
                    }
                }
            }
        }
        return instance;
    }

    public abstract void onWifiLocation(DidiWifiLocation location);

    public abstract void onTimeSync(long baseTime);

    public abstract void onVdrLinkInfo(VDRLinkInfo vdrLinkInfo);

    public abstract void onGeoPoints(GeoPoint[] geoPoints);

    public abstract void onSignalLevel(int signalLevel);

    public abstract void setStatus(int status);

    public abstract int getStatus();

    public abstract boolean isRunning();

    @Deprecated
    public abstract void onNetLocation(NetLocation net);

    public abstract void setProviderType(int providerType);

    public abstract void setLogSink(LogSink logSink);

    /**
     * In DefaultLocationProvider, processLocation forwards fixes only after a listener has been
     * set here.
     */
    public abstract void setLocationListener(FusionLocationListener locationListener);
    /**
     * Implementations receive a raw platform fix; the default one forwards a converted copy of it.
     */
    public abstract void processLocation(Location location);

    public abstract void onErrorInfo(int errCode, String provider, String errInfo);

    public abstract void onErrorCode(int errCode);

    public abstract void onSatelliteTimes(long[] status, long timestamp);

    public abstract void onStart();

    public abstract void release();

    public abstract void onFallbackLocation(Location location);

    public abstract void onRawData(byte[] data);

    public abstract void onMessage(String message);

    public abstract VDRLinkInfo getVdrLinkInfo();

    public abstract void onNmeaReceived(long l, String s);

    public abstract void onGnssStatus(GnssStatus status, long l);

    public abstract void onGpsStatus(GpsStatus status, long l);

    public abstract void onModeChanged(int mode);

    public abstract void reset();

    public abstract void onConfigChanged(boolean isInit, Map<String, String> map);

    public abstract void onStop();
}
