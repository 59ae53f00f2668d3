/*
 * Keeps a downloaded speech-detection resource package current. syncResource loads the stored
 * directory from SharedPreferences and validates it. On a pool thread it then downloads a new zip
 * when no valid directory exists or when the remote toggle config carries a higher version, while
 * the caller waits up to a configured timeout. A finished download is unzipped by updateRes,
 * checked by isResDirValid, and recorded in preferences as a new path, an old path and a version.
 * After downloadRes returns, the directory stored under the old-path key is deleted. The static
 * resDir is written by both the caller and the download callback thread.
 */
package jh0;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;


import com.weltetor.speech.download.DownloadError;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import downloader.ResDownloader;
import downloadlistener.DownloadCallback;
import pg0.ApolloToggles;

/**
 * 敏感词识别资源管理
 */
public class DetectResourceManager {

    /**
     * Returned by syncResource, so the caller gets the new directory only if updateRes has set it
     * before the wait ends.
     */
    public static String resDir; // 资源解压目录

    /**
     * Preferences hold the current directory (new key), the one it replaced (old key, deleted on a
     * later sync) and the installed version, which is compared with the remote version.
     */
    public static final String spName = "detect_file_sp_new";
    public static final String newFileNameKey = "detect_new_file_name_new";
    public static final String oldFileNameKey = "detect_old_file_name_new";
    public static final String resVersionKey = "detect_res_version_new";

    public static void updateRes(Context context, String zipPath, int latestVersion) {
        // Each version unzips into its own folder, for example version 7 goes to .../res_pack_7,
        // and the archive must contain a top-level res_pack directory.
        String dirPath = FileUtils.getDirPath(context, "res_pack_" + latestVersion);
        boolean unZip = ZipUtils.unzip(zipPath, dirPath);
        String path = dirPath + File.separator + "res_pack";
        if (unZip && isResDirValid(path)) {
            SharedPreferences prefs = context.getSharedPreferences(spName, 0);
            resDir = path;
            // The previously current path is stored as the old name so that a later sync deletes
            // it.
            saveResInfo(prefs, resDir, prefs.getString(newFileNameKey, ""), latestVersion);
            DetectTracker.getInstance().trackAsrUpdate(latestVersion);
        } else {
            SpeechLogger.logE("updateRes: invalid resource package, unzipSuccess=" + unZip + " path=" + path);
            DetectTracker.getInstance().trackAsrUpdateResult(DownloadError.COMPRESS_ERROR.getCode(), latestVersion);
        }
        // The archive is deleted whenever unzipping succeeded, even if validation then failed; a
        // failed unzip leaves it on disk.
        if (unZip) {
            new File(zipPath).delete();
        }
    }

    public static void saveResInfo(SharedPreferences prefs, String newFileName, String oldFileName, int resVersion) {
        // When the path is unchanged nothing is written, not even the version.
        if (newFileName.equals(oldFileName)) return;
        prefs.edit().putString(newFileNameKey, newFileName).apply();
        prefs.edit().putString(oldFileNameKey, oldFileName).apply();
        prefs.edit().putInt(resVersionKey, resVersion).apply();
    }

    /**
     * res_file is read as key=value lines; blank lines and lines starting with '[', '#' or ';' are
     * skipped. Only keys accepted by isModelFile are checked, and each must name an existing
     * regular file relative to the directory. For example "am_model = am.bin" requires
     * <dir>/am.bin. At least one such entry is required.
     */
    public static boolean isResDirValid(String resDirPath) {
        if (TextUtils.isEmpty(resDirPath)) {
            return false;
        }
        File resDir = new File(resDirPath);
        if (!resDir.exists() || !resDir.isDirectory()) {
            return false;
        }

        File resFile = new File(resDir, "res_file");
        String content = readResFile(resFile);
        if (content == null || content.isEmpty()) {
            SpeechLogger.logW("isResValid fail: res_file " + (content == null ? "not found" : "is empty") + " path=" + resDirPath);
            return false;
        }

        int fileCount = 0;
        for (String rawLine : content.split("\n")) {
            String line = rawLine.trim();
            if (line.isEmpty()
                    || line.startsWith("[")
                    || line.startsWith("#")
                    || line.startsWith(";")) {
                continue;
            }
            int sep = line.indexOf('=');
            // A negative index (no '=') and 0 (empty key) both reject the whole package.
            if (sep <= 0) {
                SpeechLogger.logW("isResValid fail: invalid config line, line=" + line + " path=" + resDirPath);
                return false;
            }
            String key = line.substring(0, sep).trim();
            if (!isModelFile(key)) {
                continue;
            }
            String value = line.substring(sep + 1).trim();
            if (TextUtils.isEmpty(value)) {
                SpeechLogger.logW("isResValid fail: empty file reference, line=" + line + " path=" + resDirPath);
                return false;
            }
            fileCount++;
            if (!new File(resDir, value).isFile()) {
                SpeechLogger.logW("isResValid fail: resource is not a file, ref=" + value + " path=" + resDirPath);
                return false;
            }
        }

        if (fileCount == 0) {
            SpeechLogger.logW("isResValid fail: no resource entries, path=" + resDirPath);
            return false;
        }
        return true;
    }

