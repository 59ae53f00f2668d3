/*
 * Runs the app-upgrade flow as a single shared instance: the setters write process-wide settings
 * into UpgradeConfig, and the check entry points lead to requestUpgrade. requestUpgrade first
 * reports and cleans up any earlier completed upgrade, then fetches a remote config, applies the
 * dialog-interval gate and sends the upgrade request. A successful response passes space and
 * eligibility checks before reaching the current IUpgradeCallback. The default callback shows the
 * dialog, and dialogListener starts the download when the user confirms. Download, retry, patch
 * and report callbacks share the instance fields: context, the requesting flag, the task and
 * version ids, entity and retryCount. Preference keys in SpStore carry state across launches.
 */
package com.didichuxing.upgrade.sdk;

import a60.DialogManager;
import a60.UpgradeDialog;
import a60.UpgradeView;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.upgrade.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import n00.FileProvider2Impl;

import u50.UpgradeEntity;
import u50.UpgradeResponse;

import v50.ParamsHelper;
import v50.SpStore;

import w50.NotificationHelper;

import x50.Tracker;

import y50.CheckTask;
import y50.CubeManager;
import y50.CubeRequest;

import z50.AppInfoUtils;
import z50.FileUtils;
import z50.LogUtils;
import z50.NetworkUtils;
import z50.StorageUtils;
import z50.ToastUtils;

/**
 * Its public fields are read and written by the anonymous callbacks below, so one instance holds
 * the state of one check-and-download cycle at a time.
 */
public class UpgradeSDK {

    public static final String TAG = "UpgradeSDK";

    /**
     * 默认延迟检查时间
     */
    public static final long DEFAULT_CHECK_DELAY_MS = 30000L;
    /**
     * 重试等待间隔
     */
    public static final long RETRY_DELAY_MS = 3 * 1000;
    /**
     * 104857600 bytes is 100 × 1024 × 1024, i.e. 100 MiB. Both start paths refuse to go on below
     * this free space unless the response carries an old APK to patch against.
     */
    public static final int REQUIRED_SPACE_BYTES = 104857600;

    /**
     * Set by requestUpgrade and startUpgradeFromActivity and cleared by reset. Most callbacks test
     * it for null before touching notifications, toasts or preferences.
     */
    public Context context;
    /**
     * taskId, versionId and updateType are copied from the accepted response, added to tracking
     * params, and saved to preferences when the patch succeeds.
     */
    public int taskId;
    public int versionId;
    public int updateType;
    /**
     * Built when the user confirms the dialog. The retry path downloads this same entity again,
     * and a null entity turns a retry into a final failure.
     */
    public UpgradeEntity entity;
    public boolean initialized = false;
    /**
     * Keeps checks from overlapping. requestUpgrade sets it before the remote fetch, and each
     * terminal branch of the fetch or request clears it, as does reset.
     */
    public boolean requesting = false;
    /**
     * Counts download failures since the last success or final failure. With RETRY_TIMES = 3,
     * failures 1–3 are retried and the 4th gives ++retryCount = 4 > 3, which is final.
     */
    public int retryCount = 0;
    /**
     * Start of the current download, used to compute time_long in the success and failure reports.
     */
    public long downloadStartTime;
    /**
     * Main-looper handler, so delayed retries and failure toasts run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean forceUpdate = false; // 是否为强制升级
    /**
     * Shared tracking params. put overwrites, so it holds the ids of the most recently accepted
     * response; dialog events and retry and success reports reuse it.
     */
    public Map<String, Object> params = new HashMap<>();
    /**
     * 安装包下载地址
     */
    public String apkUrl;
    /**
     * Created for each initWithCallback call. reset interrupts it with shutdownNow.
     */
    public ExecutorService executor;

    public static UpgradeSDK instance;

    /**
     * Instance field initializers run before this body, so defaultCallback is already built when
     * it is assigned here.
     */
    private UpgradeSDK() {
        callback = defaultCallback;
    }

    /**
     * iUpgradeDialog 为用户定制的升级弹窗，需要实现 UpgradeDialogView 接口
     *
     * @param iUpgradeDialog 升级弹窗
     */
    public void setUpgradeDialog(UpgradeView iUpgradeDialog) {
        // Each setter writes a static field of UpgradeConfig, so the value applies to every later
        // request in the process.
        UpgradeConfig.iUpgradeDialog = iUpgradeDialog;
    }

