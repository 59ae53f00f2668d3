/*
 * Downloads an upgrade package, checks it by MD5 and reports each stage to one IUpgradeCallback on
 * the main thread. download() builds a request whose listener posts MSG_* messages to a
 * main-looper Handler; on completion the file is passed to verifyFile, which checks either the
 * whole APK or, for a patch, the patch checksum, free space and an upgrade.apk target before
 * posting success or a numbered failure. The singleton keeps the current downloader, context,
 * callback and downloading flag, and each download() call replaces them, so messages handled
 * afterwards go to the newest callback.
 */
package com.didichuxing.upgrade.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

import l00.DefaultDownloaderFactory;
import l00.Downloader;

import n00.FileProvider2Impl;
import n00.DownloadListener;
import n00.DownloadRequest;

import u50.UpgradeEntity;

import z50.FileUtils;
import z50.Logger;
import z50.StorageUtils;

/**
 * 下载管理
 * 1.下载apk
 * 2.校验apk的下载内容,回调下载进度等
 * 3.回调升级结果
 */

public class UpgradeDownloadManager {

    /**
     * MSG_FINISH means the transfer ended but verification has not run; MSG_SUCCESS carries the
     * verified File in obj, and MSG_FAILED and MSG_ERROR carry a code in arg1.
     */
    public static final int MSG_START = 1;
    public static final int MSG_PROGRESS = 2;
    public static final int MSG_FINISH = 3;
    public static final int MSG_ERROR = 4;
    public static final int MSG_VERIFYING = 5;
    public static final int MSG_FAILED = 6;
    public static final int MSG_SUCCESS = 7;

    public Downloader downloader;
    public Context context;
    /**
     * Written only inside handleMessage, so it reflects messages already handled on the main
     * thread, not ones still queued.
     */
    public boolean downloading;
    public IUpgradeCallback callback;

    public static UpgradeDownloadManager instance;
    public static final String TAG = "UpgradeSDK_DownLoad";

    private UpgradeDownloadManager() {
        downloading = false;
    }