    public static boolean isModelFile(String key) {
        return "decoder_conf_file".equals(key)
                || "decoder_graph".equals(key)
                || "am_model".equals(key)
                || "dict".equals(key)
                || "lm_model".equals(key)
                || "feat_conf".equals(key)
                || "wakeup_conf".equals(key);
    }

    /**
     * Returns null when the file is missing, is not a regular file, or fails to read. Otherwise
     * every line ends in '\n', so an empty file gives "", which the caller reports separately from
     * null.
     */
    public static String readResFile(File resFile) {
        if (resFile == null || !resFile.isFile()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(resFile));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            String content = sb.toString();
            SpeechLogger.logI("isResValid: res_file content=" + content);
            return content;
        } catch (IOException e) {
            SpeechLogger.logW("isResValid fail: read res_file error=" + e.getMessage());
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    SpeechLogger.logW("isResValid: close res_file error=" + e.getMessage());
                }
            }
        }
    }

    /**
     * 判断是否有新的版本
     */
    public static boolean hasNewVersion(Context context) {
        // Yields false when the toggle is off or the config is not JSON with an int "version". The
        // stored version defaults to 0, so on a fresh install any positive remote version counts
        // as new.
        boolean newVersion = false;
        if (ApolloToggles.isToggleEnabled("Android_detect_res_download")) {
            int localResVersion = context.getSharedPreferences(spName, Context.MODE_PRIVATE).getInt(resVersionKey, 0);
            String config = ApolloToggles.getExperimentValue("Android_detect_res_download", "resConfig", "");
            try {
                JSONObject object = new JSONObject(config);
                int version = object.getInt("version");
                if (version > localResVersion) {
                    newVersion = true;
                }
            } catch (JSONException e) {
            }
        }
        return newVersion;
    }

    public static String syncResource(final Context context) {
        long start = System.currentTimeMillis();
        final SharedPreferences prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // This is "" when nothing has been saved yet, and isResDirValid rejects that.
        resDir = prefs.getString(newFileNameKey, "");
        final boolean exists = isResDirValid(resDir);
        SpeechLogger.logD("res exists:" + exists);

        // Counted down exactly once on every path of downloadRes: no update needed, download
        // success, download failure, or config parse error.
        final CountDownLatch latch = new CountDownLatch(1);

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                downloadRes(context, exists, latch);
                String last = prefs.getString(oldFileNameKey, "");
                if (!TextUtils.isEmpty(last)) {
                    FileUtils.deleteRecursively(new File(last));
                }
            }
        });

        // The timeout is in seconds, 30 by default. After it expires the download keeps running in
        // the background and may still update resDir and preferences later.
        Long timeOut = ApolloToggles.getExperimentValue("Android_detect_res_download", "resTimeout", 30L);
        try {
            boolean isFinish = latch.await(timeOut, TimeUnit.SECONDS);
            SpeechLogger.logD("res update finish:" + isFinish);
        } catch (InterruptedException e) {
            SpeechLogger.logE("wait interrupt:" + Log.getStackTraceString(e));
        }
        // Either the stored path, which may be invalid or "", or the new directory if the download
        // and updateRes finished in time.
        String result = resDir;
        SpeechLogger.logD("res update cost:" + (System.currentTimeMillis() - start));
        return result;
    }

    /**
     * 下载资源文件
     */
    public static boolean downloadRes(final Context context, boolean exists, final CountDownLatch latch) {
        // The download is skipped only when the current directory is valid and no newer version is
        // configured; the method returns false on every path.
        if (exists && !hasNewVersion(context)) {
            latch.countDown();
        } else {
            String config = ApolloToggles.getExperimentValue("Android_detect_res_download", "resConfig", "");
            try {
                JSONObject object = new JSONObject(config);
                String url = object.getString("download_url");
                String md5 = object.getString("md5");
                // Missing download_url, md5 or file_size throws JSONException, which still counts
                // down the latch. The version is optional and defaults to 0.
                String fileSize = object.getString("file_size");
                final int version = object.optInt("version", 0);
                File file = new File(FileUtils.getDirPath(context, "SensitiveFile"), "res_" + version);
                new ResDownloader(context).download(url, md5, file.getAbsolutePath(), fileSize, new DownloadCallback() {
                    @Override
                    public void onProgress(long currSize, long totalSize) {
                    }

                    @Override
                    public void onSuccess(String path, String md5) {
                        SpeechLogger.logV("onSuccess===filePathName==" + path + "===" + md5);
                        // Resources are applied before countDown, so a caller still waiting sees
                        // the updated resDir when await returns.
                        applyDownloadedRes(context, path, version);
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(Exception e, DownloadError downloadType) {
                        DetectTracker.getInstance().trackAsrUpdateResult(downloadType.getCode(), version);
                        SpeechLogger.logE("onFailure===" + e.getMessage());
                        latch.countDown();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                latch.countDown();
            }
        }
        return false;
    }

    /**
     * 下载完成后重新加载资源
     */
    public static void applyDownloadedRes(Context context, String path, int version) {
        updateRes(context, path, version);
    }
}