    public void setLanguageProvider(UpgradeConfig.IGetLanguage iGetLanguage) {
        UpgradeConfig.iGetLanguage = iGetLanguage;
    }

    public void setBusinessIdProvider(UpgradeConfig.IGetBusinessId iGetBusinessId) {
        UpgradeConfig.iGetBusinessId = iGetBusinessId;
    }

    public void setBusinessNameProvider(UpgradeConfig.IGetBusinessName iGetBusinessName) {
        UpgradeConfig.iGetBusinessName = iGetBusinessName;
    }

    public void setCityIdProvider(UpgradeConfig.IGetCityId iGetCityId) {
        UpgradeConfig.iGetCityId = iGetCityId;
    }

    public void setCustomParam(Map<String, String> customParam) {
        UpgradeConfig.customParam = customParam;
    }

    public void setChannel(String channel) {
        UpgradeConfig.channel = channel;
    }

    /**
     * 设置弹窗宽度占屏幕宽度的比率
     *
     * @param rate 比率
     */
    public void setDialogWidthRate(double rate) {
        UpgradeConfig.defaultDialogWidthRate = rate;
    }

    public void setTokenProvider(UpgradeConfig.IGetDidiToken iGetDidiToken) {
        UpgradeConfig.iGetDidiToken = iGetDidiToken;
    }

    public void setRetryTimes(int times) {
        // Only 0 to 5 is accepted. A value such as 7 is ignored and the previous RETRY_TIMES
        // stays.
        if (times >= 0 && times <= 5) {
            UpgradeConfig.RETRY_TIMES = times;
        }
    }

    public void setHost(String host) {
        UpgradeConfig.host = host;
    }

    public void setShowDialogProgress(boolean isShow) {
        UpgradeConfig.isShowUpgradeDialogBarProgress = isShow;
    }

    public void setLatitudeProvider(UpgradeConfig.IGetLatitude iGetLatitude) {
        UpgradeConfig.iGetLatitude = iGetLatitude;
    }

    public void setLongitudeProvider(UpgradeConfig.IGetLongitude iGetLongitude) {
        UpgradeConfig.iGetLongitude = iGetLongitude;
    }

    public void setNotifyParamsProvider(UpgradeConfig.IGetNotifyParams iGetNotifyParams) {
        UpgradeConfig.iGetNotifyParams = iGetNotifyParams;
    }

    public void setPhoneProvider(UpgradeConfig.IGetPhone iGetPhone) {
        UpgradeConfig.iGetPhone = iGetPhone;
    }

    public void setUidProvider(UpgradeConfig.IGetUid iGetUid) {
        UpgradeConfig.iGetUid = iGetUid;
    }

    /**
     * 重写此回调可自定义更新接口返回后的业务处理和下载过程的回调处理
     *
     * @param callback 回调，为 null 时使用默认回调
     */
    public void setUpgradeCallback(final IUpgradeCallback callback) {
        // Passing null restores defaultCallback, so callback is never left null by this setter.
        this.callback = callback == null ? defaultCallback : callback;
    }

    /**
     * 使用指定回调下载
     *
     * @param context 上下文
     * @param response UpgradeResponse
     * @param callback 下载回调
     */
    public void download(Context context, UpgradeResponse response, IUpgradeCallback callback) {
        // Skips the dialog and the eligibility checks. It also leaves the entity, retryCount and
        // id fields alone, so retries through defaultCallback will not use this response.
        UpgradeEntity entity = UpgradeEntity.fromResponse(response);
        UpgradeDownloadManager.getInstance().download(context, entity, callback);
    }

    public static UpgradeSDK getInstance() {
        // Created on first call and returned on every later one. reset clears state but keeps the
        // instance.
        if (UpgradeSDK.instance == null) {
            UpgradeSDK.instance = new UpgradeSDK();
        }
        return UpgradeSDK.instance;
    }

    /**
     * 设置是否打印日志
     *
     * @param enabled true：打印 false：不打印
     */
    public void setLoggable(boolean enabled) {
        LogUtils.setEnabled(enabled);
    }

