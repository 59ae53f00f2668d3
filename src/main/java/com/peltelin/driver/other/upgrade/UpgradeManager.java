/*
 * Checks whether a newer app build exists, downloads it and hands the file to the installer.
 * Background work (copying the installed APK to a cache, hashing it, requesting update info,
 * downloading) reports back only by sending integer message codes to one Handler on the main
 * looper. The handler turns each code into a UI step: a loading dialog, download progress,
 * installation, a retry prompt or an error dialog. Shared mutable state (the updating flag, the
 * last update response and the open dialogs) lives in the single UpgradeManager instance. A caller
 * begins a cycle with start(), which must run before any DownloadTask so that downloadManager is
 * set.
 */
package com.peltelin.driver.other.upgrade;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didichuxing.foundation.util.FileLogger;
import com.peltelin.driver.R;
import com.peltelin.driver.util.AppUtils2;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.download.DownloadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import pa0.LoadingDialog;
import pa0.UpdateDialog;
import pa0.AppUpdateRequester;

import q90.PrefUtils;

import w80.AppContext;

/**
 * Singleton coordinator: getInstance() creates the one instance, and the nested task classes reach
 * its handler, downloadManager and dialogs through the enclosing instance.
 */
public final class UpgradeManager {

    public static final int NUM_1024 = 1024;

    public static final int NUM_240 = 240;

    public static final int NUM_15 = 15;

    public Handler handler;

    /**
     * Static, so it holds the hash of the handler created by the most recent constructor call;
     * handleMessage compares against it to ignore messages arriving at any other handler.
     */
    public static int handlerHash;

    public DownloadManager downloadManager;

    /**
     * When false, the loading, error and "no update" dialogs are suppressed, so a check not
     * started by the user runs silently except for the update dialog itself.
     */
    public boolean isUserTriggered;

    public static UpgradeManager instance;

    /**
     * True from start() until the flow ends through abortUpgrade, showNoUpdateDialog, the ignore
     * button or installApk; start() reads it to cancel an unfinished download and the retry dialog
     * reads it to choose resume over a new task.
     */
    public boolean updating = false;

    /**
     * Starts as an empty response so callers can dereference it, but its mData can still be null,
     * which several methods check before use.
     */
    public NAppUpdateResponse updateResponse = new NAppUpdateResponse();

    public UpdateDialog updateDialog;

    public LoadingDialog loadingDialog;

    /**
     * Runs off the main thread: copies the installed APK to the upgrade cache, hashes it, then
     * sends the hash with the update request.
     */
    public class CheckUpdateTask implements Runnable {

        public String localApkMd5;
        public String localApkName;

        /**
         * Message 1 is queued before the thread starts, so the loading dialog is requested before
         * any result or error code can be posted.
         */
        public void start() {
            handler.sendEmptyMessage(1);
            new Thread(this).start();
        }

        public String getLocalApkName() {
            return localApkName;
        }

        @Override
        public void run() {
            try {
                // Any exception here ends the check with code -1, which the handler turns into an
                // abort with an error message.
                localApkName = AppUtils2.copyApkToCache(AppContext.getContext());
            } catch (Exception e) {
                handler.sendEmptyMessage(-1);
                return;
            }
            // If the copy returns no name, the hash stays null and the request is still sent with
            // a null hash.
            if (localApkName != null) {
                try {
                    // The hash is upper-cased hex; if computeFileMd5 returns null, toUpperCase
                    // throws, and the catch reports code -2 just as it does for a read failure.
                    localApkMd5 =
                            computeFileMd5(new File(AppUtils2.getUpgradeDirectory(), localApkName))
                                    .toUpperCase();
                } catch (Exception e) {
                    handler.sendEmptyMessage(-2);
                    return;
                }
            }
            try {
                AppUpdateRequester updateRequest = new AppUpdateRequester();
                // A successful response bypasses the handler and goes straight to
                // onUpdateResponse; a network error becomes code -8.
                updateRequest.checkAppUpdate(localApkMd5, new NetRequestCallback<NAppUpdateResponse>() {
                    @Override
                    public void onReceiveResponse(String requsetId, NAppUpdateResponse response) {
                        onUpdateResponse(response);
                    }

                    @Override
                    public void onReceiveError(String netRequestId, BaseNetResponse response) {
                        handler.sendEmptyMessage(-8);
                    }
                });
            } catch (Exception e) {
                // Only exceptions thrown while building or issuing the request land here (code
                // -3); errors delivered through the callback use -8.
                handler.sendEmptyMessage(-3);
            }
        }
    }

    public CheckUpdateTask checkUpdateTask = null;

