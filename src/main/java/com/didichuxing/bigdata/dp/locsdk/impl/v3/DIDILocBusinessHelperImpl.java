/*
 * Singleton behind the business-facing location helper. After init, a passive listener registered
 * with GPSFLPUnifier keeps the last 20 valid fixes in a bounded queue, which getRecentLocations
 * reads. Other queries combine the GPS or FLP fix, the OS network fix and fixes stored in
 * LocationStorage. Further methods expose Wi-Fi scans, cell info and a gzipped Wi-Fi location
 * request. Methods that need the stored context return empty values until init has run; destroy
 * unregisters the listener.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Const;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.GPSFLPLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.ICellManager;
import com.didichuxing.bigdata.dp.locsdk.IDIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 为业务提供的接口
 */
public class DIDILocBusinessHelperImpl implements IDIDILocBusinessHelper {

    /**
     * Capacity of locationQueue; the listener evicts once this many fixes are held.
     */
    public final int maxSize = 20;

    /**
     * Bounded FIFO of recent valid fixes, oldest at the head.
     */
    public Queue<DIDILocation> locationQueue = new ArrayBlockingQueue<>(
            maxSize);

    public LocationUpdateInternalListener internalListener;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class.
     */
    public static class SingletonHolder {
        public static DIDILocBusinessHelperImpl instance = new DIDILocBusinessHelperImpl();

        private SingletonHolder() {}
    }

    public static DIDILocBusinessHelperImpl getInstance() {
        return SingletonHolder.instance;
    }

    private DIDILocBusinessHelperImpl() {
        internalListener = new LocationUpdateInternalListener() {
            @Override
            public void onLocationUpdated(DIDILocation location, long reqId) {
                // Invalid fixes are skipped. When the queue is full its head is removed first, so
                // offer has room and the newest fix is kept.
                if (Utils.isValidLocation(location)) {
                    if (locationQueue.size() == maxSize) {
                        locationQueue.remove();
                    }
                    locationQueue.offer(location);
                }
            }

            @Override
            public void onLocationError(ErrInfo info, long reqId) {

            }
        };
    }

    /**
     * Application context set by init; null before that.
     */
    public Context context;

    @Override
    public void init(Context context) {
        // Stores the application context rather than the caller's, so the singleton does not keep
        // a shorter-lived component reachable.
        this.context = context.getApplicationContext();

        GPSFLPUnifier.getInstance().addPassiveListener(internalListener);
    }

    @Override
    public void destroy() {
        GPSFLPUnifier.getInstance().removePassiveListener(internalListener);
    }

    /**
     * Returns whichever fix has the larger timestamp, or the non-null one if the other is null; on
     * equal timestamps second wins.
     */
    public final DIDILocation newerLocation(DIDILocation first, DIDILocation second) {
        if (first == null || second == null) {
            return first != null ? first : second;
        }
        // Compares getLocalTime values, not getTime.
        return first.getLocalTime() > second.getLocalTime() ? first : second;
    }

    @Override
    public void requestWifiScan(@Nullable AsyncWifiManagerWrapper.WifiListCallback callback) {
        // Uses the stored context, which is null if init has not run.
        AsyncWifiManagerWrapper.getInstance().getValidAPs(context, callback);
    }

    @Override
    public byte[] getWifiLocRequestGzip() {
        // Before init, callers get an empty array instead of null.
        if (context == null) {
            LogHelper.logInfo("getWifiLocRequestJsonGzip: mContext == null");
            return new byte[0];
        }

        DIDINLPRequester requester = new DIDINLPRequester(context);

        String json = requester.buildRequest().build();

        byte[] bytes = null;
        try {
            bytes = json.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogHelper.logError(e);
        }

        try {
            // Every failure path in this method yields an empty array, never null.
            if (bytes == null || bytes.length <= 0) {
                return new byte[0];
            }
            LogHelper.logDebug("-DIDILocBusinessHelperImpl- param len before compress : "
                    + bytes.length);
            // The result is the gzipped request (encrypt with false leaves it as it is); an empty
            // result makes the method return an empty array.
            byte[] compressed = Const.encrypt(Const.gzip(bytes), false);
            if (compressed == null || compressed.length <= 0) {
                return new byte[0];
            }
            LogHelper.logDebug("-DIDILocBusinessHelperImpl- param len after compress : "
                    + compressed.length);
            return compressed;
        } catch (OutOfMemoryError oom) {
            LogHelper.logDebug("-DIDILocBusinessHelperImpl- sendRequest:" + oom.getClass().getSimpleName()
                    + ": " + oom.getMessage());
        }
        return new byte[0];
    }

    @Override
    public String getStartPointWifiLocJson() {
        return DIDIStartPointRequestWifiLocHelper.getInstance().getValidCachedResponse();
    }

    @Override
    public String getCellInfoJson() {
        if (context == null) {
            return "";
        }

        cell_info_t cellInfo = new cell_info_t();

        ICellManager cellManager = CellManager.getInstance(context);
        // The configured validity span is cast to int. When shouldRefresh reports it as exceeded,
        // the cache is cleared so refresh gathers fresh cell data.
        int span = (int) ApolloProxy.getInstance().getLastCellValidTime();
        if (cellManager.shouldRefresh(span)) {
            cellManager.clearCache();
        }
        cellManager.refresh();

        // 将基站信息填充到JsonObj中
        DIDINLPRequester.fillCellInfo(context, cellManager, cellInfo, false);

        return cellInfo.toJson();
    }

