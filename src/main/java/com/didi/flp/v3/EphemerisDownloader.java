/*
 * Downloads gzip-compressed navigation ephemeris files over HTTP into the app's files directory,
 * hands the decompressed file's path to native code, and removes older "brdc" files.
 * checkAndRetryDownload decides from the shared success and failure timestamps whether to start a
 * download. downloadNavEphemerisFile then posts the work to a worker thread, which goes through
 * downloadFile, downloadToFile and saveStreamToFile. On success, setEphemerisPath forwards the
 * path on a single-thread dispatcher. A separate routine uploads sampled VDR error-code counts at
 * most once per fifteen minutes of location time.
 */
package com.didi.flp.v3;

import android.content.Context;
import android.text.TextUtils;

import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.utils.ExtendInfoUtils;
import com.didi.flp.v3.jni.JniUtils;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.cache.DAppContextCache;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.common.utils.GzipUtils;
import com.didichuxing.omega.sdk.Omega;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Objects;

import s40.DeviceInfo;

import stats.OmegaSampler;

public class EphemerisDownloader {
    // 上次星历文件下载失败时间
    public static volatile long lastDownloadFailTime;
    // 上次星历文件下载成功时间
    public static volatile long lastDownloadSuccessTime;
    /**
     * Written only inside the task posted by setEphemerisPathAsync, and stays empty until a path
     * has been set.
     */
    public static String sLastSuccessEphemerisFilePath = "";

    /**
     * Returns true only when GzipUtils yields a non-null file; a null file or stream gives false
     * without reading anything.
     */
    public static boolean saveStreamToFile(File file, InputStream ins) {
        boolean isSaved = false;

        if (file != null && ins != null) {
            File downloadFile = GzipUtils.decompressToFile(ins, file);
            if (downloadFile != null) {
                isSaved = true;
            }
        }
        return isSaved;
    }

    /**
     * Returns its argument unchanged so the value can be used inline.
     */
    public static long setLastDownloadSuccessTime(long lastDownloadTime) {
        EphemerisDownloader.lastDownloadSuccessTime = lastDownloadTime;
        return lastDownloadTime;
    }

    /**
     * An IOException from the HTTP call is not caught here and reaches the caller. Only code 200
     * leads to saving the body.
     */
    public static boolean downloadToFile(String url, File distFile) throws IOException {
        i1.HttpClient.Response res = i1.HttpClient.get(url);
        if (res.httpRespCode == 200) {
            boolean isSucSave = saveStreamToFile(distFile, res.body);
            if (!isSucSave) {
                LogHelper.INSTANCE
                        .log("saveToCache fail=" + distFile.getAbsolutePath());
                // A save failure after a 200 response sets the failure time to 0, so the failure
                // branch of checkAndRetryDownload does not fire for it.
                lastDownloadFailTime = 0;
                return false;
            } else {
                return true;
            }
        } else {
            LogHelper.INSTANCE
                    .log("downToFile fail response.httpRespCode=" + res.httpRespCode);
            // A non-200 code records the current time, so the next retry through
            // checkAndRetryDownload waits downLoadFailTimeInterval.
            lastDownloadFailTime = System.currentTimeMillis();
            return false;
        }
    }

    public static boolean downloadFile(String url, File file) throws IOException {
        return downloadToFile(url, file);
    }