    /**
     * Downloads the APK from the given URL into the upgrade directory and converts DownloadManager
     * callbacks into handler codes 4, 5, -5 and -7.
     */
    public class DownloadTask {

        public String apkUrl;

        public DownloadTask(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        /**
         * Code 3 is sent first so the dialog switches to progress mode before the first progress
         * callback. The listener is installed on the shared manager before the task is added.
         */
        public void start() {
            handler.sendEmptyMessage(3);
            downloadManager.setListener(listener);
            downloadManager.addTask(this.apkUrl, AppUtils2.getUpgradeDirectory());
        }

        public DownloadManager.DownloadListener listener = new DownloadManager.DownloadListener() {

            @Override
            public void onComplete(String url) {
                handler.sendEmptyMessage(5);
            }

            @Override
            public void onProgress(String url, long total, long progress) {
                new StringBuilder().append("DownloadListener onProgressUpdate progress=").append(progress)
                        .append(" total=").append(total);
                Message msg = handler.obtainMessage(4);
                // Both longs are narrowed to int for Message args, keeping only the low 32 bits,
                // so the progress dialog receives these truncated values.
                msg.arg1 = (int) total;
                msg.arg2 = (int) progress;
                handler.sendMessage(msg);
            }

            // Errors and stops share code -5, which offers a retry dialog instead of aborting
            // outright.
            @Override
            public void onError(String url, String errorMsg) {
                handler.sendEmptyMessage(-5);
            }

            @Override
            public void onStop(String url) {
                handler.sendEmptyMessage(-5);
            }

            @Override
            public void onDelete(String url) {
                handler.sendEmptyMessage(-7);
            }
        };
    }

    public DownloadTask downloadTask = null;

