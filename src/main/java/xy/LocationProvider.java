/*
 * Defines the contract for a fused location engine and holds a lazily created instance shared
 * across the process. getInstance builds the concrete provider only once, using the context and
 * handler from the first call, and every later call returns that same object whatever arguments it
 * passes. Subclasses implement start and stop, location and log input, tunnel status, output
 * status and link info, while getLocation and onFlpPosition come with do-nothing defaults.
 */
package xy;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.FLPPosition;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didi.vdr.v2p.DidiVDRLocationProvider;

import java.util.Map;

public abstract class LocationProvider {

    public static final boolean FOR_DEBUG = false;

    public static final int VDR_OUTPUT_STATUS_NO_OUTPUT = 0;
    public static final int VDR_OUTPUT_STATUS_SRC_GPS = 1;
    public static final int VDR_OUTPUT_STATUS_SRC_VDR = 2;
    public static final int VDR_OUTPUT_STATUS_FILTER = 3;
    public static final int VDR_OUTPUT_STATUS_SRC_INERTIAL = 4;
    public static final int VDR_OUTPUT_STATUS_SRC_FUSED = 5;

    /**
     * A process-wide singleton. It is volatile so the double-checked lock publishes the fully
     * constructed object.
     */
    public static volatile LocationProvider instance = null;

    public static final int TUNNEL_STATUS_EXIT = 0;
    public static final int TUNNEL_STATUS_READY = 1;
    public static final int TUNNEL_STATUS_IN = 2;


    /**
     * The unlocked null check skips synchronization once the instance exists; the second check
     * inside the lock keeps two racing first callers from each constructing a provider.
     */
    public static LocationProvider getInstance(Context context, Handler handler,boolean forDebug){
        if (instance == null) {
            synchronized (LocationProvider.class){
                if (instance == null) {
                    // The application context is stored instead of the caller's context, so the
                    // singleton does not hold on to a shorter-lived component such as an Activity.
                    instance = new DidiVDRLocationProvider(context.getApplicationContext(), handler);
                }
            }
        }
        return instance;
    }


    public abstract void start();

    public abstract void stop();

    /**
     * 获取最近的一个有效的定位点
     *
     * @return 返回最近的有效定位点
     */
    public DidiVDRLocation getLocation() {
        // The base returns null, meaning no location is available; a subclass must override this
        // method to supply one.
        return null;
    }

    @Deprecated
    public abstract void setGeoPoints(GeoPoint[] geoPoints);


    /**
     * 判断Lib是否正常工作
     * @return true：可以正常定位；false：无法正常定位
     */
    public abstract boolean isRunning();

    /**
     * 设置GPS所在的位置
     * @param flpPosition
     */
    public void onFlpPosition(FLPPosition flpPosition){

    }

    public abstract void  onLocation(Location location);

    public abstract void  onLogMessage(String message);

    public abstract void setTunnelStatus(int status);

    public abstract void  setOutputStatus(int status);

    public abstract void setLinkInfo(VDRLinkInfo linkInfo);

    @Deprecated
    public abstract void setExtraInfo(boolean isDemo, Map<String, String> extraParams);

    @Deprecated
    public abstract void setListener(LocationListener locationListener);


}
