package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.store.LocalStore;

import storage.StoreFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 缓存数据管理：
 * 1. 缓存WiFi位置、Cell、GPS、系统nlp、Did-nlp、订单POI、Drift及Valid位置等数据，定位sdk使用；
 * 2. 缓存数据可持久化到本地；
 * 3. 各队列的读写由读写锁保护。
 */
public class LocCacheManager {

    /**
     * Prepended by log() to every message, so all output from this cache carries one recognisable
     * tag.
     */
    public static final String TAG_PREFIX = "LocCacheManager: ";

    /**
     * Each key below names one list in the local store. saveDataToLocal writes the list under the
     * key with putObject, loadDataFromLocal reads it back with getList, and deleteAllLocalData
     * blanks it. A key must stay identical across all three methods, or saved data will not be
     * found on the next load.
     */
    public static final String KEY_PRE_DDNLP_LIST = "locPreDDNLPList";//具体和nlp相关的list，在addNlpResponse更新数据逻辑对应
    public static final String KEY_PRE_GPS_LIST = "locPreGpsList";//具体和gps相关的list，在onPreGpsLocation更新数据逻辑对应
    public static final String KEY_PRE_SYS_NLP_LIST = "locPreSysNlpList";//具体和sysnlp相关的list，在onSysNlpLocation更新数据逻辑对应
    public static final String KEY_PRE_CELL_LIST = "locPreCellList"; //具体和cell相关的list, 在onCellInfo更新数据逻辑对应
    public static final String KEY_ORDER_POI_LIST = "locOrderPoiList";//具体和order poi相关的list, 在onOrderPoi更新数据逻辑对应
    public static final String KEY_WIFI_LOC_LIST = "locWifiLocList";//具体和wifi位置相关的list, 在onWifiLocation更新数据逻辑对应
    public static final String KEY_DRIFT_LOC_LIST = "locDriftLocList";//具体和drift位置相关的list, 在addDriftLocation更新数据逻辑对应
    public static final String KEY_VALID_LOC_LIST = "locValidLocList";//具体和valid位置相关的list, 在addValidLocation更新数据逻辑对应

    /**
     * Set only in init(), from the application context. Every store access goes through
     * StoreFactory.getStore(appContext), so save, load and delete rely on init having run first.
     */
    public Context appContext;
    /**
     * Set before any other work in init(), so a second init() call returns at once instead of
     * loading again or registering a second listener.
     */
    public volatile boolean isInitialized;

    /**
     * Every list has its own read/write lock. Writers take the write lock while inserting or
     * trimming, and readers take the read lock while copying. A lock on one list therefore never
     * blocks access to another list.
     */
    public ReadWriteLock preDidiNlpLock = new ReentrantReadWriteLock();
    //保存历史缓存nlp数据的队列,用于下次发起nlp带上历史值
    public final List<pre_didi_nlp_t> preDidiNlpList = new LinkedList<>();
    /**
     * The default of 5 is overwritten in the constructor. Lists that are trimmed by size are kept
     * newest-first, so index 0 holds the latest entry and trimming removes from the tail.
     */
    public int maxPreDidiNlpSize = 5;

    public ReadWriteLock preGpsLock = new ReentrantReadWriteLock();
    //保存最近几次gps数据的队列
    public final List<pre_gps_t> preGpsList = new LinkedList<>();
    public int maxPreGpsSize = 5;

    public ReadWriteLock preSysNlpLock = new ReentrantReadWriteLock();
    //保存最近几次系统nlp数据的队列
    public final List<sys_nlp_t> preSysNlpList = new LinkedList<>();
    public int maxPreSysNlpSize = 5;

    public ReadWriteLock preCellLock = new ReentrantReadWriteLock();
    //保存最近几次cell数据的队列
    public final List<Cgi> preCellList = new ArrayList<>();
    public int maxPreCellSize = 5;

    public ReadWriteLock orderPoiLock = new ReentrantReadWriteLock();
    //保存最近几次ORDER POI数据的队列
    public final List<gps_info_t> orderPoiList = new ArrayList<>();
    /**
     * Two slots hold exactly one start/end pair, because addOrderPoi adds two points per call and
     * first clears the list once it holds two.
     */
    public int maxOrderPoiSize = 2;

    public ReadWriteLock wifiLocLock = new ReentrantReadWriteLock();
    //保存最近wifi位置信息
    public final List<gps_info_t> wifiLocList = new ArrayList<>();
    /**
     * WiFi, Drift and Valid keep only the latest point: each add clears the list once its size
     * reaches the limit, and then appends.
     */
    public int maxWifiLocSize = 1;

    public ReadWriteLock driftLocLock = new ReentrantReadWriteLock();
    //保存最近Drift位置信息
    public final List<gps_info_t> driftLocList = new ArrayList<>();
    public int maxDriftLocSize = 1;

    public ReadWriteLock validLocLock = new ReentrantReadWriteLock();
    //保存最近Valid位置信息
    public final List<gps_info_t> validLocList = new ArrayList<>();
    public int maxValidLocSize = 1;

    /**
     * The constructor sets this from req_union_nlp_loc_history. It is only handed out through
     * getMaxLocHistorySize and does not limit any list in this class.
     */
    public int maxLocHistorySize = 20;