    /**
     * Synchronized so two threads calling at once cannot each construct an instance and overwrite
     * handlerHash.
     */
    public static synchronized UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    public UpgradeManager() {
        // Bound to the main looper so every dialog operation in handleMessage runs on the UI
        // thread, whatever thread sent the code.
        handler = new Handler(AppContext.getContext().getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // If another UpgradeManager was constructed later, handlerHash belongs to that
                // handler; this one then discards the message and any queued messages with the
                // same code.
                if (handlerHash != handler.hashCode()) {
                    handler.removeMessages(msg.what);
                    return;
                }

                String strmsg;
                // Positive codes advance the flow (1 loading, 3 download started, 4 progress, 5
                // install); negative codes are failures, each mapped to its own error text except
                // -5, which prompts for a retry.
                switch (msg.what) {
                    case 1:
                        showLoadingDialog();
                        break;
                    case -1:
                        strmsg = StringUtil.getString(AppContext.getContext(),
                                R.string.hh_main_txt_upgrade_error_get_loacl_apk_file_name);
                        abortUpgrade(strmsg);
                        break;
                    // get md5 field failed
                    case -2:
                        strmsg = StringUtil.getString(AppContext.getContext(),
                                R.string.hh_main_txt_upgrade_error_get_loacl_apk_md5);
                        abortUpgrade(strmsg);
                        break;
                    // request upgrade error
                    case -3:
                        strmsg = StringUtil.getString(AppContext.getContext(),
                                R.string.hh_main_txt_upgrade_error_request_apk_upgrade_msg);
                        abortUpgrade(strmsg);
                        break;
                    // process upgrade response failed
                    case -4:
                        strmsg = StringUtil.getString(AppContext.getContext(),
                                R.string.hh_main_txt_upgrade_error_response_apk_upgrade_msg);
                        abortUpgrade(strmsg);
                        break;

                    // Skipped entirely when there is no usable top activity, leaving the update
                    // dialog as it was.
                    case -5:
                        BaseRawActivity topActivity = BaseRawActivity.getTopActivity();
                        if (ActivityUtils.isInvalid(topActivity)) {
                            break;
                        }
                        DialogInfo info =
                                new DialogInfo.Builder()
                                        .setContent(
                                                topActivity
                                                        .getString(R.string.hh_main_txt_error_upgrade))
                                        .addButton(
                                                new DialogInfo.DialogButtonInfo.Builder()
                                                        .setType(2)
                                                        .setText(
                                                                topActivity
                                                                        .getString(R.string.cancel))
                                                        .build())
                                        .addButton(
                                                new DialogInfo.DialogButtonInfo.Builder()
                                                        .setType(1)
                                                        .setHighlighted(true)
                                                        .setText(
                                                                topActivity
                                                                        .getString(R.string.hh_main_txt_upgrade_retry))
                                                        .build())
                                        .build();
                        DialogServiceProvider
                                .DialogCallback<Object> buttonListener = new DialogServiceProvider
                                        .DialogCallback<Object>() {
                                    @Override
                                    public void onSuccess(@Nullable String dialogOrderId,
                                            @Nullable Object dataSource,
                                            @Nullable String buttonName) {
                                        // Without a stored response there is no URL to retry, so
                                        // the button does nothing.
                                        if (updateResponse.mData == null) {
                                            return;
                                        }

                                        // an upgrade is in progress: restart it through the download manager
                                        if (updating) {
                                            // While a download is still registered for this URL it
                                            // is resumed instead of re-added; otherwise a fresh
                                            // DownloadTask repeats the full start sequence,
                                            // including code 3.
                                            downloadManager
                                                    .resumeTask(updateResponse.mData.mUpdateurl);
                                            onDownloadStart();
                                        } else {
                                            downloadTask =
                                                    new DownloadTask(
                                                            updateResponse.mData.mUpdateurl);
                                            downloadTask.start();
                                        }
                                    }

                                    @Override
                                    public void onFailure(@Nullable String dialogOrderId,
                                            @Nullable Object dataSource,
                                            @Nullable String buttonName) {
                                        // Declining the retry closes the update dialog but leaves
                                        // the updating flag unchanged.
                                        if ((updateDialog != null) && updateDialog.isShowing()) {
                                            updateDialog.removeDialog();
                                            updateDialog = null;
                                        }
                                    }
                                };

                        DialogManager.getInstance().showConfirmDialog(topActivity, info,
                                buttonListener);

                        break;

                    case -6:
                        strmsg =
                                StringUtil
                                        .getString(AppContext.getContext(),
                                                R.string.hh_main_txt_upgrade_error_download_apk_stop);
                        abortUpgrade(strmsg);
                        break;

                    case -7:
                        strmsg =
                                StringUtil
                                        .getString(
                                                AppContext.getContext(),
                                                R.string.hh_main_txt_upgrade_error_download_apk_delete);
                        abortUpgrade(strmsg);
                        break;

                    case -8:
                        strmsg =
                                StringUtil
                                        .getString(
                                                AppContext.getContext(),
                                                R.string.hh_main_txt_upgrade_error_response_apk_upgrade_error);
                        abortUpgrade(strmsg);
                        break;

                    case -9:
                        strmsg =
                                StringUtil
                                        .getString(
                                                AppContext.getContext(),
                                                R.string.hh_main_txt_upgrade_error_ota_no_enough_space);
                        abortUpgrade(strmsg);
                        break;

                    case -10:
                        strmsg =
                                StringUtil
                                        .getString(
                                                AppContext.getContext(),
                                                R.string.hh_main_txt_upgrade_error_ota_jni);
                        abortUpgrade(strmsg);
                        break;

                    // start download apk
                    case 3:
                        onDownloadStart();
                        break;

                    case 4:
                        int total = msg.arg1;
                        int progress = msg.arg2;
                        updateDownloadProgress(total, progress);
                        break;

                    case 5:
                        installApk();
                        break;

                    // any other message: show the default error
                    default:
                        strmsg =
                                StringUtil
                                        .getString(AppContext.getContext(),
                                                R.string.hh_main_txt_upgrade_error_default);
                        abortUpgrade(strmsg);
                        break;
                }
            }
        };

        // Recorded after the handler exists so the stale check in handleMessage matches this
        // instance's handler.
        handlerHash = handler.hashCode();
    }