    @Override
    public List<DIDILocation> getRecentLocations(int max) {
        // Snapshot of the queue in FIFO order, so the newest fix is last.
        List<DIDILocation> list = new ArrayList<>(Arrays.asList(
                locationQueue.toArray(new DIDILocation[0])));

        final int size = list.size();
        if (size > 0) {
            // Keeps the newest max entries, e.g. size 20 and max 5 gives subList(15, 20); max 30
            // gives all 20; max 0 gives an empty list.
            max = max >= size ? size : max;
            list = list.subList(size - max, size);

            List<DIDILocation> ret = new ArrayList<>();
            for (DIDILocation l : list) {
                // Each entry is passed through DIDILocation.copy rather than handing out the
                // queued object.
                ret.add(DIDILocation.copy(l));
            }
            return ret;
        }

        // Reached only when the queue is empty, returning that empty list.
        return list;
    }

    @Override
    public DIDILocation getBestLocation(int type) {
        DIDILocation realLoc = null;

        DIDILocation sensorLoc = null;
        // A config flag picks the sensor source: the unified FLP wrapper's last valid fix, or
        // GpsManager's last location.
        if (ApolloProxy.getInstance().isFixLoadFromGpsCrash()) {
            GPSFLPLocationWrapper flpLocationWrapper = GPSFLPUnifier.getInstance().getValidLastWrapper();
            if (flpLocationWrapper != null) {
                sensorLoc = flpLocationWrapper.getLocation();
            }
        } else {
            sensorLoc = DIDILocation.create(GpsManager.getInstance().getLastLocation(), ETraceSource.gps, 0);
        }

        DIDILocation wifiLoc = DIDILocation.create(OSNLPManager.getInstance().getLocation(), ETraceSource.nlp, 1);
        DIDILocation latestDidiLoc = LocationStorage.getInstance().getLastDidiLocation();

        // Invalid candidates become null so newerLocation treats them as absent.
        if (!Utils.isValidLocation(sensorLoc)) {
            sensorLoc = null;
        }
        if (!Utils.isValidLocation(wifiLoc)) {
            wifiLoc = null;
        }
        if (!Utils.isValidLocation(latestDidiLoc)) {
            latestDidiLoc = null;
        }

        // Type 0 returns the newest of all three candidates. Type 1 returns the GPS side: the
        // stored fix competes only if its provider is "gps"; otherwise the sensor fix is used
        // alone. Type 2 mirrors type 1 for non-gps stored fixes and the network fix. Any other
        // type yields null. Example for type 1: a stored "gps" fix at local time 1000 and a sensor
        // fix at 1200 returns the sensor fix.
        switch (type) {
            case 0:
                DIDILocation gpsLatestLoc = newerLocation(latestDidiLoc, sensorLoc);
                DIDILocation tempLoc = newerLocation(gpsLatestLoc, wifiLoc);
                realLoc = tempLoc;
                break;
            case 1:
                if (latestDidiLoc != null && "gps".equals(latestDidiLoc.getProvider())) {
                    realLoc = newerLocation(latestDidiLoc, sensorLoc);
                } else if (sensorLoc != null) {
                    realLoc = sensorLoc;
                }
                break;
            case 2:
                if (latestDidiLoc != null && !"gps".equals(latestDidiLoc.getProvider())) {
                    realLoc = newerLocation(latestDidiLoc, wifiLoc);
                } else if (wifiLoc != null) {
                    realLoc = wifiLoc;
                }
                break;
            default:
                realLoc = null;
                break;
        }
        return realLoc;
    }

    @Override
    public List<LocDataDef.LocWifiInfo> getWifiInfoList() {
       return WifiManagerWrapper.getInstance().getWifiList(true);
    }

    @Override
    public List<DIDILocation> getRecentValidLocations(int max) {
        List<DIDILocation> ret = new ArrayList<>();

        // Reads LocationStorage, not locationQueue. Entries older than 30000 ms by local time are
        // dropped, e.g. one stored 31 s ago, so the result can hold fewer than max fixes.
        List<DIDILocation> list = LocationStorage.getInstance().getLocations(max);
        if (list != null) {
            for (DIDILocation loc : list) {
                // only return last 30s locations
                if (System.currentTimeMillis() - loc.getLocalTime() <= 30 * 1000) {
                    ret.add(DIDILocation.copy(loc));
                }
            }
        }

        return ret;
    }

    @Override
    public void getCurrentWifiListAsync(@NonNull Context context,
                                        @NonNull AsyncWifiManagerWrapper.WifiListCallback callback) {
        // When the wrapper is initialised, the callback runs synchronously on the caller's thread
        // with the current list; otherwise it is handed to an asynchronous scan.
        if (WifiManagerWrapper.getInstance().isInited()) {
            List<LocDataDef.LocWifiInfo> list = WifiManagerWrapper.getInstance().getWifiList(true);
            Utils.logMessage("getCurrentWifiListAsync, isInited: true, size:" + list.size());
            callback.onResult(list);
        } else {
            Utils.logMessage("getCurrentWifiListAsync, isInited: false, goto scan ...");
            AsyncWifiManagerWrapper.getInstance().getValidAPs(context, callback);
        }
    }

    @Override
    public List<DIDILocation> getLocationHistory(int max) {
        // Same source as getRecentValidLocations but without the age filter; a null storage result
        // yields an empty list.
        List<DIDILocation> ret = new ArrayList<>();

        List<DIDILocation> list = LocationStorage.getInstance().getLocations(max);
        if (list != null) {
            for (DIDILocation loc : list) {
                ret.add(DIDILocation.copy(loc));
            }
        }

        return ret;
    }
}
