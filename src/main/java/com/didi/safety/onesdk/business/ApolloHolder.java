/*
 * Loads remote Apollo toggles and their experiment parameters into static fields, which the rest
 * of the SDK then reads through getters. initFromApollo runs one block per key. Most blocks call
 * Apollo.getToggle, check allow(), and may read getExperiment() parameters, which are split with
 * parseCommaList or compared with "1". checkApplyCamera2, checkFingerprintCamera and checkDorvoNix
 * each combine a toggle with bizType, bizCode or device-model lists into one boolean, and the
 * fingerprint check also stores its temperature lists, video length and capture mode. Stored
 * values last until the next initFromApollo call, but the launch-info, face-reentry and
 * clear-model getters query Apollo afresh on every call.
 */
package com.didi.safety.onesdk.business;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import s40.DeviceInfo;
import tf.OneSdkManager;

/**
 * Every member is static, so these settings are process-wide and shared by all callers. The fields
 * are public, so code can also write them directly without going through the setters.
 */
public class ApolloHolder {
    /**
     * Mirrors the allow() result of one_camera_toggle; getSdkConfig reports it as oneCamera.
     */
    public static volatile  boolean oneCameraToggle;
    public static volatile  boolean wsgTrigger;// 是否开启wsg触发
    /**
     * Stays null until the OneSDK_Trigger_Bluetooth experiment supplies a biz_type list.
     * isBluetoothBizType gives false for both null and empty.
     */
    public static volatile List<String> bluetoothBizTypes;// 开启蓝牙采集的bizType
    public static volatile  boolean applyCamera2;// 是否使用camera2
    public static volatile  boolean fingerprintCamera;// 是否开启按压指纹拍摄
    public static volatile  boolean entryDoubleCheck;// 是否开启入口二次校验
    /**
     * Only checkFingerprintCamera sets this during init, and it writes only positive lengths, so 0
     * means no valid length has been configured yet.
     */
    public static volatile  int fingerprintCameraLength = 0;// 按压指纹拍摄视频的长度
    public static volatile  boolean glesVerify;// 是否检查gles版本校验
    /**
     * Starts as true. It changes only when the OneSDK_Specify_Camera2Id toggle comes back
     * non-null; that is the one key passed true as the second argument to getToggle.
     */
    public static volatile  boolean specifyCamera2Id = true;// 是否指定camera2_id
    public static volatile  boolean collectDeviceInfo;// 是否采集设备信息
    public static volatile  boolean dorvoNixEnabled;// 是否开启车脸检测
    public static volatile  boolean albumAccommodateMiui;// 是否进行适配miui的操作
    public static boolean fastMalloc;// 是否快速申请内存
    /**
     * Holds the packageName list. It keeps its earlier value, null at first, whenever
     * OneSDK_Repeat_Entry is off or has no experiment.
     */
    public static volatile  List<String> repeatEntryPackages; // 重复进入的包名白名单
    public static volatile  boolean realTimeOriginalImage = false; // 是否采集实时原图
    public static volatile  boolean faceOriginalImage; // 是否采集人脸原图
    /**
     * Filled from the camel-case parameter bizType, unlike the biz_type key that the other toggles
     * read. While it is null or empty, isEncryptBizType returns false for every input.
     */
    public static volatile  List<String> encryptBizTypes;
    public static volatile  boolean unloadAttackModel;
    public static volatile  boolean recordFirstVideo;
    public static volatile  boolean faceFirstVideo;
    /**
     * Reset to null at the start of its init block, so a toggle that is now off clears the
     * previous list.
     */
    public static volatile List<String> modelExistBizTypes; // 需要检测模型文件是否存在的bizType
    public static volatile boolean modelExistReport; // 检测结果回传开关
    public static volatile boolean cameraPermissionCheckFocus; //相机权限检测聚焦
    public static volatile boolean calculateEncode; // 是否开启计算编码
    public static volatile boolean normalVideoReady;
    public static volatile boolean wsgEnvSynchronousReport;//是否同步上报wsg环境数据
    /**
     * Final rotation decision for this device and bizType. It can be false even when
     * frameAutoRotateEnabled is true.
     */
    public static boolean frameAutoRotate;//自动旋转矫正
    /**
     * True whenever OneSDK_frame_auto_rotate allows, whatever the bizType and white-list outcome.
     */
    public static boolean frameAutoRotateEnabled;
    /**
     * Null unless OneSDK_load_so_way allows and has an experiment. Then it holds the raw way
     * parameter, which is an empty string if that parameter is absent.
     */
    public static String loadSoWay;//加载so方式
    public static boolean colorfulLogReport;
    /**
     * Taken from the delayFrame parameter of the colorful-log experiment. It is reset to 0 on each
     * init and stored as parsed, with no range check.
     */
    public static int frameDelay = 0;
    public static boolean drawCache=false;
    public static boolean asyncDetectRecord=false;
    /**
     * Starts at 200. initFromApollo writes 0 when the WSG environment toggle is off, or when
     * synchTime is empty or not an integer. It keeps its current value only when the toggle is
     * null, or allowed without an experiment.
     */
    public static volatile int syncTime = 200;//同步时长，默认是200，可由Apollo配置
    public static boolean openOtherSideCamera;
    public static boolean foldScreenAdaptation;
    public static boolean fractionalMargin;
    public static volatile boolean pendingFlag;
    public static boolean notCheckRandomFrame;
    public static int reservedValue;

