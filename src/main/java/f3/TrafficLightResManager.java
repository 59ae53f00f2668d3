/*
 * Downloads a zipped traffic-light resource bundle over HTTP, unpacks it under the app's files
 * directory and copies it into a resource directory. It records success in SharedPreferences as a
 * true flag under a key such as 42_res, along with the resource path. init must be called first,
 * because context and prefs start out null. fetchAsync runs a download on a background task and
 * uses a concurrent set to drop repeat requests for an id that is still in flight. getResPath then
 * returns either the resource directory or the last saved path, depending on that flag.
 */
package f3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.DeviceWrapper;
import com.didi.hawaii.utils.FileUtil;

import jh0.ZipUtils;
import z20.BackgroundTask;

import java.io.File;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TrafficLightResManager {
    public static final String TAG = "TrafficLightResManager";
    public static final String PREF_KEY_RES_PATH = "res_path";

    /**
     * Default (non-V2) prefs file and directories, relative to the app files dir; the constructor
     * replaces them when isV2 is true.
     */
    public String prefsName = "didi-map-trafficlight";
    public final String resType = "res";
    public String resDir = "/hwcf/trafficlight_res/";
    public String zipDir = "/hwcf/trafficlight_zip/";
    public static final String ZIP_SUFFIX = ".zip";
    public String unzipDir = "/hwcf/trafficlight_unzip/";

    /**
     * Last URL passed to fetchAsync; the one-argument downloadZip reuses it, so it is null until
     * fetchAsync has run once.
     */
    public String resUrl;
    public Context context;
    public SharedPreferences prefs;

    public TrafficLightResValue resValue;

    public static final String TRAFFIC_LIGHT_V2_NAME = "didi-map-trafficlightV2";
    public static final String UNZIP_DIR_V2 = "/hwcf/trafficlight_unzip2/";
    public static final String NEW_RES_DIR_V2 = "/hwcf/trafficlight_new_res/";
    public static final String ZIP_DIR = "/hwcf/trafficlight_zip/";

    public boolean isV2 = false;

    @SuppressLint("StaticFieldLeak")
    public static TrafficLightResManager instance = null;

    @SuppressLint("StaticFieldLeak")
    private static TrafficLightResManager instanceV2 = null;

    public static TrafficLightResManager getInstance() {
        if (instance == null) {
            instance = new TrafficLightResManager(false);
        }
        return instance;
    }

    public static TrafficLightResManager getInstanceV2() {
        if (instanceV2 == null) {
            instanceV2 = new TrafficLightResManager(true);
        }
        return instanceV2;
    }

    /**
     * V2 uses its own prefs file and its own unzip and res dirs, but zipDir gets the same value as
     * the default, so both instances write into the same zip directory.
     */
    public TrafficLightResManager(boolean isV2) {
        this.isV2 = isV2;
        if (isV2) {
            prefsName = TRAFFIC_LIGHT_V2_NAME;
            unzipDir = UNZIP_DIR_V2;
            resDir = NEW_RES_DIR_V2;
            zipDir = ZIP_DIR;
        }
    }

    /**
     * Without this call, downloads return false, isKeyCached returns false and the path getters
     * return an empty string.
     */
    public void init(Context context, TrafficLightResValue mTrafficResValue) {
        this.context = context;
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.resValue = mTrafficResValue;
    }


    /**
     * Ids with a fetchAsync download in progress, shared by all of its background tasks.
     */
    public final ConcurrentHashSet<Long> downloading = new ConcurrentHashSet<>();

    public void fetchAsync(final long id, String resUrl) {
        this.resUrl = resUrl;
        final String url = resUrl;

        BackgroundTask.execute(new Runnable() {
            @Override
            public void run() {
                // check concurrent download
                if (!downloading.add(id)) {
                    HWLog.i(TAG, "id=" + id + " is downloading");
                    return;
                }

                boolean res = downloadZip(makeKey(id, resType), url);
                // Removed after both success and failure, so a later fetch can retry the id.
                downloading.remove(id);
                HWLog.i(TAG, "id=" + id + "_" + resType + " has downloaded in TrafficLightManager:" + res);
            }
        });
    }

    public boolean isDownloaded(long id) {
        return isKeyCached(makeKey(id, resType));
    }

    public final boolean downloadRes(final long id) {
        return downloadZip(makeKey(id, resType));
    }

    /**
     * Falls back to the path last stored by saveResPrefs, or to an empty string, when there is no
     * resValue or its version key (for example 3_res) is not flagged as downloaded.
     */
    public String getResPath() {
        if (resValue == null) {
            return prefs != null ? prefs.getString(PREF_KEY_RES_PATH, "") : "";
        }

        if (isKeyCached(makeKey(resValue.mVersion, resType))) {
            return getNativeResPath();
        }
        return prefs != null ? prefs.getString(PREF_KEY_RES_PATH, "") : "";
    }

    public final void saveResPrefs(String key, String resPath) {
        if (prefs == null) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, true);
        editor.putString(PREF_KEY_RES_PATH, resPath);
        editor.apply();
    }

    public final boolean downloadZip(String key) {
        return downloadZip(key, resUrl);
    }

    /**
     * Returns true at once if the key is already flagged. Otherwise it GETs url and writes
     * <files><zipDir><key>.zip. It then unzips into the key's unzip dir and replaces the res dir
     * with the result. Any exception is logged and gives false.
     */
    private boolean downloadZip(String key, String url) {
        if (context == null) {
            HWLog.i(TAG, "traffic res context empty");
            return false;
        }

        if (isKeyCached(key)) {
            HWLog.i(TAG, key + " has cached return");
            return true;
        }

        boolean result = false;
        String zipPath = context.getFilesDir().getAbsolutePath() + zipDir;
        String unzipPath = getUnzipPath(key);

        File fLocalZipDirTmp = new File(zipPath);
        try {
            NetUtil.NetResponse res = NetUtil.doGet(url);
            if (null == res) {
                return false;
            }
            byte[] packet = res.bytResponse;
            if (null == packet) {
                return false;
            }

            //删除未完成的文件
            DeviceWrapper.deleteFile(fLocalZipDirTmp);
            DeviceWrapper.deleteFile(new File(unzipPath));

            if (!fLocalZipDirTmp.exists() && !fLocalZipDirTmp.mkdirs()) {
                return false;
            }

            String filePath = zipPath + key + ZIP_SUFFIX;
            //创建下载目录
            File fLocalZipDir = new File(zipPath);
            if (!fLocalZipDir.exists() && !fLocalZipDir.mkdir()) {
                return false;
            }

            //写入本地下载文件
            int length = FileUtil.writeBytes(packet, filePath, false);
            HWLog.i(TAG, "download " + filePath + ", length=" + length);
            // A zero write count is treated as failure, and the zip is never unpacked.
            if (0 == length) {
                return false;
            }

            //解压下载文件
            result = ZipUtils.unzip(filePath, unzipPath);

            if (result) { // 成功后，拷贝unzip文件到正式res目录，删除unzip和zip文件
                // The res dir does not include the key, so every id shares it; deleting it first
                // leaves only the latest bundle's files.
                String copyResPath = getNativeResPath();
                File fLocalResDir = new File(copyResPath);

                DeviceWrapper.deleteFile(fLocalResDir);
                if (!fLocalResDir.exists() && !fLocalResDir.mkdirs()) {
                    return false;
                }
                File unZipDir = new File(unzipPath);
                HWLog.i(TAG, "copy file to res native path:" + copyResPath);
                DeviceWrapper.copyDir(unzipPath, copyResPath, copyResPath);
                DeviceWrapper.deleteFile(unZipDir);
                DeviceWrapper.deleteFile(fLocalZipDirTmp);
                // Runs only after the copy, so the flag read by isDownloaded and getResPath is set
                // only for a fully unpacked bundle.
                saveResPrefs(key, copyResPath);
                HWLog.i(TAG, "unzip res suc");
            }
            return result;
        } catch (Exception e) {
            HWLog.i(TAG, "download error = " + e);
        }

        return false;
    }


    public final String getNativeResPath() {
        if (context == null) {
            return "";
        }
        return context.getFilesDir().getAbsolutePath() + resDir;
    }


    /**
     * For example, makeKey(7, "res") gives 7_res.
     */
    public final String makeKey(long id, String resType) {
        return id + "_" + resType;
    }

    /**
     * For example, key 7_res gives <files>/hwcf/trafficlight_unzip/7_res/, ending in a separator.
     */
    public final String getUnzipPath(String key) {
        if (context == null) {
            return "";
        }
        return context.getFilesDir().getAbsolutePath() + unzipDir + key +
                File.separator;
    }


    /**
     * A key counts as cached only when a true flag is stored; a missing key or null prefs counts
     * as not cached.
     */
    public final boolean isKeyCached(String key) {
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, false);
    }

    /**
     * A set backed by a ConcurrentHashMap; add is true only for the first insert of a value, which
     * lets fetchAsync check for and claim an id in one atomic step.
     */
    public static class ConcurrentHashSet<T> extends AbstractSet<T> {
        public final ConcurrentMap<T, Boolean> map = new ConcurrentHashMap<>();

        @Override
        public boolean add(T e) {
            return map.put(e, Boolean.TRUE) == null;
        }

        @Override
        public Iterator<T> iterator() {
            return map.keySet().iterator();
        }

        @Override
        public boolean remove(Object o) {
            return map.remove(o) != null;
        }

        @Override
        public int size() {
            return map.size();
        }
    }

}