    /**
     * Replaces any earlier loading dialog with a new non-cancelable one tied to the current top
     * activity; nothing is created for checks the user did not start or when no activity is on
     * top.
     */
    public final void showLoadingDialog() {
        if (isUserTriggered) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            if (BaseRawActivity.getTopActivity() != null) {
                loadingDialog = new LoadingDialog(BaseRawActivity.getTopActivity());
                loadingDialog.setCancelable(false);
            }
        }
    }

    /**
     * Streams the file through an MD5 digest in 8 KiB chunks and returns 32 lowercase hex
     * characters; a null or missing file throws IllegalArgumentException.
     */
    public static String computeFileMd5(File file) throws IOException {
        if ((file == null) || !file.exists()) {
            throw new IllegalArgumentException("file is unavailable");
        }

        InputStream in = null;
        byte[] bytes = new byte[8192];
        char hexChar[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
                'f'};
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            int n = 0;
            while ((n = in.read(bytes)) != -1) {
                messageDigest.update(bytes, 0, n);
            }
        } catch (NoSuchAlgorithmException e) {
            // Returning null here skips the digest step; the finally block still closes the stream
            // if it was opened.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        byte[] md5 = messageDigest.digest();
        int j = md5.length;
        StringBuffer stringBuffer = new StringBuffer(j * 2);
        int k;
        // Each byte yields two hex digits; e.g. byte 0xAB is -85 as a Java byte, (k & 0xf0) >> 4
        // is 10 giving 'a' and k & 0xf is 11 giving 'b'. The masks discard the sign extension.
        for (int i = 0; i < j; i++) {
            k = md5[i];
            char c0 = hexChar[(k & 0xf0) >> 4];
            char c1 = hexChar[k & 0xf];
            stringBuffer.append(c0);
            stringBuffer.append(c1);
        }
        return stringBuffer.toString();
    }

    /**
     * Runs on code 5 after the download completes: clears the new-version flag and closes the
     * update dialog before launching the installer.
     */
    public final void installApk() {
        PrefUtils.getInstance().putBoolean("have_new_version", false);
        try {
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.removeDialog();
                updateDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (updateResponse.mData == null) {
            return;
        }

        // Only URLs ending in "apk" are installed; for any other URL the flag and dialog are
        // cleared but updating stays true.
        if (updateResponse.mData.mUpdateurl.endsWith("apk")) {

            // set the flag when we prepare install apk
            updating = false;

            // The path is rebuilt from the upgrade directory plus the file name taken from the
            // URL, the same directory the download task targets.
            AppUtils2.installApk(AppContext.getContext(),
                    AppUtils2.getUpgradeDirectory() + AppUtils2.getFileName(updateResponse.mData.mUpdateurl));
        }
    }

    /**
     * Entry point for each check. It records who started it, binds the download manager, drops an
     * unfinished download from an earlier cycle, then launches a new CheckUpdateTask.
     */
    public void start(boolean isUserTriggered) {
        this.isUserTriggered = isUserTriggered;
        downloadManager = downloadManager.getInstance(AppContext.getContext());
        // The old URL is removed only when a previous cycle is still marked updating and has a
        // non-empty URL, so a repeated start does not leave two downloads running.
        if (this.updating && updateResponse != null && updateResponse.mData != null
                && !StringUtil.isEmptyString(updateResponse.mData.mUpdateurl)) {
            downloadManager.removeTask(updateResponse.mData.mUpdateurl);
        }
        updating = true;
        checkUpdateTask = new CheckUpdateTask();
        checkUpdateTask.start();
    }

    /**
     * Shown only for user-started checks and only when the top activity is usable; background
     * failures end without any message.
     */
    public final void showErrorDialog(String msg) {
        if (isUserTriggered) {
            BaseRawActivity topActivity = BaseRawActivity.getTopActivity();
            if (!ActivityUtils.isInvalid(topActivity)) {
                DialogInfo info =
                        new DialogInfo.Builder().setContent(msg).build();
                DialogManager.getInstance().showAlertDialog(topActivity, info);
            }
        }
    }

    /**
     * Setting updating here also covers the retry path, so a later start() knows a download exists
     * to cancel.
     */
    public final void onDownloadStart() {
        try {
            updating = true;
            if (updateDialog != null) {
                updateDialog.showDownloadProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gate on the server-supplied URL. With the remote switch off or no prefix configured every
     * URL passes; otherwise the URL must start with one of the comma-separated prefixes.
     */
    public static boolean isUpdateUrlAllowed(String url) {
        ConfigManager.Switch check =
                ConfigManager.getInstance().get("driver_upload_url_check_toggle");
        if (!check.isOn()) {
            return true;
        }
        String urlPrefix = check.getExperiment().getString("url", "");
        if (TextUtils.isEmpty(urlPrefix)) {
            return true;
        }
        String[] prefixes = urlPrefix.split(",");
        boolean matched = false;
        for (String pre : prefixes) {
            boolean curMatch = url.startsWith(pre);
            if (curMatch) {
                matched = true;
                break;
            }
        }
        return matched;
    }

    /**
     * Handles a successful network reply: closes the loading dialog, then aborts, offers the
     * update or reports that none is needed.
     */
    public final void onUpdateResponse(NAppUpdateResponse response) {
        if (isUserTriggered) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        // A null body counts as a malformed response and aborts with its own message.
        if (response == null) {
            String strmsg =
                    StringUtil
                            .getString(AppContext.getContext(),
                                    R.string.hh_main_txt_upgrade_error_response_apk_upgrade_json);
            abortUpgrade(strmsg);
            return;
        }

        // Stored before validation so that later steps (dialog buttons, retry, install) all read
        // the same URL and texts.
        updateResponse = response;

        // An update is offered only when errno is 0 and a non-empty URL is present; any other
        // reply is handled as "no update".
        if ((response.errno == 0) && (response.mData != null)
                && !StringUtil.isEmptyString(response.mData.mUpdateurl)) {
            // A URL outside the allowed prefixes aborts with the same text as a failed response,
            // and have_new_version is left untouched.
            if (!isUpdateUrlAllowed(response.mData.mUpdateurl)) {
                String strmsg =
                        StringUtil
                                .getString(AppContext.getContext(),
                                        R.string.hh_main_txt_upgrade_error_response_apk_upgrade_msg);
                abortUpgrade(strmsg);
                return;
            }
            PrefUtils.getInstance().putBoolean("have_new_version", true);
            // mIsForce equal to 1 shows the dialog without an ignore button and then calls endOff
            // on the online-state service; any other value allows ignoring.
            if (updateResponse.mData.mIsForce == 1) {
                showUpdateDialog(true);
                OnlineStateBusinessService
                        .getInstance()
                        .endOff(OnlineStateBusinessServiceProvider.EndOffParams.create());
            } else {
                showUpdateDialog(false);
            }
        } else {
            showNoUpdateDialog();
        }
    }

    /**
     * Ends the cycle without an update: clears updating, tells a user who asked, deletes cached
     * files and clears the new-version flag.
     */
    public final void showNoUpdateDialog() {
        updating = false;
        if (isUserTriggered) {
            BaseRawActivity topActivity = BaseRawActivity.getTopActivity();
            if (!ActivityUtils.isInvalid(topActivity)) {
                DialogInfo info =
                        new DialogInfo.Builder()
                                .setContent(
                                        topActivity.getString(R.string.hh_main_update_no_need))
                                .addButton(
                                        new DialogInfo.DialogButtonInfo.Builder()
                                                .setType(1)
                                                .setHighlighted(true)
                                                .setText(
                                                        topActivity
                                                                .getString(R.string.i_know))
                                                .build())
                                .build();

                DialogManager.getInstance().showAlertDialog(topActivity, info);
            }
        }

        // The upgrade directory, which holds the copied APK and any download, is emptied on a
        // separate thread so file deletion stays off the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                FileLogger.cleanDirectory(AppUtils2.getUpgradeDirectory());
            }
        }).start();

        PrefUtils.getInstance().putBoolean("have_new_version", false);
    }

    /**
     * Does nothing without a top activity or stored data, so updating can stay true with no dialog
     * visible.
     */
    public final void showUpdateDialog(boolean isForce) {
        if (BaseRawActivity.getTopActivity() == null) {
            return;
        }

        if (updateResponse.mData == null) {
            return;
        }

        // Each call creates a new dialog and overwrites the field; the button handlers read
        // updateResponse when clicked, not when the dialog was built.
        updateDialog = new UpdateDialog(BaseRawActivity.getTopActivity());
        updateDialog.setUpdateTitle(updateResponse.mData.mUpdateTitle);
        updateDialog.showMsgs(updateResponse.mData.mUpdateMsg);
        updateDialog.initViews();
        updateDialog.setOkButtonText(updateResponse.mData.mUpdateBtn, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AppLogger.getInstance().info("UpgradeManager  ------> going update can cancel");
                downloadTask = new DownloadTask(updateResponse.mData.mUpdateurl);
                downloadTask.start();
            }
        });

        // The ignore button closes the dialog and clears updating so the next start() will not try
        // to cancel a download.
        if (!isForce) { // if is not Force update show ignore button
            updateDialog.setCancelButton(updateResponse.mData.mIgnoreBtn,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // if current upgrade is ignored, reset the flag
                            updating = false;
                            if ((updateDialog != null) && updateDialog.isShowing()) {
                                updateDialog.removeDialog();
                                updateDialog = null;
                            }
                        }
                    });
        }
        updateDialog.showDialog(false);
    }

    /**
     * Common failure path: clears updating, closes both dialogs and shows the message, which
     * itself appears only for user-started checks.
     */
    public final void abortUpgrade(String msg) {
        updating = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (updateDialog != null) {
            updateDialog.removeDialog();
            updateDialog = null;
        }
        showErrorDialog(msg);
    }

    /**
     * Progress is forwarded only while an update dialog exists; updates arriving after the dialog
     * closes are dropped.
     */
    public final void updateDownloadProgress(int total, int progress) {
        if (updateDialog != null) {
            updateDialog.updateProgress(total, progress);
        }
    }
}
