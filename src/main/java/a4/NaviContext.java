/*
 * Holds the application context, cache directory path, device wrapper and route listener that
 * navigation code shares, and reaches the engine, the location provider and device readiness
 * through the wrapper. init must run before getCarEngine, isDeviceAvailable or
 * createLocationConfig, since those dereference deviceWrapper, and init only stores the wrapper
 * when the cache path passes PathUtils' check.
 */
package a4;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hawaii.utils.PathUtils;
import com.didi.hawaii.utils.SdkPathUtils;
import com.didi.hawiinav.core.engine.car.CarEngine;

import o3.RouteListener;

import z2.LocationProducer;

import java.io.File;

public class NaviContext {
    public static final int STRING_TYPE_BOARDING_POINT = 3;
    public static final int STRING_TYPE_DESTINATION = 1;
    public static final int STRING_TYPE_GETOFF_POINT = 4;
    public Context appContext;
    public DeviceWrapper deviceWrapper;
    public RouteListener routeListener;
    public String cacheDir;

    /**
     * Maps 1, 3 and 4 to Chinese labels for destination, boarding point and drop-off point,
     * matching the STRING_TYPE constants; 2 and any other value give null.
     */
    public static String getTypeString(int type) {
        switch (type) {
            case 1:
                return "目的地";
            case 2:
            default:
                return null;
            case 3:
                return "上车点";
            case 4:
                return "下车点";
        }
    }

    public boolean isDeviceAvailable() {
        return this.deviceWrapper.isReady();
    }

    public CarEngine getCarEngine() {
        return this.deviceWrapper.getEngine();
    }

    public String getCacheDir() {
        return this.cacheDir;
    }

    public final String buildCacheDir(Context context) {
        if (context == null) {
            return null;
        }
        String sdcardPath = SdkPathUtils.getBaseDir();
        // When the base dir is empty the result is an empty path; otherwise the "/hawii/nv"
        // subfolder is appended to the base dir.
        return TextUtils.isEmpty(sdcardPath) ? "" : sdcardPath + "/hawii/nv";
    }

    public RouteListener getRouteListener() {
        return this.routeListener;
    }

    public void init(DeviceWrapper device, Context context) {
        this.appContext = context.getApplicationContext();
        this.cacheDir = buildCacheDir(context);
        // getApplicationContext above already needs a non-null context, so buildCacheDir returns a
        // string here, possibly empty.
        File file = new File(this.cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // When the path is judged invalid, init returns early and deviceWrapper keeps its previous
        // value.
        if (PathUtils.isInvalidPath(this.cacheDir)) {
            return;
        }
        this.deviceWrapper = device;
    }

    public void setRouteListener(RouteListener listener) {
        this.routeListener = listener;
    }

    public Context getAppContext() {
        return this.appContext;
    }

    public LocationProducer createLocationConfig() {
        // Each call builds a new LocationProducer around the wrapper's current provider.
        return new LocationProducer(this.deviceWrapper.getLocationProvider());
    }
}