    /**
     * Starts as a snapshot of the monitor's state when the object is built. The init listener
     * updates it on changes, and the volatile read lets isBackground see the newest value from any
     * thread.
     */
    public volatile AppStateMonitor.AppState appState = AppStateMonitor.getInstance().getAppState();

    @NonNull
    public final ApolloProxy.LocsdkCacheLocParams cacheParams = ApolloProxy.getLocsdkCacheLocParams();

    /**
     * Holder-class singleton: INSTANCE is created when Holder is first initialised, which happens
     * on the first getInstance call. Class initialisation in the JVM runs once, so the instance is
     * built only one time.
     */
    public static class Holder {
        public static final LocCacheManager INSTANCE = new LocCacheManager();

        private Holder() {}

        public static LocCacheManager getInstance() {
            return INSTANCE;
        }
    }

    public static LocCacheManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Each queue must be large enough for either request kind. Its capacity is therefore the
     * larger of the nlp and union-nlp counts, and each getter later cuts the result down to its
     * own count. Example: union count 3 and nlp count 5 give a capacity of 5;
     * getPreDidiNlpList(true) returns up to 5 entries and getPreDidiNlpList(false) up to 3. A
     * result of zero or less turns the matching on* method into a no-op.
     */
    private LocCacheManager() {
        maxPreDidiNlpSize = Math.max(cacheParams.req_union_nlp_pre_nlp_count, cacheParams.req_nlp_pre_nlp_count);
        maxPreGpsSize = Math.max(cacheParams.req_union_nlp_pre_gps_count, cacheParams.req_nlp_pre_gps_count);
        maxPreSysNlpSize = Math.max(cacheParams.req_union_nlp_pre_sys_nlp_count, cacheParams.req_nlp_pre_sys_nlp_count);
        maxPreCellSize = Math.max(cacheParams.req_union_nlp_cell_precells_count, cacheParams.req_nlp_cell_precells_count);
        maxLocHistorySize = cacheParams.req_union_nlp_loc_history;
    }

