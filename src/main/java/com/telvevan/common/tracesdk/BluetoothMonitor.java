/*
 * Scans for nearby Bluetooth devices in two ways, Bluetooth Low Energy scanning and classic
 * discovery, and hands batches of device records to registered listeners. Adding a listener starts
 * scanning and removing the last one stops it. A background handler thread restarts BLE scans on a
 * timer and processes both BLE scan results and classic discovery broadcasts, which arrive as
 * messages. BLE results are kept per address so RSSI can be averaged over the last second, pruned
 * on an interval, and delivered as a size-limited list. Classic devices are kept per numeric MAC
 * and delivered once a callback interval passes. The running flag gates the scan callback, the
 * discovery receiver and the rescan timer, and all thresholds come from the configuration
 * parameters read in the constructor.
 */
package com.telvevan.common.tracesdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import com.telvevan.common.tracesdk.LocInfoProtoBuf.BluetoothInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import okio.ByteString;

@SuppressLint("MissingPermission")
public class BluetoothMonitor {
    public static final long NANOS_PER_SECOND = 1_000_000_000L;
    public static final long NANOS_PER_MILLI = 1_000_000L;
    /**
     * Message codes the handler dispatches on; the scan callback and discovery receiver post the
     * literals 1 and 2, so those must stay equal to these constants.
     */
    private static final int MSG_BLE_RESULT = 1;
    private static final int MSG_CLASSIC_RESULT = 2;

    /**
     * Single instance created by getInstance; volatile so the double-checked lock there never
     * hands out a partly built object.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile BluetoothMonitor mInstance;

    /**
     * Copy-on-write, so the notify loops can iterate while other threads add or remove listeners;
     * adding the same listener twice keeps one entry.
     */
    public CopyOnWriteArraySet<DeviceListener> listeners;
    public Context context;
    public Handler mHandler;
    /**
     * RSSI, timing, limit and enable settings, fetched once in the constructor and read by every
     * scan and delivery step.
     */
    public ConfigManager.Params params;
    /**
     * One shared callback object, so stopScan matches the callback passed to startScan and can end
     * that scan.
     */
    public final BleScanCallback scanCallback = new BleScanCallback();
    /**
     * Starts at 0, so the first accepted BLE result always triggers a cleanup pass.
     */
    public long lastBleCleanTime;
    /**
     * -1 means the delivery clock has not started; the first cleanup pass sets it instead of
     * delivering.
     */
    public long lastBleCallbackTime = -1L;
    public long lastClassicCallbackTime = -1L;


    /**
     * With a null context the constructor returns at once, leaving the maps, the listener set and
     * params null.
     */
    public BluetoothMonitor(Context context) {
        if (context == null) {
            return;
        }
        bleScanResults = new ConcurrentHashMap<>();
        classicDevicesByMac = new ConcurrentHashMap<>();
        listeners = new CopyOnWriteArraySet<>();

        // The application context is kept so the long-lived singleton holds no reference to a
        // shorter-lived component.
        this.context = context.getApplicationContext();

        // Null on hardware without Bluetooth; isBluetoothEnabled and startScanning check for it.
        adapter = BluetoothAdapter.getDefaultAdapter();

        foundFilter = new IntentFilter();
        foundFilter.addAction(BluetoothDevice.ACTION_FOUND);

        if (adapter != null) {
            // The LE scanner can be null while Bluetooth is off; startScanning fetches it again
            // when it is missing.
            bleScanner = adapter.getBluetoothLeScanner();
        }
        params = ConfigManager.getInstance().getParams();
        ClickTracker.getInstance().log("[BluetoothMonitor] mBluetoothParams=" + params.toString());
    }

    /**
     * The context only matters on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static BluetoothMonitor getInstance(Context context) {
        if (mInstance == null) {
            synchronized (EnvMonitor.class) {
                if (mInstance == null) {
                    mInstance = new BluetoothMonitor(context);
                }
            }
        }

        return mInstance;
    }

    /**
     * The listener is added before scanning starts, so it stays registered even when startScanning
     * throws because a permission is missing or Bluetooth is off.
     */
    public synchronized void addListener(DeviceListener listener) throws Exception {
        listeners.add(listener);
        startScanning();
    }

