/*
 * Gathers device, network, location, sensor and integrity signals and returns each one as a
 * string, mostly JSON text. When a check cannot run, a method returns null, an empty string or an
 * error message, and almost every method catches Throwable itself. Most public methods take a
 * Context and work alone. ProxySecInitCache, initXiaomiSec, initWebView and the two sensor
 * monitors instead fill static volatile fields, which later calls such as ProxySecCache,
 * getXiaomiSec, getWebInfo, getMonitorSensorValue and getCmdSensorValue read back. Those getters
 * therefore return what an earlier run left. initEnv starts the proxy and MiSafetyDetect work
 * after a delay, and geHAL limits how often the package scan runs through a timestamp kept both in
 * memory and in SharedPreferences.
 */
package com.didi.security.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Range;
import android.util.Size;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.didi.security.wireless.Logger;
import com.didi.security.wireless.PageTouchMonitor;
import com.didi.security.wireless.SecurityController;
import com.didi.security.wireless.SecurityLib;
import com.didi.security.wireless.SecurityMessage;
import com.didi.security.wireless.env.assistant.AssistantInfo;
import com.didi.security.wireless.env.hook.JavaHookCheck;
import com.didi.security.wireless.env.keystore.CertificateChainCollect;
import com.didi.security.wireless.env.repack.RepackageDiffClass;
import com.didi.security.wireless.env.screen.ScreenshotMonitor;
import com.didi.security.wireless.env.touch.MotionEventCacheCollector;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocFraudCheckHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.peltelin.driver.util.SystemServiceUtil;
import com.peltelin.driver.util.SystemServiceUtils;
import com.xiaomi.security.xsof.MiSafetyDetect;
import com.xiaomi.security.xsof.common.api.MiSafetyDetectApi;
import com.xiaomi.security.xsof.safetydetect.MiSafetyDetectClient;

import dalvik.system.DexFile;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLConnection;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import wv.Log2;

import s40.DeviceInfo;
import tw.HiddenApiHelper;

/**
 * Static-only collection of checks with no instance state; callers reach every check through the
 * class, and the shared fields below carry results between background tasks and later getter
 * calls.
 */
@Keep
public class AppUtils {
    /**
     * Preference key and file name for the millisecond time of the last package scan.
     * getSpLastTime reads this value and saveSpLastTime writes it, so the interval enforced by
     * needCheck still holds after the process restarts.
     */
    private static final String SP_KEY = "last_time_get";
    private static final String SP_NAME = "wsgsdk";
    private static final String apkSign = null;
    private static final boolean isFinish = false;
    private static final int islocked = -1;
    private static final int ispatched = -1;
    /**
     * Last location that getDiDiLocation obtained from DIDILocBusinessHelper. It is returned as a
     * fallback on a later call when neither the providers nor the helper yield anything, and only
     * that method writes it.
     */
    private static Location orig_location;
    /**
     * Device models, already upper-cased with spaces removed, for which isIgnoreDrmModel returns
     * true so getMDProperty skips MediaDrm. New entries must be written in that same normalized
     * form or they will never match.
     */
    private static final String[] IgnoreModels = new String[]{
            "RMX3231",
            "RMX3235",
            "SM-A032M",
            "SM-A032F",
            "MOTOE20",
            "SM-A207M",
            "INFINIXX657B",
            "NOKIAC21PLUS",
            "NOKIAC30",
            "INFINIXX6511E",
            "NOKIAC01PLUS",
            "MULTILASER_G_3",
            "NOKIAC20",
            "ZTEBLADEA52020",
            "6102A",
            "2201117TG",
            "2312DRA50G",
            "2201116SG",
            "2201117TL",
            "23129RA5FL",
            "M2010J19CG",
            "M2101K7AG"
    };
    /**
     * Slot that the WebView script callback fills with an MD5 hex string. getWebInfo polls it, and
     * initWebView resets it to null before loading each new page, so a stale value is never
     * returned for a new request.
     */
    private static String mWebInfo = null;
    /**
     * Weak handle through which callbacks reach the WebView. mWebViewHolder holds the strong
     * reference that keeps the view alive until the script result arrives, and both are cleared in
     * the result callback.
     */
    private static WeakReference<WebView> mWebView = null;
    private static WebView mWebViewHolder = null;
    private static final String stackPath = null;
    private static final Thread thread = null;
    /**
     * True while a startMonitorSensorCmd run is pending; the compare-and-set there makes a second
     * command return at once until the scheduled task clears the flag.
     */
    private static final AtomicBoolean sensorMonitoring = new AtomicBoolean(false);
    /**
     * Snapshot left by the last command-driven sensor run. getCmdSensorValue hands it out once and
     * clears it, and sensorDataValid reports whether one is waiting.
     */
    private static volatile String sensorValueForCMD = null;
    /**
     * Collector shared by the startMonitorSensor and endMonitorSensor pair; mMonitorSensorValue
     * holds what endMonitorSensor took from it, and getMonitorSensorValue returns that value.
     */
    private static SensorDataCollector sensorDataCollector = null;
    private static volatile String mMonitorSensorValue = null;
    /**
     * Cached settings value so getAndroidId queries settings only until it has a result.
     */
    private static volatile String androidId = null;
    /**
     * JSON text stored by the background task in ProxySecInitCache and returned by ProxySecCache;
     * it stays null until a first run reaches the end of that task.
     */
    public static volatile String mProxySecCache = null;
    /**
     * Comma-separated package names from the latest updateHackAppInstall scan, or default:empty
     * when none of the listed packages is installed; it stays null until a scan completes.
     */
    public static volatile String hAL = null;
    /**
     * Millisecond time of the last allowed scan, read and written only under needCheckLock; 0
     * means the stored value has not been loaded from preferences yet.
     */
    static long lastTime = 0L;
    private static final Object needCheckLock = new Object();
    /**
     * Results from MiSafetyDetect calls, keyed by query name. The object doubles as the lock for
     * putXiaomiSec and getXiaomiSec, because callbacks write it from other threads while callers
     * read it.
     */
    private static final JSONObject mXiaomiSecMsg = new JSONObject();
    /**
     * Last simulated-touch token or error text set by the checkClick callback; checkClick returns
     * whatever is here at the time of the call.
     */
    private static volatile String mCheckXiaomiSecClick = null;
    /**
     * State of initXiaomiSec: -1 before it has decided, 0 once it gave up, and 1 once the client
     * was created and the queries were sent. Any value other than -1 makes a later call with a
     * non-null context return at once.
     */
    private static volatile int mXiaomiCode = -1;
    /**
     * Client created by the background task in initXiaomiSec; checkClick returns null and issues
     * no request while this is still null.
     */
    private static volatile MiSafetyDetectClient miSafetyDetectClient = null;