    /**
     * Blocks that clear their field first give a fresh result on each call: faceFirstVideo, the
     * model-exist pair, the camera-permission focus, normal-video-ready, auto-rotate, loadSoWay,
     * colorful log, async detect, other-side camera, fastMalloc and the random-frame flag. The
     * remaining blocks write only when their toggle is non-null, or only when it is allowed, so
     * otherwise the previous value stays. oneSdkParam must be non-null because the car-face test
     * reads bizType directly.
     */
    public static void initFromApollo(OneSdkParam oneSdkParam) {

        {
            //初始化 one camera Toggle
            IToggle oneCameraToggle = Apollo
                    .getToggle("one_camera_toggle", false);
            setOneCameraToggle(oneCameraToggle.allow());
        }

        {
            // 初始化 wsg触发点Toggle
            IToggle wsgTrigger = Apollo.getToggle("OneSDK_Wsg_Triggger", false);
            // A null toggle leaves wsgTrigger as it was. A returned toggle always overwrites it,
            // with false when it is not allowed.
            if (wsgTrigger != null) {
                setWsgTrigger(wsgTrigger.allow());
            }
        }

        {
            // 初始化 入口二次校验Toggle
            IToggle reEntry = Apollo.getToggle("OneSDK_Entry_Double_Check", false);
            // Same pattern as the other plain toggles: only a non-null toggle overwrites the flag,
            // and allow() is stored as-is.
            if (reEntry != null) {
                setEntryDoubleCheck(reEntry.allow());
            }
        }

        {
            // 初始化 Gles校验Toggle
            IToggle glesVerify = Apollo.getToggle("OneSDK_GLES_Verify", false);
            if (glesVerify != null) {
                setGlesVerify(glesVerify.allow());
            }
        }

        {
            // 初始化 指定camera2_id
            IToggle specifyCamera2Id = Apollo.getToggle("OneSDK_Specify_Camera2Id", true);
            // Here allow() can be false and switch off a field that started as true.
            if (specifyCamera2Id != null) {
                setSpecifyCamera2Id(specifyCamera2Id.allow());
            }
        }

        {
            // 是否获取设备信息
            IToggle deviceinfoToggle = Apollo.getToggle("OneSDK_Collect_DeviceInfo", false);
            // A null toggle leaves collectDeviceInfo at its previous value, false on first run.
            if (deviceinfoToggle != null) {
                setCollectDeviceInfo(deviceinfoToggle.allow());
            }
        }

        {
            // 是否开启相册适配MIUI
            IToggle albumAccommodateMiui = Apollo.getToggle("OneSDK_Album_Accommodate_MIUI", false);
            if (albumAccommodateMiui != null) {
                setAlbumAccommodateMiui(albumAccommodateMiui.allow());
            }
        }

        {
            // 接口加密
            IToggle encryptTypes = Apollo
                    .getToggle("OneSDK_Interface_Encrypt", false);
            // The list is replaced only when the toggle allows and has an experiment. For example,
            // bizType="1, 2,,3" becomes [1, 2, 3], and a toggle that is now off leaves the old
            // list in place.
            if (encryptTypes != null && encryptTypes.allow()) {
                IExperiment experiment = encryptTypes.getExperiment();
                if (experiment != null) {
                    setEncryptBizTypes(parseCommaList(experiment
                            .getParam("bizType", "")));
                }
            }
        }

        {
            //初始化是否使用camera2
            setApplyCamera2(checkApplyCamera2(oneSdkParam));
        }

        {
            //初始化车脸检测
            if (oneSdkParam.bizType == BIZ_TYPE.TYPE_CAR_FACE) {
                setDorvoNixEnabled(checkDorvoNix(oneSdkParam));
            }
        }

        {
            //初始化是否按指纹Toggle
            setFingerprintCamera(checkFingerprintCamera(oneSdkParam));
        }

        {
            // 初始化蓝牙数据采集Toggle
            IToggle bluetooth = Apollo
                    .getToggle("OneSDK_Trigger_Bluetooth", false);
            // This key is biz_type. isBluetoothBizType later compares its trimmed entries with the
            // caller's string by exact equality.
            if (bluetooth != null && bluetooth.allow()) {
                IExperiment experiment = bluetooth.getExperiment();
                if (experiment != null) {
                    setBluetoothBizTypes(parseCommaList(experiment
                            .getParam("biz_type", "")));
                }
            }
        }

        {
            // 初始化重复进入白名单
            IToggle repeatEntry = Apollo
                    .getToggle("OneSDK_Repeat_Entry", false);
            // Entries are trimmed package names. An empty packageName parameter yields an empty
            // list, not null.
            if (repeatEntry != null && repeatEntry.allow()) {
                IExperiment experiment = repeatEntry.getExperiment();
                if (experiment != null) {
                    setRepeatEntryPackages(parseCommaList(experiment
                            .getParam("packageName", "")));
                }
            }
        }

        {
            // 是否采集实时原图
            IToggle realTimeOriginalImage = Apollo
                    .getToggle("OneSDK_RealTimeOriginalImage", false);
            // Unlike most flags, realTimeOriginalImage is initialized to false, but init
            // overwrites it only when the toggle is non-null.
            if (realTimeOriginalImage != null) {
                setRealTimeOriginalImage(realTimeOriginalImage
                        .allow());
            }
        }

        {
            // 是否采集人脸原图
            IToggle encryptTypes = Apollo
                    .getToggle("OneSDK_faceOriginalImage", false);
            // Needs the toggle allowed and enable exactly "1". Any other value, such as "true",
            // stores false, and a disallowed toggle leaves the field untouched.
            if (encryptTypes != null && encryptTypes.allow()) {
                IExperiment experiment = encryptTypes.getExperiment();
                if (experiment != null) {
                    setFaceOriginalImage("1".equals(experiment
                            .getParam("enable", "")));
                }
            }
        }

        {
            // 是否卸载攻击模型
            IToggle toggle = Apollo
                    .getToggle("OneSDK_Unload_AttackModel", false);
            if (toggle != null) {
                setUnloadAttackModel(toggle.allow());
            }
        }

        {
            // 是否录制首段视频
            IToggle toggle = Apollo
                    .getToggle("OneSDK_Record_FirstVideo", false);
            if (toggle != null) {
                setRecordFirstVideo(toggle.allow());
            }
        }

        {
            // 默认不开启人脸首段视频
            setFaceFirstVideo(false);
            // faceFirstVideo was cleared just above, so it ends true only when the toggle allows,
            // an experiment exists and enable equals "1".
            IToggle toggle = Apollo
                    .getToggle("OneSDK_faceFirstVideo", false);
            if (toggle != null && toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    setFaceFirstVideo("1".equals(experiment.getParam("enable", "")));
                }
            }
        }
        {
            IToggle foldScreenToggle = Apollo
                    .getToggle("OneSDK_FoldScreen_Adaptation", false);
            if (foldScreenToggle != null) {
                setFoldScreenAdaptation(foldScreenToggle.allow());
            }
        }
        {
            // Both model-exist settings are cleared first, so a toggle that is off or has no
            // experiment leaves null and false.
            setModelExistBizTypes(null);
            setModelExistReport(false);
            IToggle toggle = Apollo
                    .getToggle("OneSDK_model_exist_check", false);
            if (toggle != null && toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    setModelExistBizTypes(parseCommaList(experiment
                            .getParam("biz_type", "")));
                    // report is independent of biz_type. With report="1" and an empty biz_type,
                    // modelExistReport is true while isModelExistBizType returns false for every
                    // bizType.
                    setModelExistReport("1".equals(experiment
                            .getParam("report", "")));
                }
            }
        }
        {
            // Cleared first. True only for check_focus="1" under an allowed toggle that has an
            // experiment.
            setCameraPermissionCheckFocus(false);
            IToggle toggle = Apollo
                    .getToggle("OneSDK_camera_permission_check_focus", false);
            if (toggle != null && toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    setCameraPermissionCheckFocus("1".equals(experiment
                            .getParam("check_focus", "")));
                }
            }
        }
        {
            // 是否计算编码
            IToggle toggle = Apollo
                    .getToggle("OneSDK_Calculate_Encode", false);
            // A null toggle keeps the previous value; otherwise allow() is stored.
            if (toggle != null) {
                setCalculateEncode(toggle.allow());
            }
        }
        {
            // 是否进行普通视频采集准备完成检测
            setNormalVideoReady(false);
            // Cleared first, then set from enable="1" under an allowed toggle that has an
            // experiment.
            IToggle toggle = Apollo
                    .getToggle("OneSDK_check_normal_video_ready", false);
            if (toggle != null && toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    setNormalVideoReady("1".equals(experiment
                            .getParam("enable", "")));
                }
            }
        }

        {
            // 是否同步上报wsg环境数据
            IToggle toggle = Apollo
                    .getToggle("OneSDK_WSGENVSynchronousReport", false);
            // Outcomes: null toggle, nothing changes. Not allowed: flag false and syncTime 0.
            // Allowed without an experiment: flag true and syncTime unchanged. Allowed with an
            // experiment: flag true and syncTime parsed from synchTime.
            if (null != toggle) {
                if (toggle.allow()) {
                    setWsgEnvSynchronousReport(true);
                    IExperiment experiment = toggle.getExperiment();
                    if (experiment != null) {
                        String syncTime = experiment
                                .getParam("synchTime", "");
                        if (!TextUtils.isEmpty(syncTime)) {
                            try {
                                // For example, synchTime "300" stores 300, while "3s" throws
                                // NumberFormatException, which is caught and stores 0.
                                setSyncTime(Integer.parseInt(syncTime));
                            } catch (Throwable t) {
                                setSyncTime(0);
                            }
                        } else {
                            setSyncTime(0);
                        }
                    }
                } else {
                    setWsgEnvSynchronousReport(false);
                    setSyncTime(0);
                }
            }
        }

        {
            // 自动旋转矫正，命中机型白名单的设备不开启
            IToggle frameAutoRotate = Apollo.getToggle("OneSDK_frame_auto_rotate", false);
            // Both rotation flags are cleared before the toggle is read, so an off or null toggle
            // leaves rotation disabled.
            setFrameAutoRotateEnabled(false);
            setFrameAutoRotate(false);
            if (frameAutoRotate != null && frameAutoRotate.allow()) {
                setFrameAutoRotateEnabled(true);
                // This stays false unless the do-while(false) body reaches its last statement.
                // Every break, including the labeled break from inside the white-list loop, skips
                // the assignment to true.
                boolean frameAutoRotateTemp = false;
                autoRotateCheck:
                do {
                    try {
                        IExperiment experiment = frameAutoRotate.getExperiment();
                        if (experiment == null) {
                            break;
                        }
                        List<String> bizTypes = parseCommaList(experiment
                                .getParam("biz_type", ""));
                        if (bizTypes == null) {
                            break;
                        }
                        // The bizType enum's toString() must appear exactly in biz_type. An empty
                        // biz_type gives an empty list, which ends the check with rotation off.
                        if (!bizTypes.contains(oneSdkParam.bizType.toString())) {
                            break;
                        }
                        try {
                            // Expected JSON shape, for example
                            // {"brandModels":[{"brand":"*","model":["M1","M2"]}]}. Gson maps it
                            // onto AutoFrameRotateWhiteList.
                            String whiteListJson = experiment.getParam("model_white_list", "");
                            // An empty or missing model_white_list skips the device check, so
                            // every listed bizType gets rotation.
                            if (!TextUtils.isEmpty(whiteListJson)) {
                                AutoFrameRotateWhiteList whiteList = new Gson().fromJson(whiteListJson, AutoFrameRotateWhiteList.class);
                                if (whiteList != null && whiteList.brandModels != null && !whiteList.brandModels.isEmpty()) {
                                    // The brand and model are looked up once before the loop, and
                                    // each white-list entry is compared against these same two
                                    // strings.
                                    String env_brand = DeviceInfo.getBrand(OneSdkManager.getAppContext());
                                    String env_model = DeviceInfo.getModel(OneSdkManager.getAppContext());
                                    for (AutoFrameRotateWhiteList.BrandModel brandModel : whiteList.brandModels) {
                                        // Entries with a null brand, or with a null or empty model
                                        // list, are skipped rather than treated as wildcards.
                                        if (brandModel != null && brandModel.brand != null && brandModel.model != null && !brandModel.model.isEmpty()) {
                                            // A brand of "*" matches any device. Any other brand
                                            // must equal the reported brand exactly, case
                                            // included.
                                            if ("*".equals(brandModel.brand) || brandModel.brand.equals(env_brand)) {
                                                // Model matching is list membership, not substring:
                                                // ["*"] matches any device, and ["M1","M2"] matches
                                                // only a model of exactly M1 or M2. A match leaves
                                                // the whole labeled block, so rotation stays off for
                                                // that device.
                                                if (brandModel.model.contains("*") || brandModel.model.contains(env_model)) {
                                                    break autoRotateCheck;
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        } catch (Throwable t) {
                        }
                        // Reached when no entry matched, or when Gson or the device lookups threw,
                        // because the inner catch swallows those failures and execution falls
                        // through to turn rotation on.
                        frameAutoRotateTemp = true;
                    } catch (Throwable t) {

                    }
                } while (false);
                // Exceptions outside the inner try, such as from getExperiment, are caught by the
                // outer catch and leave the value false.
                setFrameAutoRotate(frameAutoRotateTemp);
            }
        }

        {
            // 加载 so 方式
            setLoadSoWay(null);
            // loadSoWay was reset to null just above, so it stays null unless this toggle allows
            // and has an experiment.
            IToggle loadSoWayToggle = Apollo.getToggle("OneSDK_load_so_way", false);
            if (loadSoWayToggle != null && loadSoWayToggle.allow()) {
                IExperiment experiment = loadSoWayToggle.getExperiment();
                if (experiment != null) {
                    // The raw string is stored without validation. A missing way parameter stores
                    // an empty string, not null.
                    setLoadSoWay(experiment.getParam("way", ""));
                }
            }
        }
        {
            //控制彩色日志开关
            setColorfulLogReport(false);
            // All three colorful-log outputs are reset together so that a disabled toggle restores
            // their defaults.
            setFrameDelay(0);
            setDrawCache(false);
            IToggle toggle = Apollo.getToggle("OneSDK_colorful_log", false);
            if (toggle != null && toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    setColorfulLogReport("1"
                            .equals(experiment.getParam("report", "")));
                    // Missing drawCache defaults to "0". For example, "1" and "01" both parse to 1
                    // and give true, "2" gives false, and "x" throws, the throw is swallowed, and
                    // the value stays false.
                    String drawCache = experiment.getParam("drawCache", "0");
                    if (!TextUtils.isEmpty(drawCache)) {
                        try {
                            setDrawCache(1 == Integer.parseInt(drawCache));
                        } catch (Throwable t) {
                        }
                    }
                    String frameDelay = experiment.getParam("delayFrame", "0");
                    if (!TextUtils.isEmpty(frameDelay)) {
                        try {
                            // For example, delayFrame "5" stores 5. Negative numbers are stored as
                            // given, and unparsable text leaves 0.
                            setFrameDelay(Integer.parseInt(frameDelay));
                        } catch (Throwable t) {
                        }
                    }
                }
            }
        }
        {
            //控制是否异步检测
            setAsyncDetectRecord(false);
            IToggle asyncDetectRecord = Apollo
                    .getToggle("OneSDK_async_detect_record", false);
            // Cleared above, so only an allowed, non-null toggle turns asynchronous detect-record
            // on; no experiment parameters are read.
            if (asyncDetectRecord != null && asyncDetectRecord.allow()) {
                setAsyncDetectRecord(true);
            }
        }
        {
            //控制是否开启另一侧摄像头
            setOpenOtherSideCamera(false);
            // The camera flag becomes true only when both lists are non-empty, the bizType's
            // toString() is in biz_type, and the device model is exactly one entry of model. For
            // example, model="A,B" with device model "A1" stays false.
            IToggle sideCameraToggle = Apollo
                    .getToggle("OneSDK_open_other_side_camera", false);
            if (sideCameraToggle != null && sideCameraToggle.allow()) {
                boolean otherSideOpenCamera = false;
                try {
                    do {
                        IExperiment experiment = sideCameraToggle.getExperiment();
                        if (experiment == null) {
                            break;
                        }
                        List<String> bizTypes = parseCommaList(experiment
                                .getParam("biz_type", ""));
                        if (bizTypes == null || bizTypes.isEmpty()) {
                            break;
                        }
                        if (!bizTypes.contains(oneSdkParam.bizType.toString())) {
                            break;
                        }
                        List<String> models = parseCommaList(experiment
                                        .getParam("model", ""));
                        if (models == null || models.isEmpty()) {
                            break;
                        }
                        // Here the model lookup is given the app context, while checkApplyCamera2
                        // calls getModel with no argument.
                        if (!models.contains(
                                DeviceInfo.getModel(OneSdkManager.getAppContext()))) {
                            break;
                        }
                        otherSideOpenCamera = true;
                    } while (false);
                } catch (Throwable t) {
                }
                // Any exception inside the checks is caught, leaving otherSideOpenCamera false.
                setOpenOtherSideCamera(otherSideOpenCamera);
            }
        }
        {
            setFastMalloc(false);
            // The local named asyncDetectRecord holds the fast-malloc toggle, not the async
            // detect-record toggle.
            IToggle asyncDetectRecord = Apollo
                    .getToggle("OneSDK_ifx_fast_malloc_v2", false);
            if (asyncDetectRecord != null && asyncDetectRecord.allow()) {
                IExperiment experiment = asyncDetectRecord.getExperiment();
                if (experiment != null) {
                    // Only enable="1" sets fastMalloc. Absence of an experiment leaves the false
                    // written above.
                    setFastMalloc("1"
                            .equals(experiment.getParam("enable", "")));
                }
            }
        }
        {
            setNotCheckRandomFrame(false);
            // Like async detect, this needs only an allowed toggle, with no experiment parameters.
            IToggle asyncDetectRecord = Apollo
                    .getToggle("OneSDK_not_check_random_frame", false);
            if (asyncDetectRecord != null && asyncDetectRecord.allow()) {
                setNotCheckRandomFrame(true);
            }
        }
    }

    /**
     * Returns true only if every step passes in order: API level, toggle, experiment, bizCode,
     * temperatures, video length. Steps write state as they go. The temperature lists are stored
     * before the length is checked, so a bad length returns false with new temperatures already
     * set, and onlyCapture is written only on full success.
     */
    public static boolean checkFingerprintCamera(OneSdkParam oneSdkParam) {
        // Android 7.0及以下版本不支持
        if (Build.VERSION.SDK_INT <= 24) {
            return false;
        }
        IToggle fingerprintCamera = Apollo.getToggle("OneSDK_fingerprintCameraSwitch", false);
        if (fingerprintCamera == null) {
            return false;
        }
        if (!fingerprintCamera.allow()) {
            return false;
        }
        IExperiment experiment = fingerprintCamera.getExperiment();
        if (experiment == null) {
            return false;
        }

        // 检测bizCode是否在开关里。
        List<String> bizcodes = parseCommaList(experiment
                .getParam("bizCode_WhiteList", ""));
        // bizCode is compared as String.valueOf(bizCode). For example, bizCode 1001 matches the
        // entry "1001", and an empty white list rejects every code.
        if (bizcodes == null || bizcodes.isEmpty() || !bizcodes
                .contains(String.valueOf(oneSdkParam.bizCode))) {
            return false;
        }

        // 判断是否进行了配置。
        List<String> temperatureStartStrings = parseCommaList(experiment
                .getParam("temperatureAndroidStart", ""));
        List<String> temperatureEndStrings = parseCommaList(experiment
                .getParam("temperatureAndroidEnd", ""));
        List<Float> mTemperatureStart = new LinkedList<>();
        List<Float> mTemperatureEnd = new LinkedList<>();
        // Each list needs at least three entries; their lengths are not compared with each other.
        // For example, "36,37.5,38" passes this step, while "36,37" returns false.
        if (temperatureStartStrings.size() < 3 || temperatureEndStrings.size() < 3) {
            return false;
        } else {
            for (String temperatureStart : temperatureStartStrings) {
                try {
                    // A single unparsable entry such as "37c" returns false. The float lists are
                    // local, so no partial list is stored.
                    mTemperatureStart.add(Float.parseFloat(temperatureStart));
                } catch (NumberFormatException e) {
                    return false;
                }
            }

            for (String temperatureEnd : temperatureEndStrings) {
                try {
                    mTemperatureEnd.add(Float.parseFloat(temperatureEnd));
                } catch (NumberFormatException e) {
                    return false;
                }
            }

            // The list references are stored as-is and replace any lists from an earlier run.
            setTemperatureStart(mTemperatureStart);
            setTemperatureEnd(mTemperatureEnd);
        }

        // 判断fingerprintCameraLength是否合理
        String lengthOfVideo = experiment
                .getParam("fingerprintCameraLength", "0");
        try {
            // The default "0" fails the positive check, so a missing fingerprintCameraLength
            // returns false. Non-numeric text also returns false.
            int length = Integer.parseInt(lengthOfVideo);
            if (length <= 0) {
                return false;
            } else {
                setFingerprintCameraLength(length);
            }
        } catch (NumberFormatException e) {
            return false;
        }

        // 判断是否开启单张采集。
        String onlyCapture = experiment
                .getParam("onlyCapture", "0");
        // Any value other than "1", including a missing one, maps to false.
        onlyCapture = onlyCapture.equals("1") ? "1" : "0";
        setOnlyCapture(onlyCapture.equals("1"));

        // 此时，代表所有的开关都已经闭合，所以返回true。
        return true;
    }

    /**
     * Four filters must all pass: API level, toggle with experiment, bizType in bizType_WhiteList,
     * and bizCode in bizCode_WhiteList. The last check rejects devices whose model is in
     * model_BlackList.
     */
    public static boolean checkApplyCamera2(OneSdkParam oneSdkParam) {
        // Android 7.0及以下版本不支持
        if (Build.VERSION.SDK_INT <= 24) {
            return false;
        }

        IToggle applyCamera2 = Apollo.getToggle("OneSDK_Apply_Camera2", false);
        if (applyCamera2 == null) {
            return false;
        }
        if (!applyCamera2.allow()) {
            return false;
        }
        IExperiment experiment = applyCamera2.getExperiment();
        if (experiment == null) {
            return false;
        }

        // 检测bizType是否在开关里。
        List<String> bizTypes = parseCommaList(experiment
                .getParam("bizType_WhiteList", ""));
        // The bizType enum's toString() must match an entry exactly. An empty or missing white
        // list rejects every bizType.
        if (bizTypes == null || bizTypes.isEmpty() || !bizTypes
                .contains(oneSdkParam.bizType.toString())) {
            return false;
        }

        // 检测bizCode是否在开关里。
        List<String> bizCodes = parseCommaList(experiment
                .getParam("bizCode_WhiteList", ""));
        if (bizCodes == null || bizCodes.isEmpty() || !bizCodes
                .contains(String.valueOf(oneSdkParam.bizCode))) {
            return false;
        }

        // 检测model是否在黑名单里。
        List<String> models = parseCommaList(experiment
                .getParam("model_BlackList", ""));
        // An empty or missing blacklist lets every device through. For example,
        // model_BlackList="A,B" rejects only a device whose model is exactly A or B.
        if (models != null && !models.isEmpty() && models
                .contains(DeviceInfo.getModel())) {
            return false;
        }

        return true;
    }

    /**
     * Reads OneSDK_DorvoNix_complete and has no API-level check, unlike the camera2 and
     * fingerprint checks.
     */
    public static boolean checkDorvoNix(OneSdkParam oneSdkParam) {
        IToggle dorvoNixEnabled = Apollo.getToggle("OneSDK_DorvoNix_complete", false);
        if (dorvoNixEnabled == null) {
            return false;
        }
        if (!dorvoNixEnabled.allow()) {
            return false;
        }
        IExperiment experiment = dorvoNixEnabled.getExperiment();
        if (experiment == null) {
            return false;
        }

        String flowRate = experiment
                .getParam("all_flowRate", "0");
        // all_flowRate="1" enables every bizCode and skips the white list. Any other value,
        // including the default "0", falls through to the bizCode check.
        if (flowRate.equals("1")) {
            return true;
        }

        //检测bizCode是否在白名单里
        List<String> bizcodes = parseCommaList(experiment
                .getParam("bizCode_WhiteList", ""));
        if (bizcodes == null || bizcodes.isEmpty() || !bizcodes
                .contains(String.valueOf(oneSdkParam.bizCode))) {
            return false;
        }

        return true;
    }

    /**
     * Never returns null: null input, empty input and all-blank items each give an empty
     * LinkedList, and every call returns a new list. For example, " a, ,b," becomes [a, b].
     */
    public static List<String> parseCommaList(String input) {
        if (input == null) {
            return new LinkedList<>();
        }

        String[] array = input.split(",");
        // "," splits to a zero-length array because String.split drops trailing empty strings. ""
        // splits to one empty element, which the loop filters out.
        if (array == null || array.length == 0) {
            return new LinkedList<>();
        }

        List<String> venders = new LinkedList<>();
        for (String item : array) {
            item = item.trim();
            if (!TextUtils.isEmpty(item)) {
                venders.add(item);
            }
        }

        return venders;
    }

    /** Whether the launch info (device and model files) is tracked when models are prepared. */
    public static boolean isLaunchInfoEnabled() {
        // Unlike the cached flags, this queries Apollo on every call, so it reflects the current
        // toggle state without initFromApollo.
        IToggle toggle = Apollo.getToggle("OneSDK_launch_info", false);
        return toggle != null && toggle.allow();
    }

    /** Whether a global face run may start again while an inactive one is still processing. */
    public static boolean isGlobalFaceReentryEnabled() {
        // Also read live on each call. A null toggle counts as disabled.
        IToggle toggle = Apollo.getToggle("OneSDK_global_face_reentry", false);
        return toggle != null && toggle.allow();
    }

    /** The device models whose cached models are dropped when the business changes. */
    public static List<String> getClearModelDevices() {
        // A null, disallowed or experiment-less toggle gives an empty list, so callers never
        // receive null.
        IToggle toggle = Apollo.getToggle("OneSDK_clear_model_devices", false);
        if (toggle == null || !toggle.allow() || toggle.getExperiment() == null) {
            return new LinkedList<>();
        }
        return parseCommaList(toggle.getExperiment().getParam("models", ""));
    }

    public static boolean isWsgTrigger() {
        return wsgTrigger;
    }

    public static void setWsgTrigger(boolean wsgTrigger) {
        ApolloHolder.wsgTrigger = wsgTrigger;
    }

    public static boolean isOneCameraToggle() {
        return oneCameraToggle;
    }

    public static void setOneCameraToggle(boolean oneCameraToggle) {
        ApolloHolder.oneCameraToggle = oneCameraToggle;
    }

    public static boolean isEntryDoubleCheck() {
        return entryDoubleCheck;
    }

    public static void setEntryDoubleCheck(boolean entryDoubleCheck) {
        ApolloHolder.entryDoubleCheck = entryDoubleCheck;
    }

    /**
     * Null and empty lists both mean no match. Otherwise the bizType must equal one trimmed entry
     * exactly.
     */
    public static boolean isBluetoothBizType(String bizType) {
        if (bluetoothBizTypes == null) {
            return false;
        }
        if (bluetoothBizTypes.isEmpty()) {
            return false;
        }
        return bluetoothBizTypes.contains(bizType);
    }

    public static void setBluetoothBizTypes(List<String> bluetoothBizTypes) {
        ApolloHolder.bluetoothBizTypes = bluetoothBizTypes;
    }

    public static boolean isApplyCamera2() {
        return applyCamera2;
    }


    public static void setApplyCamera2(boolean applyCamera) {
        ApolloHolder.applyCamera2 = applyCamera;
    }

    public static boolean isFingerprintCamera() {
        return fingerprintCamera;
    }

    public static void setFingerprintCamera(boolean fingerprintCamera) {
        ApolloHolder.fingerprintCamera = fingerprintCamera;
    }

    public static int getFingerprintCameraLength() {
        return fingerprintCameraLength;
    }

    public static void setFingerprintCameraLength(int fingerprintCameraLength) {
        ApolloHolder.fingerprintCameraLength = fingerprintCameraLength;
    }

    /**
     * Null until checkFingerprintCamera gets past its temperature step at least once.
     */
    public static List<Float> getTemperatureStart() {
        return temperatureStart;
    }

    /**
     * Stores the given reference; the class makes no copy.
     */
    public static void setTemperatureStart(List<Float> temperatureStart) {
        ApolloHolder.temperatureStart = temperatureStart;
    }

    public static List<Float> getTemperatureEnd() {
        return temperatureEnd;
    }

    public static void setTemperatureEnd(List<Float> temperatureEnd) {
        ApolloHolder.temperatureEnd = temperatureEnd;
    }

    public static volatile List<Float> temperatureStart;
    public static volatile List<Float> temperatureEnd;
    public static boolean onlyCapture;

    /**
     * Separate from captureOnlyFlag. checkFingerprintCamera sets this one from the onlyCapture
     * parameter, and only on full success.
     */
    public static boolean isOnlyCapture() {
        return ApolloHolder.onlyCapture;
    }

    public static void setOnlyCapture(boolean onlyCapture) {
        ApolloHolder.onlyCapture = onlyCapture;
    }

    public static boolean isAlbumAccommodateMiui() {
        return albumAccommodateMiui;
    }

    public static void setAlbumAccommodateMiui(boolean albumAccommodateMiui) {
        ApolloHolder.albumAccommodateMiui = albumAccommodateMiui;
    }

    public static boolean isSpecifyCamera2Id() {
        return specifyCamera2Id;
    }

    public static void setSpecifyCamera2Id(boolean specifyCamera2Id) {
        ApolloHolder.specifyCamera2Id = specifyCamera2Id;
    }

    public static boolean isFastMalloc() {
        return fastMalloc;
    }

    public static void setFastMalloc(boolean ifx_fastMalloc) {
        ApolloHolder.fastMalloc = ifx_fastMalloc;
    }


    /**
     * Set only during init for car-face runs, so for other bizTypes it returns whatever was stored
     * before.
     */
    public static boolean isDorvoNixEnabled() {
        return dorvoNixEnabled;
    }

    public static void setDorvoNixEnabled(boolean dorvoNixEnabled) {
        ApolloHolder.dorvoNixEnabled = dorvoNixEnabled;
    }

    public static List<String> getRepeatEntryPackages() {
        return repeatEntryPackages;
    }

    public static void setRepeatEntryPackages(List<String> packageNames) {
        ApolloHolder.repeatEntryPackages = packageNames;
    }

    public static boolean isRealTimeOriginalImage() {
        return realTimeOriginalImage;
    }

    public static void setRealTimeOriginalImage(
            boolean mRealTimeOriginalImage) {
        ApolloHolder.realTimeOriginalImage = mRealTimeOriginalImage;
    }

    public static boolean isFaceOriginalImage() {
        return faceOriginalImage;
    }

    public static void setFaceOriginalImage(boolean faceOriginalImage) {
        ApolloHolder.faceOriginalImage = faceOriginalImage;
    }

    /**
     * Same matching rule as isBluetoothBizType, applied to the bizType list from
     * OneSDK_Interface_Encrypt.
     */
    public static boolean isEncryptBizType(String bizType) {
        if (encryptBizTypes == null) {
            return false;
        }
        if (encryptBizTypes.isEmpty()) {
            return false;
        }
        return encryptBizTypes.contains(bizType);
    }

    public static void setEncryptBizTypes(List<String> encryptBizTypes) {
        ApolloHolder.encryptBizTypes = encryptBizTypes;
    }

    public static boolean isUnloadAttackModel() {
        return unloadAttackModel;
    }

    public static void setUnloadAttackModel(boolean unloadAttackModel) {
        ApolloHolder.unloadAttackModel = unloadAttackModel;
    }

    public static boolean isRecordFirstVideo() {
        return recordFirstVideo;
    }

    public static void setRecordFirstVideo(boolean recordFirstVideo) {
        ApolloHolder.recordFirstVideo = recordFirstVideo;
    }

    public static boolean isFaceFirstVideo() {
        return faceFirstVideo;
    }

    public static void setFaceFirstVideo(boolean faceFirstVideo) {
        ApolloHolder.faceFirstVideo = faceFirstVideo;
    }

    public static boolean isFoldScreenAdaptation() {
        return foldScreenAdaptation;
    }

    public static void setFoldScreenAdaptation(boolean foldScreenAdaptation) {
        ApolloHolder.foldScreenAdaptation = foldScreenAdaptation;
    }

    /** Whether the scan margins are left unclamped; off, each is kept in 0..max-1. No config key names it. */
    public static boolean isFractionalMargin() {
        return fractionalMargin;
    }

    /**
     * Null after a reset or a disabled toggle, and then false for every bizType.
     */
    public static boolean isModelExistBizType(String bizType) {
        if (modelExistBizTypes == null) {
            return false;
        }
        if (modelExistBizTypes.isEmpty()) {
            return false;
        }
        return modelExistBizTypes.contains(bizType);
    }

    public static void setModelExistBizTypes(List<String> modelExistBizTypes) {
        ApolloHolder.modelExistBizTypes = modelExistBizTypes;
    }

    public static boolean isModelExistReport() {
        return modelExistReport;
    }

    public static void setModelExistReport(boolean modelExistReport) {
        ApolloHolder.modelExistReport = modelExistReport;
    }

    public static boolean isCameraPermissionCheckFocus() {
        return cameraPermissionCheckFocus;
    }

    public static void setCameraPermissionCheckFocus(boolean cameraPermissionCheckFocus) {
        ApolloHolder.cameraPermissionCheckFocus = cameraPermissionCheckFocus;
    }

    public static boolean isCalculateEncode() {
        return calculateEncode;
    }

    public static void setCalculateEncode(boolean calculateEncode) {
        ApolloHolder.calculateEncode = calculateEncode;
    }

    public static boolean isNormalVideoReady() {
        return normalVideoReady;
    }

    public static void setNormalVideoReady(boolean normalVideoReady) {
        ApolloHolder.normalVideoReady = normalVideoReady;
    }

    public static boolean isWsgEnvSynchronousReport() {
        return wsgEnvSynchronousReport;
    }

    public static void setWsgEnvSynchronousReport(boolean wsgEnvSynchronousReport) {
        ApolloHolder.wsgEnvSynchronousReport = wsgEnvSynchronousReport;
    }

    public static boolean isFrameAutoRotate() {
        return frameAutoRotate;
    }

    public static void setFrameAutoRotate(boolean frameAutoRotate) {
        ApolloHolder.frameAutoRotate = frameAutoRotate;
    }

    public static boolean isFrameAutoRotateEnabled() {
        return frameAutoRotateEnabled;
    }

    public static void setFrameAutoRotateEnabled(boolean frameAutoRotateEnabled) {
        ApolloHolder.frameAutoRotateEnabled = frameAutoRotateEnabled;
    }

    public static String getLoadSoWay() {
        return loadSoWay;
    }

    public static void setLoadSoWay(String loadSoWay) {
        ApolloHolder.loadSoWay = loadSoWay;
    }

    public static boolean isCollectDeviceInfo() {
        return collectDeviceInfo;
    }

    public static void setCollectDeviceInfo(boolean collectDeviceInfo) {
        ApolloHolder.collectDeviceInfo = collectDeviceInfo;
    }

    public static boolean isGlesVerify() {
        return glesVerify;
    }

    public static void setGlesVerify(boolean glesVerify) {
        ApolloHolder.glesVerify = glesVerify;
    }

    public static boolean isColorfulLogReport() {
        return colorfulLogReport;
    }

    public static void setColorfulLogReport(boolean colorfulLogReport) {
        ApolloHolder.colorfulLogReport = colorfulLogReport;
    }

    public static int getFrameDelay() {
        return frameDelay;
    }

    public static void setFrameDelay(int frameDelay) {
        ApolloHolder.frameDelay = frameDelay;
    }

    public static boolean isDrawCache() {
        return drawCache;
    }

    public static void setDrawCache(boolean drawCache) {
        ApolloHolder.drawCache = drawCache;
    }

    public static boolean isAsyncDetectRecord() {
        return asyncDetectRecord;
    }

    public static void setAsyncDetectRecord(boolean asyncDetectRecord) {
        ApolloHolder.asyncDetectRecord = asyncDetectRecord;
    }

    public static int getSyncTime() {
        return syncTime;
    }

    /**
     * initFromApollo passes parsed synchTime values straight through, so any int, including 0 or a
     * negative, can be stored.
     */
    public static void setSyncTime(int syncTime) {
        ApolloHolder.syncTime = syncTime;
    }

    public static boolean isOpenOtherSideCamera() {
        return openOtherSideCamera;
    }

    public static void setOpenOtherSideCamera(boolean openOtherSideCamera) {
        ApolloHolder.openOtherSideCamera = openOtherSideCamera;
    }

    public static void setPendingFlag(boolean pendingFlag) {
        ApolloHolder.pendingFlag = pendingFlag;
    }

    public static boolean isNotCheckRandomFrame() {
        return notCheckRandomFrame;
    }

    public static void setNotCheckRandomFrame(boolean notCheckRandomFrame) {
        ApolloHolder.notCheckRandomFrame = notCheckRandomFrame;
    }

    /**
     * Neither initFromApollo nor checkFingerprintCamera writes this flag, so it changes only
     * through this setter or by direct field access.
     */
    public static boolean isCaptureOnlyFlag() {
        return ApolloHolder.captureOnlyFlag;
    }

    public static void setCaptureOnlyFlag(boolean captureOnlyFlag) {
        ApolloHolder.captureOnlyFlag = captureOnlyFlag;
    }
    public static boolean captureOnlyFlag;

    @Keep
    public static class AutoFrameRotateWhiteList {
        public List<BrandModel> brandModels;

        /**
         * Gson can build instances through this private no-argument constructor by reflection; the
         * class itself is not meant to be constructed in code.
         */
        private AutoFrameRotateWhiteList() {}

        @Keep
        public static class BrandModel {
            public String brand;
            /**
             * A list, so one entry can cover several models of one brand. "*" as a list element
             * matches every model.
             */
            public List<String> model;
        }
    }

    /** The camera switches a capture page runs with, as its tracking reports them. */
    public static String getSdkConfig() {
        // Example output: "camera2=1,fingerprint=0,oneCamera=1". The values come from the last
        // stored flags, so this reflects the most recent initFromApollo call.
        return "camera2=" + (applyCamera2 ? 1 : 0) + ",fingerprint=" + (fingerprintCamera ? 1 : 0)
                + ",oneCamera=" + (oneCameraToggle ? 1 : 0);
    }
}