    public synchronized void removeListener(DeviceListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            stopScanning();
        }
    }

    public final synchronized void stopScanning() {
        if (running) {
            // Classic discovery is stopped while running is still true, because
            // unregisterDiscoveryReceiver only unregisters when running is set.
            if (params.classicEnable > 0) {
                stopClassicDiscovery();
            }
            // Cleared before the BLE thread is torn down so the scan callback and the receiver
            // stop posting to the handler.
            running = false;

            if (params.bleEnable > 0) {
                stopBleScanThread();
            }
        }
    }

    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    /**
     * A result of 0 is taken as granted, here and in the other permission checks.
     */
    public boolean hasLocationPermission() {
        return PermissionUtils.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }

    public boolean hasConnectPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PermissionUtils.checkPermission(context, "android.permission.BLUETOOTH_CONNECT") == 0;
        }
        return true;
    }

    /**
     * Android 12 and later need BLUETOOTH_SCAN; earlier versions need both BLUETOOTH and
     * BLUETOOTH_ADMIN.
     */
    public boolean hasScanPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PermissionUtils.checkPermission(context, "android.permission.BLUETOOTH_SCAN") == 0;
        }

        if ((PermissionUtils.checkPermission(context, "android.permission.BLUETOOTH") == 0)
                && (PermissionUtils.checkPermission(context, "android.permission.BLUETOOTH_ADMIN") == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Any exception from the package manager is treated as the feature being absent.
     */
    public boolean hasBleFeature() {
        try {
            return context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Scanning needs the scan permission, fine location and an enabled adapter; failing any one
     * gives false.
     */
    public boolean canScan() {
        if (!hasScanPermission())
            return false;

        if (hasLocationPermission()) {
            return isBluetoothEnabled();
        }

        return false;
    }

    /**
     * Runs on the scan thread and reschedules itself every bleScanLooperTimeThreshold ms while
     * running. The 5000 ms debounce means that with a 2000 ms interval scans restart at the runs
     * at 2000, 8000 and 14000 ms, because the runs at 4000 and 6000 ms are only 2000 and 4000 ms
     * after the last start.
     */
    public final Runnable bleScanRunnable = new Runnable() {
        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            if (running) {
                long curTime = System.currentTimeMillis();
                //防抖
                if (curTime - lastScanTime > 5000 && bleScanner != null && canScan() && hasBleFeature()) {
                    // The previous scan is stopped first so the same callback is not registered
                    // for two scans at once.
                    bleScanner.stopScan(scanCallback);
                    int scanMode;
                    // bleScanModel 1 selects balanced, 2 low latency, and 0 or any other value low
                    // power.
                    switch (params.bleScanModel) {
                        case 1:
                            scanMode = ScanSettings.SCAN_MODE_BALANCED;
                            break;
                        case 2:
                            scanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
                            break;
                        case 0:
                        default:
                            scanMode = ScanSettings.SCAN_MODE_LOW_POWER;
                            break;
                    }
                    // A null filter list means every advertisement is reported to scanCallback.
                    bleScanner.startScan(null, new ScanSettings.Builder().setScanMode(scanMode).build(), scanCallback);
                    lastScanTime = curTime;
                }

                // The handler is null once stopBleScanThread has run, which ends the loop.
                if (mHandler != null) {
                    mHandler.postDelayed(this, params.bleScanLooperTimeThreshold);
                }
            }
        }
    };
    /**
     * Starts at 0, so the first run of bleScanRunnable always starts a scan.
     */
    public long lastScanTime;

    /**
     * Scan results arrive off the scan thread; this callback only hands each one to the handler as
     * a message, so all result processing happens on one thread.
     */
    public class BleScanCallback extends ScanCallback {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results are posted only while running and while the handler thread is alive, so
            // nothing is queued on a looper that has quit.
            if (running && mHandler != null && mHandler.getLooper().getThread().isAlive()) {
                mHandler.obtainMessage(1, result).sendToTarget();
            }
        }
    }

    /**
     * Returns at once if already running. Otherwise checks scan permission, then Bluetooth state,
     * then the adapter and scanner, throwing on the first failure, before starting the enabled
     * scan paths.
     */
    @SuppressLint("MissingPermission")
    public final synchronized void startScanning() throws Exception {
        //已经开始了就直接返回
        if (running) {
            return;
        }
        if (!hasScanPermission()) {
            throw new Exception("no hasBluetoothPermission");
        }

        if (!isBluetoothEnabled()) {
            throw new Exception("bluetooth off");
        }

        if (adapter == null) {
            throw new NullPointerException("mBluetoothAdapter == null");
        }

        // A scanner missing from construction time, for example because Bluetooth was off then, is
        // fetched again here.
        if (bleScanner == null) {
            if (canScan()) {
                bleScanner = adapter.getBluetoothLeScanner();
            }
            if (bleScanner == null) {
                throw new NullPointerException("mBluetoothLeScanner == null");
            }
        }

        // Set before the scan paths start, because registerDiscoveryReceiver and bleScanRunnable
        // both do nothing unless running is true.
        running = true;

        if (params.bleEnable > 0 || SensorCollector.DEBUG) {
            startBleScanThread();
        }
        if (params.classicEnable > 0 || SensorCollector.DEBUG) {
            startClassicDiscovery();
        }
    }

    /**
     * Classic discovery results are forwarded to the BLE scan thread's handler, so they are
     * dropped whenever that thread is not running.
     */
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (running && Objects.equals(intent.getAction(), BluetoothDevice.ACTION_FOUND)) {
                if (mHandler != null && mHandler.getLooper().getThread().isAlive()) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        // A broadcast without an RSSI extra reads as 127.
                        short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 127);
                        // Only readings at or below rssiThreshold are forwarded; with a threshold
                        // of -60, -75 passes and -50 is dropped.
                        if (rssi <= params.rssiThreshold) {
                            //小于阈值则更新扫描结果
                            mHandler.obtainMessage(2, (int) rssi, -1, device).sendToTarget();
                            return;
                        }
                    }
                }
            }
        }
    };

    /**
     * Registered only while running and scanning is allowed; Android 14 and later require an
     * explicit export flag for receivers registered at runtime.
     */
    public final void registerDiscoveryReceiver() {
        if (running && canScan()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                context.registerReceiver(discoveryReceiver, foundFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(discoveryReceiver, foundFilter);
            }
        }
    }

    /**
     * Unregisters only while running, which is why stopScanning calls the classic stop path before
     * clearing the flag.
     */
    public final void unregisterDiscoveryReceiver() {
        if (running) {
            context.unregisterReceiver(discoveryReceiver);
        }
    }

    /**
     * A new HandlerThread is created on each start; stopBleScanThread ends it by quitting its
     * looper.
     */
    public final void startBleScanThread() {
        HandlerThread thread = new HandlerThread("BluetoothScanThread") {
            @Override
            public void onLooperPrepared() {
                // The handler is created on the new thread once its looper exists, so mHandler
                // stays null briefly after start and results arriving in that window are dropped.
                mHandler = new Handler(getLooper()) {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        if (msg.what == MSG_BLE_RESULT && msg.obj != null) {
                            handleBleResult((ScanResult) msg.obj);
                        }
                        if (msg.what == MSG_CLASSIC_RESULT && msg.obj != null) {
                            handleClassicDevice((BluetoothDevice) msg.obj, msg.arg1);
                        }
                    }
                };
                // The first scan starts only after one bleScanLooperTimeThreshold delay.
                mHandler.postDelayed(bleScanRunnable, params.bleScanLooperTimeThreshold);
            }
        };
        // An uncaught exception on the scan thread is logged with its stack trace, and the thread
        // then ends.
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
                ClickTracker.getInstance().log("[BluetoothMonitor] BluetoothScanThread Exception => " + Log.getStackTraceString(e));
            }
        });
        thread.start();
    }

    public final void stopBleScanThread() {
        // Scanning stops only when the scanner exists and canScan still passes.
        if (bleScanner != null && canScan()) {
            bleScanner.stopScan(scanCallback);
        }
        if (mHandler != null) {
            // Pending results and the rescan runnable are removed before the looper quits, and the
            // field is nulled so the callback and receiver stop posting.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.getLooper().quit();
            mHandler = null;
        }
    }

    /**
     * Packs each hex octet into the long from the top byte down, so six octets fill bits 63 to 16
     * and leave the low 16 bits zero; "01:02:03:04:05:06" gives 0x0102030405060000, and a first
     * octet of 0x80 or more gives a negative value. A non-hex part throws NumberFormatException.
     */
    public final long macToLong(String mac) {
        String splitMac[] = mac.split(":");
        long intMac = 0;
        for (int i = 0; i < splitMac.length; i++) {
            intMac |= ((long) Long.parseLong(splitMac[i], 16) << (56 - (8 * i)));
        }
        return intMac;
    }

    /**
     * BLE scan results per device address, oldest first in arrival order, so the last element of
     * each list is the newest.
     */
    public Map<String, List<ScanResult>> bleScanResults;

    /**
     * Runs on the scan thread for each BLE result. Results with no address or with RSSI at or
     * below rssiThreshold are skipped. With a threshold of -90, -95 is dropped and -80 is stored.
     */
    public final void handleBleResult(ScanResult result) {
        if (result == null
                || result.getDevice() == null
                || result.getDevice().getAddress() == null
                || result.getDevice().getAddress().isEmpty()
                || result.getRssi() <= params.rssiThreshold) {
            return;
        }

        long curTime = System.currentTimeMillis();

        //本地保存数据，方便rssi取平均
        List<ScanResult> scanResultList = bleScanResults.get(result.getDevice().getAddress());
        // A synchronized list, so copies taken while iterating do not race with appends.
        if (scanResultList == null) {
            scanResultList = Collections.synchronizedList(new ArrayList<>());
        }
        scanResultList.add(result);

        // The put is needed when the list was just created; for an existing list it stores the
        // same object again.
        bleScanResults.put(result.getDevice().getAddress(), scanResultList);

        //定时删除过期的扫描结果
        if ((curTime - lastBleCleanTime) > params.bleDelLooperTimeThreshold) {
            // Cleanup and delivery only happen when a new result arrives, at most once per
            // bleDelLooperTimeThreshold ms.
            Set<String> macSet = new HashSet<>(bleScanResults.keySet());
            // elapsedRealtime is in milliseconds, and timestamps are divided down to milliseconds,
            // so diff and bleRemoveTimeThreshold are both in ms; a result 40000 ms old is removed
            // under a 30000 ms threshold.
            long curTimeNanos = SystemClock.elapsedRealtime();
            for (String address : macSet) {
                List<ScanResult> scanResults = bleScanResults.get(address);
                if (scanResults == null || scanResults.isEmpty()) {
                    continue;
                }

                List<ScanResult> tmpScanResult = new ArrayList<>(scanResults);
                for (ScanResult scanTmp : tmpScanResult) {
                    if (scanTmp == null) {
                        continue;
                    }
                    long diff = curTimeNanos - scanTmp.getTimestampNanos() / NANOS_PER_MILLI;
                    if (diff > params.bleRemoveTimeThreshold) {
                        scanResults.remove(scanTmp);
                    }
                }

                tmpScanResult.clear();

                // Addresses whose lists became empty are dropped so the map does not grow with
                // devices no longer seen.
                if (scanResults.isEmpty()) {
                    bleScanResults.remove(address);
                }
            }
            macSet.clear();
            lastBleCleanTime = curTime;

            // The first cleanup pass only starts the delivery clock, so nothing is delivered until
            // a later pass.
            if (lastBleCallbackTime == -1L) {
                lastBleCallbackTime = curTime;
                return;
            }

            // Delivery is checked only inside a cleanup pass, so it happens on the first pass
            // after more than bleCallBackTimeThreshold ms have passed since the last delivery.
            if ((lastBleCallbackTime > -1L) && (curTime - lastBleCallbackTime) > params.bleCallBackTimeThreshold) {
                //定时回调
                notifyBleDevices();
                lastBleCallbackTime = curTime;
            }
        }
    }

    /**
     * Returns before collecting when there are no listeners, and skips the callback when the
     * collected list is empty.
     */
    public final void notifyBleDevices() {
        if (listeners.isEmpty()) {
            return;
        }

        List<BluetoothInfo.Bluetooth> deviceList = collectBleDevices(params.bleTimeWindowInSeconds, params.bleGetCountThreshold);
        if (!deviceList.isEmpty()) {
            for (DeviceListener listener : listeners) {
                listener.onBleDevices(deviceList);
            }
        }
    }

    /**
     * Returns -1 when txPower is 0. Otherwise the value depends on the ratio txPower/rssi: below 1
     * it is that ratio raised to the 10th power, at 1 or above it is the fitted curve, and both
     * are scaled by 100. For example, txPower=-59 and rssi=-59 give 100 * (0.89976 + 0.111) = 101.
     */
    public final int computeDistance(int rssi, int txPower) {
        // Estimates the distance from the scanned RSSI "rssi"
        // relative to the reference power "txPower".

        if (txPower == 0) {
            return -1;
        }

        double n = 10.0;

        // Multiplying by 1.0 makes the division floating point; integer division would turn -59 /
        // -80 into 0 instead of 0.7375.
        double res = 1.0 * txPower / rssi;
        if (res < 1) {
            return (int) Math.round(100 * Math.pow(res, n));
        } else {
            return (int) Math.round(100 * ((0.89976 * Math.pow(res, 7.7095)) + 0.111));
        }
    }

    /**
     * Builds one record per address whose newest result is within timeThreshold seconds. A newest
     * result older than one second is used as it is; otherwise RSSI is averaged over the results
     * from the last second. When collectLimit or more records qualify, the newest collectLimit by
     * time are returned, and a limit of 0 gives an empty list.
     */
    public synchronized List<BluetoothInfo.Bluetooth> collectBleDevices(int timeThreshold, int collectLimit) {
        //采集的是最近一段时间范围内扫描到的设备，timeThreshold=200 表示200秒内扫到的设备
        long curTimeNanos = SystemClock.elapsedRealtimeNanos();
        List<BluetoothInfo.Bluetooth> deviceList = new ArrayList<>();
        for (String address : bleScanResults.keySet()) {
            List<ScanResult> scanResults = bleScanResults.get(address);
            if (scanResults == null || scanResults.isEmpty()) {
                continue;
            }

            List<ScanResult> tmpScanResult = new ArrayList<>(scanResults);
            // The newest result is the last one appended.
            ScanResult scanResult = tmpScanResult.get(tmpScanResult.size() - 1);
            if (scanResult == null) {
                continue;
            }

            long scansInNanos = curTimeNanos - scanResult.getTimestampNanos();
            //先判断是否超过最大时间
            if (scansInNanos > timeThreshold * NANOS_PER_SECOND) {
                //超过了时间就跳过该设备
                continue;
            }

            if (scansInNanos > NANOS_PER_SECOND) {
                //超过1秒直接采最后一条扫描结果
                deviceList.add(buildBleDevice(scanResult, scanResult.getRssi()));
                continue;
            }

            //排除超过1秒的数据，去取rssi平均值
            int rssiSum = 0;
            int inWindowCount = 0;
            ScanResult latestInWindow = null;
            for (int i = tmpScanResult.size() - 1; i >= 0; i--) {
                ScanResult scanTmp = tmpScanResult.get(i);
                long diff = curTimeNanos - scanTmp.getTimestampNanos();
                if (diff > NANOS_PER_SECOND) {
                    continue;
                }

                if (latestInWindow == null) {
                    latestInWindow = scanTmp;
                }

                rssiSum += scanTmp.getRssi();
                inWindowCount++;
            }

            if (inWindowCount > 0) {
                // Three in-window readings of -70, -72 and -75 sum to -217, and -72.33 rounds to
                // -72.
                int rssi = Math.round(rssiSum * 1.00f / inWindowCount);
                // The averaged RSSI is paired with the newest result's other fields.
                deviceList.add(buildBleDevice(scanResult, rssi));
            }
        }

        StringBuilder sb = describeDevices(deviceList);
        ClickTracker.getInstance().log("[BluetoothMonitor] onBleBluetoothChanged => " + sb);

        // A count equal to collectLimit also goes through the sort and trim.
        final int count = deviceList.size();
        if (count < collectLimit) {
            return deviceList;
        }

        //时间降序
        Collections.sort(deviceList, new Comparator<BluetoothInfo.Bluetooth>() {
            @Override
            public int compare(BluetoothInfo.Bluetooth o1, BluetoothInfo.Bluetooth o2) {
                // Descending by time, so the most recently scanned devices come first.
                return Long.compare(o2.time, o1.time);
            }
        });

        // The sublist is copied so the returned list does not depend on deviceList.
        return new ArrayList<>(deviceList.subList(0, Math.min(collectLimit, deviceList.size())));
    }

    /**
     * newDeviceBuilder sets the device fields, then fillScanDetails overwrites its placeholder
     * time and timeDiff with values taken from the scan timestamp.
     */
    public final BluetoothInfo.Bluetooth buildBleDevice(ScanResult scanResult, int rssi) {
        BluetoothInfo.Bluetooth.Builder ble = newDeviceBuilder(scanResult.getDevice(), rssi);

        fillScanDetails(scanResult, ble);

        return ble.build();
    }

    /**
     * Stamps the batch with the current wall-clock time and copies the list; any failure while
     * encoding gives null, so callers must handle a null array.
     */
    public static byte[] encodeDevices(List<BluetoothInfo.Bluetooth> deviceList) {
        BluetoothInfo.Builder builder = new BluetoothInfo.Builder();
        builder.time(System.currentTimeMillis());
        builder.bluetooth = new ArrayList<>(deviceList);
        try {
            return builder.build().toByteArray();
        } catch (Throwable e) {
            return null;
        }
    }

    @NonNull
    public static StringBuilder describeDevices(List<BluetoothInfo.Bluetooth> deviceList) {
        StringBuilder sb = new StringBuilder();
        for (BluetoothInfo.Bluetooth blueScan : deviceList) {
            sb.append(blueScan.address).append(",")
                    .append(blueScan.rssi).append(",")
                    .append(blueScan.timeDiff).append(";");
        }
        return sb;
    }

    public final void fillScanDetails(ScanResult scanResult, BluetoothInfo.Bluetooth.Builder ble) {
        ScanRecord scanRecord = scanResult.getScanRecord();
        if (scanRecord != null) {
            // The raw advertisement bytes are kept whenever the result has a scan record.
            ble.bytesData(ByteString.of(scanRecord.getBytes()));
        }

        // -59 is used as the reference power before API 26, where ScanResult has no getTxPower.
        // From API 26 on, the reported value is stored, and used when it is present.
        int txPower = -59;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The reported value is stored as it is, including the not-present marker; only the
            // distance falls back to -59.
            ble.txPower(scanResult.getTxPower());
            if (scanResult.getTxPower() != ScanResult.TX_POWER_NOT_PRESENT) {
                txPower = scanResult.getTxPower();
            }
        }
        ble.distance(computeDistance(scanResult.getRssi(), txPower));

        //计算延迟
        long curTimeNanos = SystemClock.elapsedRealtimeNanos();
        long diff = (curTimeNanos - scanResult.getTimestampNanos()) / NANOS_PER_MILLI;//记录的时间可能是措前的时间点，计算方式这个时间点加上这个延时才是当前点的时间戳
        ble.timeDiff(diff);
        // Turns the elapsed-realtime scan time into wall-clock time: a result scanned 250 ms ago
        // gets timeDiff 250 and a time 250 ms before now.
        ble.time(System.currentTimeMillis() - diff);
    }

    /**
     * Classic devices per numeric MAC from macToLong; a repeat sighting replaces the earlier
     * builder, so the latest RSSI and time win.
     */
    public Map<Long, BluetoothInfo.Bluetooth.Builder> classicDevicesByMac;

    public BluetoothAdapter adapter;
    public IntentFilter foundFilter;
    public BluetoothLeScanner bleScanner;

    /**
     * Volatile because it is written under the monitor lock but read on the scan thread, in the
     * scan callback and in the broadcast receiver.
     */
    public volatile boolean running;

    /**
     * Fills the fields shared by BLE and classic records from the device; the name and alias can
     * be null when the system has none.
     */
    public final BluetoothInfo.Bluetooth.Builder newDeviceBuilder(BluetoothDevice device, int rssi) {
        String address = device.getAddress();
        long mac = macToLong(address);

        BluetoothInfo.Bluetooth.Builder builder = new BluetoothInfo.Bluetooth.Builder();
        builder.time(System.currentTimeMillis());
        // The -1 placeholder is replaced for BLE records by fillScanDetails and stays -1 for
        // classic records.
        builder.timeDiff(-1L);
        builder.address(address);
        builder.name(device.getName());
        builder.type(device.getType());
        builder.mac(mac);
        // getAlias exists only from Android 11 (R) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder.alias(device.getAlias());
        }
        // Bond state 12 is BOND_BONDED, recorded as 1; every other state is 0.
        builder.bonded(device.getBondState() == 12 ? 1 : 0);
        builder.rssi(rssi);

        BluetoothClass bluetoothClass = device.getBluetoothClass();
        // majorType is left unset when the device reports no class.
        if (bluetoothClass != null) {
            setMajorType(builder, bluetoothClass.getMajorDeviceClass());
        }
        return builder;
    }

    /**
     * Maps each known major device class to its name, and any other value to "UNCATEGORIZED".
     */
    public static void setMajorType(BluetoothInfo.Bluetooth.Builder ble, int majorDeviceClass) {
        switch (majorDeviceClass) {
            case BluetoothClass.Device.Major.AUDIO_VIDEO:
                ble.majorType("AUDIO_VIDEO");
                break;
            case BluetoothClass.Device.Major.COMPUTER:
                ble.majorType("COMPUTER");
                break;
            case BluetoothClass.Device.Major.HEALTH:
                ble.majorType("HEALTH");
                break;
            case BluetoothClass.Device.Major.IMAGING:
                ble.majorType("IMAGING");
                break;
            case BluetoothClass.Device.Major.MISC:
                ble.majorType("MISC");
                break;
            case BluetoothClass.Device.Major.NETWORKING:
                ble.majorType("NETWORKING");
                break;
            case BluetoothClass.Device.Major.PERIPHERAL:
                ble.majorType("PERIPHERAL");
                break;
            case BluetoothClass.Device.Major.PHONE:
                ble.majorType("PHONE");
                break;
            case BluetoothClass.Device.Major.TOY:
                ble.majorType("TOY");
                break;
            case BluetoothClass.Device.Major.UNCATEGORIZED:
                ble.majorType("UNCATEGORIZED");
                break;
            case BluetoothClass.Device.Major.WEARABLE:
                ble.majorType("WEARABLE");
                break;
            default:
                ble.majorType("UNCATEGORIZED");
                break;
        }
    }

    /**
     * Runs on the scan thread for each forwarded discovery result. The first call only starts the
     * delivery clock; after that, with a 5000 ms threshold, a result at 3000 ms is only stored and
     * one at 6000 ms triggers a flush.
     */
    public final void handleClassicDevice(BluetoothDevice bluetoothDevice, int rssi) {
        BluetoothInfo.Bluetooth.Builder builder = newDeviceBuilder(bluetoothDevice, rssi);
        classicDevicesByMac.put(builder.mac, builder);

        long curTime = System.currentTimeMillis();
        if (lastClassicCallbackTime == -1L) {
            lastClassicCallbackTime = curTime;
            return;
        }

        if ((lastClassicCallbackTime > -1L) && (curTime - lastClassicCallbackTime) > params.classicCallBackTimeThreshold) {
            flushClassicDevices();
            lastClassicCallbackTime = curTime;
        }
    }

    /**
     * Delivers a snapshot of the stored classic devices; entries stay in the map until
     * startClassicDiscovery clears it.
     */
    public final void flushClassicDevices() {
        //蓝牙有回调的时候就回调过去
        long curTime = System.currentTimeMillis();
        List<BluetoothInfo.Bluetooth> deviceList = new ArrayList<>();
        for (BluetoothInfo.Bluetooth.Builder tmp : classicDevicesByMac.values()) {
            // Only devices seen within classicTimeWindowInSeconds count; with a 60 s window one
            // seen 70 s ago is left out.
            if (curTime - tmp.time < params.classicTimeWindowInSeconds * 1000L) {
                deviceList.add(tmp.build());
            }
        }

        // The list is built before this check, so with no listeners the work is done and nothing
        // is delivered.
        if (listeners.isEmpty()) {
            return;
        }

        if (!deviceList.isEmpty()) {
            for (DeviceListener item : listeners) {
                item.onClassicDevices(deviceList);
            }

            StringBuilder sb = describeDevices(deviceList);
            ClickTracker.getInstance().log("[BluetoothMonitor] onClassicBluetoothChanged => " + sb);
        }
    }

    /**
     * Clears devices kept from an earlier run and registers the receiver before discovery starts,
     * so early ACTION_FOUND broadcasts are caught.
     */
    @SuppressLint("MissingPermission")
    public final synchronized void startClassicDiscovery() {
        if (!canScan()) {
            return;
        }

        classicDevicesByMac.clear();
        registerDiscoveryReceiver();

        if (adapter != null) {
            // A discovery already in progress is cancelled first so the new one starts from the
            // beginning.
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
            adapter.startDiscovery();
        }
    }

    /**
     * Unregisters the receiver and cancels discovery; it does nothing when canScan fails.
     */
    @SuppressLint("MissingPermission")
    public final synchronized void stopClassicDiscovery() {
        if (!canScan()) {
            return;
        }

        unregisterDiscoveryReceiver();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
    }
}
