/*
 * Keeps a cached splash image and its schedule in preferences and an image folder, and serves it
 * at launch. When the online-state service reports going online, refreshIfNeeded asks the server
 * for splash data at most once per refresh interval. Off the main thread, the answer is saved as
 * JSON, stale image files are deleted and missing images are downloaded. loadSplash later reads
 * the saved JSON, picks the first entity whose time segment covers now, decodes its cached file
 * and reports to the single stored callback on the main thread. Both paths share the singleton,
 * preferences store, cache folder and callback.
 */
package com.peltelin.driver.splash;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.PreferenceManager;
import com.didi.sdk.business.api.PreferenceStore.Store;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.imageloader.ImageLoader;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.ScreenUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.foundation.util.FileUtils;
import com.didichuxing.foundation.io.IoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltelin.driver.R;
import com.peltelin.driver.splash.api.SplashApi;
import com.peltelin.driver.splash.model.SplashResponse;
import com.peltelin.driver.util.TrackUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

/**
 * 启动图(开屏)管理类
 */
public final class SplashManager implements OnlineStateBusinessServiceProvider.OnlineStateListener,
        OnlineStateBusinessServiceProvider.Keep {

    public static final String TAG = "SplashManager";
    private static final String PREFS_NAME = "HH_SplashSetting";
    /**
     * Despite its name, this key holds the epoch milliseconds of the last refresh that got a
     * response; the constructor reads it and recordRefreshTime writes it.
     */
    private static final String REFRESH_INTERVAL_KEY = "splash_refresh_interval";
    private static final String SPLASH_DATA_KEY = "splash_data";
    // 两次启动图数据刷新请求的间隔时长
    private static final int REFRESH_INTERVAL_MS = 3 * 60 * 60 * 1000;
    // JPEG, PNG图片压缩质量
    private static final int QUALITY = 100;
    /**
     * Subfolder passed to getExternalFilesDir; PIC_FALLBACK_DIR under internal files is used when
     * external storage is unavailable.
     */
    private static final String PIC_DIR_NAME = "Pic";
    /**
     * Added to a cache file path while its image is being written, so the final md5-named file
     * only appears after a full write.
     */
    private static final String TMP_SUFFIX = ".tmp";
    private static final String PIC_FALLBACK_DIR = "/splash/pic/";

    private final Store prefs;

    /**
     * Holds one image file per entity, named by the entity's image URL md5; set in the constructor
     * and not null afterwards in this class.
     */
    private File imageCacheDir;

    /**
     * Epoch milliseconds; 0 means no refresh recorded yet, which makes shouldRefresh return true.
     */
    private long lastRefreshTime;

    private final Handler mainHandler;
    /**
     * Only one callback is kept: each loadSplash call replaces it and detachCallback clears it,
     * and posted runnables check it again before calling.
     */
    private SplashCallback callback;


    public interface SplashCallback {

        /**
         * 有启动图
         */
        void onSplashReady(@NonNull SplashResponse.Entity entity, @NonNull Bitmap img);

        /**
         * 没有可用的启动图
         */
        void onNoSplash();
    }

    public static SplashManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Runs once, on the first getInstance call, so the online-state listener is only registered
     * after something has asked for the instance.
     */
    private SplashManager() {
        prefs = PreferenceManager.getInstance().getPreferences(PREFS_NAME);
        lastRefreshTime = prefs.getLong(REFRESH_INTERVAL_KEY, 0);
        mainHandler = new Handler(Looper.getMainLooper());
        initCacheDir();
        OnlineStateBusinessService.getInstance().registerOnlineStateListener(this);
    }

    private void initCacheDir() {
        Context context = AppContextProvider.getInstance().getAppContext();
        imageCacheDir = context.getExternalFilesDir(PIC_DIR_NAME);
        if (imageCacheDir == null) {
            // getExternalFilesDir can return null when shared storage is not mounted, so images
            // fall back to app-internal storage.
            imageCacheDir = new File(context.getFilesDir(), PIC_FALLBACK_DIR);
        }
        if (!imageCacheDir.exists()) {
            boolean result = imageCacheDir.mkdirs();
            logInfo(TAG, "setup splashImgCacheDir " + (result ? "succeed." : "failed."));
        }
    }

    /**
     * Work runs on a background thread; the result arrives later on the main thread through
     * exactly one of onSplashReady or onNoSplash, unless the callback is detached first.
     */
    public void loadSplash(@NonNull final SplashCallback callback) {
        this.callback = callback;
        Schedulers.runOnBackground(new Runnable() {
            @Override
            public void run() {
                SplashResponse.Entity e = getValidEntity();
                // An entity without an md5 cannot map to a cache file, so it counts as no splash.
                if (e != null && !TextUtil.isEmpty(e.getImageUrlMd5())) {
                    Bitmap img = loadBitmap(e.getImageUrlMd5());
                    if (img != null) {
                        notifyCallback(e, img);
                        return;
                    }
                    //第一次打点
                    TrackUtils.trackMarketingResourceFailShow("d_swan_startpage", 1, e.logData);
                }
                // Reached when no entity is valid, its md5 is empty, or its cached file could not
                // be decoded, which is also tracked with failure code 1.
                postNoSplash();
            }
        });
    }

    /**
     * Entries set to null by computeNewEntities are images still in use, so only the remaining
     * names are deleted.
     */
    private void clearSplashImageCache(List<String> imgUrlMd5List) {
        logInfo(TAG, "start clear splash image cache.");
        for (int i = 0; i < imgUrlMd5List.size(); i++) {
            String imgUrlMd5 = imgUrlMd5List.get(i);
            if (imgUrlMd5 != null) {
                scheduleDelete(getImageFile(imgUrlMd5));
            }
        }
    }

    /**
     * Downloads each entity image scaled to the screen size and stores it as PNG under its md5
     * name; a failing entity is logged and the loop moves on.
     */
    private void preDownloadImages(List<SplashResponse.Entity> resList) {
        if (resList == null || resList.isEmpty()) {
            return;
        }

        Context context = AppContextProvider.getInstance().getAppContext();
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        StringBuilder currentTmpSplashPath = new StringBuilder();
        for (int i = 0; i < resList.size(); i++) {
            SplashResponse.Entity entity = resList.get(i);
            try {
                logInfo(TAG, "preDownloadSplashImage: " + entity.imageUrl);
                Bitmap bitmap = ImageLoader.loadBitmap(context, entity.imageUrl, dm.widthPixels, dm
                        .heightPixels);
                // A null bitmap is tracked as a show failure and then makes writeBitmapToFile
                // return false, so no file is created for that entity.
                if(bitmap == null){
                    //第一次打点
                    TrackUtils.trackMarketingResourceFailShow("d_swan_startpage", 1, entity.logData);
                }
                File imgFile = getImageFile(entity.getImageUrlMd5());
                currentTmpSplashPath.append(imgFile.getAbsolutePath());
                currentTmpSplashPath.append(TMP_SUFFIX);
                File tmpImgFile = new File(currentTmpSplashPath.toString());
                currentTmpSplashPath.setLength(0);// reset the builder for the next entity
                // Writing to the temp path and renaming afterwards means loadBitmap never reads a
                // half-written image under the final name.
                if (writeBitmapToFile(bitmap, tmpImgFile.getAbsolutePath(), Bitmap.CompressFormat.PNG)) {
                    tmpImgFile.renameTo(imgFile);
                }
            } catch (Exception e) {
                logError(TAG, "Failed to preDownloadSplashImage " + entity.imageUrl, e);
            }
        }
    }

    /**
     * Returns the result of Bitmap.compress; a null or recycled bitmap, an empty path or an
     * IOException while opening gives false. PNG is lossless, so QUALITY has no effect on it.
     */
    private static boolean writeBitmapToFile(Bitmap bm, String filePath, Bitmap.CompressFormat format) {
        if (bm == null || bm.isRecycled() || TextUtils.isEmpty(filePath)) {
            return false;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            return bm.compress(format, QUALITY, fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fos);
        }

        return false;
    }


    /**
     * The time is recorded first, so shouldRefresh waits a full interval even if saving or
     * downloading fails. The JSON is saved before the folder is pruned, and downloads cover only
     * the images computeNewEntities found missing.
     */
    private void dispatchSplashResponse(final SplashResponse resp) {
        Schedulers.runOnBackground(new Runnable() {
            @Override
            public void run() {
                recordRefreshTime();
                saveResponse(resp);
                List<SplashResponse.Entity> maybeNewList = computeNewEntities(resp);
                preDownloadImages(maybeNewList);
            }
        });
    }

    /**
     * An empty response removes the stored JSON, so loadCachedResponse returns null and loadSplash
     * reports no splash.
     */
    private void saveResponse(SplashResponse resp) {
        logInfo(TAG, "saveSplashData");
        if (!resp.hasEntities()) {
            prefs.remove(SPLASH_DATA_KEY);
        } else {
            Gson g = new Gson();
            prefs.putString(SPLASH_DATA_KEY, g.toJson(resp));
        }
    }


    private void recordRefreshTime() {
        lastRefreshTime = System.currentTimeMillis();
        prefs.putLong(REFRESH_INTERVAL_KEY, lastRefreshTime);
    }

    @Nullable
    private List<SplashResponse.Entity> computeNewEntities(SplashResponse resp) {
        // 新下载了一份启动图数据
        logInfo(TAG, "clearSplashImgCache");
        // With no entities, the whole folder is deleted and recreated empty, and nothing is
        // downloaded.
        if (!resp.hasEntities()) {
            FileUtils.deleteFile(imageCacheDir);
            imageCacheDir.mkdirs();
            return null;
        } else {
            // 清理启动图缓存目录, 只保留本次更新的图片文件
            final String[] nameFiles = imageCacheDir.list();
            if (nameFiles != null && nameFiles.length != 0) {
                // Arrays.asList gives a fixed-size view that still allows set, which is how in-use
                // names are marked with null below.
                List<String> cachedFiles = Arrays.asList(nameFiles);
                List<SplashResponse.Entity> notModifiedResList = null;
                for (SplashResponse.Entity entity : resp.entities) {
                    // Matching is by exact file name. Example: the folder holds a and b and the
                    // response lists b and c; b is marked null, c is returned for download and a
                    // is deleted. A leftover ".tmp" name never matches, so it is deleted too.
                    int idx = cachedFiles.indexOf(entity.getImageUrlMd5());
                    if (idx != -1) {
                        // 已缓存的图片置空, 不做删除
                        cachedFiles.set(idx, null);
                    } else {
                        // 尚未缓存图片的资源, 需要下载
                        if (notModifiedResList == null) {
                            notModifiedResList = new ArrayList<>();
                        }
                        notModifiedResList.add(entity);
                    }
                }
                // 删除不再使用的缓存文件
                Schedulers.runOnBackground(new Runnable() {
                    public void run() {
                        clearSplashImageCache(cachedFiles);
                    }
                });

                // Null here means every listed image is already cached, and preDownloadImages
                // returns at once on null.
                return notModifiedResList;
            }

            // An empty or unreadable folder means every entity needs its image downloaded.
            return resp.entities;
        }
    }

    @Nullable
    private SplashResponse.Entity getValidEntity() {
        SplashResponse resp = loadCachedResponse();
        if (resp == null) {
            return null;
        }
        return pickValidEntity(resp);
    }


    /**
     * Returns null when nothing is stored or the JSON cannot be parsed.
     */
    private SplashResponse loadCachedResponse() {
        String json = prefs.getString(SPLASH_DATA_KEY, "");
        if (TextUtil.isEmpty(json)) {
            return null;
        }
        try {
            Gson g = new Gson();
            return g.fromJson(json, SplashResponse.class);
        } catch (JsonParseException e) {
            logError(TAG, "Failed to loadSplashData.", e);
            return null;
        }
    }

    /**
     * Returns the first entity, in server order, with a time segment containing the current time
     * in seconds. Entities whose segment list is null are removed from splashData along the way.
     */
    @Nullable
    private SplashResponse.Entity pickValidEntity(final SplashResponse splashData) {
        final long currentTimeSec = System.currentTimeMillis() / 1000;
        List<SplashResponse.Entity> entities = splashData.entities;
        if (entities == null) {
            return null;
        }
        ListIterator<SplashResponse.Entity> iter = entities.listIterator();
        SplashResponse.Entity choosedEntity = null;
        boolean hasInvalid = false;
        // 获取服务下发的启动图列表中, 有效的启动图数据
        out:
        while (choosedEntity == null && iter.hasNext()) {
            SplashResponse.Entity entity = iter.next();
            List<SplashResponse.Entity.TimeSegment> sList = entity.timeSegments;
            if (sList == null) {
                hasInvalid = true;
                iter.remove();
                continue;
            }

            for (int i = 0; i < sList.size(); i++) {
                if (sList.get(i).isInSegment(currentTimeSec)) {
                    choosedEntity = entity;
                    break out;
                }
            }
        }

        // 失效的启动图列表, 需要进行删除操作, 更新缓存数据
        if (hasInvalid) {
            // Persists the pruned list so later calls do not meet the removed entities again; this
            // runs on loadSplash's background thread.
            saveResponse(splashData);
        }

        return choosedEntity;
    }

    @Override
    public void onEndOff(boolean manualSetOffline, @Nullable Bundle extras) {
    }

    /**
     * Only a start-off triggered by going online leads to a refresh check.
     */
    @Override
    public void onStartOff(boolean triggeredBySetOnline, @Nullable Bundle extras) {
        if (triggeredBySetOnline) {
            // 上线成功，开始检测是否需要刷新启动图
            refreshIfNeeded();
        }
    }

    public void refreshIfNeeded() {
        if (shouldRefresh()) {
            requestSplashFromServer();
            logInfo(TAG, "start refresh splash cache.");
        } else {
            logInfo("SplashManager", "skip refresh splash cache.");
        }
    }

    private void requestSplashFromServer() {
        SplashApi api = new SplashApi();
        api.fetchSplash(new NetRequestCallback<SplashResponse>() {
            @Override
            public void onReceiveResponse(String path, SplashResponse resp) {
                // A null body leaves the refresh time unchanged, so a later online event retries.
                if (resp == null) {
                    // 图片更新异常
                    logInfo(TAG, "Splash pic: update picture exception.");
                    return;
                }
                logInfo(TAG, "requestSplash resp: " + resp);
                dispatchSplashResponse(resp);
            }

            @Override
            public void onReceiveError(String path, BaseNetResponse resp) {
                if (resp != null) {
                    int errno = resp.errno;
                    String errmsg = resp.errmsg;
                    if (TextUtils.isEmpty(errmsg)) {
                        errmsg = "empty";
                    }
                    // 图片更新错误
                    logInfo(TAG, "Splash pic: update picture err. msg is "
                            + errno + ", msg = " + errmsg);
                    // A local network failure matches this string resource and is not tracked; any
                    // other error with a response is tracked with failure code 2. The comparison
                    // uses the raw errmsg, not the "empty" substitute.
                    boolean isLocalOutLineErr = AppContextProvider.getInstance().getAppContext()
                            .getString(R.string.hh_main_driver_sdk_local_err_network).equals(resp.errmsg);
                    if (!isLocalOutLineErr) {
                        // 非本地网络错误时打点
                        TrackUtils.trackMarketingResourceFailShow("d_swan_startpage", 2, null);
                    }
                }
            }
        });
    }

    private boolean shouldRefresh() {
        // Example: the interval is 10,800,000 ms. A last refresh at 1,000,000 and a current time
        // of 11,800,000 give a difference of exactly 10,800,000, so a refresh is due.
        return lastRefreshTime == 0 || System.currentTimeMillis() - lastRefreshTime >= REFRESH_INTERVAL_MS;
    }

    /**
     * The first null check skips posting when no callback is set; the check inside the runnable
     * covers detachCallback being called before the main thread runs it.
     */
    private void notifyCallback(final SplashResponse.Entity entity, final Bitmap img) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // callback 可能已被 detachCallback 置空
                if (callback != null) {
                    callback.onSplashReady(entity, img);
                }
            }
        });
    }

    private void postNoSplash() {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onNoSplash();
                }
            }
        });
    }

    /**
     * Goes through logError with no throwable, so info and error messages share one condition.
     */
    private void logInfo(String tag, String msg) {
        logError(tag, msg, null);
    }

    private void logError(String tag, String msg, Throwable e) {
        if (!AbTestConfig.getInstance().isDebuggable()) {
            AppLogger.getLogger().log(tag, msg, e);
        }
    }

    /** A tap on the shown splash ad. */
    public void reportClick() {
        logInfo(TAG, "splash clicked");
    }

    /**
     * Posted results check the field when they run, so a result still pending after this call is
     * dropped.
     */
    public void detachCallback() {
        callback = null;
    }

    /**
     * Decodes the cached file scaled to the screen size; any exception is logged and yields null.
     */
    private Bitmap loadBitmap(@NonNull String imgUrlMd5) {
        try {
            Context context = AppContextProvider.getInstance().getAppContext();
            File img = getImageFile(imgUrlMd5);
            return ImageLoader.loadBitmap(context, img, ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
        } catch (Exception e) {
            logError(TAG, "Failed to loadFileAsBitmap.", e);
            return null;
        }
    }

    @Nullable
    private File getImageFile(String imgUrlMd5) {
        // imageCacheDir is set in the constructor, so the null branch does not occur in this
        // class.
        return imageCacheDir != null ? new File(imageCacheDir.getAbsolutePath(), imgUrlMd5) : null;
    }

    private void scheduleDelete(File img) {
        // Missing files are skipped, and the result of delete is not checked.
        if (img != null && img.exists()) {
            // The file is deleted right away so that it does not stay on disk.
            img.delete();
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on first access through getInstance, without
     * explicit locking.
     */
    private static class InstanceHolder {
        static final SplashManager INSTANCE = new SplashManager();
    }
}