    public static void downloadNavEphemerisFile(int count, boolean shouldRetryAfterFail) {
        // Calls with count 0, 1 and 2 run and count 3 returns, so a chain started at 0 makes at
        // most three attempts. Each count is also passed to getNavName, so a retry may request a
        // different name.
        if (count > 2) {
            return;
        }
        final int retry = count;
        final boolean isRetry = shouldRetryAfterFail;
        final long nowTime = System.currentTimeMillis();
        final String downloadName = JniUtils.INSTANCE.getNavName(nowTime, count);
        if (!TextUtils.isEmpty(downloadName)) {
            final String url = "https://static-cdn.example/static/gnss_data/" + downloadName;
            VDRThreadDispatcherKt.getFlpWorkThreadDispatcher()
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            boolean isDownSuc = false;
                            try {
                                Context context = DAppContextCache.INSTANCE.getAppContext();
                                if (context == null) {
                                    LogHelper.INSTANCE
                                            .log("downToFile fail context == null" + downloadName);
                                    return;
                                }
                                File dir = context.getFilesDir();
                                // The decompressed file is stored under the download name with the
                                // ".gz" match removed.
                                String fileName = downloadName.replaceAll(".gz", "");
                                File file = new File(dir, fileName);
                                // An existing file is reused without downloading, and in that case
                                // neither the success time nor the old-file cleanup is touched.
                                if (file.exists()) {
                                    setEphemerisPath(file);
                                    return;
                                }
                                isDownSuc = downloadFile(url, file);
                                if (!isDownSuc) {
                                    if (isRetry) {
                                        // The retry runs on the worker thread and only posts a new
                                        // task with the count raised by one.
                                        downloadNavEphemerisFile((retry + 1), isRetry);
                                    }
                                } else {
                                    setEphemerisPath(file);
                                    setLastDownloadSuccessTime(nowTime);
                                    // Runs only after a successful save, keeping just the new file
                                    // among the "brdc" files.
                                    deleteBrdcFiles(dir, fileName);
                                }
                                LogHelper.INSTANCE
                                        .log(
                                                "downloadNavEphemerisFile downloadName=" + downloadName +
                                                        " isDownSuc=" + isDownSuc);
                            } catch (IOException e) {
                                LogHelper.INSTANCE
                                        .logThrowable(new Throwable(downloadName, e));
                                // An I/O failure records the current time and retries the same way
                                // a failed save does.
                                lastDownloadFailTime = System.currentTimeMillis();
                                if (isRetry) {
                                    downloadNavEphemerisFile((retry + 1), isRetry);
                                }
                            }
                        }
                    });

        } else {
            LogHelper.INSTANCE
                    .log("downloadNavEphemerisFile downloadName=" + downloadName);
        }
    }

    public static void deleteBrdcFiles(File dir, String fileName) {
        deleteBrdcFilesExcept(dir, fileName);
    }

    /**
     * Does nothing unless both navigation config switches are on. A recorded failure takes
     * precedence: with a 60000 ms fail interval and a failure at t, a call at t+70000
     * re-downloads. lastDownloadSuccessTime starts at 0, so the first call always takes the
     * success branch. Both timestamps are updated when the download is scheduled, before the
     * asynchronous download finishes.
     */
    public static void checkAndRetryDownload() {

        ApolloProxy.NavConfig navConfig = ApolloProxy.getInstance().getNavConfig();
        if (!navConfig.isOpen) {
            return;
        }
        if (!navConfig.isOpenGnss) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        if (lastDownloadFailTime > 0 && (nowTime - lastDownloadFailTime) > navConfig.downLoadFailTimeInterval) {
            downloadNavEphemerisFile(0, true);
            lastDownloadFailTime = nowTime;
        } else if ((nowTime - lastDownloadSuccessTime) > navConfig.downLoadSuccessTimeInterval) {
            downloadNavEphemerisFile(0, true);
            lastDownloadSuccessTime = nowTime;
        }
    }

    /**
     * Runs on the single-thread dispatcher so that the field and the native path are updated in
     * posting order.
     */
    public static void setEphemerisPathAsync(final File file) {
        VDRThreadDispatcherKt.getFlpSingleThreadDispatcher()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        sLastSuccessEphemerisFilePath = file.getAbsolutePath();
                        JniUtils.INSTANCE.setEphFilePath(sLastSuccessEphemerisFilePath);
                    }
                });
    }

    public static void setEphemerisPath(File file) {
        setEphemerisPathAsync(file);
    }

    public static void uploadErrorCodeStats(DLocation location, String bubbleId, int orderedState) {
        // 15 * 60 * 1000 = 900000 ms of location time between uploads.
        if (location.getTime() - l1.VdrErrorState.lastOmegaUploadTime < 15 * 60 * 1000) {
            return;
        }
        // The timestamp is advanced and the counters are reset even when sampling skips the
        // upload, so each upload covers only its own window.
        if (l1.VdrErrorState.isValid()) {
            if (OmegaSampler.isOmegaUploadSampled()) {
                HashMap<String, Object> paramsMap = new HashMap<>();
                // Array slots 0 to 3 are reported under the four error-code names.
                paramsMap.put("normal", l1.VdrErrorState.vdrErrorCodeCountArray[0]);
                paramsMap.put("imu_time_big_jump", l1.VdrErrorState.vdrErrorCodeCountArray[1]);
                paramsMap.put("imu_not_fixed", l1.VdrErrorState.vdrErrorCodeCountArray[2]);
                paramsMap.put("filter_check_failed", l1.VdrErrorState.vdrErrorCodeCountArray[3]);
                paramsMap.put("device_model", DeviceInfo.getDeviceModel());
                paramsMap.put("order_id", bubbleId);
                paramsMap.put("driver_state", orderedState);
                paramsMap.put("is_back_ground", DeviceInfo.isBackground());
                Omega.trackEvent("pub_eskf_error_code_bt", paramsMap);
            }
            l1.VdrErrorState.lastOmegaUploadTime = location.getTime();
            l1.VdrErrorState.reset();
        } else {
            ExtendInfoUtils.log("vdrErrorCode omega is invalid:" + location.getTime());
        }
    }

    /**
     * Delete brdcFiles of old date
     *
     * @param dir      file directory
     * @param fileName the filename will not be deleted
     */
    public static void deleteBrdcFilesExcept(File dir, String fileName) {
        // listFiles returns null when dir is not a readable directory, and the next line then
        // throws NullPointerException.
        File[] files = dir.listFiles();
        Objects.requireNonNull(files);
        for (File file : files) {
            // A file that fails to delete is only logged, and the loop goes on.
            if (file.getName().startsWith("brdc") && !file.getName().equals(fileName)) {
                boolean isDelSuccess = file.delete();
                if (!isDelSuccess) {
                    LogHelper.INSTANCE.log(
                            "isDelSuccess=" + isDelSuccess + " fileName:" + file.getName());
                }
            }
        }
    }
}