    /**
     * 初始化。
     * 开启本地保存时：先加载本地数据，App退到后台时保存数据（本地持久化），此处自己添加前后台监听；
     * 未开启时：清理本地保存的数据。
     */
    public void init(@NonNull Context context) {
        // Only the first call does any work. The flag is set before the worker is started, so a
        // later call returns even while the first load is still in progress.
        if (isInitialized) {
            return;
        }
        isInitialized = true;
        // Stores the application context, whose lifetime matches the process, rather than
        // whichever context was passed in.
        appContext = context.getApplicationContext();

        if (cacheParams.save_to_local) {
            // The load appends stored entries behind anything already in memory. Points recorded
            // by on* calls before the load finishes therefore stay at the head, and the stored
            // ones fill the space behind them up to capacity.
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    loadDataFromLocal();
                }
            });

            // Saving happens only on a transition into the background, so data is written each
            // time the app is left. With no transition, nothing is written.
            AppStateMonitor.getInstance().addListener(new AppStateMonitor.AppStateListener() {
                @Override
                public void onAppStateChanged(AppStateMonitor.AppState state) {
                    // The state is compared first so that repeated callbacks with the same state
                    // neither update the field nor save again.
                    if (LocCacheManager.this.appState != state) {
                        LocCacheManager.this.appState = state;
                        if (isBackground()) {
                            runOnWorker(new Runnable() {
                                @Override
                                public void run() {
                                    saveDataToLocal();
                                }
                            });
                        }
                    }
                }
            });
        } else {
            // With local saving turned off, stored data from an earlier run is wiped in the
            // background, while the in-memory lists keep working as normal.
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    deleteAllLocalData();
                }
            });
        }
    }

    public final boolean isForeground() {
        return appState == AppStateMonitor.AppState.FOREGROUND;
    }

    public final boolean isBackground() {
        return appState == AppStateMonitor.AppState.BACKGROUND;
    }

    /**
     * 保存Gps位置到缓存队列中。
     */
    public void onPreGpsLocation(@NonNull DIDILocation location) {
        // The capacity guard also protects addPreGps: with a capacity of 0 and an empty list, size
        // 0 >= 0 would lead to remove(-1) and an IndexOutOfBoundsException.
        if (maxPreGpsSize <= 0) {
            return;
        }
        // Only locations that Utils.isGpsLocation accepts are queued. Any other location passed
        // here is dropped without notice.
        if (Utils.isGpsLocation(location)) {
            addPreGps(location);
        }
    }

    /**
     * 保存系统nlp位置到缓存队列中。
     */
    public void onSysNlpLocation(@NonNull Location location) {
        // Same zero-capacity guard as for GPS, for the same remove(size - 1) reason inside
        // addPreSysNlp.
        if (maxPreSysNlpSize <= 0) {
            return;
        }
        addPreSysNlp(location);
    }

    /**
     * 保存cell信息到缓存队列中。
     */
    public void onCellInfo(@NonNull Cgi cell) {
        // When the capacity is zero or less, the cell is dropped before any duplicate check or
        // locking takes place.
        if (maxPreCellSize <= 0) {
            return;
        }
        addPreCell(cell);
    }

    /**
     * 保存OrderPoi信息到缓存队列中。
     */
    public void onOrderPoi(RpcPoiBaseInfo startPoi, RpcPoiBaseInfo endPoi) {
        // The field is initialised to 2 and no shown code changes it, so this guard passes unless
        // another class lowers the public field.
        if (maxOrderPoiSize <= 0) {
            return;
        }
        addOrderPoi(startPoi, endPoi);
    }

    /**
     * 保存WiFi位置信息到缓存队列中。
     */
    public void onWifiLocation(DIDILocation location) {
        // Same pattern as the other on* methods: a non-positive capacity disables caching of WiFi
        // locations.
        if (maxWifiLocSize <= 0) {
            return;
        }
        addWifiLocation(location);
    }

    /**
     * 保存Drift位置信息到缓存队列中。
     */
    public void addDriftLocation(@NonNull DIDILocation location) {
        // No capacity guard here. The timestamp is the time the point was cached, not the fix time
        // of the location, and getDriftLocList returns it unchanged.
        gps_info_t gps = new gps_info_t();
        gps.ts = System.currentTimeMillis();
        gps.lon = location.getLongitude();
        gps.lat = location.getLatitude();
        gps.acy = location.getAccuracy();
        gps.dir = location.getBearing();
        gps.spd = location.getSpeed();
        java.util.concurrent.locks.Lock lock = driftLocLock.writeLock();
        try {
            lock.lock();
            //只缓存一个点
            if (driftLocList.size() >= maxDriftLocSize) {
                driftLocList.clear();
            }
            driftLocList.add(gps);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 保存Valid位置信息到缓存队列中。
     */
    public void addValidLocation(@NonNull Location location) {
        // Takes a plain android Location, unlike the Drift method. The stored fields and the
        // single-point replacement rule are the same.
        gps_info_t gps = new gps_info_t();
        gps.ts = System.currentTimeMillis();
        gps.lon = location.getLongitude();
        gps.lat = location.getLatitude();
        gps.acy = location.getAccuracy();
        gps.dir = location.getBearing();
        gps.spd = location.getSpeed();
        java.util.concurrent.locks.Lock lock = validLocLock.writeLock();
        try {
            lock.lock();
            //只缓存一个点
            if (validLocList.size() >= maxValidLocSize) {
                validLocList.clear();
            }
            validLocList.add(gps);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 添加Did nlp请求服务成功的响应到缓存列表。
     *
     * @param elapseTime 耗时
     */
    public void addNlpResponse(@NonNull LocationServiceResponse response, long elapseTime) {
        if (maxPreDidiNlpSize <= 0) {
            return;
        }
        // Only responses with ret_code 0 and at least one location are cached. Failed or empty
        // responses leave the queue untouched.
        if (response != null && response.ret_code == 0) {
            List<location_info_t> locations = response.locations;
            if (locations != null && locations.size() > 0) {
                // Picks the location with the highest confidence. Because the comparison is
                // strict, the earliest of several equal values wins. Example: confidences 0.6,
                // 0.9, 0.9 select the second entry.
                location_info_t location = response.locations.get(0);
                for (location_info_t addr : response.locations) {
                    if (addr.confidence > location.confidence) {
                        location = addr;
                    }
                }
                // The cached entry uses the gcj coordinates of the chosen location, the caller's
                // measured elapse time, the response type, and the current time as its cache
                // timestamp.
                pre_didi_nlp_t preDidiNlp = new pre_didi_nlp_t(
                        location.lon_gcj,
                        location.lat_gcj,
                        location.accuracy,
                        location.confidence,
                        elapseTime,
                        response.getType(),
                        location.re_type,
                        System.currentTimeMillis()
                );
                addPreDidiNlp(preDidiNlp);
            }
        }
    }

    /**
     * 获取nlp请求(包括融合请求)需要的历史最近的多次nlp结果。
     *
     * @param isNlp 是否nlp请求
     * @return 历史最近的多次nlp结果列表
     */
    public List<pre_didi_nlp_t> getPreDidiNlpList(boolean isNlp) {
        // Entries are copied from index 0 onward, so the newest results come first. Each copy gets
        // dt, the whole seconds since caching. Example: cached 12,500 ms ago gives 12500 / 1000 =
        // 12, because long division truncates.
        java.util.concurrent.locks.Lock lock = preDidiNlpLock.readLock();
        try {
            lock.lock();
            int size;
            if (isNlp) {
                // The request kind decides which configured count applies, and the list size caps
                // it. Example: nlp count 5 and 3 cached entries return 3.
                size = Math.min(cacheParams.req_nlp_pre_nlp_count, preDidiNlpList.size());
            } else {
                size = Math.min(cacheParams.req_union_nlp_pre_nlp_count, preDidiNlpList.size());
            }
            List<pre_didi_nlp_t> cacheNlps = new LinkedList<>();
            // Zero or less happens when the list is empty or the configured count is not positive.
            // Callers then get an empty list, never null.
            if (size <= 0) {
                return cacheNlps;
            }
            for (int i = 0; i < size; i++) {
                pre_didi_nlp_t nlp = preDidiNlpList.get(i);
                // Copies let dt be set for this call without changing the cached entries. The
                // caller may change or keep the returned list without holding the lock.
                pre_didi_nlp_t copyNlp = new pre_didi_nlp_t(
                        nlp.lon, nlp.lat, nlp.acy, nlp.conf,
                        nlp.elapse_time, nlp.type, nlp.re_type, nlp.ts);
                copyNlp.dt = (System.currentTimeMillis() - nlp.ts) / 1000;
                cacheNlps.add(copyNlp);
            }
            return cacheNlps;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 获取nlp请求(包括融合请求)需要的历史最近的多次Gps值。
     *
     * @param isNlp 是否nlp请求
     * @return 历史最近的多次Gps值列表
     */
    public List<pre_gps_t> getPreGpsList(boolean isNlp) {
        // Same selection rules as for the nlp history. The copies carry dt instead of ts, so the
        // absolute cache time is not passed on.
        java.util.concurrent.locks.Lock lock = preGpsLock.readLock();
        try {
            lock.lock();
            int size;
            if (isNlp) {
                size = Math.min(cacheParams.req_nlp_pre_gps_count, preGpsList.size());
            } else {
                size = Math.min(cacheParams.req_union_nlp_pre_gps_count, preGpsList.size());
            }
            List<pre_gps_t> cacheGpsList = new LinkedList<>();
            if (size <= 0) {
                return cacheGpsList;
            }
            for (int i = 0; i < size; i++) {
                pre_gps_t gps = preGpsList.get(i);
                pre_gps_t copyGps = new pre_gps_t();
                // Long division gives whole seconds since the fix was cached; anything below one
                // second becomes 0.
                copyGps.dt = (System.currentTimeMillis() - gps.ts) / 1000;
                copyGps.lon = gps.lon;
                copyGps.lat = gps.lat;
                copyGps.acy = gps.acy;
                copyGps.dir = gps.dir;
                copyGps.spd = gps.spd;
                copyGps.sat_num = gps.sat_num;
                cacheGpsList.add(copyGps);
            }
            return cacheGpsList;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 获取nlp请求(包括融合请求)需要的历史最近的多次系统nlp结果。
     *
     * @param isNlp 是否nlp请求
     * @return 历史最近的多次系统nlp结果列表
     */
    public List<sys_nlp_t> getPreSysNlpList(boolean isNlp) {
        // Unlike the GPS copies, these copies keep the original ts and also get dt.
        java.util.concurrent.locks.Lock lock = preSysNlpLock.readLock();
        try {
            lock.lock();
            int size;
            if (isNlp) {
                size = Math.min(cacheParams.req_nlp_pre_sys_nlp_count, preSysNlpList.size());
            } else {
                size = Math.min(cacheParams.req_union_nlp_pre_sys_nlp_count, preSysNlpList.size());
            }
            List<sys_nlp_t> cacheNlps = new LinkedList<>();
            if (size <= 0) {
                return cacheNlps;
            }
            for (int i = 0; i < size; i++) {
                sys_nlp_t nlp = preSysNlpList.get(i);
                sys_nlp_t copyNlp = new sys_nlp_t();
                // The current time is read again for each entry, so entries copied later in the
                // loop may measure against a slightly later instant.
                long ts = System.currentTimeMillis();
                long dt = (ts - nlp.ts) / 1000;
                copyNlp.lon = nlp.lon;
                copyNlp.lat = nlp.lat;
                copyNlp.spd = nlp.spd;
                copyNlp.dir = nlp.dir;
                copyNlp.ts = nlp.ts;
                copyNlp.acy = nlp.acy;
                copyNlp.dt = dt;//距缓存时刻的秒数
                cacheNlps.add(copyNlp);
            }
            return cacheNlps;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 获取nlp请求(包括融合请求)需要的历史最近的多次Cell结果。
     *
     * @param isNlp 是否nlp请求
     * @return 历史最近的多次Cell结果列表
     */
    public List<pre_cells_t> getPreCellsList(boolean isNlp) {
        // dt here is the current time in seconds minus cell.detectedTs, so detectedTs is treated
        // as a seconds value. Example: ts / 1000 = 5030 and detectedTs = 5000 give dt = 30.
        java.util.concurrent.locks.Lock lock = preCellLock.readLock();
        try {
            lock.lock();
            int size;
            if (isNlp) {
                size = Math.min(cacheParams.req_nlp_cell_precells_count, preCellList.size());
            } else {
                size = Math.min(cacheParams.req_union_nlp_cell_precells_count, preCellList.size());
            }
            List<pre_cells_t> precellsList = new LinkedList<>();
            if (size <= 0) {
                return precellsList;
            }
            for (int i = 0; i < size; i++) {
                Cgi cell = preCellList.get(i);
                pre_cells_t pc = new pre_cells_t();
                long ts = System.currentTimeMillis();
                long dt = ts / 1000 - cell.detectedTs;
                // mcc and mnc_sid are held as strings and parsed here. Text that is not numeric
                // throws NumberFormatException out of this method; the finally block still
                // releases the read lock.
                pc.mcc = Long.parseLong(cell.mcc);
                pc.mnc_sid = Long.parseLong(cell.mnc_sid);
                pc.lac_nid = cell.lac_nid;
                pc.cellid_bsid = cell.cid_bid;
                pc.type = cell.type;
                pc.dt = dt;
                pc.rssi = cell.sig;
                pc.earfcn = cell.earfcn;
                pc.rsrp = cell.rsrp;
                pc.rsrq = cell.rsrq;
                pc.pci = cell.pci;
                pc.timeDiff = cell.timeDiff;
                pc.rssnr = cell.rssnr;
                pc.csiRsrp = cell.csiRsrp;
                pc.csiRsrq = cell.csiRsrq;
                pc.csiSinr = cell.csiSinr;
                pc.cid5g = cell.cid_bid_5g;
                precellsList.add(pc);
            }
            return precellsList;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 获取最近的WIFI点
     */
    public List<gps_info_t> getWifiLocList() {
        // Returns a new ArrayList holding the same point objects. The caller can iterate it
        // without the lock, and changes to the returned list do not reach the cache.
        java.util.concurrent.locks.Lock lock = wifiLocLock.readLock();
        try {
            lock.lock();
            return new ArrayList<>(wifiLocList);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 获取最近的Drift点
     */
    public List<gps_info_t> getDriftLocList() {
        // A snapshot copy taken under the read lock, like getWifiLocList; empty until a Drift
        // point is added or loaded.
        java.util.concurrent.locks.Lock lock = driftLocLock.readLock();
        try {
            lock.lock();
            return new ArrayList<>(driftLocList);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 获取最近的Valid点
     */
    public List<gps_info_t> getValidLocList() {
        // A snapshot copy of the single Valid point, or an empty list if none is cached.
        java.util.concurrent.locks.Lock lock = validLocLock.readLock();
        try {
            lock.lock();
            return new ArrayList<>(validLocList);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 获取最近的Order POI对
     */
    public List<gps_info_t> getOrderPoiList() {
        // Normally returns the start point followed by the end point, since addOrderPoi adds them
        // in that order.
        java.util.concurrent.locks.Lock lock = orderPoiLock.readLock();
        try {
            lock.lock();
            return new ArrayList<>(orderPoiList);
        } finally {
            lock.unlock();
        }
    }

    //获取历史位置的最大数量
    public int getMaxLocHistorySize() {
        // Configured history size for callers that build location requests; nothing else in this
        // class reads it.
        return maxLocHistorySize;
    }

    /**
     * 在主线程时切到工作线程运行，否则在当前线程直接运行。
     */
    public final void runOnWorker(@NonNull Runnable runnable) {
        // On the main thread the task is handed off: to ThreadDispatcher once it reports it is
        // ready, and otherwise to a new thread. On any other thread the task runs at once and
        // blocks the caller, so an init() from a background thread loads synchronously.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (ThreadDispatcher.getInstance().isMainThreadReady()) {
                ThreadDispatcher.getInstance().post(runnable);
            } else {
                new Thread(runnable).start();
            }
        } else {
            runnable.run();
        }
    }

    /**
     * 添加pre Gps到队列。
     */
    public final void addPreGps(@NonNull DIDILocation location) {
        // The cache time is taken before the lock, so under contention the timestamp may be a
        // little earlier than the moment of insertion.
        pre_gps_t preGps = new pre_gps_t();
        preGps.ts = System.currentTimeMillis();
        preGps.lon = location.getLongitude();//经度
        preGps.lat = location.getLatitude();//纬度
        preGps.acy = location.getAccuracy();//精度
        preGps.dir = location.getBearing();//方向
        preGps.spd = location.getSpeed();//速度
        //卫星数量
        preGps.sat_num = location.getExtras().getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM");
        java.util.concurrent.locks.Lock lock = preGpsLock.writeLock();
        try {
            lock.lock();
            // Keeps the newest-first order within capacity. Example: with capacity 5 and 5
            // entries, index 4, the oldest, is removed and the new fix goes in at index 0, so the
            // size stays 5.
            int size = preGpsList.size();
            if (size >= maxPreGpsSize) {
                preGpsList.remove(size - 1);
            }
            //增加一个gps点到队列头部
            preGpsList.add(0, preGps);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 添加系统nlp位置到队列。
     */
    public final void addPreSysNlp(@NonNull Location location) {
        sys_nlp_t sysNlp = new sys_nlp_t();
        // The longitude, latitude and altitude pass through EvilTransform.transform, and elements
        // 0 and 1 of the result are stored as lon and lat. Other methods store coordinates exactly
        // as the location reports them.
        double[] wgsLoc = EvilTransform.transform(
                location.getLongitude(), location.getLatitude(), location.getAltitude());
        sysNlp.lon = wgsLoc[0];//经度
        sysNlp.lat = wgsLoc[1];//纬度
        sysNlp.spd = location.getSpeed();//速度
        sysNlp.dir = location.getBearing();//方向
        sysNlp.ts = System.currentTimeMillis();
        sysNlp.acy = location.getAccuracy();//精度
        java.util.concurrent.locks.Lock lock = preSysNlpLock.writeLock();
        try {
            lock.lock();
            int size = preSysNlpList.size();
            if (size >= maxPreSysNlpSize) {
                preSysNlpList.remove(size - 1);
            }
            preSysNlpList.add(0, sysNlp);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 添加Cell到缓存队列。
     */
    public final void addPreCell(@NonNull Cgi cell) {
        java.util.concurrent.locks.Lock lock = preCellLock.writeLock();
        try {
            lock.lock();
            int size = preCellList.size();
            if (size > 0) {
                Cgi head = preCellList.get(0);
                // Duplicates are checked against the head only. The sequence A, A stores one
                // entry; A, B, A stores three, because the second A is compared only with B.
                if (head.isSameCell(cell)) {
                    return;
                }
            }
            // The list is trimmed only after the duplicate check, so a repeated cell never pushes
            // out the oldest entry.
            if (size >= maxPreCellSize) {
                preCellList.remove(size - 1);
            }
            preCellList.add(0, cell);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 添加WiFi位置到队列。
     */
    public final void addWifiLocation(@NonNull DIDILocation location) {
        // Same fields as the Drift and Valid points. The list is replaced rather than shifted, so
        // only the latest WiFi location is kept.
        gps_info_t gps = new gps_info_t();
        gps.ts = System.currentTimeMillis();
        gps.lon = location.getLongitude();//经度
        gps.lat = location.getLatitude();//纬度
        gps.acy = location.getAccuracy();//精度
        gps.dir = location.getBearing();//方向
        gps.spd = location.getSpeed();//速度
        java.util.concurrent.locks.Lock lock = wifiLocLock.writeLock();
        try {
            lock.lock();
            //只缓存一个点
            if (wifiLocList.size() >= maxWifiLocSize) {
                wifiLocList.clear();
            }
            wifiLocList.add(gps);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 添加历史OrderPoi到缓存队列。
     */
    public final void addOrderPoi(@NonNull RpcPoiBaseInfo startPoi, RpcPoiBaseInfo endPoi) {
        //开始点
        gps_info_t gps = new gps_info_t();
        // POI records carry no accuracy, bearing or speed, so accuracy is fixed at 1.0 and bearing
        // and speed at 0. Both points share one call time but read the clock separately.
        gps.ts = System.currentTimeMillis();
        gps.lon = startPoi.lng;//经度
        gps.lat = startPoi.lat;//纬度
        gps.acy = 1.0;//精度，这里写死,没起点精度
        gps.dir = 0;//方向
        gps.spd = 0;//速度

        //结束点
        gps_info_t endgps = new gps_info_t();
        endgps.ts = System.currentTimeMillis();
        endgps.lon = endPoi.lng;//经度
        endgps.lat = endPoi.lat;//纬度
        endgps.acy = 1.0;//精度，这里写死
        endgps.dir = 0;//方向
        endgps.spd = 0;//速度


        java.util.concurrent.locks.Lock lock = orderPoiLock.writeLock();
        try {
            lock.lock();
            //只缓存一对起终点
            if (orderPoiList.size() >= maxOrderPoiSize) {
                orderPoiList.clear();
            }
            orderPoiList.add(gps);//一对起终点对，所以+2
            orderPoiList.add(endgps);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 添加历史Did nlp到缓存队列。
     */
    public final void addPreDidiNlp(@NonNull pre_didi_nlp_t preNlp) {
        java.util.concurrent.locks.Lock lock = preDidiNlpLock.writeLock();
        try {
            lock.lock();
            int size = preDidiNlpList.size();
            // Same head-insert and tail-evict rule as the GPS queue. The zero-capacity guard lives
            // in addNlpResponse.
            if (size >= maxPreDidiNlpSize) {
                preDidiNlpList.remove(size - 1);
            }
            preDidiNlpList.add(0, preNlp);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 保存数据本地。
     */
    public final synchronized void saveDataToLocal() {
        // synchronized keeps save, load and delete from interleaving. Each list is locked and
        // written on its own, so the lists are saved one after another and not as a single
        // snapshot.
        log("saveDataToLocal, t::" + Thread.currentThread());
        try {
            LocalStore store = StoreFactory.getStore(appContext);
            int ddnlpSize1 = 0;
            java.util.concurrent.locks.Lock lock = preDidiNlpLock.readLock();
            try {
                lock.lock();
                ddnlpSize1 = preDidiNlpList.size();
                // The read lock is held until putObject returns, so writers wait while the list is
                // handed to the store, while other readers may proceed.
                store.putObject(KEY_PRE_DDNLP_LIST, preDidiNlpList);
            } finally {
                lock.unlock();
            }
            int ddnlpSize2 = 0;
            java.util.concurrent.locks.Lock lock2 = preGpsLock.readLock();
            try {
                lock2.lock();
                ddnlpSize2 = preGpsList.size();
                store.putObject(KEY_PRE_GPS_LIST, preGpsList);
            } finally {
                lock2.unlock();
            }
            int ddnlpSize3 = 0;
            java.util.concurrent.locks.Lock lock3 = preSysNlpLock.readLock();
            try {
                lock3.lock();
                ddnlpSize3 = preSysNlpList.size();
                store.putObject(KEY_PRE_SYS_NLP_LIST, preSysNlpList);
            } finally {
                lock3.unlock();
            }
            int ddnlpSize4 = 0;
            java.util.concurrent.locks.Lock lock4 = preCellLock.readLock();
            try {
                lock4.lock();
                ddnlpSize4 = preCellList.size();
                store.putObject(KEY_PRE_CELL_LIST, preCellList);
            } finally {
                lock4.unlock();
            }
            //保存OrderPoi数据到本地
            int ddnlpSize5 = 0;
            int ddnlpSize6 = 0;
            int ddnlpSize7 = 0;
            int ddnlpSize8 = 0;
            // The order POI and WiFi lists are saved only while this switch is open, and loading
            // checks the same switch. While it is closed, whatever is already stored under those
            // keys is left untouched.
            if (ApolloProxy.getOrderPoiControlApollo().isOpen) {
                java.util.concurrent.locks.Lock lock5 = orderPoiLock.readLock();
                try {
                    lock5.lock();
                    ddnlpSize5 = orderPoiList.size();
                    store.putObject(KEY_ORDER_POI_LIST, orderPoiList);
                } finally {
                    lock5.unlock();
                }

                java.util.concurrent.locks.Lock lock6 = wifiLocLock.readLock();
                try {
                    lock6.lock();
                    ddnlpSize6 = wifiLocList.size();
                    store.putObject(KEY_WIFI_LOC_LIST, wifiLocList);
                } finally {
                    lock6.unlock();
                }
            }

            //保存Drift数据到本地
            if (com.didi.flp.utils.ApolloProxy.getInstance().getFindJammerLocationExperiment().isOpen) {
                java.util.concurrent.locks.Lock lock7 = driftLocLock.readLock();
                try {
                    lock7.lock();
                    ddnlpSize8 = driftLocList.size();
                    store.putObject(KEY_DRIFT_LOC_LIST, driftLocList);
                } finally {
                    lock7.unlock();
                }

                java.util.concurrent.locks.Lock lock8 = validLocLock.readLock();
                try {
                    lock8.lock();
                    ddnlpSize7 = validLocList.size();
                    store.putObject(KEY_VALID_LOC_LIST, validLocList);
                } finally {
                    lock8.unlock();
                }
            }
            // The counters are numbered out of order: ddnlpSize8 holds the Drift size and
            // ddnlpSize7 the Valid size, which the message labels correctly.
            log("saveDataToLocal, ok, mPreDDNLPList:" + ddnlpSize1 + ", mPreGpsList:" + ddnlpSize2 + ", mPreSysNlpList:" + ddnlpSize3 + ", mPreCellList:" + ddnlpSize4 + ", mOrderPoiList:" + ddnlpSize5 + ", mWifiLocList:" + ddnlpSize6 + ", mDriftLocList:" + ddnlpSize8 + ", mValidLocList:" + ddnlpSize7);
        } catch (Exception e) {
            e.printStackTrace();
            log("saveDataToLocal, fail, e:" + e.getMessage());
        }
    }

    /**
     * 加载本地数据到内存。
     */
    public final synchronized void loadDataFromLocal() {
        log("loadDataFromLocal, t::" + Thread.currentThread());
        try {
            LocalStore store = StoreFactory.getStore(appContext);
            // This list is read from the store before its lock is taken; the other lists are read
            // while holding their write lock.
            List<pre_didi_nlp_t> cachePreDDNLPList = store.getList(KEY_PRE_DDNLP_LIST, pre_didi_nlp_t.class);
            java.util.concurrent.locks.Lock lock = preDidiNlpLock.writeLock();
            try {
                lock.lock();
                if (cachePreDDNLPList != null) {
                    log("loadDataFromLocal, cachePreDDNLPList:" + cachePreDDNLPList.size());
                    // Stored entries are appended behind live ones and then trimmed from the tail.
                    // Example: capacity 5, 2 live entries and 5 stored give 7, and trimming drops
                    // the 2 oldest stored entries.
                    preDidiNlpList.addAll(cachePreDDNLPList);
                    //重新调整size。防止数量变更，导致数据有误（数量过多）
                    while (preDidiNlpList.size() > maxPreDidiNlpSize) {
                        preDidiNlpList.remove(preDidiNlpList.size() - 1);
                    }
                } else {
                    log("loadDataFromLocal, cachePreDDNLPList is null");
                }
            } finally {
                lock.unlock();
            }

            //读取本地Gps
            java.util.concurrent.locks.Lock lock2 = preGpsLock.writeLock();
            try {
                lock2.lock();
                List<pre_gps_t> cachePreGpsList = store.getList(KEY_PRE_GPS_LIST, pre_gps_t.class);
                if (cachePreGpsList != null) {
                    log("loadDataFromLocal, cachePreGpsList:" + cachePreGpsList.size());
                    preGpsList.addAll(cachePreGpsList);
                    //重新调整size。防止数量变更，导致数据有误（数量过多）
                    while (preGpsList.size() > maxPreGpsSize) {
                        preGpsList.remove(preGpsList.size() - 1);
                    }
                } else {
                    log("loadDataFromLocal, cachePreGpsList is null");
                }
            } finally {
                lock2.unlock();
            }

            //读取本地系统nlp
            java.util.concurrent.locks.Lock lock3 = preSysNlpLock.writeLock();
            try {
                lock3.lock();
                List<sys_nlp_t> cachePreSysNlpList = store.getList(KEY_PRE_SYS_NLP_LIST, sys_nlp_t.class);
                if (cachePreSysNlpList != null) {
                    log("loadDataFromLocal, cachePreSysNlpList:" + cachePreSysNlpList.size());
                    preSysNlpList.addAll(cachePreSysNlpList);
                    //重新调整size。防止数量变更，导致数据有误（数量过多）
                    while (preSysNlpList.size() > maxPreSysNlpSize) {
                        preSysNlpList.remove(preSysNlpList.size() - 1);
                    }
                } else {
                    log("loadDataFromLocal, cachePreSysNlpList is null");
                }
            } finally {
                lock3.unlock();
            }

            //Cell信息读取
            java.util.concurrent.locks.Lock lock4 = preCellLock.writeLock();
            try {
                lock4.lock();
                List<Cgi> cachePreCellList = store.getList(KEY_PRE_CELL_LIST, Cgi.class);
                if (cachePreCellList != null) {
                    log("loadDataFromLocal, cachePreCellList:" + cachePreCellList.size());
                    // After an append and tail trim, the most recent stored cells always remain,
                    // but a stored head equal to the live tail is not removed, because
                    // addPreCell's duplicate check does not run here.
                    preCellList.addAll(cachePreCellList);
                    //重新调整size。防止数量变更，导致数据有误（数量过多）
                    while (preCellList.size() > maxPreCellSize) {
                        preCellList.remove(preCellList.size() - 1);
                    }
                } else {
                    log("loadDataFromLocal, cachePreCellList is null");
                }
            } finally {
                lock4.unlock();
            }

            //OrderPoi数据读取
            if (ApolloProxy.getOrderPoiControlApollo().isOpen) {
                java.util.concurrent.locks.Lock lock5 = orderPoiLock.writeLock();
                try {
                    lock5.lock();
                    List<gps_info_t> cacheOrderPoiList = store.getList(KEY_ORDER_POI_LIST, gps_info_t.class);
                    if (cacheOrderPoiList != null) {
                        log("loadDataFromLocal, cacheOrderPoiList:" + cacheOrderPoiList.size());
                        // This list is not trimmed after loading. The next addOrderPoi clears it
                        // once its size is at least maxOrderPoiSize.
                        orderPoiList.addAll(cacheOrderPoiList);
                    } else {
                        log("loadDataFromLocal, cacheOrderPoiList is null");
                    }
                } finally {
                    lock5.unlock();
                }


                //WIFI数据读取
                java.util.concurrent.locks.Lock lock6 = wifiLocLock.writeLock();
                try {
                    lock6.lock();
                    List<gps_info_t> cacheWifiLocList = store.getList(KEY_WIFI_LOC_LIST, gps_info_t.class);
                    if (cacheWifiLocList != null) {
                        log("loadDataFromLocal, cacheWifiLocList:" + cacheWifiLocList.size());
                        // Not trimmed after loading; the next addWifiLocation clears the list
                        // because its size is already at the limit.
                        wifiLocList.addAll(cacheWifiLocList);
                    } else {
                        log("loadDataFromLocal, cacheWifiLocList is null");
                    }
                } finally {
                    lock6.unlock();
                }
            }

            //Drift数据读取
            if (com.didi.flp.utils.ApolloProxy.getInstance().getFindJammerLocationExperiment().isOpen) {
                java.util.concurrent.locks.Lock lock7 = driftLocLock.writeLock();
                try {
                    lock7.lock();
                    List<gps_info_t> cacheDriftLocList = store.getList(KEY_DRIFT_LOC_LIST, gps_info_t.class);
                    if (cacheDriftLocList != null) {
                        log("loadDataFromLocal, cacheDriftLocList:" + cacheDriftLocList.size());
                        // Drift and Valid are appended without trimming; their next add clears the
                        // list once its size reaches the limit of 1.
                        driftLocList.addAll(cacheDriftLocList);
                    } else {
                        log("loadDataFromLocal, cacheDriftLocList is null");
                    }
                } finally {
                    lock7.unlock();
                }

                //Valid数据读取
                java.util.concurrent.locks.Lock lock8 = validLocLock.writeLock();
                try {
                    lock8.lock();
                    List<gps_info_t> cacheValidLocList = store.getList(KEY_VALID_LOC_LIST, gps_info_t.class);
                    if (cacheValidLocList != null) {
                        log("loadDataFromLocal, cacheValidLocList:" + cacheValidLocList.size());
                        validLocList.addAll(cacheValidLocList);
                    } else {
                        log("loadDataFromLocal, cacheValidLocList is null");
                    }
                } finally {
                    lock8.unlock();
                }
            }
        } catch (Exception e) {
            // If any read or append throws, all stored data is wiped, but lists already loaded
            // into memory keep their contents.
            e.printStackTrace();
            log("loadDataFromLocal, e:" + e.getMessage());

            // 读取异常时清理本地缓存数据
            deleteAllLocalData();
        }
    }

    /**
     * 清理全部本地保存的数据。
     * <p>
     * Note:
     * 只是清理数据，不影响内存中的全部数据。
     */
    public final synchronized void deleteAllLocalData() {
        // Writes an empty string under each of the eight keys, whatever the state of the remote
        // switches, and catches any exception so the caller is never interrupted.
        log("deleteAllLocalData, t::" + Thread.currentThread());
        try {
            LocalStore store = StoreFactory.getStore(appContext);
            store.putString(KEY_PRE_DDNLP_LIST, "");
            store.putString(KEY_PRE_GPS_LIST, "");
            store.putString(KEY_PRE_SYS_NLP_LIST, "");
            store.putString(KEY_PRE_CELL_LIST, "");
            store.putString(KEY_ORDER_POI_LIST, "");
            store.putString(KEY_WIFI_LOC_LIST, "");
            store.putString(KEY_DRIFT_LOC_LIST, "");
            store.putString(KEY_VALID_LOC_LIST, "");
            log("deleteAllLocalData, ok");
        } catch (Exception e) {
            e.printStackTrace();
            log("deleteAllLocalData, e:" + e.getMessage());
        }
    }

    public static boolean isDebugReqDDNLP;

    /**
     * 内部日志打印。
     */
    public static void log(String msg) {
        // Every message goes through LogHelper with the class prefix, which makes save, load and
        // delete traces easy to find.
        LogHelper.log(TAG_PREFIX + msg);
    }
}