    /**
     * 检查升级，可供用户主动触发
     *
     * @param context     上下文
     * @param showLoading 是否显示加载框
     */
    public void checkUpgrade(final Context context, boolean showLoading) {
        // While a download runs, a user check only shows a toast and clears requesting.
        if (UpgradeDownloadManager.getInstance().isDownloading()) {
            ToastUtils.getInstance().showToast(context, context.getString(R.string.downloading_tips));
            requesting = false;
            return;
        }
        // A check already in flight makes this call a no-op, without any toast or dialog.
        if (requesting) {
            return;
        }

        // The loading dialog is dismissed later by the request's success or failure branch, or by
        // the cube-failure branch when immediately is set.
        if (showLoading) {
            DialogManager.getInstance().showRequestDialog(context);
        }

        initializeSdk(context);

        // Posted to the main looper, so the request starts after the current message. immediately
        // = true skips the interval gate and the grey-release rule.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestUpgrade(context, true, false);
            }
        });
    }

    /**
     * 延迟检查升级，30s 后开始处理升级
     *
     * @param context 上下文
     */
    public void checkUpgradeDelayed(final Context context) {
        // Uses the 30000 ms default delay.
        checkUpgradeDelayed(context, DEFAULT_CHECK_DELAY_MS);
    }

    /**
     * 延迟检查升级，delayMs 后开始处理升级
     *
     * @param context 上下文
     * @param delayMs 延迟时间，单位ms
     * @param immediately 是否忽略弹窗间隔
     */
    public void checkUpgradeDelayedManual(final Context context, long delayMs, final boolean immediately) {
        // The immediately argument is passed as requestUpgrade's manual flag with immediately =
        // false. It only lifts the interval gate; the grey-release rule and the non-immediate path
        // still apply.
        if (requesting) {
            LogUtils.debug(TAG, "initializing --- ");
            return;
        }

        initializeSdk(context);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                requestUpgrade(context, false, immediately);
            }
        }, delayMs);
    }

    /**
     * 延迟检查升级，delayMs ms 后开始处理升级
     *
     * @param context 上下文
     * @param delayMs 延迟时间，单位ms
     */
    public void checkUpgradeDelayed(final Context context, long delayMs) {
        if (requesting) {
            LogUtils.debug(TAG, "initializing --- ");
            return;
        }

        initializeSdk(context);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                requestUpgrade(context, false, false);
            }
        }, delayMs);
    }

    /**
     * 回调方式发起升级请求，可供用户主动触发
     *
     * @param context 上下文
     * @param callback 回调
     */
    public void initWithCallback(Context context, CheckTask.Callback callback) {
        // Sends the upgrade request with the given callback. It skips the remote config, the
        // interval gate, the dialog and the requesting flag.
        if (context == null) {
            LogUtils.error(TAG, "context can not be null, please init context ");
            return;
        }
        if (callback == null) {
            LogUtils.error(TAG, "callback can not be null, please init callback");
            return;
        }

        AppInfoUtils.init(context.getApplicationContext());
        ParamsHelper.getInstance().init(context);
        Map<String, String> params = ParamsHelper.getInstance().buildParams(true);
        final CheckTask checkTask = new CheckTask(params, callback);
        // Each call makes a fresh single-thread executor and replaces the field.
        executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                checkTask.execute();
            }
        });
        // shutdown lets the submitted task finish but refuses new tasks. Only reset interrupts it.
        executor.shutdown();
    }

    /**
     * 开始处理升级
     *
     * @param context 上下文
     * @param response 接口请求升级下发的数据
     * @param immediately 是否立即处理
     */
    public void startUpgradeFromActivity(Activity context, UpgradeResponse response, boolean immediately) {
        // Starts from a response the caller already has, so no network request is made here.
        initializeSdk(context);

        if (response != null) {
            // 适配差分包
            File apkMD5 = FileProvider2Impl.getInstance().getApkFile(response.apkMD5);
            if (apkMD5 != null) {
                response.oldApk = apkMD5;
            }
        }

        this.context = context;
        // The space check is skipped only when a response with an oldApk exists; a null response
        // with low space stops here.
        if (!StorageUtils.hasEnoughSpace(REQUIRED_SPACE_BYTES) && (response == null || response.oldApk == null)) {
            ToastUtils.getInstance().showToast(this.context, this.context.getString(R.string.space_not_enough));
            return;
        }
        // When immediately is false, eligibility is left to callback.onRequestSuccess; the default
        // callback checks it again there.
        if (immediately && !isUpgradeNeeded(response, immediately)) {
            ToastUtils.getInstance().showToast(this.context, this.context.getString(R.string.no_need_upgrade_tips));
            return;
        }
        callback.onRequestSuccess(immediately, response);
    }

    /**
     * 重置变量缓存等，退出时调用或者使用方自行管理
     */
    public void reset() {
        // Clears per-cycle state and closes both dialogs. initialized and the id fields are kept.
        context = null;
        requesting = false;
        forceUpdate = false;
        DialogManager.getInstance().dismissRequestDialog();
        DialogManager.getInstance().closeDialog();

        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Runs at most once per instance; reset does not clear initialized, so later contexts never
     * initialize these helpers again.
     */
    public final void initializeSdk(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;

        AppInfoUtils.init(context.getApplicationContext());
        FileProvider2Impl.getInstance().init(context);
    }

    /**
     * 参数请求
     *
     * @param context Context
     */
    public final void requestUpgrade(final Context context, final boolean immediately, final boolean manual) {
        // context must be set before handleLastUpgradeState, which opens SpStore with it.
        this.context = context;

        initializeSdk(context);

        // Runs on every request, before the requesting flag is set.
        handleLastUpgradeState(immediately);

        // Every failure and early-return branch in the fetch and request callbacks clears this
        // flag.
        requesting = true;
        // The loaded interval is passed to requestCubeUpgrade, where it drives the dialog-interval
        // gate.
        CubeManager.fetchCube(context, new CubeManager.Listener() {
            @Override
            public void onCubeLoaded(int cubeState, int interval) {
                requestCubeUpgrade(context, interval, immediately, manual);
            }

            @Override
            public void onFailed(int errorCode) {
                LogUtils.debug(TAG, "request cube failed. errorCode = " + errorCode);
                requesting = false;
                DialogManager.getInstance().finishCheck();
                // Posted to the main-thread handler, so the dialog and toast run on the UI thread
                // whichever thread calls the listener.
                if (immediately) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissRequestDialog();
                            ToastUtils.getInstance().showToast(context, context.getString(R.string.no_need_upgrade_tips));
                        }
                    });
                }
            }
        });
    }

    /**
     * The active callback: defaultCallback unless setUpgradeCallback replaced it. Retries and
     * dialog downloads both pass this field on.
     */
    public IUpgradeCallback callback;
    public IUpgradeCallback defaultCallback = new IUpgradeCallback() {
        @Override
        public void onRequestSuccess(boolean requestByUser, UpgradeResponse response) {
            LogUtils.debug(TAG, "onRequestSuccess ");
            // Saves ids and tracks the event only for eligible responses. Otherwise the check just
            // ends through finishCheck.
            if (isUpgradeNeeded(response, requestByUser)) {
                // 上传升级信息
                forceUpdate = response.isForce;
                taskId = response.taskId;
                versionId = response.versionId;
                updateType = response.updateType;
                // 打点
                params.put("task_id", taskId);
                params.put("version_id", versionId);
                params.put("update_type", updateType);
                Tracker.getInstance().trackEventWithParams("appupdate_request_need_update", params);
                // 显示弹框
                if (context != null) {
                    DialogManager.getInstance().showUpgradeDialog(context, response, dialogListener);
                } else {
                    DialogManager.getInstance().finishCheck();
                }
            } else {
                LogUtils.debug(TAG, "当前已是最新版本，无需升级");
                DialogManager.getInstance().finishCheck();
            }
        }

        @Override
        public void onDownloadStart() {
            LogUtils.debug(TAG, "onDownloadStart ");
            // Sends progress 0 through onProgress so the dialog and notification start empty, then
            // records the start time for the reports.
            onProgress(0);
            downloadStartTime = System.currentTimeMillis();
        }

        @Override
        public void onProgress(int progress) {
            // The dialog bar is updated only when it stays open: for forced updates or when
            // progress display is enabled.
            if (forceUpdate || UpgradeConfig.isShowUpgradeDialogBarProgress) {
                DialogManager.getInstance().setProgress(progress);
            }
            if (context == null) {
                return;
            }
            NotificationHelper.getInstance().updateProgress(context, progress);
        }

        @Override
        public void onRetry(int errorCode) {
            // Called when the upgrade request fails, not for download retries; it only tracks the
            // request failure.
            LogUtils.debug(TAG, "onRequestFailed errorCode = " + errorCode);
            Map<String, Object> params = new HashMap<>();
            params.put("error_code", errorCode);
            Tracker.getInstance().trackEventWithParams("appupdate_request_fail", params);
        }

        @Override
        public void onDownloadFailed(final int errorCode, final String errorReason) {
            // errorCode 4 ends the download at once with no retry. For other codes, retryCount is
            // incremented and compared with RETRY_TIMES.
            if (++retryCount > UpgradeConfig.RETRY_TIMES || errorCode == 4) {
                // 重试失败处理
                LogUtils.debug(TAG, "onDownloadFailed errorCode = " + errorCode + "  error reason = " + errorReason);
                if (context != null) {
                    if (errorCode == 4) {
                        ToastUtils.getInstance().showToast(context, context.getString(R.string.install_failed_tips));
                    }

                    NotificationHelper.getInstance().cancelNotification(context);
                }

                // retryCount is reset so the next download gets the full retry budget.
                DialogManager.getInstance().closeDialog();
                retryCount = 0;
                // 上传下载失败的异常
                new Thread(TAG + "-report") {
                    @Override
                    public void run() {
                        Map<String, Object> params = new HashMap<>();
                        params.put("error_code", errorCode);
                        params.put("version_id", versionId);
                        params.put("task_id", taskId);
                        params.put("update_type", updateType);
                        params.put("error_reason", errorReason);
                        if (UpgradeConfig.iGetUid != null) {
                            params.put("uid", UpgradeConfig.iGetUid.getDidiPassengerUid());
                        }
                        params.put("time_long", System.currentTimeMillis() - downloadStartTime);
                        if (context != null) {
                            params.put("network", NetworkUtils.getNetworkType());
                            params.put("operator", NetworkUtils.getOperator(context.getApplicationContext()));
                        }
                        params.put("ip", AppInfoUtils.getHostIp(apkUrl));
                        Tracker.getInstance().trackEventWithParams("appupdate_download_fail", params);
                    }
                }.start();
            } else {
                LogUtils.debug(TAG, "onRetry ---  retry times = " + retryCount);
                // The retry needs the entity saved by onUpgrade.
                if (entity != null) {
                    LogUtils.debug(TAG, "start retry . errorCode = " + errorCode + "  error reason = " + errorReason);
                    // Waits RETRY_DELAY_MS (3000 ms) on the main thread, then downloads the same
                    // entity again through the current callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (context != null) {
                                UpgradeDownloadManager.getInstance().download(context, entity, callback);
                            }

                            // 记录重试了
                            Map<String, Object> params = new HashMap<>();
                            // Copies the shared params so the retry fields do not end up in later
                            // reports.
                            params.putAll(UpgradeSDK.this.params);
                            params.put("retry_reason", errorReason);
                            params.put("retry_times", retryCount);
                            if (UpgradeConfig.iGetUid != null) {
                                params.put("uid", UpgradeConfig.iGetUid.getDidiPassengerUid());
                            }
                            Tracker.getInstance().trackEventWithParams("appupdate_download_retry", params);
                        }
                    }, RETRY_DELAY_MS);
                } else {
                    // This re-enters with errorCode 1 and increments retryCount each time. With
                    // RETRY_TIMES = 3 and the first failure, counts 2, 3 and 4 follow, and the 4th
                    // is reported as the final failure.
                    onDownloadFailed(1, "retry but the entity is null.");
                }
            }
        }


        @Override
        public void onDownloadSuccess() {
            LogUtils.debug(TAG, "onDownloadSuccess ");
            // Resets the retry budget after a completed download.
            retryCount = 0;
            new Thread(TAG + "-report") {
                @Override
                public void run() {
                    Map<String, Object> params = new HashMap<>();
                    params.putAll(UpgradeSDK.this.params);
                    params.put("time_long", System.currentTimeMillis() - downloadStartTime);
                    if (context != null) {
                        params.put("network", NetworkUtils.getNetworkType());
                        params.put("operator", NetworkUtils.getOperator(context.getApplicationContext()));
                    }
                    params.put("ip", AppInfoUtils.getHostIp(apkUrl));
                    Tracker.getInstance().trackEventWithParams("appupdate_download_success", params);
                }
            }.start();
        }

        @Override
        public void onVerifying() {
            LogUtils.debug(TAG, "onPatchStart ");
        }

        @Override
        public void onPatchSuccess(final File file) {
            // Called with the final APK. The absolute path feeds the install notification, the
            // dialog button and the saved state.
            final String path = file.getAbsolutePath();
            LogUtils.debug(TAG, "onPatchSuccess file = " + path);
            if (context != null) {
                NotificationHelper.getInstance().cancelNotification(context);
                NotificationHelper.getInstance().showInstallNotification(context, path);
            }

            // When the dialog is kept open, the install button replaces progress; otherwise the
            // dialog closes and the notification is left to prompt install.
            if (forceUpdate || UpgradeConfig.isShowUpgradeDialogBarProgress) {
                // 强制升级不自动关闭弹窗
                DialogManager.getInstance().showInstallButton(forceUpdate, path);
            } else {
                DialogManager.getInstance().closeDialog();
            }

            // 升级未退出，保存状态
            if (context != null) {
                // Read back by handleLastUpgradeState on a later launch. key_app_version stores
                // the version code from before the upgrade, so a higher current code shows the
                // install happened.
                SpStore sp = SpStore.getInstance(context);
                sp.putInt("key_task_id", taskId);
                sp.putInt("key_version_id", versionId);
                sp.putInt("key_update_type", updateType);
                sp.putInt("key_app_version", AppInfoUtils.getAppVersionCode());
                sp.putString("key_update_apk_old_path", path);
            }
        }

        @Override
        public void onFailed(int errorCode) {
            LogUtils.debug(TAG, "onPatchFailed errorCode = " + errorCode);
            if (context != null) {
                NotificationHelper.getInstance().cancelNotification(context);
            }

            DialogManager.getInstance().closeDialog();
            // 上传合并包失败的异常
            Map<String, Object> params = new HashMap<>();
            params.put("error_code", errorCode);
            String errorReason;
            // Codes 6 and 7 share one reason. Any code not listed is reported with its raw number.
            switch (errorCode) {
                case 4:
                    errorReason = "apk 重新命名失败";
                    break;
                case 5:
                    errorReason = "没有足够的存储空间";
                    break;
                case 6:
                case 7:
                    errorReason = "md5校验失败！";
                    break;
                case 9:
                    errorReason = "文件目录创建失败";
                    break;
                default:
                    errorReason = "onPatchFailed errorCode = " + errorCode;
            }
            params.put("error_reason", errorReason);
            params.put("version_id", versionId);
            params.put("task_id", taskId);
            params.put("update_type", updateType);
            Tracker.getInstance().trackEventWithParams("appupdate_patch_fail", params);
        }
    };

    /**
     * Reacts to dialog buttons and visibility; onUpgrade is the only path here that starts a
     * download.
     */
    public UpgradeDialog.UpdateListener dialogListener = new UpgradeDialog.UpdateListener() {
        @Override
        public void onUpgrade(UpgradeResponse response) {
            if (response == null) {
                return;
            }

            // Stored in the field so onDownloadFailed can retry the same entity.
            entity = UpgradeEntity.fromResponse(response);

            LogUtils.debug(TAG, "click confirm : file url = " + entity.downloadUrl);
            Map<String, Object> params = new HashMap<>();
            params.put("task_id", taskId);
            params.put("version_id", versionId);
            params.put("update_type", updateType);
            // download_type is 1 for a full APK and 2 otherwise.
            params.put("download_type", entity.isApk ? 1 : 2);
            Tracker.getInstance().trackEventWithParams("appupdate_alert_update_ck", params);

            apkUrl = response.apkUrl;

            // A forced update or an enabled progress bar keeps the dialog open to show progress.
            if (!response.isForce && !UpgradeConfig.isShowUpgradeDialogBarProgress) {
                // 非强制下载的情况，点了升级按钮后，关闭弹窗
                DialogManager.getInstance().closeDialog();
            }

            // Tracking and dialog handling above still happen without a context, but no download
            // starts.
            if (context == null) {
                return;
            }


            NotificationHelper.getInstance().showDownloadNotification(context);
            // Passes the current callback, so a custom callback also gets the download events.
            UpgradeDownloadManager.getInstance().download(context, entity, callback);

            ToastUtils.getInstance().showToast(context, context.getString(R.string.click_to_download));
        }

        @Override
        public void onIgnore() {
            DialogManager.getInstance().closeDialog();
            LogUtils.debug(TAG, "click ignore");
            Tracker.getInstance().trackEventWithParams("appupdate_alert_ignore_ck", params);
            // Only non-forced ignores start the quiet interval that isUpgradeIntervalPassed
            // measures from key_update_interval.
            if (!forceUpdate) {
                // 只有非强制有效
                long cURRENTMillis = System.currentTimeMillis();
                LogUtils.debug(TAG, "set show dialog time = " + cURRENTMillis);
                SpStore.getInstance(context).putLong("key_update_interval", cURRENTMillis);
            }
        }

        @Override
        public void onShow() {
            LogUtils.debug(TAG, "dialog show");
            Tracker.getInstance().trackEventWithParams("appupdate_alert_sw", params);
            // For updateType 2 the shown version name is saved; shouldShowUpgradeDialog compares
            // it so this version sees that dialog only once.
            if (updateType == 2) {
                // 灰度升级，展示过一次的话记录下版本号
                SpStore.getInstance(context).putString("key_last_version", AppInfoUtils.getAppVersionName());
            }
        }

        @Override
        public void onDismiss() {
            LogUtils.debug(TAG, "dialog dismiss");
        }
    };

    /**
     * Example: interval 0 becomes 21600 s, or 21600000 ms. An ignore stored 2 h (7200000 ms) ago
     * fails the test. With nothing stored, the default 0 makes the elapsed time the current epoch
     * millis, so the test passes.
     */
    public final boolean isUpgradeIntervalPassed(int interval) {
        if (interval <= 0) {
            // 如果服务端没配默认6小时内弹框只弹一次
            interval = 21600;
        }
        // 多久之内弹一次弹窗
        long updateInterval = interval * 1000L;
        long lastLocalShowDialogIntervalTime = SpStore.getInstance(context).getLong("key_update_interval", 0L);
        LogUtils.debug(TAG, "last show dialog time = " + lastLocalShowDialogIntervalTime);
        // 上次弹窗间隔现在的时间
        long localInterval = System.currentTimeMillis() - lastLocalShowDialogIntervalTime;
        boolean isUpgrade = localInterval >= updateInterval;
        if (!isUpgrade) {
            LogUtils.debug(TAG, "not enough interval time. local interval = " + localInterval + "  server interval = " + updateInterval);
        }
        return isUpgrade;
    }

    public final void requestCubeUpgrade(final Context context, int interval, final boolean immediately, boolean manual) {
        // The interval gate applies only when the check is neither immediately nor manual. On a
        // block, requesting is cleared so a later check can run.
        if (!immediately && !isUpgradeIntervalPassed(interval) && !manual) {
            // 如果这个升级是手动升级的话，就忽略这个时间间隔
            requesting = false;
            DialogManager.getInstance().finishCheck();
            return;
        }

        ParamsHelper.getInstance().init(context);
        // immediately is passed into the request params, so the request itself can tell
        // user-started checks apart.
        Map<String, String> params = ParamsHelper.getInstance().buildParams(immediately);
        CubeRequest request = new CubeRequest(params, new CubeRequest.Callback() {
            @Override
            public void onSuccess(UpgradeResponse response) {
                // Cleared before the checks below so any early return leaves the SDK ready for the
                // next check.
                requesting = false;
                DialogManager.getInstance().dismissRequestDialog();
                // 没有足够的存储空间且没有旧安装包
                if (!StorageUtils.hasEnoughSpace(REQUIRED_SPACE_BYTES) && (response == null || response.oldApk == null)) {
                    ToastUtils.getInstance().showToast(context, context.getString(R.string.space_not_enough));
                    DialogManager.getInstance().finishCheck();
                    return;
                }
                // Only user-started checks show a no-update toast. Other checks leave eligibility
                // to the callback, which ends quietly.
                if (immediately && !isUpgradeNeeded(response, immediately)) {
                    ToastUtils.getInstance().showToast(context, context.getString(R.string.no_need_upgrade_tips));
                    DialogManager.getInstance().finishCheck();
                    return;
                }
                callback.onRequestSuccess(immediately, response);
            }

            @Override
            public void onFailed(int errorCode) {
                // Tracks the request failure through the callback before clearing state and
                // dialogs.
                callback.onRetry(errorCode);
                requesting = false;
                DialogManager.getInstance().finishCheck();
                DialogManager.getInstance().dismissRequestDialog();
                if (immediately) {
                    ToastUtils.getInstance().showToast(context, context.getString(R.string.no_need_upgrade_tips));
                }
            }
        });

        request.fetch();
        // Tracked after fetch is called, whatever the request's outcome.
        Tracker.getInstance().trackEvent("appupdate_request_start");
    }

    /**
     * 判断是否符合升级的条件
     *
     * @param response    升级返回的数据
     * @param immediately 是否立即处理
     */
    public final boolean isUpgradeNeeded(UpgradeResponse response, boolean immediately) {
        // A null response never qualifies.
        if (response == null) {
            return false;
        }

        // A response qualifies only if needUpdate is set, it has an APK or a patch URL, and it has
        // non-empty button, title, description and MD5 text.
        boolean isEffective = response.needUpdate && (!TextUtils.isEmpty(response.apkUrl) || !TextUtils.isEmpty(response.patchUrl)) && !TextUtils.isEmpty(response.updateBtn) && !TextUtils.isEmpty(response.updateTitle) && !TextUtils.isEmpty(response.updateDesc) && !TextUtils.isEmpty(response.apkMD5);
        if (!isEffective) {
            return false;
        }

        return shouldShowUpgradeDialog(immediately, response);
    }

    /**
     * The checks run in order and the first match allows the dialog. Only a non-forced
     * updateType-2 response already shown for this version name is refused.
     */
    public final boolean shouldShowUpgradeDialog(boolean immediately, UpgradeResponse response) {
        if (immediately) {
            return true; // 直接启动
        }

        // This uses the updateType of the response being checked.
        if (response.updateType != 2) {
            return true; // 非灰度升级
        }

        // Without a context the saved version cannot be read, so the dialog is allowed.
        if (context == null) {
            return true;
        }

        if (response.isForce) {
            return true; // 灰度升级且强制升级
        }

        // 灰度升级且非强制升级
        String oldVersion = SpStore.getInstance(context).getString("key_last_version", "");
        if (!oldVersion.equals(AppInfoUtils.getAppVersionName())) {
            // 当前版本尚未展示过灰度升级弹窗
            return true;
        }

        LogUtils.debug(TAG, "The current version has show upgrade dialog in grey-upgrade mode.");
        return false;
    }

    /**
     * 升级后首次启动时上报上次的升级信息，并清理上一版本的安装包
     *
     * @param immediately 是否立即处理
     */
    public final void handleLastUpgradeState(boolean immediately) {
        // Reads the state saved by onPatchSuccess. Zero ids mean no pending upgrade.
        SpStore sp = SpStore.getInstance(context);
        int taskId = sp.getInt("key_task_id", 0);
        int versionId = sp.getInt("key_version_id", 0);
        int updateType = sp.getInt("key_update_type", 0);
        int versionCode = sp.getInt("key_app_version", 0);
        int currentVersion = AppInfoUtils.getAppVersionCode();
        // Reports only on non-immediate checks. Zeroing the ids and storing the current version
        // code makes the report fire once per upgrade.
        if (!immediately && taskId != 0 && versionId != 0 && versionCode < currentVersion) {
            // 升级未退出的状态
            Map<String, Object> params = new HashMap<>();
            params.put("version_id", versionId);
            params.put("task_id", taskId);
            params.put("update_type", updateType);
            Tracker.getInstance().trackEventWithParams("appupdate_init_first_start", params);
            sp.putInt("key_task_id", 0);
            sp.putInt("key_version_id", 0);
            sp.putInt("key_update_type", 0);
            sp.putInt("key_app_version", currentVersion);
        }

        // Uses the values read before the reset above, so cleanup still runs in the same call. On
        // immediate checks it runs without the report; deleteOldApk then empties the stored path,
        // so a repeat finds nothing.
        if (taskId != 0 && versionId != 0 && versionCode < currentVersion) {
            // 合并apk，升级成功后清空上一版本的apk
            deleteOldApk(sp);
        }
    }

    /**
     * 删除上一个版本的 Apk
     *
     * @param sp SpStore
     */
    public final void deleteOldApk(SpStore sp) {
        // Any Throwable from preferences or file deletion is swallowed. The stored path is cleared
        // only after deleteFile returns, so a failure leaves it for the next launch.
        try {
            String oldApkPath = sp.getString("key_update_apk_old_path", "");
            if (oldApkPath == null || oldApkPath.isEmpty()) {
                return;
            }
            File old = new File(oldApkPath);
            FileUtils.deleteFile(old);
            sp.putString("key_update_apk_old_path", "");
        } catch (Throwable e) {
            //ignore
        }
    }
}