    /**
     * Creates the single instance lazily, rechecking under the class lock so concurrent first
     * calls build only one.
     */
    public static UpgradeDownloadManager getInstance() {
        if (instance == null) {
            synchronized (UpgradeDownloadManager.class) {
                if (instance == null) {
                    instance = new UpgradeDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main looper, so every callback runs on the main thread in posting order,
     * whatever thread the downloader reports from.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    downloading = true;
                    if (callback != null) {
                        callback.onDownloadStart();
                    }
                    break;
                case MSG_ERROR:
                    downloading = false;
                    if (callback != null) {
                        callback.onDownloadFailed(msg.arg1, (String) msg.obj);
                    }
                    break;
                case MSG_PROGRESS:
                    downloading = true;
                    if (callback != null) {
                        callback.onProgress(msg.arg1);
                    }
                    break;
                case MSG_FAILED:
                    if (callback != null) {
                        callback.onFailed(msg.arg1);
                    }
                    break;
                // Reporting and the install that follows both happen only when a callback is set;
                // with a null callback the APK is not installed.
                case MSG_SUCCESS:
                    if (callback != null) {
                        File file = (File) msg.obj;
                        callback.onPatchSuccess(file);
                        FileUtils.installApk(context, file.getAbsolutePath());
                    }
                    break;
                case MSG_FINISH:
                    downloading = false;
                    if (callback != null) {
                        callback.onDownloadSuccess();
                    }
                    break;

                case MSG_VERIFYING:
                    if (callback != null) {
                        callback.onVerifying();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * arg1 holds the progress value or error code and obj holds an error message or the File.
     */
    public final void sendMessage(int type, int arg1, Object obj) {
        Message message = new Message();
        message.what = type;
        message.arg1 = arg1;
        message.obj = obj;
        handler.sendMessage(message);
    }

    public final void sendEmptyMessage(int type) {
        handler.sendEmptyMessage(type);
    }

    public void download(Context context, final UpgradeEntity entity, IUpgradeCallback callback) {
        this.context = context;
        this.callback = callback;
        downloader = new DefaultDownloaderFactory(context).create();

        // A one-element array because the anonymous listener can capture only effectively final
        // locals; it holds the highest progress forwarded and starts at 0 for each download()
        // call.
        final int[] currentProgress = {0};
        DownloadRequest request = new DownloadRequest.Builder()
                .setListener(new DownloadListener() {
                    @Override
                    public void onError(Throwable e, int code) {
                        // A null throwable is reported with an empty message.
                        String msg = (e != null ? e.getMessage() : "");
                        sendMessage(MSG_ERROR, code, msg);
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Only strictly rising values are forwarded; for reports 10, 10, 8, 12
                        // only 10 and 12 reach onProgress.
                        if (progress <= currentProgress[0]) {
                            return;
                        }
                        currentProgress[0] = progress;
                        sendMessage(MSG_PROGRESS, progress, null);

                    }

                    @Override
                    public void onComplete(File file) {
                        // Posting finish first makes onDownloadSuccess precede onVerifying and the
                        // result, since verifyFile posts to the same queue afterwards.
                        sendEmptyMessage(MSG_FINISH);
                        downloader.release();
                        verifyFile(entity, file);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .setInterval(100)
                .setUrl(entity.downloadUrl)
                .setMd5(entity.apkMD5)
                .build();

        // Sent before the download starts, so onDownloadStart is queued ahead of any listener
        // message.
        sendEmptyMessage(MSG_START);
        downloader.download(request);
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Posts no message and leaves downloading unchanged, since the listener's onCancel does
     * nothing.
     */
    public void cancelDownload() {
        if (downloader != null) {
            downloader.release();
        }
    }

    /**
     * Failure codes sent here: 7 for an APK checksum mismatch, 6 for a patch checksum mismatch, 5
     * for too little space, 9 when upgrade.apk cannot be created and 4 when the rename fails.
     */
    public final void verifyFile(UpgradeEntity entity, File tmp) {
        sendEmptyMessage(MSG_VERIFYING);

        if (entity.isApk) {
            if (FileUtils.checkMd5(entity.apkMD5, tmp)) {
                sendMessage(MSG_SUCCESS, 0, tmp);
            } else {
                //下载的文件是错误的
                sendMessage(MSG_FAILED, 7, null);
            }
        } else {//patch升级
            //文件MD5校验
            if (FileUtils.checkMd5(entity.patchMD5, tmp)) {
               // Space is checked against the full APK size, and the downloaded patch is deleted
               // when it is too small.
               if (!StorageUtils.hasEnoughSpace(entity.apkSize)) {
                   //空间不足
                   sendMessage(MSG_FAILED, 5, null);
                   FileUtils.deleteFile(tmp);
                    Logger.log(TAG, "文件空间不足");
                    return;
                }
                FileProvider2Impl apkFileManager = FileProvider2Impl.getInstance();
                File apkFile = FileUtils.createFile(context, "upgrade.apk");
                if (apkFile == null) {
                    Logger.log(TAG, "文件创建失败");
                    sendMessage(MSG_FAILED, 9, null);
                    return;
                }
                FileUtils.deleteFile(apkFile);

                        if (FileUtils.checkMd5(entity.apkMD5, apkFile)) {
                            // When the provider gives no file, the target falls back to apkFile
                            // itself, so the rename keeps the same path.
                            File fileRes = apkFileManager.getApkFile("");
                            if (fileRes == null) {
                                fileRes = apkFile;
                            }
                            // Success is posted only when renameTo returns true, with the renamed
                            // file as the result.
                            boolean isRename = apkFile.renameTo(fileRes);
                            if (isRename) {
                                sendMessage(MSG_SUCCESS, 0, fileRes);
                            } else {
                                sendMessage(MSG_FAILED, 4, null);
                                Logger.log(TAG, "apk 重新命名失败");
                            }
                        } else {
                            Logger.log(TAG, "apk 文件md5 校验失败");
                            sendMessage(MSG_FAILED, 7, null);
                            FileUtils.deleteFile(tmp);
                        }
            } else {
                Logger.log(TAG, "patch md5 = ");
                sendMessage(MSG_FAILED, 6, null);
            }

        }

    }
}
