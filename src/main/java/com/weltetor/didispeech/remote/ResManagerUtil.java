/*
 * Downloads a model resource package, installs its .mnn files into the app's files directory, and
 * records where they are and which version is installed. The remote config supplies the package's
 * URL, checksum, size and version. getResFileName and startDownloadAsync decide whether a download
 * is needed through willTriggerDownload and isNeedDownload. They run the public updateRes on a
 * pool thread, and its download callback unpacks the archive through the private updateRes
 * overload. The static isDownloading flag and downloadLatch are shared, guarded by downloadLock.
 * They let one download run at a time while other callers wait for it.
 */
package com.weltetor.didispeech.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.weltetor.didispeech.framework.utils.FileUtils;
import com.weltetor.speech.download.DownloadError;

import downloader.ResDownloader;
import downloadlistener.DownloadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import pg0.ApolloToggles;
import pg0.SpeechEventTracker;
import common.ResLogger;

public class ResManagerUtil {

    /**
     * Monitor for isDownloading and for replacing or counting down downloadLatch. A caller takes a
     * latch reference inside it but awaits outside, because the worker's finally block needs this
     * monitor to signal completion.
     */
    private static final Object downloadLock = new Object();
    // 下载锁：防止多线程同时下载
    private static volatile boolean isDownloading = false;
    // 下载完成信号，用于等待下载完成
    private static volatile CountDownLatch downloadLatch;

    /**
     * SharedPreferences file and its two keys: the directory holding the installed models, and the
     * installed version, which reads as 0 when nothing was ever stored.
     */
    final static String res_sp_name =  "detect_file_sp_new";
    final static String res_new_file_name = "detect_new_file_name_new";
    final static String res_version = "detect_res_version_new";

    /**
     * Last known model directory. getResFileName loads it from preferences, and the install step
     * sets it to the files directory; waiters return whatever it holds when they wake.
     */
    private static volatile  String mConfigPath;

    /**
     * Fallback config for the experiment lookup in updateRes, with the same keys that updateRes
     * parses. isNeedDownload passes an empty fallback instead, so this default alone never makes
     * it report a newer version.
     */
    private static final String DEFAULT_RES_CONFIG = "{\"download_url\":\"https://cdn.example/speech-res/102/model.zip\",\"file_size\":16381577,\"md5\":\"e02414e9d895aaea7bdd1b4e7cd2fc4d\",\"version\":102}";

    /**
     * 获取模型路径
     */
    public static String getModelPath(Context context, String modelName) {
        File modelFile = new File(context.getFilesDir(), modelName);

        // Returns null rather than a path when the model has not been installed into the files
        // directory.
        if (modelFile.exists()) {
            return modelFile.getAbsolutePath();
        }

        ResLogger.w("Model not found: " + modelName);
        return null;
    }