    /**
     * Builds the PageTouchMonitor report on a pool thread and waits at most 2 seconds, so a slow
     * report cannot hold the caller longer than that. A new cached thread pool is created on each
     * call, and every failure is turned into a labelled message instead of being thrown.
     */
    public static String CheckPageClientInfo(Context context) {
        Future<String> future = Executors.newCachedThreadPool().submit(() -> {
            return PageTouchMonitor.getInstance().buildReport();
        });
        try {
            return future.get(2, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            // Cancelling with interrupt lets the worker stop if buildReport reacts to
            // interruption; the caller gets text starting with CheckPageClientInfo Time Out
            // together with the exception message.
            future.cancel(true);
            return "CheckPageClientInfo Time Out " + e.getMessage();
        } catch (InterruptedException | ExecutionException e) {
            return "CheckPageClientInfo Error " + e.getMessage();
        } catch (Throwable t) {
            return "CheckPageClientInfo Other Error " + t.getMessage();
        }
    }

    /**
     * Returns the Wi-Fi and cell string from DIDILocBusinessHelper, the same source GetWifisInfo
     * reads, after logging it. If the call throws, the result is error: followed by the exception
     * message.
     */
    @Keep
    public static String GetBaseStationInfo(Context context){
        String ret;
        try {
            ret = DIDILocBusinessHelper.getInstance().getWifiCellInfo();
        } catch (Throwable e){
            return "error:" + e.getMessage();
        }
        Logger.log("gps fake test ","GetWifisInfo: " + ret);
        return ret;
    }

    /**
     * Describes registered cells as JSON: mccmnc from the network operator, then one entry per
     * registered cell under keys 0, 1, 2 and so on, each holding that cell's fields as a nested
     * JSON string. Returns context is null for a null context, NP without fine location
     * permission, and the exception text on any failure.
     */
    @Keep
    public static String GetCellInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            if (context == null) {
                return "context is null";
            }

            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                return "NP";
            }
            TelephonyManager telephonyManager = (TelephonyManager) SystemServiceUtil.getSystemService(context, Context.TELEPHONY_SERVICE);
            String operator = telephonyManager.getNetworkOperator();
            // An operator string shorter than 5 characters cannot hold a 3-digit MCC and a 2-digit
            // MNC, so it is left out rather than stored partially.
            if (operator != null && operator.length() >= 5) {
                info.put("mccmnc", operator);
            }
            // getAllCellInfo may return null or an empty list, for example with no service; then
            // only mccmnc, if present, appears in the output.
            List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
            if (cellInfoList != null && !cellInfoList.isEmpty()) {
                // index counts registered cells only, so for the list [registered GSM, neighbour
                // LTE, registered LTE] the keys are 0 and 1, not 0 and 2.
                int index = 0;
                for (CellInfo cellInfo : cellInfoList) {
                    if (cellInfo.isRegistered()) {
                        Logger.log("GetCellInfo", "CellInfo toString -> " + cellInfo);
                        JSONObject cellInfoJson = new JSONObject();
                        if (cellInfo instanceof CellInfoGsm) {
                            CellIdentityGsm identityGsm = ((CellInfoGsm) cellInfo).getCellIdentity();
                            int mcc = identityGsm.getMcc();
                            int mnc = identityGsm.getMnc();
                            int lac = identityGsm.getLac();
                            int cid = identityGsm.getCid();
                            cellInfoJson.put("mcc", mcc);
                            cellInfoJson.put("mnc", mnc);
                            cellInfoJson.put("lac", lac);
                            cellInfoJson.put("cid", cid);
                        } else if (cellInfo instanceof CellInfoLte) {
                            CellIdentityLte identityLte = ((CellInfoLte) cellInfo).getCellIdentity();
                            int mcc = identityLte.getMcc();
                            int mnc = identityLte.getMnc();
                            int tac = identityLte.getTac();
                            int cid = identityLte.getCi();
                            cellInfoJson.put("mcc", mcc);
                            cellInfoJson.put("mnc", mnc);
                            cellInfoJson.put("lac", tac);
                            cellInfoJson.put("cid", cid);
                        } else if (Build.VERSION.SDK_INT >= 30 && cellInfo instanceof CellInfoNr) {
                            CellIdentityNr cellIdentity = (CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity();
                            String mcc = cellIdentity.getMccString();
                            String mnc = cellIdentity.getMncString();
                            long nci = cellIdentity.getNci();
                            int pci = cellIdentity.getPci();
                            int tac = cellIdentity.getTac();
                            int nrarfcn = cellIdentity.getNrarfcn();
                            cellInfoJson.put("mcc", mcc);
                            cellInfoJson.put("mnc", mnc);
                            cellInfoJson.put("tac", tac);
                            cellInfoJson.put("nci", nci);
                            cellInfoJson.put("pci", pci);
                            cellInfoJson.put("nrarfcn", nrarfcn);
                        }
                        // Each cell's JSON is stored as a string value, so a reader has to parse
                        // every entry a second time after parsing the outer object.
                        info.put(String.valueOf(index++), cellInfoJson.toString());
                    }
                }
            }
            Logger.log("GetCellInfo", "CellTower info-> " + info);
            return info.toString();
        } catch (Throwable error) {
            return error.toString();
        }
    }

    /**
     * Runs cat on /proc/self/mountinfo, so it lists the mounts seen by this process, and joins the
     * lines with commas, leaving a trailing comma. Any failure returns the exception text instead.
     */
    @Keep
    public static String GetMountInfo(Context context) {
        try {
            StringBuilder mountInfo = new StringBuilder();
            Process process = Runtime.getRuntime().exec("cat /proc/self/mountinfo");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                mountInfo.append(line);
                mountInfo.append(",");
            }
            reader.close();
            // The output is read to the end before waitFor, which keeps the child from blocking on
            // a full pipe; waitFor then collects its exit.
            process.waitFor();
            return mountInfo.toString();
        } catch (Throwable t) {
            return t.toString();
        }
    }

    @Keep
    public static String GetWifisInfo(Context context){
        String ret;
        try {
            ret = DIDILocBusinessHelper.getInstance().getWifiCellInfo();
        } catch (Throwable e){
            return "error:" + e.getMessage();
        }
        Logger.log("gps fake test ","GetWifisInfo: " + ret);
        return ret;
    }

    /**
     * Applies a set of heuristics to the last known locations and location settings and returns a
     * JSON object whose keys name each signal found, with a message as the value. Returns null for
     * a null context, without fine location permission, when a location manager is missing, when
     * nothing is flagged, or when a step outside the small inner try blocks throws.
     */
    public static String LocationSecLocCheck(Context context){
        if(context == null){
            return null;
        }
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        JSONObject JSONObject = new JSONObject();
        ContentResolver resolver = context.getContentResolver();
        if (resolver != null) {
            try {
                    // A value of 1 for the mock_location setting means the old developer switch is
                    // on. Only then is the mock app setting read, under a key that
                    // DeviceInfo.getMockLocationKey supplies.
                    int locationMode = Settings.Secure.getInt(resolver, "mock_location", 0);
                    if (locationMode == 1) {
                        JSONObject.put("risk_mock_enabled", "Mock location is enabled in developer settings");
                        String mockApp = SystemServiceUtil.getSecureSetting(null, resolver, DeviceInfo.getMockLocationKey());
                        if (mockApp != null && !mockApp.isEmpty()) {
                            JSONObject.put("risk_mock_app", "Mock location app is: " + mockApp);
                        }
                    }
            } catch (Throwable t) {

            }
        }
        try {
            // A throw from DeviceInfo.isInBackground only skips the risk_background key; the
            // remaining checks still run.
            if (DeviceInfo.isInBackground()) {
                JSONObject.put("risk_background", "App is running in background, which may indicate suspicious activity");
            }
        }catch (Throwable t) {

        }

        LocationManager locationManager;
        DIDILocationManager locationManagerDidi;
        try {
            locationManager = context.getSystemService(LocationManager.class);
            locationManagerDidi = DIDILocationManager.getInstance(context);
            // Without both managers no per-provider check can run, so the method returns null even
            // if mock-setting findings were already recorded above.
            if(locationManager == null || locationManagerDidi == null){
                return null;
            }
        }catch (Throwable t) {
            return null;
        }

        try {
            Object mockLocationService = null;
            try{
                // Looks up two system service names by string; a non-null result from either is
                // reported with its runtime class name under find_fake_location.
                mockLocationService = SystemServiceUtil.getSystemService(context,"service_fl_ml");
                if(mockLocationService == null)
                    mockLocationService = SystemServiceUtil.getSystemService(context,"service_mock_location");
            }catch (Throwable t){
            }

            if(mockLocationService != null){
                JSONObject.put("find_fake_location", "find fake location is start " + mockLocationService.getClass().getName());
            }

            // The list holds enabled providers only and comes from the platform LocationManager,
            // while each last location is fetched through DIDILocationManager.
            List<String> providers = locationManager.getProviders(true);
            Map<String, Location> lastLocations = new HashMap<String, Location>();
            if (!providers.isEmpty()) {
                for (String provider : providers) {
                    // A null entry in the provider list is recorded under provider_null and
                    // skipped, so the name checks below never see null.
                    if(provider == null){
                        JSONObject.put("provider_null", "Requested provider " + provider + "is null ");
                        continue;
                    }
                    Location last = locationManagerDidi.getLastKnownLocation(provider);
                    if (last != null) {
                        lastLocations.put(provider, last);
                        // For gps and network the returned location must name the provider that
                        // was asked for; gps answered by a location reporting fused, for example,
                        // is recorded as provider_mismatch.
                        if(provider.equals("gps") || provider.equals("network")) {
                            if(!provider.equals(last.getProvider())){
                                JSONObject.put("provider_mismatch", "Requested provider " + provider + " but got " + last.getProvider());
                            }
                        }

                        float accuracy = last.getAccuracy();
                        // Any accuracy under 1 m, for example 0.5 or 0, is recorded as
                        // invalid_accuracy.
                        if (accuracy < 1.0f || accuracy == 0.0f) {
                            JSONObject.put("invalid_accuracy", "Accuracy " + accuracy + "m is suspiciously low");
                        }

                       if (provider.equals("gps")) {
                            // The satellite count comes from the latest DIDILocation extras, not
                            // from last. A missing key reads as 0 and is therefore reported as
                            // fewer than 3 satellites.
                            DIDILocation didiLocationg = locationManagerDidi.getLastDidiLocation();
                            if (didiLocationg != null &&  didiLocationg.getExtras() != null) {
                                int numSatellites = didiLocationg.getExtras().getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM");
                                if (numSatellites < 3) {
                                    JSONObject.put("insufficient_satellites", "GPS has only " + numSatellites + " satellites in fix");
                                }
                                // Example: accuracy 2 m with 4 satellites passes the first check
                                // but is recorded here, because the accuracy is under 3 and the
                                // count is under 5.
                                if (accuracy < 3 && numSatellites < 5) {
                                    JSONObject.put("accuracy_satellite_mismatch", "High accuracy with few satellites,satellite_num ("+ numSatellites + ") accuracy （" + accuracy + ")");
                                }
                            }
                        }

                        // 1000 m/s is 3600 km/h; any reported speed above that is recorded as
                        // excessive_speed.
                        if (last.hasSpeed() && last.getSpeed() > 1000) {
                            JSONObject.put("excessive_speed", "Speed " + last.getSpeed() + " m/s is unrealistically high");
                        }
                        // Location.isFromMockProvider marks fixes delivered by a test provider;
                        // the key takes the provider name as prefix, for example
                        // gps_mock_provider.
                        if (last.isFromMockProvider()) {
                            JSONObject.put(provider + "_mock_provider", provider + " Location is from mock provider");
                        }

                        long currentTime = System.currentTimeMillis();
                        long locationTime = last.getTime();
                        if (locationTime == 0) {
                            JSONObject.put("location_time_invalid", provider + " time timestamp == 0");
                        }
                        // 24 * 60 * 60 * 1000 is 86,400,000 ms, so a fix taken 25 hours ago, a gap
                        // of 90,000,000 ms, is stale. A timestamp of 0 also exceeds this limit and
                        // so sets both location_time_invalid and stale_location.
                        if (currentTime - locationTime > (24 * 60 * 60 * 1000)) {
                            JSONObject.put("stale_location", "Location is more than 24 hour old");
                        }

                        double latitude = last.getLatitude();
                        double longitude = last.getLongitude();
                        // Latitude must lie in -90..90 and longitude in -180..180; anything
                        // outside is recorded with the provider name and the raw values.
                        if (latitude < -90.0 || latitude > 90.0 ||
                                longitude < -180.0 || longitude > 180.0) {
                            JSONObject.put("invalid_coordinates", provider + " has invalid lat/lng: " + latitude + ", " + longitude);
                        }

                        if (last.hasAltitude()) {
                            double altitude = last.getAltitude();
                            // Altitude outside -500 m to 9000 m is recorded; fixes without an
                            // altitude are skipped.
                            if (altitude < -500 || altitude > 9000) {
                                JSONObject.put("invalid_altitude", provider + " has suspicious altitude: " + altitude + "m");
                            }
                        }

                        if (last.hasSpeed() && last.getSpeed() < 0) {
                            JSONObject.put("negative_speed", "Speed " + last.getSpeed() + " m/s is negative");
                        }
                        // The key mock in the extras is flagged whatever its value is.
                        Bundle extras = last.getExtras();
                        if (extras != null && extras.containsKey("mock")) {
                            JSONObject.put("extras_mock_flag", provider + " has mock flag in extras");
                        }
                    }
                }
            }

            // Later checks compare providers in pairs. JSON keys are reused, so when several
            // providers trigger the same check only the value written last remains.
            Location gpsLoc = lastLocations.get("gps");
            Location networkLoc = lastLocations.get("network");

            if (gpsLoc != null && networkLoc != null) {
                float distance = gpsLoc.distanceTo(networkLoc);
                // distanceTo returns metres, so the limit 100000 equals 100 km.
                if (distance > 100000) {
                    JSONObject.put("distance_gps_network", "GPS and Network locations differ by " + distance + "m (>100km) -> " + networkLoc.getProvider() + " loc ->" + networkLoc + "->" + gpsLoc.getProvider() +
                                    " loc ->" + gpsLoc + " time difference -> " + (Math.abs(networkLoc.getTime() - gpsLoc.getTime())));
                }
            }

            if (gpsLoc != null) {
                // This loop stops at the first provider more than 100 km from GPS, so distance_gps
                // names the earliest such provider in list order.
                for (String provider : providers) {
                    if (!provider.equals("gps")) {
                        Location otherLoc = lastLocations.get(provider);
                        if (otherLoc != null) {
                            float distance = gpsLoc.distanceTo(otherLoc);
                            if (distance > 100000) {
                                JSONObject.put("distance_gps", "GPS and " + provider + " differ by " + distance + "m (>100km) " + otherLoc.getProvider() + " loc ->" + otherLoc +
                                                " -> " +  gpsLoc.getProvider() +" loc -> " + gpsLoc +
                                                " time difference -> " + (Math.abs(otherLoc.getTime() - gpsLoc.getTime())));
                                break;
                            }
                        }
                    }
                }
            }

            if (networkLoc != null) {
                // This loop has no break, so distance_network ends up describing the last provider
                // over the limit in list order.
                for (String provider : providers) {
                    if (!provider.equals("network")) {
                        Location otherLoc = lastLocations.get(provider);
                        if (otherLoc != null) {
                            float distance = networkLoc.distanceTo(otherLoc);
                            if (distance > 100000) {
                                JSONObject.put("distance_network", "Network and " + provider + " differ by " + distance + "m (>100km)" + otherLoc.getProvider() + " loc ->" +
                                                otherLoc + " -> " + networkLoc.getProvider() + " loc -> " + networkLoc +
                                                " time difference -> " + (Math.abs(otherLoc.getTime() - networkLoc.getTime())));
                            }
                        }
                    }
                }
            }

            if (gpsLoc != null) {
                for (String provider : providers) {
                    if (!provider.equals("gps")) {
                        Location otherLoc = lastLocations.get(provider);
                        if (otherLoc != null) {
                            // Coordinates are compared with exact double equality. Equal
                            // coordinates set identical_latlng_gps, and an equal timestamp as well
                            // sets identical_latlng_time_gps.
                            boolean sameCoords = gpsLoc.getLatitude() == otherLoc.getLatitude() &&
                                    gpsLoc.getLongitude() == otherLoc.getLongitude();
                            boolean sameTime = gpsLoc.getTime() == otherLoc.getTime();

                            if (sameCoords) {
                                JSONObject.put("identical_latlng_gps", "GPS and " + provider + " have identical lat/lng");
                            }

                            if (sameCoords && sameTime) {
                                JSONObject.put("identical_latlng_time_gps", "GPS and " + provider + " have identical lat/lng and timestamp");
                            }
                        }
                    }
                }
            }

            if (gpsLoc != null && gpsLoc.hasBearing() && networkLoc != null && networkLoc.hasBearing()) {
                // The raw difference is used without wrapping at 360. Bearings 10 and 200 differ
                // by 190 and are recorded, while 10 and 350 differ by 340 and are not.
                float bearingDiff = Math.abs(gpsLoc.getBearing() - networkLoc.getBearing());
                if (bearingDiff > 90 && bearingDiff < 270) {
                    JSONObject.put("bearing_inconsistency", "GPS and Network bearings differ by " + bearingDiff + " degrees");
                }
            }

            // location_mode is read with a default of 0. Any mode other than high accuracy,
            // combined with a GPS fix under 10 m, is recorded.
            int locationMode = Settings.Secure.getInt(resolver, "location_mode", 0);
            if (locationMode != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
                    && gpsLoc != null && gpsLoc.getAccuracy() < 10) {
                JSONObject.put("mode_accuracy_mismatch", "High accuracy location in non-high-accuracy mode");
            }

            // An empty object means no signal was found, and that case returns null rather than
            // {}.
            if(JSONObject.length() == 0){
                return null;
            }
            return JSONObject.toString();
        }catch (Throwable t) {

        }
        return null;
    }

    /**
     * Checks the network path without caching. It records up point-to-point or tunnel interfaces,
     * the http.proxyHost system property and an active VPN transport into JSON. It then runs the
     * TLS checks in performNetworkChecks only when the caller is off the main thread, because
     * those open a connection. Returns the JSON text, where empty strings mean nothing was found.
     */
    public static String ProxySec(Context context){
        if (context == null) {
            return "context is null";
        }
        JSONObject proxyJson = new JSONObject();
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while(interfaces.hasMoreElements()){
                NetworkInterface networkInterface = interfaces.nextElement();
                if(networkInterface == null || !networkInterface.isUp()){
                    continue;
                }
                // ProxyCheck1 takes the interface description for ppp0 or tun0. Other interfaces
                // write an empty value only while no entry exists, so for the order [lo, tun0,
                // wlan0] the tun0 text stays.
                if( "ppp0".equals(networkInterface.getName()) || "tun0".equals(networkInterface.getName())){
                    proxyJson.put("ProxyCheck1",networkInterface.toString());
                }else if(!proxyJson.has("ProxyCheck1")){
                    proxyJson.put("ProxyCheck1","");
                }
            }

            String proxyHost = System.getProperty("http.proxyHost");
            String proxyPort = System.getProperty("http.proxyPort");
            // An empty or unset http.proxyHost gives an empty ProxyCheck2; the port is printed as
            // found, which may be null.
            if (proxyHost != null && !proxyHost.isEmpty()) {
                proxyJson.put("ProxyCheck2","Proxy Host: " + proxyHost + ", Port: " + proxyPort);
            }else{
                proxyJson.put("ProxyCheck2","");
            }
            ConnectivityManager cm = (ConnectivityManager) SystemServiceUtil.getSystemService(context, Context.CONNECTIVITY_SERVICE);
            // Each non-VPN network writes an empty VpnCheck until a VPN network is found and the
            // loop stops. With no networks at all the key is absent.
            for (Network network : cm.getAllNetworks()) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    proxyJson.put("VpnCheck","VPN is active");
                    break;
                }else{
                    proxyJson.put("VpnCheck","");
                }
            }
        } catch (Throwable t) {
        }
        try {
            // Only off the main thread, since performNetworkChecks connects and waits on the
            // network with 2 s timeouts.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                performNetworkChecks(proxyJson);
            }
        }catch (Throwable t) {
            Log2.log("ProxySec error " + t);
        }
        return proxyJson.toString();
    }

    /**
     * Starts a fresh background run and returns the cache at once, so the value comes from an
     * earlier run; the first call in a process normally returns null.
     */
    public static String ProxySecCache(Context context){
        if(context == null){
            return null;
        }
        ProxySecInitCache(context);
        return mProxySecCache;
    }

    /**
     * Queues a background task that, when the remote toggle wsg_network_proxy_info_enabled is on,
     * gathers interface, system proxy, DNS, VPN and TLS findings into JSON and stores it in
     * mProxySecCache. If the URL from UrlConfig is empty or the connection is not HTTPS, the task
     * returns before storing and the cache keeps its old value.
     */
    @SuppressLint("MissingPermission")
    public static void ProxySecInitCache(Context context){
        if(context == null){
            return;
        }
        try {
            ThreadHelper.execute(() -> {
                try{
                    // The toggle is read when the task runs, not when it is queued, so a change in
                    // between takes effect.
                    if(!SecurityLib.ApolloGetToggle(null,"wsg_network_proxy_info_enabled",false)){
                        return;
                    }
                    boolean[] riskFlag = new boolean[1];
                    JSONObject proxyJson = new JSONObject();
                    Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                    while(interfaces.hasMoreElements()){
                        NetworkInterface networkInterface = interfaces.nextElement();
                        if(networkInterface == null || !networkInterface.isUp()){
                            continue;
                        }
                        if( "ppp0".equals(networkInterface.getName()) || "tun0".equals(networkInterface.getName())){
                            proxyJson.put("ProxyCheck1",networkInterface.toString());
                            riskFlag[0] = true;
                        }else if(!proxyJson.has("ProxyCheck1")){
                            proxyJson.put("ProxyCheck1","");
                        }
                    }
                    String proxyHost = System.getProperty("http.proxyHost");
                    String proxyPort = System.getProperty("http.proxyPort");
                    if (proxyHost != null && !proxyHost.isEmpty()) {
                        proxyJson.put("ProxyCheck2","Proxy Host: " + proxyHost + ", Port: " + proxyPort);
                        riskFlag[0] = true;
                    }else{
                        proxyJson.put("ProxyCheck2","");
                    }
                    try {
                        InetAddress[] addresses = InetAddress.getAllByName(UrlConfig.getHost());
                        StringBuilder localProxyBuilder = new StringBuilder();
                        for (InetAddress addr : addresses) {
                            String ip = SystemServiceUtils.getHostAddress(addr);
                            if (ip != null && (ip.startsWith("127.") || ip.startsWith("0."))) {
                                if (localProxyBuilder.length() > 0) {
                                    localProxyBuilder.append(", ");
                                }
                                localProxyBuilder.append(ip);
                                riskFlag[0] = true;
                            }
                        }
                        proxyJson.put("ProxyCheck3",localProxyBuilder.toString());
                    }catch (Throwable t){}
                    ConnectivityManager cm = (ConnectivityManager) SystemServiceUtil.getSystemService(context, Context.CONNECTIVITY_SERVICE);
                    boolean isOpenVpn = false;
                    // Unlike ProxySec, this loop writes VpnCheck once after scanning, so the key
                    // is always present, empty when no network has a VPN transport.
                    for (Network network : cm.getAllNetworks()) {
                        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                        if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            isOpenVpn = true;
                            riskFlag[0] = true;
                            break;
                        }
                    }
                    proxyJson.put("VpnCheck", isOpenVpn ? "VPN is active" : "");
                    // Trust manager built only for this probe request; it writes what it learns
                    // about the server chain into proxyJson during the handshake.
                    TrustManager[] trustManager = new TrustManager[]{
                            new X509TrustManager() {
                                public final X509TrustManager delegate;
                                {
                                    // The instance initializer takes the first trust manager of
                                    // the default factory, initialized with the system key store
                                    // through the null argument. A failure throws
                                    // RuntimeException, which the outer catch of the task turns
                                    // into a log entry.
                                    try {
                                        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                                        tmf.init((KeyStore) null);
                                        delegate = (X509TrustManager) tmf.getTrustManagers()[0];
                                    } catch (Exception e) {
                                        throw new RuntimeException("Failed to initialize default trust manager", e);
                                    }
                                }
                                @Override
                                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                                }
                                @Override
                                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                                    try{
                                        try {
                                            // RequestCheckServerTrusted stays empty when the
                                            // default manager accepts the chain for the negotiated
                                            // auth type, and holds an error note otherwise.
                                            delegate.checkServerTrusted(chain, authType);
                                            proxyJson.put("RequestCheckServerTrusted","");
                                        } catch (CertificateException e) {
                                            proxyJson.put("RequestCheckServerTrusted","check server trusted error");
                                            riskFlag[0] = true;
                                        }
                                        // Only the first certificate, the leaf, is examined for
                                        // names and dates. Each SAN entry overwrites RequestHost,
                                        // so the last one decides: [dNSName entry, iPAddress
                                        // entry] ends with an empty value.
                                        Collection<List<?>> sans = chain[0].getSubjectAlternativeNames();
                                        if(sans != null){
                                            for (List<?> item : sans){
                                                int type = (Integer) item.get(0);
                                                if (type == 2) { // 2 表示 dNSName
                                                    String dns = (String) item.get(1);
                                                    proxyJson.put("RequestHost",dns);
                                                    riskFlag[0] = true;
                                                }else{
                                                    proxyJson.put("RequestHost","");
                                                }
                                            }
                                        }else{
                                            proxyJson.put("RequestHost","");
                                        }

                                        // The validity window is recorded as notBefore-notAfter
                                        // when the current time lies outside it, and left empty
                                        // otherwise.
                                        Date now = new Date();
                                        if (now.before(chain[0].getNotBefore()) || now.after(chain[0].getNotAfter())) {
                                            proxyJson.put("RequestChainTime",chain[0].getNotBefore() + "-" + chain[0].getNotAfter());
                                            riskFlag[0] = true;
                                        }else{
                                            proxyJson.put("RequestChainTime","");
                                        }
                                        // The fingerprint comes from CertFingerprintHelper; an
                                        // empty result is stored as an empty value.
                                        String actualFp = CertFingerprintHelper.getFingerprint(chain[0]);
                                        if(actualFp.isEmpty()){
                                            riskFlag[0] = true;
                                            proxyJson.put("RequestActualFingerprint","");
                                        }else{
                                            proxyJson.put("RequestActualFingerprint",actualFp);
                                        }
                                        boolean trusted = false;
                                        try {
                                            // Each certificate is checked on its own, with its key
                                            // algorithm as the auth type; the first failure sets
                                            // RequestIsSystemTrusted to the message and ends the
                                            // loop.
                                            for (X509Certificate cert : chain) {
                                                delegate.checkServerTrusted(new X509Certificate[]{cert}, cert.getPublicKey().getAlgorithm());
                                            }
                                            trusted = true;
                                        } catch (CertificateException e) {
                                            trusted = false;
                                            riskFlag[0] = true;
                                            proxyJson.put("RequestIsSystemTrusted","Certificate is not trusted by the system truststore");
                                        }
                                        if(trusted){
                                            proxyJson.put("RequestIsSystemTrusted","");
                                        }

                                        // Issuer name and the CertInfoHelper summary of the leaf
                                        // are always written when the earlier steps did not throw.
                                        String certIssuer = chain[0].getIssuerDN().getName();
                                        proxyJson.put("RequestTrustedIssuer", certIssuer);
                                        proxyJson.put("RequestTrustedInfo", CertInfoHelper.getCertInfo(chain[0]));
                                    }catch (Exception t){
                                    }
                                }
                                @Override
                                public X509Certificate[] getAcceptedIssuers() {
                                    return new X509Certificate[0];
                                }
                            }
                    };
                    try {
                        // The TLS context uses this trust manager only, with no key managers and
                        // default randomness.
                        SSLContext sslContext = SSLContext.getInstance("TLS");
                        sslContext.init(null, trustManager, null);
                        String host = UrlConfig.getUrl();
                        // An empty URL ends the task before mProxySecCache is written, so earlier
                        // findings from this run are dropped.
                        if(TextUtils.isEmpty(host)){
                            return;
                        }
                        Log2.log("ProxySecInitCache url host  " + host);
                        URL url = new URL(host);
                        URLConnection urlConnection = url.openConnection();
                        HttpsURLConnection https_connection = null;
                        // Only an HTTPS connection gets the custom factory; any other connection
                        // type is logged and then ends the task at the null check below.
                        if(urlConnection instanceof HttpsURLConnection){
                            Log2.log("ProxySecInitCache find https type  ");
                            https_connection = (HttpsURLConnection) urlConnection;
                            https_connection.setSSLSocketFactory(sslContext.getSocketFactory());
                            try {
                                // 2000 ms connect and read timeouts bound the probe; connect
                                // performs the handshake, which is when the trust manager runs,
                                // and any failure is recorded as SSLChecks.
                                https_connection.setConnectTimeout(2000);
                                https_connection.setReadTimeout(2000);
                                https_connection.connect();
                                int ret = https_connection.getResponseCode();
                                Log2.log("ProxySecInitCache request_ret " + ret);
                            }catch (Exception e){
                                Log2.log("ProxySecInitCache connect error " + e);
                                proxyJson.put("SSLChecks", "Failed to perform SSL checks: " + e.getMessage());
                                riskFlag[0] = true;
                            } finally {
                                // disconnect in finally releases the connection even when connect
                                // or the response code fails.
                                https_connection.disconnect();
                            }
                        }else{
                            Log2.log("ProxySecInitCache find other type  " + urlConnection.getClass().getName() );
                        }

                        if(https_connection == null){
                            Log2.log("ProxySecInitCache not find https type  https_connection == null ");
                            return;
                        }
                        // Compares the class name of the factory that was set with the one the
                        // connection reports afterwards; any difference is recorded under
                        // CheckProxyHook with both names.
                        String expectedFactory = sslContext.getSocketFactory().getClass().getName();
                        String actualFactory = https_connection.getSSLSocketFactory().getClass().getName();
                        if (expectedFactory.equals(actualFactory)) {
                            proxyJson.put("CheckProxyHook","");
                        } else {
                            proxyJson.put("CheckProxyHook","find socket factory hooked: " +
                                    expectedFactory +
                                    "," + actualFactory);
                            riskFlag[0] = true;
                        }
                    } catch (Exception e) {
                        Log2.log("ProxySecInitCache getSSLSocketFactory error " + e);
                    }
                    // Written only after all steps above, so readers of mProxySecCache see one
                    // complete JSON text or the previous one.
                    mProxySecCache = proxyJson.toString();
                    Log2.log("ProxySecInitCache init success  " + mProxySecCache );
                }catch (Throwable t) {
                    Log2.log("ProxySecInitCache error " + t);
                }
            });
        }catch (Throwable t) {
        }
    }
    /**
     * Upper-case hex with colons between bytes: {0x0A, (byte) 0xFF} gives 0A:FF, and an empty
     * array gives an empty string.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(":");
            sb.append(String.format("%02X", bytes[i]));
        }
        return sb.toString();
    }

    /**
     * Lower-case MD5 hex of the string's bytes in the platform default charset, always 32
     * characters on success; null input or any failure gives an empty string.
     */
    public static String calculate(String str) {
        String digest;
        boolean isOk = false;
        try {
            if (str == null) {
                return "";
            }
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte[] b = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte item : b) {
                // Masking with 0xFF turns a negative byte into 0..255, and one-digit results are
                // padded, so byte 0x05 gives 05 and byte -1 gives ff.
                String charStr = Integer.toHexString(item & 0xFF);
                if (charStr.length() == 1) {
                    sb.append('0');
                }
                sb.append(charStr);
            }
            digest = sb.toString();
            isOk = true;
        } catch (Throwable th) {
            isOk = false;
            digest = "";
        }
        return isOk ? digest : "";
    }

    @Keep
    public static String cameraInfo(Context context) {
        if (context == null) {
            return null;
        }

        try {
            CameraManager manager = (CameraManager) SystemServiceUtil.getSystemService(context,Context.CAMERA_SERVICE);
            if (manager == null) {
                return null;
            }
            JSONObject camJson = new JSONObject();
            camJson.put("manager_class",manager.getClass().getName());
            camJson.put("camera_size", manager.getCameraIdList().length);
            String[] cameraIds = manager.getCameraIdList();

            for (int i = 0; i < cameraIds.length; i++) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraIds[i]);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null) {
                    // Only LENS_FACING_FRONT is tested, so an external camera gets the same label
                    // as a back camera.
                    String cameraType = lensFacing == CameraCharacteristics.LENS_FACING_FRONT ? "前置摄像头" : "后置摄像头";
                    camJson.put(i + "_lensFacing", cameraType);
                }
                Boolean hasFlash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                // hasFlash is written even when null, printing as the label followed by null.
                camJson.put(i + "_hasFlash","是否支持闪光灯:" + hasFlash);
                Integer hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                String hardwareLevelString = getHardwareLevelString(hardwareLevel);
                camJson.put(i + "_hardwareLevelString","硬件级别:" + hardwareLevelString);
                float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                if (focalLengths != null && focalLengths.length > 0) {
                    camJson.put(i + "_focalLengths","焦距范围:" + Arrays.toString(focalLengths));
                }
                float[] apertures = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
                if (apertures != null && apertures.length > 0) {
                    camJson.put(i + "_apertures","光圈值:" + Arrays.toString(apertures));

                }
                Range<Long> exposureTimeRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
                if (exposureTimeRange != null) {
                    camJson.put(i + "_exposureTimeRange","曝光时间范围:" + exposureTimeRange);
                }
                Range<Integer> isoRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
                if (isoRange != null) {
                    camJson.put(i + "_isoRange","ISO范围:" + isoRange);
                }
                try {
                    // Unboxing a missing zoom value throws NullPointerException, which this inner
                    // catch absorbs so the remaining fields are still written.
                    Float maxZoom= characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                    if(maxZoom != 0){
                        camJson.put(i + "_maxDigitalZoom","最大数字变焦:" + maxZoom);
                    }
                }catch (Throwable t){}
                Size sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
                if (sensorSize != null) {
                    camJson.put(i + "_pixelArraySize","传感器尺寸:" + sensorSize);
                }
                int[] stabilizationModes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
                if (stabilizationModes != null && stabilizationModes.length > 0) {
                    camJson.put(i + "_stabilizationModes","防抖:" + Arrays.toString(stabilizationModes));
                }
            }
            return camJson.toString();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Asks the MiSafetyDetect client for a simulated-touch result, passing 180 * 1000 ms, and
     * returns mCheckXiaomiSecClick at once. The callback fills that field later, so the returned
     * value comes from an earlier request and is null before the first callback. Returns null
     * while no client exists.
     */
    public static String checkClick(Context context) {
        if (miSafetyDetectClient != null) {
            try {
                miSafetyDetectClient.getSimulatedTouchDetectResult(180 * 1000L, (MiSafetyDetectApi.SimulatedTouchResponse response) -> {
                    if (response.isSuccess()) {
                        mCheckXiaomiSecClick = response.getTokenResult();
                    } else {
                        int statusCode = response.getStatusCode();
                        mCheckXiaomiSecClick = "SimulatedTouchDetect error code : " + statusCode + " error msg: " + getErrorMsg(statusCode);
                    }
                });
            } catch (Throwable t) {

            }
            return mCheckXiaomiSecClick;
        }
        return null;
    }

    @Keep
    public static String checkDevInfo(Context context){
        try{
            List<String> devFileList = new ArrayList<>();
            File devDir = new File("/dev");
            if (devDir.exists() && devDir.isDirectory()) {
                File[] files = devDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        devFileList.add(file.getName());
                    }
                }
            }
            // ALL_CODECS lists every codec the device reports, not only those usable for regular
            // playback.
            MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
            MediaCodecInfo[] codecInfos = codecList.getCodecInfos();
            for (MediaCodecInfo codecInfo : codecInfos) {
                devFileList.add(codecInfo.getName());
            }
            if (devFileList.isEmpty()) {
                return null;
            }
            return devFileList.toString().trim();
        }catch (Throwable t){
        }
        return null;
    }

    /**
     * Returns the text true or false for the ADB setting, read through Settings.Secure with the
     * Global key and a default of 0; null on failure, for example with a null context.
     */
    public static String checkEnvInfo(Context context) {

        try {
            int adbStatus = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
            return "" + (adbStatus == 1);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Runs doCheckFloatingWindows directly on the main thread. From any other thread it posts the
     * work to ThreadHelper.handler and waits up to 500 ms on a latch, returning null on timeout or
     * interruption.
     */
    public static String checkFloatingWindowInfo(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return doCheckFloatingWindows(context);
            } else {
                AtomicReference<String> result = new AtomicReference<>();
                final CountDownLatch latch = new CountDownLatch(1);
                ThreadHelper.handler.post(() -> {
                    try {
                        result.set(doCheckFloatingWindows(context));
                    } finally {
                        // Counting down in finally releases the waiting thread even when the check
                        // throws; the result then stays null.
                        latch.countDown();
                    }
                });
                boolean ok = false;
                try {
                    ok = latch.await(500, TimeUnit.MILLISECONDS); // 等待最多500ms
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt(); // 恢复中断标志
                    return null;
                }
                if (!ok) {
                    return null; // 超时，返回null
                }

                return result.get();
            }
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Reads the GL renderer string, which needs a current OpenGL ES 2 context. It sets up EGL with
     * a 1x1 pbuffer surface, queries, then releases surface, context and display in reverse order
     * of creation. Each failing step tears down what was already created and returns null.
     */
    @Keep
    public static String checkGraphicsInfo(Context context) {
        try {
            EGLDisplay eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
                return null;
            }
            int[] version = new int[1];
            // The same array slot receives the major and then the minor version; neither value is
            // used afterwards.
            if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 0)) {
                return null;
            }
            int[] configAttribs = {
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            // Asks for at most one config that supports OpenGL ES 2; that single config is used
            // for both the context and the surface.
            if (!EGL14.eglChooseConfig(eglDisplay, configAttribs, 0, configs, 0, 1, numConfigs, 0)) {
                EGL14.eglTerminate(eglDisplay);
                return null;
            }
            int[] contextAttribs = {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
            };
            EGLContext eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
            if (eglContext == EGL14.EGL_NO_CONTEXT) {
                EGL14.eglTerminate(eglDisplay);
                return null;
            }
            int[] surfaceAttribs = {
                    EGL14.EGL_WIDTH, 1,
                    EGL14.EGL_HEIGHT, 1,
                    EGL14.EGL_NONE
            };
            EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, configs[0], surfaceAttribs, 0);
            if (eglSurface == EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroyContext(eglDisplay, eglContext);
                EGL14.eglTerminate(eglDisplay);
                return null;
            }
            if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
                EGL14.eglDestroyContext(eglDisplay, eglContext);
                EGL14.eglTerminate(eglDisplay);
                return null;
            }
            // The query happens while the context is current; unbinding with EGL_NO_SURFACE and
            // EGL_NO_CONTEXT before destroying makes the surface and context free to release.
            String gpuInfo = GLES20.glGetString(GLES20.GL_RENDERER);
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglTerminate(eglDisplay);

            if (gpuInfo == null || gpuInfo.isEmpty()) {
                return null;
            }
            return gpuInfo.trim();
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Runs the package scan only when needCheck allows it, so geHAL refreshes hAL at most once per
     * configured interval.
     */
    private static void checkHackApp(Context context) {
        if(!needCheck(context)) {
            return;
        }
        updateHackAppInstall(context);
    }

    /**
     * Refreshes hAL whenever PermissionHelper.hasPermission passes, without the time limit, and
     * returns the latest value, which may come from an earlier scan if this one found no list.
     */
    public static String checkHackAppList(Context context) {
        if (PermissionHelper.hasPermission(context)){
            updateHackAppInstall(context);
        }
        return hAL;
    }

    @Keep
    public static String checkLogcat(Context context) {
        try {
            String result = executeLogcatCommand();
            if (!result.isEmpty()) {
                if (result.length() > 10005) {
                    return result.substring(0, 10000);
                }
                return result;
            }
            return null;
        } catch (Throwable t) {
        }
        return null;
    }

    @Keep
    public static String checkLspatchMark(Context context) {
        try {
            String ret =  LspatchDetector.detect(context);
            if(ret != null && !ret.isEmpty()){
                    return ret.trim();
            }
        }catch (Throwable t){
        }
        return null;
    }

    @Keep
    public static String checkMarkProp(Context context) {
        try {
                String[] deviceProperties = new String[]{
                        "vm.cleaner.status",
                        "Xsystem.slide-out.enabled",
                        "sys.powerboot.adbd",
                        "init.svc.vmcd",
                        "nit.svc.sh_boot",
                        "siq.display.config",
                        "ro.boottime.apexd",
                        "ro.com.cph.cloud_app_engine",
                        "ro.global.scene"
                };
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < deviceProperties.length; i++) {
                    String value = cmd(new String[]{"getprop", deviceProperties[i]});
                    if(value != null){
                        sb.append(value);
                    }
                }
                String result = sb.toString();
                if (result.isEmpty()) {
                    return null;
                }
                return result.trim();
        }catch (Throwable t){
        }
        return null;
    }

    /**
     * Reads three of the same properties but writes them as name:value, pairs so each value can be
     * told apart, e.g. init.svc.vmcd:value, with the trailing comma kept; null when none is set.
     */
    public static String checkMarkProp2(Context context) {
        try {
            String[] deviceProperties = new String[]{
                    "vm.cleaner.status",
                    "init.svc.vmcd",
                    "ro.com.cph.cloud_app_engine"
            };
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < deviceProperties.length; i++) {
                String prop = deviceProperties[i];
                String value = cmd(new String[]{"getprop", prop});
                if(value != null){
                    sb.append(prop).append(":").append(value.trim()).append(",");
                }
            }
            String result = sb.toString();
            if (result.isEmpty()) {
                return null;
            }
            return result.trim();
        }catch (Throwable t){
        }
        return null;
    }

    @Keep
    public static String checkMethodInfo(Context context) {
        try{
            CheckItemList checkItemList = getCheckItemList();

            // An empty list means building it failed early; the recorded error text is returned,
            // which is null if nothing was recorded.
            if(checkItemList.list.isEmpty()){
                return checkItemList.error;
            }
            ArrayList<JSONObject> infoList = new ArrayList<>();
            for (Method method:checkItemList.list) {
                JSONObject data = getMethodAddrInfo(method);
                if (data != null) {
                    infoList.add(data);
                    Log2.log("checkMethodInfo item data   " + data);
                }
            }
            try {
                // JavaHookCheck results are appended one object at a time; a failure there keeps
                // the address entries already collected.
                JSONArray JavaHookArray = JavaHookCheck.getHookInfo(context);
                if (JavaHookArray != null && JavaHookArray.length() > 0) {
                    for (int i = 0; i < JavaHookArray.length(); i++) {
                        infoList.add(JavaHookArray.getJSONObject(i));
                    }
                }
            }catch (Throwable t){
            }
            return infoList.toString();
        }catch (Throwable t){
        }
        return null;
    }

    @Keep
    public static String checkMethodIsHook(Context context) {
        try {
            CheckItemList checkItemList = getCheckItemList();

            if(checkItemList == null) {
                return null;
            }

            if(checkItemList.list.isEmpty()){
                return checkItemList.error;
            }
            ArrayList<Method> dic = new ArrayList<Method>();
            for (Method method:checkItemList.list) {
                if(SecurityLib.checkMethod(method)){
                    dic.add(method);
                }
            }
            return dic.toString();
        }catch (Throwable t){
        }
        return null;
    }

    /**
     * Runs the command without a shell and concatenates stdout lines with no separator; returns
     * null for empty output or on any failure. Only stdout is read.
     */
    private static String cmd(String[] commands) {
        try {
            Process process = Runtime.getRuntime().exec(commands);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder output = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line);
            }
            reader.close();

            process.waitFor();
            if(output.toString().isEmpty()){
                return null;
            }else{
                return output.toString().trim();
            }
        } catch (Throwable t) {

        }
        return null;
    }

    @Keep
    public static String cpuInfo(Context context) {
        if (context == null) {
            return null;
        }

        try {
            JSONObject cpuJson = new JSONObject();
            // cpuModel comes from the Hardware line, cpuFeatures from Features and cpuType from
            // Processor; on devices whose cpuinfo lacks a line, that key is missing.
            String hardware = getCpuInfo("Hardware");
            if (hardware != null) {
                cpuJson.put("cpuModel", hardware);
            }
            String feature = getCpuInfo("Features");
            if (feature != null) {
                cpuJson.put("cpuFeatures", feature);
            }
            String processor = getCpuInfo("Processor");
            if (processor != null) {
                cpuJson.put("cpuType", processor);
            }

            // The cpufreq files hold frequencies in kHz as the first line; only cpu0 is read.
            String maxFreq = readSysFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            if(maxFreq != null){
                cpuJson.put("maxFreq", maxFreq);
            }

            String curFreq = readSysFile("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            if(curFreq != null){
                cpuJson.put("curFreq", curFreq);
            }

            String minFreq = readSysFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
            if(minFreq != null){
                cpuJson.put("minFreq", minFreq);
            }

            int cores = Runtime.getRuntime().availableProcessors();
            if(cores != 0){
                cpuJson.put("cores", cores + "");
            }

            // Any 64-bit ABI in the build list counts, even when this process itself runs as
            // 32-bit.
            boolean is64Bit = Build.SUPPORTED_64_BIT_ABIS.length > 0;
            cpuJson.put("is64Bit", is64Bit ? "ture" : "false");

            String cpuTime = getCpuTime();
            if(cpuTime != null){
                cpuJson.put("cpuTime", cpuTime);
            }

            // getElapsedCpuTime gives the milliseconds of CPU this process has used; a value of 0
            // is left out.
            long time = android.os.Process.getElapsedCpuTime();
            if(time != 0){
                cpuJson.put("appCpuTime", time + "");
            }

            return cpuJson.toString();
        } catch (Throwable t) {
            Log2.log("cpuInfo -> "+ "error " + t);
        }
        return null;
    }

    /**
     * Sends the extra command exchange_key to a provider named portal with command_id set to
     * is_start, and reports find portal only when the call succeeds and the provider writes
     * is_start as true back into the same bundle. Needs ACCESS_LOCATION_EXTRA_COMMANDS; otherwise,
     * and on any failure, returns null.
     */
    public static String detectPortalBypass(Context context) {
        if(context == null){
            return "context is null";
        }
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS") == PackageManager.PERMISSION_GRANTED) {
            try {
                LocationManager lm = (LocationManager) SystemServiceUtil.getSystemService(context,Context.LOCATION_SERVICE);
                if(lm == null){
                    return null;
                }
                Bundle extras = new Bundle();
                extras.putString("command_id", "is_start");
                boolean res = lm.sendExtraCommand("portal", "exchange_key", extras);
                if(res){
                    boolean ret = extras.getBoolean("is_start",false);
                    if(ret){
                        return "find portal";
                    }else{
                        return null;
                    }
                }else{
                    return null;
                }
            } catch (Throwable t) {
            }
        }
        return null;
    }

    /**
     * Reads the private mViews, mParams and mRoots lists of WindowManagerGlobal by reflection;
     * these describe the windows this process has added. It reports each one whose type is an
     * overlay, as comma-separated fields. Returns null when overlay permission is off.
     */
    private static String doCheckFloatingWindows(Context context) {
        try {
            boolean hasOverlayPermission = Settings.canDrawOverlays(context);

            StringBuilder report = new StringBuilder();
            report.append("Overlay Permission Enabled: ").append(hasOverlayPermission).append(",");

            if (!hasOverlayPermission) {
                report.append("No floating windows since permission is disabled.");
                return null;
            }
            report.append("All Floating Windows Info:");

            try {
                Class<?> wmgClass = Class.forName("android.view.WindowManagerGlobal");
                Object wmg = wmgClass.getMethod("getInstance").invoke(null);
                Field mViewsField = wmgClass.getDeclaredField("mViews");
                mViewsField.setAccessible(true);
                ArrayList<View> views = (ArrayList<View>) mViewsField.get(wmg);
                Field mParamsField = wmgClass.getDeclaredField("mParams");
                mParamsField.setAccessible(true);
                ArrayList<WindowManager.LayoutParams> params = (ArrayList<WindowManager.LayoutParams>) mParamsField.get(wmg);
                Field mRootsField = wmgClass.getDeclaredField("mRoots");
                mRootsField.setAccessible(true);
                ArrayList<?> roots = (ArrayList<?>) mRootsField.get(wmg);
                // The three lists are parallel, index i in each describing one window, so any size
                // mismatch makes pairing by index unreliable and the loop is skipped.
                if (views == null || params == null || roots == null || views.size() != params.size() || views.size() != roots.size()) {
                    report.append("No floating windows detected or lists mismatched.");
                } else {
                    for (int i = 0; i < views.size(); i++) {
                        View view = views.get(i);
                        WindowManager.LayoutParams lp = params.get(i);
                        Object root = roots.get(i);
                        int type = lp.type;
                        // TYPE_APPLICATION_OVERLAY always counts; before Android O the older
                        // SYSTEM_OVERLAY and PHONE types count as well.
                        if (type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY ||
                                (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && (type == WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY || type == WindowManager.LayoutParams.TYPE_PHONE))) {
                            report.append("Floating View #").append(i).append(",");
                            report.append("  - View Class: ").append(view.getClass().getName()).append(",");
                            report.append("  - Visibility: ").append(view.getVisibility()).append(",");
                            report.append("  - Width/Height: ").append(view.getWidth()).append("x").append(view.getHeight()).append(",");

                            report.append("  - LayoutParams Type: ").append(lp.type).append(",");
                            report.append("  - LayoutParams Flags: ").append(lp.flags).append(",");
                            report.append("  - LayoutParams X/Y: ").append(lp.x).append("/").append(lp.y).append(",");
                            report.append("  - LayoutParams Width/Height: ").append(lp.width).append("x").append(lp.height).append(",");
                            report.append("  - LayoutParams Alpha: ").append(lp.alpha).append(",");
                            report.append("  - LayoutParams Gravity: ").append(lp.gravity).append(",");

                            report.append("  - View ID: ").append(view.getId()).append(",");
                            if (view.getTag() != null) {
                                report.append("  - View Tag: ").append(view.getTag().toString()).append(",");
                            }
                            if (view.getContentDescription() != null) {
                                report.append("  - Content Description: ").append(view.getContentDescription()).append(",");
                            }
                            if (view instanceof ViewGroup) {
                                ViewGroup vg = (ViewGroup) view;
                                report.append("  - Child Count: ").append(vg.getChildCount()).append(",");
                                // At most the first 10 children of a group are described, which
                                // bounds the report length.
                                for (int j = 0; j < Math.min(vg.getChildCount(), 10); j++) {
                                    View child = vg.getChildAt(j);
                                    report.append("    - Child #").append(j).append(" Class: ").append(child.getClass().getName()).append(",");
                                    report.append("    - Child Visibility: ").append(child.getVisibility()).append(",");
                                    report.append("    - Child Width/Height: ").append(child.getWidth()).append("x").append(child.getHeight()).append(",");
                                }
                            }
                            // The window title comes from ViewRootImpl.getTitle by reflection; a
                            // failure here ends the loop and appends an error note to the report
                            // instead.
                            Class<?> rootImplClass = Class.forName("android.view.ViewRootImpl");
                            CharSequence title = (CharSequence) rootImplClass.getMethod("getTitle").invoke(root);
                            if (title != null) {
                                report.append("  - Window Title: ").append(title).append(",");
                            }
                            report.append(",");
                        }
                    }
                }
            } catch (Throwable e) {
                report.append("Error detecting floating windows: ").append(e.getMessage()).append(",");
            }

            return report.toString().trim();
        }catch (Throwable t){
        }
        return null;
    }

    @Keep
    public static String endMonitorSensor(Context context){
        if(context == null){
            return null;
        }
        try{
            if(sensorDataCollector == null){
                return null;
            }else{
                String sensor_data = sensorDataCollector.getSensorValue();
                mMonitorSensorValue = sensor_data;
                sensorDataCollector = null;
                return "success";
            }
        }catch (Throwable t){
            return t.toString();
        }
    }

    /**
     * Builds the log text for checkLogcat and appends a note when logcat exits non-zero. Since
     * getExitCode returns -1 on its own failure, that case reads Error: Command exited with code
     * -1.
     */
    private static String executeLogcatCommand() {
        StringBuilder sb = new StringBuilder();
        String response;
        try {
            int pid = android.os.Process.myPid();
            int count = getExitCode(String.valueOf(pid), sb);
            if (count != 0) {
                sb.append("Error: Command exited with code ").append(count).append(",");
            }
        } catch (Exception e) {
            sb.append("Exception occurred: ").append(e.getMessage()).append(",");
        }
        response = sb.toString();
        return response;
    }

    /**
     * Throttled form of checkHackAppList: scans only when needCheck allows, then returns hAL,
     * which may come from an earlier scan.
     */
    public static String geHAL(Context context){
        checkHackApp(context);
        return hAL;
    }

    /**
     * Returns the cached id after the first success. A null setting is stored as 0000 so it is not
     * queried again, and with a null context and no cache the method returns null.
     */
    public static String getAndroidId(Context context) {
        if(androidId != null){
            return androidId;
        }
        if (context != null) {
            try {
                String ssaid = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (ssaid != null) {
                    androidId = ssaid;
                } else {
                    androidId = "0000";
                }
            }catch (Throwable t){
            }
        }
        return androidId;
    }

    /**
     * Streams the file through MD5 in 1 KB chunks and returns 32 lower-case hex digits; null for a
     * null file or on I/O error. The stream is closed in finally in both cases.
     */
    public static String getApkMd5(File f) {
        if (f == null) {
            return null;
        }
        FileInputStream fis = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(f);
            byte[] buffer = new byte[1024];
            int numRead;
            while ((numRead = fis.read(buffer)) != -1) {
                md.update(buffer, 0, numRead);
            }
            byte[] md5Bytes = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : md5Bytes) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * AssistantInfo result, or {} when it throws an Exception.
     */
    public static String getAssistantinfo(Context context){
        try {
            return AssistantInfo.getAssistantInfo(context);
        } catch (Exception e) {
            return "{}";
        }
    }


    @Keep
    public static String getAttestationInfo(Context context) {
        return "";
    }

    /**
     * Runs getprop once per name in the list, one process each, and keeps only non-empty values as
     * name-to-value pairs in JSON; null if anything outside cmd throws.
     */
    public static String getBaseInfoFromGetProp(Context context){
        try {
            JSONObject props = new JSONObject();
            String[] propertyNames = {
                    "ro.product.brand", "ro.product.model", "ro.product.device",
                    "ro.product.manufacturer", "ro.product.name", "ro.build.version.release",
                    "ro.build.version.sdk", "ro.build.version.security_patch", "ro.build.fingerprint",
                    "ro.build.description", "ro.build.id", "ro.build.type",
                    "ro.build.user", "ro.build.host", "ro.build.tags",
                    "ro.bootloader", "ro.hardware", "ro.bootmode",
                    "ro.baseband", "ro.carrier", "gsm.sim.operator.alpha",
                    "gsm.sim.operator.numeric", "gsm.network.type", "ro.sf.lcd_density",
                    "ro.opengles.version", "wifi.interface", "ro.arch",
                    "ro.chipname", "ro.board.platform", "ro.kernel.qemu",
                    "ro.build.version.incremental", "ro.build.date", "ro.build.date.utc",
                    "ro.hardware.chipname", "persist.sys.timezone", "persist.sys.locale",
                    "net.bt.name", "ro.runtime.firstboot", "persist.sys.device_name",
                    "vendor.camera.sensor.f.sensorInfo", "vendor.camera.sensor.t.sensorInfo",
                    "vendor.camera.sensor.u.sensorInfo", "vendor.camera.sensor.w.sensorInfo",
                    "ro.product.marketname", "ro.product.mod_device", "ro.boot.hardware.sku",
                    "ro.boot.hwversion", "ro.soc.model", "ro.soc.manufacturer", "ro.vendor.qti.soc_model",
                    "ro.vendor.qti.soc_name"
            };

            for (String propName : propertyNames) {
                String val = cmd(new String[]{"getprop", propName});
                if (val != null && !val.isEmpty()) {
                    props.put(propName, val.trim());
                }
            }
            return props.toString();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Build and kernel version fields as JSON; os.version holds the kernel release and shows N/A
     * when unset. A null context gives context is null.
     */
    public static String getBaseVersionInfo(Context context) {
        if(context == null){
            return "context is null";
        }
        JSONObject versionJson = new JSONObject();
        try {
            versionJson.put("android_version",Build.VERSION.RELEASE);
            versionJson.put("sdk_version",Build.VERSION.SDK_INT);
            String kernelVersion = System.getProperty("os.version");
            versionJson.put("kernel_version",kernelVersion != null ? kernelVersion : "N/A");
            versionJson.put("sec_version",Build.VERSION.SECURITY_PATCH);
            versionJson.put("radio_version", Build.getRadioVersion());
            versionJson.put("display",Build.DISPLAY);
            versionJson.put("incremental",Build.VERSION.INCREMENTAL);
            versionJson.put("model",Build.MODEL);
            versionJson.put("bootloader",Build.BOOTLOADER);
            versionJson.put("hardware",Build.HARDWARE);
        }catch (Throwable t) {
            return null;
        }
        return versionJson.toString();
    }

    /**
     * Opens the default camera with the legacy Camera API and lists its preview sizes as WxH
     * joined by comma and space, e.g. 1920x1080, 1280x720. Needs CAMERA permission; a
     * RuntimeException from open, as when the camera is busy, gives null.
     */
    @Keep
    public static String getCameraSupperList(Context context){
        if(context == null){
            return null;
        }
        if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Camera camera = null;
        try {
            // Camera.open returns null when the device has no back-facing camera, which is handled
            // before parameters are read.
            camera = Camera.open();
            if (camera == null) {
                return null;
            }
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            if (sizes != null && !sizes.isEmpty()) {
                List<String> supportedSizes = new ArrayList<>();
                for (Camera.Size size : sizes) {
                    supportedSizes.add(size.width + "x" + size.height);
                }
                return TextUtils.join(", ", supportedSizes).trim();
            }
        } catch (RuntimeException ignored) {
        } finally {
            // The camera is released in finally because an open camera stays unavailable to other
            // users until released.
            if (camera != null) {
                camera.release();
            }
        }
        return null;
    }

    /**
     * Maps the capability bits of the service to names joined by commas, then drops the final
     * comma. A mask with the window-content and gesture bits gives ReadScreen,Gestures, and 0
     * gives an empty string.
     */
    private static String getCapabilitiesReadable(AccessibilityServiceInfo service) {
        int mask = service.getCapabilities();
        StringBuilder sb = new StringBuilder();

        if ((mask & AccessibilityServiceInfo.CAPABILITY_CAN_RETRIEVE_WINDOW_CONTENT) != 0) {
            sb.append("ReadScreen").append(",");
        }
        if ((mask & AccessibilityServiceInfo.CAPABILITY_CAN_PERFORM_GESTURES) != 0) {
            sb.append("Gestures").append(",");
        }
        if ((mask & AccessibilityServiceInfo.CAPABILITY_CAN_REQUEST_TOUCH_EXPLORATION) != 0) {
            sb.append("TouchExploration").append(",");
        }
        if ((mask & AccessibilityServiceInfo.CAPABILITY_CAN_TAKE_SCREENSHOT) != 0) {
            sb.append("Screenshot").append(",");
        }

        if (sb.length() > 0) sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Estimates power in watts from the sticky battery broadcast's voltage in millivolts and
     * BatteryManager's current in microamperes. 4000 mV and -500000 uA give 4.0 V x -0.5 A = -2.0,
     * returned as 2.0. Returns 0.0 when either value is the -1 default, and 0 on failure.
     */
    @Keep
    public static String getChargingPower(Context context){
        try {
            // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky
            // intent without keeping a registration.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int voltageMillivolts = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            BatteryManager batteryManager = (BatteryManager) SystemServiceUtil.getSystemService(context,Context.BATTERY_SERVICE);
            int currentAmps = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            float power = 0.0f;
            if (voltageMillivolts != -1 && currentAmps != -1) {
                float voltageVolts = voltageMillivolts / 1000.0f;
                float currentAmperes = currentAmps / 1000000.0f;
                power = voltageVolts * currentAmperes;
            }
            return "" + Math.abs(power);
        }catch (Throwable t){
        }
        return "0";
    }

    /**
     * Gathers the Method objects that the hook checks inspect: every public and declared method of
     * a few classes, the overloads of some dialog and activity methods, and single methods looked
     * up by signature, skipping nulls. If anything throws, the list keeps what was added so far
     * and error holds the exception text.
     */
    private static CheckItemList getCheckItemList(){
        CheckItemList info = new CheckItemList();
        ArrayList<Method> methodList = info.list;
        try{
            ArrayList<Method> tmp = getMethodListForClass(Location.class);
            if(tmp != null && !tmp.isEmpty()) {
                methodList.addAll(tmp);
            }
            tmp = getMethodListForClass(Camera.class);
            if(tmp != null && !tmp.isEmpty()) {
                methodList.addAll(tmp);
            }
            tmp = getMethodListForClass(Settings.Secure.class);
            if(tmp != null && !tmp.isEmpty()) {
                methodList.addAll(tmp);
            }
            tmp = getMethodListForClass(AppUtils.class);
            if(tmp != null && !tmp.isEmpty()) {
                methodList.addAll(tmp);
            }
            tmp = getMethodListForClass(Throwable.class);
            if(tmp != null && !tmp.isEmpty()) {
                methodList.addAll(tmp);
            }

            // By-name lookups take every overload of the name; the de-duplication at the end keeps
            // only one of them.
            tmp = getMethodListForName(Dialog.class,"setCancelable");
            if(tmp != null && !tmp.isEmpty()) {
                methodList.addAll(tmp);
            }
            tmp = getMethodListForName(Dialog.class,"setCanceledOnTouchOutside");
            if(tmp != null && !tmp.isEmpty()) {
                methodList.addAll(tmp);
            }
            tmp = getMethodListForName(AlertDialog.Builder.class,"setCancelable");
            if(tmp != null && !tmp.isEmpty()) {
                methodList.addAll(tmp);
            }
            tmp = getMethodListForName(Activity.class,"setFinishOnTouchOutside");
            if(tmp != null && !tmp.isEmpty()) {
                methodList.addAll(tmp);
            }

            // Signature lookups return one exact overload, or null when it does not exist on this
            // platform version, which is then skipped.
            Method method = getMethodObject(LayoutInflater.class, "inflate", XmlPullParser.class, ViewGroup.class, boolean.class);
            if(method != null){
                methodList.add(method);
            }
            method = getMethodObject(LayoutInflater.class, "parseInclude", XmlPullParser.class, Context.class, View.class, AttributeSet.class);
            if(method != null){
                methodList.add(method);
            }
            method = getMethodObject(Thread.class, "dispatchUncaughtException", Throwable.class);
            if(method != null){
                methodList.add(method);
            }
            method = getMethodObject(DexFile.class,"openDexFile");
            if(method != null){
                methodList.add(method);
            }
            method = getMethodObject(DexFile.class,"openInMemoryDexFile");
            if(method != null){
                methodList.add(method);
            }
            method = getMethodObject(DexFile.class,"openInMemoryDexFiles");
            if(method != null){
                methodList.add(method);
            }

            method = getMethodObject(TelephonyManager.class, "getNetworkOperatorName");
            if(method != null){
                methodList.add(method);
            }

            method = getMethodObject(TelephonyManager.class, "getSimOperatorName");
            if(method != null){
                methodList.add(method);
            }

            method = getMethodObject(TelephonyManager.class, "getCellLocation");
            if(method != null){
                methodList.add(method);
            }

            method = getMethodObject(TelephonyManager.class, "getAllCellInfo");
            if(method != null){
                methodList.add(method);
            }

            method = getMethodObject(WifiInfo.class,"getMacAddress");
            if(method != null){
                methodList.add(method);
            }
            // Keys are class#name without parameter types, so all overloads of Dialog's
            // setCancelable share one key and the last one put wins; this also removes methods
            // found by both getMethods and getDeclaredMethods.
            HashMap<String, Method> uniqueMethods = new HashMap<>();
            for (Method item : methodList) {
                String key = item.getDeclaringClass().getName() + "#" + item.getName();
                uniqueMethods.put(key, item);
            }
            info.list = new ArrayList<Method>(uniqueMethods.values());
        }catch (Throwable t) {
            info.error = t.toString();
        }
        return info;
    }

    /**
     * Lists live ClassLoader instances found by ChooseUtils.choose, together with the file
     * location of each loader's class, on a single worker thread with a 1000 ms limit. Returns
     * null on timeout or error, and the worker is shut down in finally either way.
     */
    public static String getClassLoaderAll(Context context) {
        ExecutorService executor = null;
        try {
            executor = Executors.newSingleThreadExecutor();
            if (executor == null) {
                return null;
            }
            final ExecutorService finalExecutor = executor;
            String result = null;
            Future<String> future = null;
            try {
                future = executor.submit(() -> {
                    long startTime = System.currentTimeMillis();
                    JSONObject classLoaderJson = new JSONObject();
                    ArrayList<ClassLoader> classLoaderList = ChooseUtils.choose(ClassLoader.class);
                    if (classLoaderList != null) {
                        classLoaderJson.put("classloader_list", classLoaderList.toString());
                        ArrayList<String> classLoaderPathList = new ArrayList<>();
                        for (ClassLoader classLoader : classLoaderList) {
                            if (classLoader != null) {
                                classLoaderPathList.add(ChooseUtils.getFileLocation(classLoader.getClass()));
                            }
                        }
                        classLoaderJson.put("classloader_class_path_list", classLoaderPathList);
                    }
                    long endTime = System.currentTimeMillis();
                    Log2.log("getClassLoaderAll timeout  " + (endTime - startTime));
                    return classLoaderJson.toString();
                });
                // The caller blocks for at most 1000 ms; on timeout the task is cancelled with
                // interrupt.
                result = future.get(1000, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                if (future != null) {
                    future.cancel(true);
                }
                Log2.log("getClassLoaderAll timeout (exceeded 500ms): " + e);
                return null;
            } catch (ExecutionException e) {
                Log2.log("getClassLoaderAll execution error: " + e.getCause());
                return null;
            } catch (InterruptedException e) {
                Log2.log("getClassLoaderAll interrupted: " + e);
                return null;
            } catch (Throwable t) {
                Log2.log("getClassLoaderAll error: " + t);
                return null;
            } finally {
                // shutdownNow interrupts the worker if it is still running, so no thread outlives
                // the call.
                finalExecutor.shutdownNow();
            }
            return result;
        } catch (Throwable t) {
            Log2.log("getClassLoaderAll error " + t);
        }
        return null;
    }

    /**
     * Read-and-clear: the first call after a command run gets the snapshot, and later calls get
     * null until the next run.
     */
    public static String getCmdSensorValue() {
        Log2.log("getCmdSensorValue: " + sensorValueForCMD);
        String tmp = sensorValueForCMD;
        sensorValueForCMD = null;
        return tmp;
    }

    /**
     * Returns the value part of the first /proc/cpuinfo line starting with key, splitting once at
     * a colon followed by whitespace, so Features\t: fp asimd gives fp asimd. Returns null when no
     * line matches or the file cannot be read.
     */
    private static String getCpuInfo(String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    return line.split(":\\s+", 2)[1];
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * First line of /proc/stat, which holds the aggregate cpu counters, returned when it starts
     * with cpu.
     */
    @Keep
    private static String getCpuTime(){
        try {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
                String line = reader.readLine();
                if (line.startsWith("cpu")) {
                    return line;
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * RepackageDiffClass dex info as text, or {} when it throws an Exception.
     */
    public static String getDexInfo(Context context){
        try {
            return RepackageDiffClass.getDexInfo(context).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /**
     * Finds a last known location in three stages: each platform provider through
     * DIDILocationManager, then DIDILocBusinessHelper's last location for argument 1 and then 0,
     * then the location cached from an earlier helper result. Only helper results update
     * orig_location; a provider hit is returned without caching.
     */
    private static Location getDiDiLocation(Context context) throws Exception {
        try {
            if (context != null) {
                try {
                    LocationManager locationManager = context.getSystemService(LocationManager.class);
                    if(locationManager == null){
                        return null;
                    }
                    // getAllProviders includes disabled providers, and the first one with a last
                    // location wins in list order.
                    List<String> lastProviders = locationManager.getAllProviders();
                    if (!lastProviders.isEmpty()) {
                        for (String provider : lastProviders) {
                            DIDILocationManager locationManagerDidi = DIDILocationManager.getInstance(context);
                            Location location = locationManagerDidi.getLastKnownLocation(provider);
                            if (location != null) {
                                return location;
                            }
                        }
                    }
                } catch (Throwable t) {
                    Log2.log("getDiDiLocation getLastKnownOsLocation ERROR " + t);
                }
            }

            DIDILocation location = DIDILocBusinessHelper.getInstance().getLastLocation(1);
            if (location != null) {
                orig_location = location.getLocation();
                return location.getLocation();
            }
            location = DIDILocBusinessHelper.getInstance().getLastLocation(0);
            if (location != null) {
                orig_location = location.getLocation();
                return location.getLocation();
            }
            if (orig_location != null) {
                return orig_location;
            }
        } catch (Throwable t) {
            Log2.log("getDiDiLocation ERROR " + t);
        }
        return null;
    }

    /**
     * From Android Q on, tries every ClassLoader that ChooseUtils finds and reports the first that
     * can load the named bridge class, skipping loaders that throw. Returns null on older releases
     * or when none can load it.
     */
    public static String getEdXpMark(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ArrayList<ClassLoader> allClassLoader = ChooseUtils.choose(ClassLoader.class, true);
                if (allClassLoader == null) {
                    return null;
                }
                for (ClassLoader classLoader : allClassLoader) {
                    try {
                        Class<?> xBridge = classLoader.loadClass("de.robv.android.xposed.XposedBridge");
                        if (xBridge != null) {
                            return "find " + xBridge.getName();
                        }
                    }catch (Throwable tt){
                    }
                }
            }
        } catch (Throwable t) {

        }
        return null;
    }

    /**
     * Chinese message for a MiSafetyDetect status code, empty for codes not listed. 1011 maps to
     * the auth-failure text, and codes 1007 to 1010 and 1013 to 1015 all share the auth-success
     * text.
     */
    public static String getErrorMsg(int statusCode) {
        String msg = "";
        switch (statusCode) {
            case 1000:
                msg = "SDK内部错误";
                break;
            case 1001:
                msg = "SDK服务内部错误";
                break;
            case 1002:
                msg = "请勿在主线程进行调用！";
                break;
            case 1003:
                msg =  "上一次调用的结果还未返回";
                break;
            case 1004:
                msg = "请求超时（30s）未返回";
                break;
            case 1005:
                msg = "鉴权时网络异常";
                break;
            case 1006:
                msg = "参数错误";
                break;
            case 1007:
            case 1008:
            case 1009:
            case 1010:
            case 1013:
            case 1014:
            case 1015:
                msg = "鉴权成功";
                break;
            case 1011:
                msg = "鉴权失败";
                break;
            case 1012:
                msg = "正在鉴权";
                break;
            case 1016:
                msg =  "SDK服务正忙！";
                break;
        }
        return msg;
    }

    /**
     * Runs logcat without a shell to dump (-d) the last 200 lines (-t 200) of the main buffer in
     * threadtime format for one pid. It appends each line plus a comma to result and returns the
     * exit status; any failure returns -1.
     */
    private static int getExitCode(String pid, StringBuilder result) throws IOException, InterruptedException {
        try {
            String loganCmd = "/system/bin/logcat";
            String[] cmd = {loganCmd, "-b", "main", "-d", "-v", "threadtime", "-t", "200", "--pid", pid};
            ProcessBuilder processBuilder = new ProcessBuilder(cmd);
            Process process = processBuilder.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
                result.append(",");
            }
            return process.waitFor();
        }catch (Throwable t){
            return -1;
        }
    }

    public static String getGrantedPermissions(Context context){
        return PermissionHelper.listGranted(context);
    }

    /**
     * Name for a camera2 hardware level; null and any value not listed, such as EXTERNAL, give
     * UNKNOWN.
     */
    private static String getHardwareLevelString(Integer level) {
        if (level == null) {
            return "UNKNOWN";
        }
        switch (level) {
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL:
                return "FULL";
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED:
                return "LIMITED";
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY:
                return "LEGACY";
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3:
                return "LEVEL_3";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Reads three hw_sc build properties as key:value, pairs; null when none is set, as on devices
     * without those properties.
     */
    public static String getHarmonyosinfo(Context context){
        try {
            StringBuilder sb = new StringBuilder();
            String[] propertyNames = {
                    "hw_sc.build.platform.version",
                    "hw_sc.build.os.version",
                    "hw_sc.build.os.apiversion",
            };
            for (String key : propertyNames) {
                try{
                    String value = cmd(new String[]{"getprop", key});
                    if (value != null) {
                        sb.append(key).append(":").append(value.trim()).append(",");
                    }
                }catch (Throwable t){}
            }
            String result = sb.toString();
            if (result.isEmpty()) {
                return null;
            }
            return result.trim();
        }catch (Throwable t){
        }
        return null;
    }

    /**
     * Maps each interface to its first IPv6 address under the key name/ipv6. The value comes from
     * InetAddress.toString, which starts with a slash and may carry a scope suffix such as %wlan0.
     * On failure it returns what was collected so far.
     */
    @Keep
    public static String getIPv6Address() {
        JSONObject data = new JSONObject();
        try{
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                String ipv6Address = null;
                String interfaceName = networkInterface.getName();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet6Address) {
                        ipv6Address = address.toString();
                        String key = interfaceName + "/ipv6";
                        data.put(key,ipv6Address);
                        break;
                    }
                }
            }
        }catch (Throwable t) {
        }
        return data.toString();
    }

    public static String getInputDevicesList(Context context) {
        return InputDeviceDumper.dumpInputDevices().toString();
    }

    /**
     * MD5 of the APK at this app's package code path, via getApkMd5; null for a null context or on
     * failure.
     */
    public static String getInstallMd5(Context context) {
        if (context == null) {
            return null;
        }
        try {
            String packageCodePath = context.getApplicationContext().getPackageCodePath();
            Log2.log("getInstallMd5 path " + packageCodePath);
            return getApkMd5(new File(packageCodePath));
        } catch (Throwable e) {}
        return null;
    }

    public static String getKeyStoreAttestation(Context context){
        return CertificateChainCollect.buildKeyStoreInfo();
    }

    /**
     * Raw location and cell dump as JSON: operator, mock switch, background state, last location
     * per enabled provider, two simple checks and cell data. Returns NP without fine location
     * permission and null on failure.
     */
    public static String getLocAndCellInfo2(Context context) {
        try {
            if (context == null) {
                return "context is null";
            }
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                return "NP";
            }
            JSONObject infoJson = new JSONObject();
            TelephonyManager telephonyManager = (TelephonyManager) SystemServiceUtil.getSystemService(context,Context.TELEPHONY_SERVICE);
            String networkOperator = telephonyManager.getNetworkOperator();
            if (networkOperator != null && networkOperator.length() >= 5) {
                infoJson.put("networkOperator",networkOperator);
            }
            try{
                ContentResolver resolver = context.getContentResolver();
                if (resolver != null) {
                    // getInt without a default throws SettingNotFoundException when the setting is
                    // absent, and the catch then leaves allow_mock_location out.
                    final boolean allowMockLocation = Settings.Secure.getInt(resolver, "mock_location") == 1;
                    infoJson.put("allow_mock_location",allowMockLocation ? "true" : "false");
                }
            }catch (Throwable t){
            }
            try{
                final boolean isAppInBackground = DeviceInfo.isInBackground();
                infoJson.put("is_backup",isAppInBackground);
            }catch (Throwable t){
            }

            DIDILocationManager locationManager = DIDILocationManager.getInstance(context);

            if (locationManager != null) {
                LocationManager realLocationManager = context.getSystemService(LocationManager.class);
                if (realLocationManager != null) {
                    JSONArray locationArray = new JSONArray();
                    List<String> providers = realLocationManager.getProviders(true);
                    if (!providers.isEmpty()) {
                        for (String provider : providers) {
                            Location location = locationManager.getLastKnownLocation(provider);
                            if (location != null) {
                                JSONObject locationJson = new JSONObject();
                                // Location objects are put directly, so their text in the output
                                // comes from Location.toString when the JSON is serialized.
                                locationJson.put("loc_" + provider, location);
                                locationJson.put("enabled_" + provider,realLocationManager.isProviderEnabled(provider));
                                locationArray.put(locationJson);
                            }
                        }
                    }
                    String jsonString = locationArray.toString();
                    if(jsonString != null){
                        infoJson.put("loc_all_info",jsonString);
                    }
                    Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    // Here the limit is 10 km (10000 m): distance_check is true when GPS and
                    // network are farther apart than that, and accuracy_check is true for a GPS
                    // accuracy under 1 m.
                    if (gpsLocation != null && networkLocation != null) {
                        float distance = gpsLocation.distanceTo(networkLocation);
                        infoJson.put("distance_check",distance > 10000f);
                    }
                    if (gpsLocation != null) {
                        float accuracy = gpsLocation.getAccuracy();
                        boolean precisionCheck = (accuracy < 1.0f);
                        infoJson.put("accuracy_check",precisionCheck);
                    }
                }
            }

            // getCellLocation and getAllCellInfo are written as their toString forms, so these
            // values are readable text, not structured JSON.
            CellLocation cellInfo = telephonyManager.getCellLocation();
            if (cellInfo != null) {
                infoJson.put("cell_info",cellInfo.toString());
            }
            List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
            if (allCellInfo != null && !allCellInfo.isEmpty()) {
                infoJson.put("cell_info_all",allCellInfo.toString());
            }
            String jsonString = infoJson.toString();
            Log2.log(jsonString);
            return jsonString;
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Location.toString of the result of getDiDiLocation, or a fixed text when none is found or on
     * error.
     */
    @Keep
    public static String getLocInfo(Context context) {
        try{
            if (context == null) {
                return "context == null";
            }
            Location location = getDiDiLocation(context);
            if (location == null) {
                return "getDiDiLocation == null";
            }
            return location.toString();
        }catch (Throwable t){
            return "get location bundle error " + t;
        }
    }

    /**
     * Lists every extras entry of the found location as <key|value>. A null value makes toString
     * throw, which ends in the error text instead of a list.
     */
    @Keep
    public static String getLocMockInfo(Context context) {
        try{
            if (context == null) {
                return "context == null";
            }
            Location location = getDiDiLocation(context);
            if (location == null) {
                return "getDiDiLocation == null";
            }
            List<String> items = new ArrayList<>();
            Bundle extra = location.getExtras();
            if(extra != null && !extra.isEmpty()) {
                Set<String> keySets = extra.keySet();
                for (String key : keySets){
                    Object value = extra.get(key);
                    String item = "<" + key + "|" + value.toString() + ">";
                    items.add(item);
                }

                return items.toString();
            }else{
                return "getDiDiLocation Bundle == null";
            }
        }catch (Throwable t){
            return "get location bundle error " + t;
        }
    }

    /**
     * Returns 1 if Location's getLatitude or getLongitude is declared native, or if
     * ServerListCollector reports a fake location service, and 0 otherwise; errors and a null
     * context also give 0.
     */
    @Keep
    public static String getLocSec(Context context){
        if (context == null) {
            return "0";
        }
        try {
            Method getLatitude = Location.class.getDeclaredMethod("getLatitude");
            if(Modifier.isNative(getLatitude.getModifiers())){
                return "1";
            }
            Method getLongitude = Location.class.getDeclaredMethod("getLongitude");
            if(Modifier.isNative(getLongitude.getModifiers())){
                return "1";
            }
            if(ServerListCollector.hasFakeLocationService() == true){
                return "1";
            }
        }catch (Throwable t){
        }
        return "0";
    }

    /**
     * Stack recorded by DIDILocFraudCheckHelper, frames joined with commas; null when it is empty
     * or on error.
     */
    @Keep
    public static String getLoctionStack(Context context){
        try{
            DIDILocFraudCheckHelper locFraudCheckHelper = DIDILocFraudCheckHelper.getInstance();
            if(locFraudCheckHelper == null){
                return null;
            }
            StackTraceElement[] stackTraceElement = locFraudCheckHelper.getStackTrace();
            if(stackTraceElement != null && stackTraceElement.length > 0){
                StringBuilder stringBuilder = new StringBuilder();
                for (StackTraceElement item : stackTraceElement){
                    stringBuilder.append(item).append(",");
                }
                return stringBuilder.toString();
            }
        }catch (Throwable t){
        }
        return null;
    }

    public static String getLspMark(Context context) {
        return null;
    }

    /**
     * Reads a byte-array property of the MediaDrm scheme whose UUID is built from the two longs,
     * and returns it as upper-case hex without padding: bytes {0x0A, 0x1B} give A1B. Returns an
     * empty string when the model is ignored, the scheme is unsupported, the property is empty or
     * anything throws.
     */
    @Keep
    public static String getMDProperty(long most, long lower, String key){
        try{
            if(isIgnoreDrmModel()){
                return "";
            }
            // The first long is the most significant 64 bits of the UUID and the second the least
            // significant.
            UUID uuid = new UUID(most, lower);
            if(!MediaDrm.isCryptoSchemeSupported(uuid)){
                return "";
            }
            MediaDrm mediaDrm = new MediaDrm(uuid);
            try {
                byte[] propertyByteArray = mediaDrm.getPropertyByteArray(key);
                if (propertyByteArray != null && propertyByteArray.length > 0) {
                    StringBuilder hexString = new StringBuilder();
                    for (byte b : propertyByteArray) {
                        hexString.append(String.format("%X", b));
                    }
                    return hexString.toString();
                }
            } finally {
                // release in finally frees the MediaDrm session even when reading the property
                // throws.
                mediaDrm.release();
            }
        }catch (Throwable t){
        }
        return "";
    }

    /**
     * Runs getMd5FromFdTask through PermissionHelper.runWithTimeout, passing 200 ms and null as
     * arguments; any throw leaves the result null.
     */
    public static String getMd5FromFd(int fd){
        String md5 = null;
        try {
            md5 = (String) PermissionHelper.runWithTimeout(() -> getMd5FromFdTask(fd),200L,null);
        }catch (Throwable t){
        }
        return md5;
    }

    /**
     * Hashes the whole file behind a raw descriptor. fromFd works on a duplicate, so closing pfd
     * and the stream in finally leaves the caller's descriptor open. The duplicate shares the file
     * offset, which position(0) resets and the read then moves to the end.
     */
    public static String getMd5FromFdTask(int fd) {
        if (fd < 0) {
            return null;
        }

        ParcelFileDescriptor pfd = null;
        FileInputStream fis = null;

        try {
            pfd = ParcelFileDescriptor.fromFd(fd);
            fis = new FileInputStream(pfd.getFileDescriptor());
            fis.getChannel().position(0L);

            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // 8 KB reads; the digest is 32 lower-case hex digits, and a negative fd or any failure
            // gives null.
            byte[] buffer = new byte[8192];
            int bytesRead;

            while ((bytesRead = fis.read(buffer)) != -1) {
                md5.update(buffer, 0, bytesRead);
            }

            byte[] digest = md5.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                hexString.append(String.format("%02x", b));
            }

            return hexString.toString();

        } catch (Exception e) {
            Log2.log("getMd5FromFd error: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Wraps SecurityLib's address text for the method, together with its declaring class and
     * signature, in JSON. Text that is null, mentions libart.so, boot-framework.oat, jit- or
     * boot-, or ends in .oat or odex returns null, so only other locations reach the report.
     */
    public static JSONObject getMethodAddrInfo(Method method) {
        String addrInfo = SecurityLib.getMethodInfo(method);
        String addressInfo = null;
        if ((addressInfo = addrInfo) == null || addressInfo.trim() == null) {
            return null;
        }
        String addrInfoString = addressInfo.trim();

        if(addrInfoString.contains("libart.so")){
            return null;
        }

        if(addrInfoString.contains("boot.oat")){
            return null;
        }

        if(addrInfoString.contains("boot-framework.oat")){
            return null;
        }

        if(addrInfoString.contains("jit-")){
            return null;
        }

        if(addrInfoString.contains("boot-")){
            return null;
        }

        if(addrInfoString.endsWith(".oat")){
            return null;
        }

        if(addrInfoString.endsWith("odex")){
            return null;
        }

        JSONObject data = new JSONObject();
        try {
            data.put("addr_info", addrInfoString);
            data.put("method_name", method.getDeclaringClass().getName() + "->" + method);
        } catch (JSONException e) {
            return null;
        }
        return data;
    }

    /**
     * Public methods including inherited ones, then all declared ones including private. Methods
     * that are both appear twice, which getCheckItemList removes.
     */
    private static ArrayList<Method> getMethodListForClass(Class<?> cls) {
        ArrayList<Method> result = new ArrayList<>();
        try {
            Method[] tmpList = cls.getMethods();
            result.addAll(Arrays.asList(tmpList));
            tmpList = cls.getDeclaredMethods();
            result.addAll(Arrays.asList(tmpList));
        } catch (Throwable t) {
        }
        return result;
    }

    /**
     * Same collection as getMethodListForClass, filtered to methods named targetName; an unknown
     * name or a failure gives an empty list.
     */
    private static ArrayList<Method> getMethodListForName(Class<?> cls, String targetName) {
        ArrayList<Method> allMethodList = new ArrayList<>();
        ArrayList<Method> targetMethodList = new ArrayList<>();

        try {
            allMethodList.addAll(Arrays.asList(cls.getMethods()));
            allMethodList.addAll(Arrays.asList(cls.getDeclaredMethods()));

            // à partir de la liste complète, filtre ceux qui ont le bon nom
            for (Method method : allMethodList) {
                if (method.getName().equals(targetName)) {
                    targetMethodList.add(method);
                }
            }

        } catch (Throwable t) {
        }

        return targetMethodList;
    }

    /**
     * Tries the public lookup first, which includes inherited methods, then the declared lookup,
     * which reaches private ones; null if both fail.
     */
    private static Method getMethodObject(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        try {
            method = cls.getMethod(methodName,parameterTypes);
        }catch (NoSuchMethodException ee1){
            try {
                method = cls.getDeclaredMethod(methodName, parameterTypes);
            }catch (NoSuchMethodException ee2){ }
        }
        return method;
    }

    @Keep
    public static String getMonitorSensorValue(Context context) {
        return mMonitorSensorValue;
    }

    /**
     * Random alphanumeric string whose length is nextInt(241) + 16, so 16 to 256 characters,
     * passed to getTrustDeviceStatus.
     */
    private static String getRandomMsg() {
        int len = new SecureRandom().nextInt(241) + 16;
        final String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; ++i) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static String getReDiff(Context context) {
        try {
            return RepackageDiffClass.diffClasses(context).formatResult().toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /**
     * Screen metrics as JSON; null when the window manager or display is missing, or on failure.
     */
    @Keep
    public static String getScreenInfo(Context context) {
        try {
            WindowManager windowManager = (WindowManager) SystemServiceUtil.getSystemService(context,Context.WINDOW_SERVICE);
            if(windowManager == null){
                return null;
            }
            Display display = windowManager.getDefaultDisplay();
            if (display == null) {
                return null;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            float density = metrics.density;
            int densityDpi = metrics.densityDpi;
            // The diagonal in inches is sqrt((w/xdpi)^2 + (h/ydpi)^2): 1080 and 2340 px at 400 dpi
            // give sqrt(2.7^2 + 5.85^2), about 6.44.
            double diagonal = Math.sqrt(Math.pow(widthPixels / (double) metrics.xdpi, 2) +
                    Math.pow(heightPixels / (double) metrics.ydpi, 2));
            float refreshRate = display.getRefreshRate();
            boolean hasMultiTouch = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
            JSONObject screenJson = new JSONObject();
            screenJson.put("resolution",widthPixels + "x" + heightPixels);
            screenJson.put("density",density);
            screenJson.put("densityDpi",densityDpi);
            // String.format uses the default locale, so some locales write 6,44 rather than 6.44.
            screenJson.put("screenSizeInches", String.format("%.2f", diagonal));
            screenJson.put("refreshRate",refreshRate);
            screenJson.put("hasMultiTouch",hasMultiTouch);
            return screenJson.toString().trim();
        } catch (Throwable t) {
            return null;
        }
    }

    private static String getScreenShotInfo(Context context) {
        return ScreenshotMonitor.getInstance().getScreenshotJson();
    }

    /**
     * Turns each service info into JSON with id, label, package, description, readable
     * capabilities and isEnable. isEnable is true when the id appears in the enabled list fetched
     * for all feedback types (-1). A service whose entry throws is skipped, and a null or empty
     * input gives [].
     */
    private static JSONArray getServiceDetails(Context context, List<AccessibilityServiceInfo> services) {
        JSONArray array = new JSONArray();
        if (services == null || services.isEmpty()) {
            return array;
        }
        PackageManager pm = context.getPackageManager();
        List<AccessibilityServiceInfo> enabledAccessibilityServices = ((AccessibilityManager) SystemServiceUtil.getSystemService(context,Context.ACCESSIBILITY_SERVICE)).getEnabledAccessibilityServiceList(-1);
        Set<String> enableSet = new HashSet<String>();
        if (enabledAccessibilityServices != null) {
            for (AccessibilityServiceInfo info : enabledAccessibilityServices) {
                enableSet.add(info.getId());
            }
        }
        for (AccessibilityServiceInfo service : services) {
            try {
                JSONObject json = new JSONObject();
                ResolveInfo resolveInfo = service.getResolveInfo();
                String serviceId = service.getId();
                json.put("id", serviceId);
                json.put("isEnable", enableSet.contains(serviceId));
                CharSequence label = resolveInfo.loadLabel(pm);
                json.put("label", label != null ? label.toString() : "Unknown");
                json.put("packageName", resolveInfo.serviceInfo.packageName);
                String description = service.loadDescription(pm);
                json.put("description", description != null ? description : "");
                json.put("capabilities", getCapabilitiesReadable(service));

                array.put(json);
            } catch (Exception e) {
            }
        }
        return array;
    }

    @Keep
    public static ArrayList<String> getServiceList(boolean isHttpsRequest) {
        return ServerListCollector.getServiceList(isHttpsRequest);
    }

    /**
     * no sim when the SIM state is anything but READY, including locked or absent; exist sim
     * otherwise, and also exist sim if the lookup throws.
     */
    @Keep
    public static String getSimInfo(Context context) {
        if(context == null){
            return "";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) SystemServiceUtil.getSystemService(context,Context.TELEPHONY_SERVICE);
            int sim_state = telephonyManager.getSimState();
            if (sim_state != TelephonyManager.SIM_STATE_READY) {
                return "no sim";
            }
        } catch (Throwable t) {
        }
        return "exist sim";
    }

    /**
     * Stored time of the last scan, or 0 when none was saved.
     */
    private static long getSpLastTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getLong(SP_KEY, 0L);
        }
        return 0L;
    }

    @Keep
    public static String getSystemMarketInfo(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details"));
            return intent.resolveActivity(context.getPackageManager()).getPackageName().trim();
        }catch (Throwable t){
        }
        return null;
    }

    /**
     * Calls the hidden SystemProperties.get(String) by reflection; an empty string on failure.
     */
    private static String getSystemProperty(String propName) {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClass.getMethod("get", String.class);
            return (String) method.invoke(null, propName);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Parses the first signing certificate of the android system package with parseSignature; null
     * on NameNotFoundException.
     */
    @Keep
    public static String getSystemSignInfo(Context context){
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            Signature[] signs = pi.signatures;
            if(signs.length >= 1){
                return parseSignature(signs[0]).trim();
            }
        } catch (PackageManager.NameNotFoundException nfe) {

        }
        return null;
    }

    public static String getTouchInfo(Context context) {
        try{
            return MotionEventCacheCollector.getMotionEvent().toString();
        }catch (Exception e){
            return "[]";
        }
    }
    @Keep
    public static String getTrajectorySpeedData(){
       return TrajectorySpeedDataCollector.getMaxSpeedInfo();
    }

    /**
     * Queues initWebViewOnIdle on the main looper's idle handler, then polls mWebInfo every 100
     * ms. The loop sleeps 51 times before giving up, about 5.1 s, and then returns an empty
     * string. The page and its callback run on the main thread, so a value can only arrive in time
     * when this is called from another thread.
     */
    public static String getWebInfo(final Context context) {
        if(context == null){
            Log2.log("getWebInfo context == null  ");
            return "";
        }
        try {
            MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    initWebViewOnIdle(context);
                    // Returning false removes the idle handler after its single run.
                    return false;
                }
            };
            context.getMainLooper().getQueue().addIdleHandler(idleHandler);
            int i = 0;
            while (true) {
                // The volatile field is read once per pass, so the null check and the return see
                // the same value.
                String webInfo = mWebInfo;
                if (webInfo != null) {
                    return webInfo;
                }
                if (i <= 50) {
                    i++;
                    try {
                        Thread.sleep(100L);
                    } catch (Throwable unused) {
                    }
                } else {
                    return "";
                }
            }
        } catch (Throwable e) {
            Log2.log("getWebInfo error  " + e);
            return "";
        }
    }

    /**
     * Returns the collected MiSafetyDetect results with a status line. statusCode says init
     * success only when mXiaomiCode is 1, and value is the JSON text of all keys put so far, taken
     * as a snapshot under the map's lock.
     */
    public static String getXiaomiSec(Context context) {
        String msgStr;
        synchronized (mXiaomiSecMsg) {
            msgStr = mXiaomiSecMsg.toString();
        }
        if(msgStr == null || msgStr.isEmpty()){
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            String code = "";
            if(mXiaomiCode == 1){
                code = "xiaomi sec init success";
            }else{
                code = "xiaomi sec init fail";
            }
            jsonObject.put("statusCode",code);
            jsonObject.put("value", msgStr);
            return jsonObject.toString();
        }catch (Throwable t){
        }
        return null;
    }

    public static WeakReference getWebView() {
        return mWebView;
    }

    public static void setWebView(WeakReference webView) {
        mWebView = webView;
    }

    public static void setWebInfo(String webInfo) {
        mWebInfo = webInfo;
    }

    public static void initWebViewOnIdle(Context context) {
        initWebView(context);
    }

    /**
     * Only in user mode 1, schedules the proxy cache and MiSafetyDetect setup 3000 ms later on
     * ThreadHelper, and only if the proxy toggle is on at that moment.
     */
    public static void initEnv(Context context){
        if (SecurityLib.getUserMode() != 1) {
            return;
        }
        try {
            ThreadHelper.executeDelayed(() -> {
                try {
                    if(SecurityLib.ApolloGetToggle(null,"wsg_network_proxy_info_enabled",false)){
                        AppUtils.ProxySecInitCache(context);
                        AppUtils.initXiaomiSec(context);
                    }
                }catch (Throwable t){
                }
            }, 3000);
        } catch (Throwable t) {

        }
    }

    /**
     * Replaces any previous WebView with a new one that has JavaScript enabled and loads an inline
     * page that defines canvasFingerprint. Once the page finishes it evaluates that function, and
     * the callback stores calculate(value), an MD5 hex string, in mWebInfo before dropping both
     * references. WebViews must be created on a looper thread, which getWebInfo meets by using the
     * main looper's idle handler.
     */
    @Keep
    private static void initWebView(Context context) {
        try {
            mWebInfo = null;
            if (mWebView != null) {
                // The previous WebView is destroyed before the fields are reset, so an unfinished
                // earlier page does not keep running alongside the new one.
                mWebView.get().destroy();
            }
            mWebView = null;
            // mWebViewHolder keeps a strong reference so the view survives until the callback,
            // because mWebView holds only a weak one.
            mWebViewHolder = new WebView(context);
            mWebView = new WeakReference<>(mWebViewHolder);
            mWebView.get().getSettings().setJavaScriptEnabled(true);
            String html = "<html lang=\"en\">\n" +
                    "<script>\n" +
                    "function _0x2624(){const _0xd3d541=['textBaseline','getContext','#f60','fillStyle','96MyCYqr','fillText','7763399sDxxGz','2WPlZRL','rgba(102,\\x20204,\\x200,\\x200.7)','14px\\x20\\x27Arial\\x27','BrowserLeaks,com\\x20<canvas>\\x201.0','4142553AmobDX','1931016daJvFn','image/png','4826784QfTBtP','4037030KEZRnX','9NQHPMd','724750WuyMsk','toDataURL','244575rjMysb','font'];_0x2624=function(){return _0xd3d541;};return _0x2624();}function _0x1faa(_0x19d85e,_0x42e78d){const _0x2624fe=_0x2624();return _0x1faa=function(_0x1faa6d,_0x4a04a0){_0x1faa6d=_0x1faa6d-0xa6;let _0x3f2dd5=_0x2624fe[_0x1faa6d];return _0x3f2dd5;},_0x1faa(_0x19d85e,_0x42e78d);}(function(_0x3cc48b,_0x22ed99){const _0x3675e3=_0x1faa,_0x20d02f=_0x3cc48b();while(!![]){try{const _0x1ffc4d=parseInt(_0x3675e3(0xae))/0x1+parseInt(_0x3675e3(0xb9))/0x2*(-parseInt(_0x3675e3(0xa8))/0x3)+parseInt(_0x3675e3(0xab))/0x4+parseInt(_0x3675e3(0xb0))/0x5*(-parseInt(_0x3675e3(0xb6))/0x6)+parseInt(_0x3675e3(0xb8))/0x7+parseInt(_0x3675e3(0xa9))/0x8+parseInt(_0x3675e3(0xad))/0x9*(-parseInt(_0x3675e3(0xac))/0xa);if(_0x1ffc4d===_0x22ed99)break;else _0x20d02f['push'](_0x20d02f['shift']());}catch(_0x16a1a3){_0x20d02f['push'](_0x20d02f['shift']());}}}(_0x2624,0xae7be));function canvasFingerprint(){const _0x1e17fb=_0x1faa,_0x3dbf2d=document['createElement']('canvas'),_0x7b20fe=_0x3dbf2d[_0x1e17fb(0xb3)]('2d'),_0x1ccb50=_0x1e17fb(0xa7);return _0x7b20fe[_0x1e17fb(0xb2)]='top',_0x7b20fe[_0x1e17fb(0xb1)]=_0x1e17fb(0xa6),_0x7b20fe['textBaseline']='alphabetic',_0x7b20fe[_0x1e17fb(0xb5)]=_0x1e17fb(0xb4),_0x7b20fe['fillRect'](0x7d,0x1,0x3e,0x14),_0x7b20fe[_0x1e17fb(0xb5)]='#069',_0x7b20fe[_0x1e17fb(0xb7)](_0x1ccb50,0x2,0xf),_0x7b20fe[_0x1e17fb(0xb5)]=_0x1e17fb(0xba),_0x7b20fe['fillText'](_0x1ccb50,0x4,0x11),_0x3dbf2d[_0x1e17fb(0xaf)](_0x1e17fb(0xaa));}</script>\n</html>";
            mWebView.get().loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            mWebView.get().setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    mWebView.get().evaluateJavascript("canvasFingerprint();", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // The script result arrives JSON-encoded; hashing turns it into a
                            // fixed-length 32-character string, and clearing the fields lets the
                            // view be collected.
                            setWebInfo(calculate(value));
                            setWebView(null);
                            mWebViewHolder = null;
                        }
                    });
                }
            });
        } catch (Throwable th) {
            Log2.log("getWebInfo init error  ");
        }
    }

    /**
     * One-time setup of MiSafetyDetect. It sets mXiaomiCode to 0 and gives up for a null context,
     * an unexpected manufacturer, API below 33, or a package outside the two allowed names; most
     * of these also add an error_msg entry. Otherwise it creates the client in a background task
     * and fires three asynchronous queries whose callbacks store results with putXiaomiSec.
     */
    public static void initXiaomiSec(Context context) {
        if(context == null){
            putXiaomiSec("error_msg", "init base context == null");
            mXiaomiCode = 0;
            return;
        }

        try {
            Log2.log("initXiaomiSec start ");
            // Any decided state stops a rerun, so after one failure the client is never retried in
            // this process.
            if(mXiaomiCode == 1 || mXiaomiCode == 0){
                return;
            }

            String manufacturer = Build.MANUFACTURER;
            if(!"xiaomi".equalsIgnoreCase(manufacturer)){
                mXiaomiCode = 0;
                putXiaomiSec("error_msg", "manufacturer not match " + manufacturer);
                return;
            }

            // API below 33 (TIRAMISU) also sets 0, but adds no error_msg entry.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                mXiaomiCode = 0;
                return;
            }
            final String packageName= DeviceInfo.getPackageName(context);
            if(packageName == null){
                putXiaomiSec("error_msg", "WsgSecInfo.packageName == null");
                mXiaomiCode = 0;
                return;
            }
            String[] ignorePackages = new String[]{
                    "com.sdu.didi.gsui",
                    "com.sdu.didi.psnger"
            };
            boolean isSupport = false;
            // A match in this list allows setup; any other package records no init package and
            // stops here.
            for (String item : ignorePackages){
                if(item.equals(packageName)){
                    isSupport = true;
                    break;
                }
            }
            if(!isSupport){
                putXiaomiSec("error_msg", "no init package " + packageName);
                mXiaomiCode = 0;
                return;
            }
            ThreadHelper.execute(() -> {
                try {
                    Log2.log("initXiaomiSec start init thread ");
                    // The client is created on the background thread, and checkClick can use it as
                    // soon as this volatile write is visible.
                    miSafetyDetectClient = MiSafetyDetect.getMiSafetyDetectClient(context);
                    if (miSafetyDetectClient == null) {
                        putXiaomiSec("error_msg", "MiSafetyDetect.getMiSafetyDetectClient == null");
                        mXiaomiCode = 0;
                        return;
                    }
                    // Each allowed package calls init with its own app id and key before any query
                    // is sent.
                    if(packageName.equals("com.sdu.didi.gsui")){
                        miSafetyDetectClient.init("APP_ID_PLACEHOLDER_1", "APP_KEY_PLACEHOLDER_1");
                    }else if(packageName.equals("com.sdu.didi.psnger")){
                        miSafetyDetectClient.init("APP_ID_PLACEHOLDER_2", "APP_KEY_PLACEHOLDER_2");
                    }

                    String msg = getRandomMsg();
                    // mXiaomiCode becomes 1 before any callback, so getXiaomiSec reports success
                    // even while results are still pending.
                    mXiaomiCode = 1;
                    miSafetyDetectClient.getTrustDeviceStatus(msg, (MiSafetyDetectApi.TrustDeviceStatusResponse response) -> {
                        if (response.isSuccess()) {
                            String tokenResult = response.getTokenResult();
                            Log2.log("TrustDeviceStatus Xiaomi Sec Info  " + tokenResult);
                            putXiaomiSec("TrustDeviceStatus",tokenResult);
                        } else {
                            int statusCode = response.getStatusCode();

                            putXiaomiSec("TrustDeviceStatus","TrustDeviceStatus error code : " + statusCode + " error msg: " + getErrorMsg(statusCode));
                        }
                    });

                    // An empty or null app list is stored as the text RiskApps == null rather than
                    // as an empty list.
                    miSafetyDetectClient.getRiskApps((MiSafetyDetectApi.RiskAppResponse response) -> {
                        if (response.isSuccess()) {
                            Log2.log("RiskApps Xiaomi Sec Info  " + response.getAppsList());
                            if(response.getAppsList() == null || response.getAppsList().isEmpty()){
                                putXiaomiSec("RiskApps","RiskApps == null");
                                return;
                            }
                            putXiaomiSec("RiskApps",response.getAppsList().toString());
                        } else {
                            int statusCode = response.getStatusCode();
                            putXiaomiSec("RiskApps","RiskApps error code : " + statusCode + " error msg: " + getErrorMsg(statusCode));
                        }
                    });

                    // Uses the same 180 * 1000 ms argument as checkClick, but stores the result
                    // under SimulatedTouchDetect rather than in mCheckXiaomiSecClick.
                    miSafetyDetectClient.getSimulatedTouchDetectResult(180 * 1000L, (MiSafetyDetectApi.SimulatedTouchResponse response) -> {
                        Log2.log("SimulatedTouchDetect Xiaomi Sec Info  " + response.getTokenResult());
                        if (response.isSuccess()) {
                            putXiaomiSec("SimulatedTouchDetect",response.getTokenResult());
                        } else {
                            int statusCode = response.getStatusCode();
                            putXiaomiSec("SimulatedTouchDetect","SimulatedTouchDetect error code : " + statusCode + " error msg: " + getErrorMsg(statusCode));
                        }
                    });
                }catch (Throwable t){
                    putXiaomiSec("XiaomiSecInit Error ", t.getMessage());
                }
            });
        }catch (Throwable t){
            putXiaomiSec("error_msg", "base check init error " + t);
            mXiaomiCode = 0;
        }
    }

    /**
     * True when MediaDrm should be skipped: an empty model, a model in IgnoreModels or in the
     * comma list from remote parameter wsg_drm_ignore_models, or any failure. Both sides are
     * upper-cased with spaces removed, so moto e20 and MOTO E20 both match MOTOE20.
     */
    @Keep
    public static boolean isIgnoreDrmModel() {
        try {
            String currentModel = Build.MODEL;
            if(currentModel == null || currentModel.length() == 0){
                return true;
            }
            currentModel = currentModel.toUpperCase(Locale.ROOT).replace(" ","").trim();
            for(String pattern : IgnoreModels){
                if(pattern.equals(currentModel)){
                    return true;
                }
            }

            String models = ToggleUtils.getParam("wsg_drm_ignore_models","models","");
            Log2.log("wsg_drm_ignore_models apollo models: " + models);
            if (models != null && models.length() > 0) {
                // Empty items, such as the one between two adjacent commas, are ignored instead of
                // matching an empty model name.
                for(String  item : models.split(",")){
                    item = item.toUpperCase(Locale.ROOT).replace(" ","").trim();
                    if(item.length() > 0 ){
                        if(item.equals(currentModel)){
                            return true;
                        }
                    }
                }
            }
            return false;
        }catch (Throwable t){

        }
        return true;
    }

    /**
     * Rate limit for the package scan: true at most once per interval_days days, read from remote
     * config wsg_get_package_info_frequency_control, default 1 and never below 1. An interval of 3
     * gives 3 x 86,400,000 = 259,200,000 ms. A value that does not parse keeps 1, and false is
     * returned without permission or on any failure.
     */
    private static boolean needCheck(Context context) {
        try {
            if (context == null || !PermissionHelper.hasPermission(context)) {
                return false;
            }

            synchronized (needCheckLock) {
                long now = System.currentTimeMillis();
                // 0 means not loaded yet, so the stored value is loaded once; a stored 0 means no
                // scan has run, which allows one now.
                if(0 == lastTime){
                    lastTime = getSpLastTime(context);
                }
                String interval_days = SecurityLib.ApolloGetToggleInfo(context, "wsg_get_package_info_frequency_control", "interval_days", false);
                int days = 1;
                if(!TextUtils.isEmpty(interval_days)) {
                    try {
                        days = Integer.parseInt(interval_days);
                        if (days < 1) {
                            days = 1;
                        }
                    } catch (Exception e) {
                    }
                }
                // The new time is written in memory and in preferences while the lock is held, so
                // a concurrent caller sees it and gets false.
                if (lastTime == 0 || now - lastTime >= TimeUnit.DAYS.toMillis(days)) {
                    lastTime = now;
                    saveSpLastTime(context, now);
                    return true;
                }
            }
        }catch (Throwable t){

        }
        return false;
    }

    /**
     * Accessibility, ADB, developer-options and airplane-mode state as JSON. AccessibilityList
     * holds the enabled services of all feedback types and InstalledAccessibilityServices all
     * installed ones, each detailed by getServiceDetails. Returns null on failure.
     */
    public static String othersCheckInAndroid(Context context) {
        JSONObject data = new JSONObject();
        try {
            HiddenApiHelper.exempt("");
            AccessibilityManager am = (AccessibilityManager) SystemServiceUtil.getSystemService(context,Context.ACCESSIBILITY_SERVICE);

            data.put("AccessibilityList", getServiceDetails(context, am.getEnabledAccessibilityServiceList(-1)));

            data.put("IsAccessibilityEnabled", am.isEnabled());
            // 无障碍服务总开关是否启用

            data.put("IsTouchExplorationEnabled", am.isTouchExplorationEnabled());
            // “触摸探索”模式（Touch-to-explore）是否开启

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.put("IsAudioDescriptionRequested", am.isAudioDescriptionRequested());
            }
            //是否请求了音频描述（AudioDescription）

            data.put("InstalledAccessibilityServices",getServiceDetails(context, am.getInstalledAccessibilityServiceList()));
            //这是系统安装了的无障碍服务

            List<AccessibilityServiceInfo> spokenList = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
            // A null spoken-feedback list counts as 0.
            int spokenListSize =  0;
            if(spokenList != null){
                spokenListSize = spokenList.size();
            }
            data.put("EnabledSpokenServicesCount", spokenListSize);
            //语音朗读反馈的无障碍服务数量

            boolean adbEnabled = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
            data.put("AdbEnabled", adbEnabled);
            //adb 是否被开启

            boolean devEnabled = Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
            data.put("DevelopmentSettingsEnabled", devEnabled);
            //是否开启了开发者选项

            boolean airplaneModeOn = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
            data.put("IsAirplaneModeOn", airplaneModeOn);
            //设备是否处于飞行模式

            Log2.log("othersCheckInAndroid ret: " + data.toString());

            return data.toString();

        } catch (Throwable t) {
            Log2.log("othersCheckInAndroid error: " + t);
        }
        return null;
    }

    /**
     * Decodes a signature blob as an X.509 certificate and describes it as comma-separated fields,
     * with the key size for RSA keys and a colon-separated upper-case SHA-256 fingerprint of the
     * encoded certificate. Errors return a message instead of throwing.
     */
    public static String parseSignature(Signature signature) {
        try {
            byte[] cert = signature.toByteArray();
            InputStream input = new ByteArrayInputStream(cert);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate c = cf.generateCertificate(input);
            if (c instanceof X509Certificate) {
                X509Certificate x509cert = (X509Certificate) c;
                StringBuilder signatureInfoBuilder = new StringBuilder();
                signatureInfoBuilder.append("Subject: ").append(x509cert.getSubjectDN()).append(",");
                signatureInfoBuilder.append("Issuer: ").append(x509cert.getIssuerDN()).append(",");
                signatureInfoBuilder.append("Serial Number: ").append(x509cert.getSerialNumber()).append(",");
                signatureInfoBuilder.append("Validity: Not Before: ").append(x509cert.getNotBefore())
                        .append(", Not After: ").append(x509cert.getNotAfter()).append(",");
                Key publicKey = x509cert.getPublicKey();
                if (publicKey instanceof RSAPublicKey) {
                    RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
                    // The bit length of the modulus is the RSA key size, for example 2048.
                    int keyLength = rsaPublicKey.getModulus().bitLength();
                    signatureInfoBuilder.append("Public Key: RSA ").append(keyLength).append("-bit,");
                } else {
                    signatureInfoBuilder.append("Public Key: ").append(publicKey.getAlgorithm()).append(",");
                }
                signatureInfoBuilder.append("Signature Algorithm: ").append(x509cert.getSigAlgName()).append(",");
                signatureInfoBuilder.append("Version: ").append(x509cert.getVersion()).append(",");
                // The fingerprint covers the full encoded certificate, so any change in it gives a
                // different value.
                MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                byte[] encodedCert = x509cert.getEncoded();
                byte[] digest = sha256.digest(encodedCert);
                String sha256Fingerprint = bytesToHex(digest);
                signatureInfoBuilder.append("SHA-256 Fingerprint: ").append(sha256Fingerprint).append(",");
                return signatureInfoBuilder.toString();
            } else {
                return "Certificate is not an X509Certificate";
            }
        } catch (Exception e) {
            return "Error parsing signature: " + e.getMessage();
        }
    }

    /**
     * TLS part of ProxySec. It connects to UrlConfig.getUrl with a trust manager that records
     * chain findings into proxyJson, then compares the socket factory class the connection reports
     * with the one that was set. It returns early for an empty URL, and a plain http URL fails the
     * HttpsURLConnection cast and is only logged.
     */
    private static void performNetworkChecks(JSONObject proxyJson) {
        try {
            TrustManager[] trustManager = new TrustManager[]{
                    new X509TrustManager() {
                        public final X509TrustManager delegate;
                        {
                            try {
                                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                                tmf.init((KeyStore) null);
                                delegate = (X509TrustManager) tmf.getTrustManagers()[0];
                            } catch (Exception e) {
                                throw new RuntimeException("Failed to initialize default trust manager", e);
                            }
                        }
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        }
                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            try{
                                try {
                                    delegate.checkServerTrusted(chain, authType);
                                    proxyJson.put("RequestCheckServerTrusted","");
                                } catch (CertificateException e) {
                                    proxyJson.put("RequestCheckServerTrusted","check server trusted error");
                                }
                                // Unlike ProxySecInitCache, a null SAN collection leaves
                                // RequestHost out rather than writing an empty value.
                                Collection<List<?>> sans = chain[0].getSubjectAlternativeNames();
                                if(sans != null){
                                    for (List<?> item : sans){
                                        int type = (Integer) item.get(0);
                                        if (type == 2) { // 2 表示 dNSName
                                            String dns = (String) item.get(1);
                                            proxyJson.put("RequestHost",dns);
                                        }else{
                                            proxyJson.put("RequestHost","");
                                        }
                                    }
                                }
                                Date now = new Date();
                                if (now.before(chain[0].getNotBefore()) || now.after(chain[0].getNotAfter())) {
                                    proxyJson.put("RequestChainTime",chain[0].getNotBefore() + "-" + chain[0].getNotAfter());
                                }else{
                                    proxyJson.put("RequestChainTime","");
                                }
                                String actualFp = CertFingerprintHelper.getFingerprint(chain[0]);
                                if(actualFp.isEmpty()){
                                    proxyJson.put("RequestActualFingerprint","");
                                }else{
                                    proxyJson.put("RequestActualFingerprint",actualFp);
                                }
                                boolean trusted = false;
                                try {
                                    for (X509Certificate cert : chain) {
                                        delegate.checkServerTrusted(new X509Certificate[]{cert}, cert.getPublicKey().getAlgorithm());
                                    }
                                    trusted = true;
                                } catch (CertificateException e) {
                                    trusted = false;
                                    proxyJson.put("RequestIsSystemTrusted","Certificate is not trusted by the system truststore");
                                }
                                if(trusted){
                                    proxyJson.put("RequestIsSystemTrusted","");
                                }

                                String certIssuer = chain[0].getIssuerDN().getName();
                                proxyJson.put("RequestTrustedIssuer", certIssuer);
                                proxyJson.put("RequestTrustedInfo", CertInfoHelper.getCertInfo(chain[0]));
                            }catch (Exception t){
                            }
                        }
                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[0];
                        }
                    }
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManager, null);
            String urlHost = UrlConfig.getUrl();
            if(urlHost == null || urlHost.isEmpty()){
                return;
            }
            URL url = new URL(urlHost);
            HttpsURLConnection https_connection = (HttpsURLConnection) url.openConnection();
            https_connection.setSSLSocketFactory(sslContext.getSocketFactory());
            try {
                // 2000 ms connect and read timeouts; failures are stored as SSLChecks, and
                // disconnect in finally releases the connection.
                https_connection.setConnectTimeout(2000);
                https_connection.setReadTimeout(2000);
                https_connection.connect();
                https_connection.getResponseCode();
            }catch (Exception e){
                Log2.log("ProxySec connect error " + e);
                proxyJson.put("SSLChecks", "Failed to perform SSL checks: " + e.getMessage());
            } finally {
                https_connection.disconnect();
            }
            // A factory class name different from the one set is recorded in CheckProxyHook with
            // both names.
            String expectedFactory = sslContext.getSocketFactory().getClass().getName();
            String actualFactory = https_connection.getSSLSocketFactory().getClass().getName();
            if (expectedFactory.equals(actualFactory)) {
                proxyJson.put("CheckProxyHook","");
            } else {
                proxyJson.put("CheckProxyHook","find socket factory hooked: " + expectedFactory +
                        "," + actualFactory);
            }
        } catch (Exception e) {
            Log2.log("ProxySec getSSLSocketFactory error " + e);
        }
    }

    /**
     * Feature flags and the install and update times of a few system packages as JSON. sim, call
     * and sms all test FEATURE_TELEPHONY. A package that is not installed gets JSON null for both
     * times.
     */
    public static String phoneBaseInfo(Context context) {
        if (context == null) {
            return "context is null";
        }
        try {
            JSONObject json = new JSONObject();
            PackageManager packageManager = context.getPackageManager();
            json.put("sim_supported",packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
            json.put("call_supported",packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
            json.put("bluetooth_supported",packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH));
            json.put("nfc_supported",packageManager.hasSystemFeature(PackageManager.FEATURE_NFC));
            json.put("wifi_supported",packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI));
            json.put("sms_supported",packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details"));
            final ComponentName shop = intent.resolveActivity(context.getPackageManager());
            try {
                // Throwing NameNotFoundException for a missing market handler reuses the catch
                // that writes the null times; shop_name is then left out.
                if (shop == null) throw new PackageManager.NameNotFoundException();
                PackageInfo packageInfo = packageManager.getPackageInfo(shop.getPackageName(), 0);
                json.put("shop_first_install_time",packageInfo.firstInstallTime);
                json.put("shop_last_update_time",packageInfo.lastUpdateTime);
                json.put("shop_name",shop.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                json.put("shop_first_install_time",JSONObject.NULL);
                json.put("shop_last_update_time",JSONObject.NULL);
            }
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("com.android.camera", 0);
                json.put("camera_first_install_time",packageInfo.firstInstallTime);
                json.put("camera_last_update_time",packageInfo.lastUpdateTime);
            } catch (PackageManager.NameNotFoundException e) {
                json.put("camera_first_install_time",JSONObject.NULL);
                json.put("camera_last_update_time",JSONObject.NULL);
            }
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("com.android.mms", 0);
                json.put("mms_first_install_time",packageInfo.firstInstallTime);
                json.put("mms_last_update_time",packageInfo.lastUpdateTime);
            } catch (PackageManager.NameNotFoundException e) {
                json.put("mms_first_install_time",JSONObject.NULL);
                json.put("mms_last_update_time",JSONObject.NULL);
            }
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("com.android.contacts", 0);
                json.put("call_first_install_time",packageInfo.firstInstallTime);
                json.put("call_last_update_time",packageInfo.lastUpdateTime);
            } catch (PackageManager.NameNotFoundException e) {
                json.put("call_first_install_time",JSONObject.NULL);
                json.put("call_last_update_time",JSONObject.NULL);
            }
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("android", 0);
                json.put("system_package_first_install_time",packageInfo.firstInstallTime);
                json.put("system_package_last_update_time",packageInfo.lastUpdateTime);
            } catch (PackageManager.NameNotFoundException e){
                json.put("system_package_first_install_time",JSONObject.NULL);
                json.put("system_package_last_update_time",JSONObject.NULL);
            }

            return json.toString();
        }catch (Throwable t){
        }
        return null;
    }

    /**
     * Stores a result under the map's own lock, shared with getXiaomiSec; a later put with the
     * same key replaces the earlier value.
     */
    private static void putXiaomiSec(String key, String value){
        try {
            synchronized (mXiaomiSecMsg) {
                mXiaomiSecMsg.put(key,value);
            }
            Log2.log("putXiaomiSec push info: " + key + " " + value);
        }catch (Throwable t) {
        }
    }

    /**
     * First line of the file, or null when it cannot be read.
     */
    @Keep
    private static String readSysFile(String path){
        try {
            try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
                return reader.readLine();
            }
        }catch (Throwable t){
        }
        return null;
    }

    /**
     * Writes the time asynchronously with apply and always returns 0.
     */
    private static long saveSpLastTime(Context context, long now) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            sp.edit().putLong(SP_KEY, now).apply();
        }
        return 0L;
    }

    /**
     * 1 when a command snapshot is waiting for getCmdSensorValue, else 0.
     */
    public static String sensorDataValid(){
        if(sensorValueForCMD == null){
            return  "0";
        }else{
            return "1";
        }
    }

    /**
     * Creates the collector if none exists, clears any earlier result and starts it;
     * endMonitorSensor later takes the value. Returns the exception text on failure.
     */
    @Keep
    public static String startMonitorSensor(Context context){
        if(context == null){
            return null;
        }
        try {
            if(sensorDataCollector == null){
                sensorDataCollector = new SensorDataCollector(context);
            }
            mMonitorSensorValue = null;
            sensorDataCollector.start();
            return "success";
        }catch (Throwable t){
            return t.toString();
        }
    }

    /**
     * Starts a sensor run for a command. The compare-and-set allows only one run at a time. The
     * collector runs for interval_s seconds from config wsg_sensor_control, default 10. Then the
     * snapshot, or {} if it is null, goes to sensorValueForCMD, and a SecurityMessage carrying
     * messageID is posted so the caller can fetch it.
     */
    public static void startMonitorSensorCmd(Context context, String messageID) {
        try {
            Log2.log("startMonitorSensorCmd invoke");
            if(context == null){
                return;
            }
            if (!sensorMonitoring.compareAndSet(false, true)) {
                Log2.log("startMonitorSensorCmd is run");
                return;
            }
            final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
            final SensorDataCollector dataCollector = new SensorDataCollector(context);
            dataCollector.start();
            int schedulTimeInterval = ConfigUtils.getInt("wsg_sensor_control","interval_s",10);
            Log2.log("startMonitorSensorCmd start time: " + schedulTimeInterval);
            try {
                scheduler.schedule(() -> {
                    try {
                        String value = dataCollector.getSensorValue();
                        sensorValueForCMD = value == null ? "{}" : value;
                        SecurityController.getInstance().post(SecurityMessage.create(messageID));
                        Log2.log("startMonitorSensorCmd end: " + sensorValueForCMD);
                    } finally {
                        sensorMonitoring.set(false);
                        scheduler.shutdown();
                    }
                }, schedulTimeInterval, TimeUnit.SECONDS);
            }catch (Exception e){
                scheduler.shutdown();
            }
        }catch (Throwable t){
            // A throw before scheduling clears the flag so the next command can start.
            sensorMonitoring.set(false);
        }
    }

    /**
     * Takes an encoded package list from remote config, turns it into text with
     * ByteCodec.transform, splits it on dashes and keeps the names PackageManager knows. hAL
     * becomes those names joined by commas, or default:empty when none is installed; an empty
     * config or a failure leaves hAL unchanged.
     */
    private static void updateHackAppInstall(Context context) {
        StringBuilder sb = new StringBuilder();
        if(context == null){
            return;
        }
        try {
            String packageListEncrypted = SecurityLib.ApolloGetToggleInfo(context,"wsg_check_hack_app_uid","NL", false);
            if(TextUtils.isEmpty(packageListEncrypted)){
                return;
            }
            byte[] packageList = ByteCodec.transform(packageListEncrypted.getBytes(),new byte[]{1});
            String value = new String(packageList);
            String[] list = value.split("-");
            for (String item : list) {
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, which skips that name.
                    PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(item, 0);
                    if(sb.length() == 0){
                        sb.append(item);
                    }else{
                        sb.append(",").append(item);
                    }

                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            if(sb.length() == 0){
                sb.append("default:empty");
            }
            hAL = sb.toString();
        }catch (Throwable t){
        }
    }

    /**
     * Result of getCheckItemList: the methods to inspect, and an error text set when building them
     * threw.
     */
    public static class CheckItemList {
        public ArrayList<Method> list = new ArrayList<>();
        public String error = null;
    }
}