    public static boolean isNeedDownload(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(res_sp_name, Context.MODE_PRIVATE);
        // Compares the stored version (0 if unset) with the remote one; for example, remote 102
        // against local 0 means a download is needed. An empty or unparsable config yields false.
        int localVersion = sharedPreferences.getInt(res_version, 0);
        String remoteConfig = ApolloToggles.getExperimentValue("Android_voiceprint_res_download", "resConfig", "");
        ResLogger.d("test apollo=" + remoteConfig);
        try {
            if (!TextUtils.isEmpty(remoteConfig)) {
                JSONObject object = new JSONObject(remoteConfig);
                int version = object.getInt("version");
                return version > localVersion;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Write failures are only logged here, so the caller checks the target's existence and length
     * afterwards to detect a failed copy.
     */
    private static void copyFile(File source, File target) {
        try (FileInputStream in = new FileInputStream(source);
             FileOutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            ResLogger.i("Copied model file: " + source.getName() + " to " + target.getAbsolutePath());
        } catch (IOException e) {
            ResLogger.e("Failed to copy file: " + e.getMessage());
        }
    }

    /**
     * 递归查找目录下所有 .mnn 文件
     */
    private static List<File> findMnnFiles(File dir) {
        List<File> result = new ArrayList<>();
        // Walks subdirectories depth-first and returns an empty list for a missing directory or
        // one that cannot be listed.
        if (dir == null || !dir.exists()) {
            return result;
        }

        File[] files = dir.listFiles();
        if (files == null) {
            return result;
        }

        for (File file : files) {
            // Names starting with "._" are skipped even when they end in .mnn, matching the filter
            // used for the final check after install.
            if (file.isFile() && file.getName().endsWith(".mnn")) {
                // 跳过 macOS 压缩文件 (._开头)
                if (!file.getName().startsWith("._")) {
                    result.add(file);
                }
            } else if (file.isDirectory()) {
                result.addAll(findMnnFiles(file));
            }
        }

        return result;
    }

    /**
     * 递归列出目录下所有文件
     */
    private static void listAllFiles(File dir, String prefix) {
        // Logs the directory tree with increasing indentation; used only when an unpacked archive
        // holds no .mnn file.
        if (dir == null || !dir.exists()) {
            return;
        }

        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            ResLogger.i("   " + prefix + (file.isDirectory() ? "📁 " : "📄 ") + file.getName() +
                      (file.isFile() ? " (" + file.length() + " bytes)" : ""));
            if (file.isDirectory()) {
                listAllFiles(file, prefix + "  ");
            }
        }
    }

    /**
     * Blocks the caller until the model directory path is known, downloading first if
     * willTriggerDownload says so, and returns an empty string if no path was ever stored.
     */
    public static String getResFileName(final Context context) {
        CountDownLatch pendingLatch;
        synchronized (downloadLock) {
            if (!isDownloading) {
                // The monitor is reentrant and isDownloading is false here, so willTriggerDownload
                // gets past its own in-progress check.
                boolean needDownload = willTriggerDownload(context);
                SharedPreferences sharedPreferences = context.getSharedPreferences(res_sp_name, Context.MODE_PRIVATE);
                String configPath = sharedPreferences.getString(res_new_file_name, "");
                mConfigPath = configPath;
                ResLogger.d("getResFileName: needDownload=" + needDownload);
                // No download is needed, so the stored path is returned directly without touching
                // downloadLatch.
                if (!needDownload) {
                    return configPath;
                }
                // Set under the lock before the task starts, so a later caller waits on this
                // downloadLatch instead of starting a second download.
                isDownloading = true;
                downloadLatch = new CountDownLatch(1);
                // 需要下载，同步等待下载完成
                boolean isResExist = !TextUtils.isEmpty(configPath) && new File(configPath).exists();

                // Separate from downloadLatch: updateRes counts this one down on success, download
                // failure, bad config or nothing to do, and only then may this caller continue.
                final CountDownLatch localLatch = new CountDownLatch(1);
                final boolean finalIsResExist = isResExist;

                // The worker waits for localLatch without a limit and then, in finally, clears the
                // flag and releases every caller waiting on downloadLatch, even if the wait was
                // interrupted.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    public void run() {
                        try {
                            updateRes(context, finalIsResExist, localLatch);
                            localLatch.await();
                        } catch (InterruptedException e) {
                            ResLogger.e("Wait interrupted: " + e.getMessage());
                        } finally {
                            synchronized (downloadLock) {
                                isDownloading = false;
                                if (downloadLatch != null) {
                                    downloadLatch.countDown();
                                }
                            }
                        }
                    }
                });

                // 等待下载完成，避免竞态条件
                long timeout = ApolloToggles.getExperimentValue("Android_voiceprint_res_download", "resTimeout", 40L);
                try {
                    // The wait runs while this thread still holds downloadLock (default limit 40
                    // seconds). On timeout the path read from preferences above is returned,
                    // because the install has not replaced mConfigPath yet.
                    boolean completed = localLatch.await(timeout, TimeUnit.SECONDS);
                    if (!completed) {
                        ResLogger.e("Download timeout");
                    }
                } catch (InterruptedException e) {
                    ResLogger.e("Wait interrupted: " + Log.getStackTraceString(e));
                }
                // On success the install step sets mConfigPath before localLatch is counted down,
                // so this read sees the new directory.
                String resultPath = mConfigPath;
                ResLogger.d("Download completed");
                return resultPath;
            }
            // 正在下载，等待下载完成
            pendingLatch = downloadLatch;
        }
        // 在锁外等待，下载线程需要获取锁才能发出完成信号
        if (pendingLatch != null) {
            try {
                // Waits without a limit; this latch is counted down only in a download worker's
                // finally block.
                pendingLatch.await();
            } catch (InterruptedException e) {
                ResLogger.e("Wait interrupted: " + e.getMessage());
            }
        }
        // 返回下载完成后的配置路径
        return mConfigPath;
    }

    /**
     * 判断是否需要触发下载
     * @param context 上下文
     * @return true 如果需要触发下载，false 否则
     */
    public static boolean willTriggerDownload(Context context) {
        // A running download reports false, so callers do not start a second one.
        synchronized (downloadLock) {
            if (isDownloading) {
                ResLogger.d("willTriggerDownload: download in progress, skip");
                return false;
            }
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(res_sp_name, Context.MODE_PRIVATE);
        String configPath = sharedPreferences.getString(res_new_file_name, "");
        boolean isResExist = !TextUtils.isEmpty(configPath) && (new File(configPath).exists());

        File voiceprintFile = new File(context.getFilesDir(), "voiceprint.mnn");
        File kwsFile = new File(context.getFilesDir(), "keywords.mnn");
        File nisqaDimFile = new File(context.getFilesDir(), "nisqa_dim.mnn");
        // All three model files must be in the files directory; missing any one of them triggers a
        // download even when the version is current.
        boolean isModelFilesMissing = !voiceprintFile.exists() || !kwsFile.exists() || !nisqaDimFile.exists();

        ResLogger.d("willTriggerDownload: isResExist=" + isResExist + ", isNeedDownload=" + isNeedDownload(context) + ", isModelFilesMissing=" + isModelFilesMissing);

        // For example, a stored path that exists, remote version 102 against local 102 and all
        // three files present gives false; removing keywords.mnn makes it true.
        return !isResExist || isNeedDownload(context) || isModelFilesMissing;
    }

    /**
     * 异步启动下载，不阻塞调用线程
     * @param context 上下文
     */
    public static void startDownloadAsync(final Context context) {
        ResLogger.d("startDownloadAsync");
        // Claims the download under the lock and returns at once if another one is running; the
        // caller's thread is not blocked.
        synchronized (downloadLock) {
            if (isDownloading) {
                ResLogger.d("Download already in progress, skip");
                return;
            }
            isDownloading = true;
            downloadLatch = new CountDownLatch(1);
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(res_sp_name, Context.MODE_PRIVATE);
        String configPath = sharedPreferences.getString(res_new_file_name, "");
        final boolean isResExist = !TextUtils.isEmpty(configPath) && (new File(configPath).exists());
        final CountDownLatch latch = new CountDownLatch(1);

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    updateRes(context, isResExist, latch);
                    // Gives the download 90 seconds; afterwards the worker proceeds to finally
                    // whether or not the callback has fired.
                    boolean completed = latch.await(90L, TimeUnit.SECONDS);
                    if (!completed) {
                        ResLogger.e("startDownloadAsync timeout");
                    }
                } catch (Exception e) {
                    ResLogger.e("Download error: " + e.getMessage());
                } finally {
                    // Clears the flag and wakes callers of getResFileName that were waiting on
                    // this download, including after a timeout or an exception.
                    synchronized (downloadLock) {
                        isDownloading = false;
                        if (downloadLatch != null) {
                            downloadLatch.countDown();
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts a download if needed and returns without waiting for it. Every path counts the latch
     * down exactly once: in the download callback, in the JSON error handler, or at once when
     * nothing needs downloading. The result is always false.
     */
    public static boolean updateRes(final Context context, boolean isResExist, final CountDownLatch latch) {
        File voiceprintFile = new File(context.getFilesDir(), "voiceprint.mnn");
        File kwsFile = new File(context.getFilesDir(), "keywords.mnn");
        File nisqaDimFile = new File(context.getFilesDir(), "nisqa_dim.mnn");
        // Missing files only matter when the stored path exists; otherwise !isResExist already
        // starts the download.
        boolean isModelFilesMissing = isResExist && (!voiceprintFile.exists() || !kwsFile.exists() || !nisqaDimFile.exists());

        if (!isResExist || isNeedDownload(context) || isModelFilesMissing) {
            // Unlike isNeedDownload, this lookup falls back to DEFAULT_RES_CONFIG, so a first
            // install can proceed without a remote config.
            String remoteConfig = ApolloToggles.getExperimentValue("Android_voiceprint_res_download","resConfig", DEFAULT_RES_CONFIG);
            ResLogger.d("Starting model download: isResExist=" + isResExist +
                    ", isNeedDownload=" + isNeedDownload(context) +
                    ", isModelFilesMissing=" + isModelFilesMissing);
            try {
                JSONObject object = new JSONObject(remoteConfig);
                final String downloadUrl = object.getString("download_url");
                final String md5 = object.getString("md5");
                // Android's getString accepts the numeric file_size and returns it as text. A
                // config without version saves to "res_0" and records version 0.
                final String fileSizeStr = object.getString("file_size");
                final int version = object.optInt("version", 0);
                String savePath = new File(FileUtils.getRecordDir(context, "SensitiveFile"),
                        "res_" + version).getAbsolutePath();
                //启动下载
                ResDownloader downloader = new ResDownloader(context);
                downloader.download(downloadUrl, md5, savePath, fileSizeStr, new DownloadCallback() {
                    @Override
                    public void onSuccess(String path, String fileMD5) {
                        ResLogger.d("Download success: " + path);
                        // The install runs on the callback's thread before the latch is released,
                        // so waiters see the new path and version once they wake.
                        updateRes(context, path, version);
                        if (latch != null) {
                            latch.countDown();
                        }
                    }

                    @Override
                    public void onProgress(long total, long current) {
                    }

                    @Override
                    public void onFailure(Exception e, DownloadError downloadError) {
                        // The failure is tracked with the downloader's error code and the intended
                        // version; no preferences change, so the next check asks for a download
                        // again.
                        String error = Log.getStackTraceString(e);
                        SpeechEventTracker.getInstance().trackAsrUpdateResult(downloadError.getCode(), version, error);
                        ResLogger.e("Download failed: " + error);
                        if (latch != null) {
                            latch.countDown();
                        }
                    }
                });
            } catch (JSONException e) {
                // A config missing download_url, md5 or file_size ends here; the latch is still
                // released so waiters do not hang until their timeout.
                e.printStackTrace();
                String error = Log.getStackTraceString(e);
                ResLogger.e("updateRes error:" + error);
                if (latch != null) {
                    latch.countDown();
                }
            }
        } else {
            // Nothing to download; releasing the latch lets the waiting caller continue at once.
            if (latch != null) {
                latch.countDown();
            }
        }
        return false;
    }

    public static void updateFile(SharedPreferences sharedPreferences, String unzipFolderPath, int version) {
        // apply updates the in-memory preferences at once and writes to disk in the background;
        // path and version are stored together so that isNeedDownload and willTriggerDownload read
        // a matching pair.
        sharedPreferences.edit()
                .putString(res_new_file_name, unzipFolderPath)
                .putInt(res_version, version)
                .apply();
    }

    private static void updateRes(Context context, String zipFilePath, int version) {
        // Unpacks into a per-version folder, such as res_pack_102, which is deleted after a
        // successful install.
        String unZipFolderPath = FileUtils.getRecordDirString(context, "res_pack_" + version);
        ResLogger.d("Unzipping to: " + unZipFolderPath);

        if (FileUtils.unZipFiles(zipFilePath, unZipFolderPath)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(res_sp_name, Context.MODE_PRIVATE);
            File filesDir = new File(String.valueOf(context.getFilesDir()));

            // 递归查找所有 .mnn 文件并复制
            File unzipDir = new File(unZipFolderPath);
            List<File> mnnFiles = findMnnFiles(unzipDir);
            // An archive with no .mnn file leaves preferences, the zip and the unpack folder
            // untouched, and no update result is tracked.
            if (mnnFiles.isEmpty()) {
                ResLogger.e("No .mnn files found in unzipped directory");
                // 列出目录内容以便调试
                listAllFiles(new File(unZipFolderPath), "");
                return;
            } else {
                ResLogger.d("Found " + mnnFiles.size() + " .mnn file(s)");
                boolean copyFailed = false;
                for (File mnnFile : mnnFiles) {
                    File targetFile = new File(filesDir, mnnFile.getName());
                    // The old model is deleted first so renameTo can move the new one into place.
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }
                    // 使用重命名或复制
                    if (!mnnFile.renameTo(targetFile)) {
                        // Rename can fail, so the file is copied instead, and a missing target or
                        // a length that differs from the source marks the install as failed.
                        copyFile(mnnFile, targetFile);
                        if (!targetFile.exists() || targetFile.length() != mnnFile.length()) {
                            copyFailed = true;
                        }
                    }
                }
                // On a failed copy, the version and path are not recorded and the zip is kept, so
                // the next check downloads again.
                if (copyFailed) {
                    ResLogger.e("Failed to install model files");
                    return;
                }
            }

            // 设置模型路径 - 现在有多个模型，设置为filesDir
            mConfigPath = context.getFilesDir().getAbsolutePath();

            // 更新SharedPreferences
            updateFile(sharedPreferences, mConfigPath, version);
            // Cleanup happens only after the new path and version are recorded.
            FileUtils.deleteDir(new File(unZipFolderPath));
            File zipFile = new File(zipFilePath);
            if (zipFile.exists()) {
                zipFile.delete();
            }

            // 验证最终文件
            File filesDir2 = new File(String.valueOf(context.getFilesDir()));
            // Lists the installed models for logging, with the same "._" exclusion used when
            // searching the unpacked folder.
            File[] finalMnnFiles = filesDir2.listFiles((dir, name) -> name.endsWith(".mnn") && !name.startsWith("._"));
            if (finalMnnFiles != null && finalMnnFiles.length > 0) {
                ResLogger.d("Final .mnn files: " + finalMnnFiles.length);
                for (File f : finalMnnFiles) {
                    // Sizes use integer division, so a 1,500,000-byte file logs as 1MB and
                    // anything under 1,048,576 bytes logs as 0MB.
                    ResLogger.d("  - " + f.getName() + ", " + (f.length() / 1024 / 1024) + "MB");
                }
            }
            SpeechEventTracker.getInstance().trackAsrUpdateSuccess(version);
        } else {
            // 解压缩失败
            SpeechEventTracker.getInstance().trackAsrUpdateResult(DownloadError.COMPRESS_ERROR.getCode(), version, "compress error");
        }
    }

}
