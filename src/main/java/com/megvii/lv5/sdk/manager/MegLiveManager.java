/*
 * Singleton front end for action liveness detection that forwards each call to shared controller
 * singletons: starting detection goes to the DetectController instance, and file and log queries
 * go to SdkCoreHolder.controller. The listener setters store the user callback on the
 * DetectController instance and then register that same instance as a callback target on the core
 * controller, so frame and sync data reach the user through it. The setters write shared fields,
 * so a later call replaces the listener set by an earlier one.
 */
package com.megvii.lv5.sdk.manager;

import android.content.Context;

import com.megvii.liveness.DetectController;
import com.megvii.liveness.FilesUtils;
import com.megvii.liveness.SdkCoreHolder;
import com.megvii.lv5.sdk.listener.MegLiveDataSyncCallback;
import com.megvii.lv5.sdk.listener.MegLiveImageDataListener;
import com.megvii.lv5.sdk.result.LivenessFileResult;

import java.util.HashMap;

/**
 * 动作活体检测管理类，可实现全局的活体检测配置
 */
public class MegLiveManager extends MegLiveUnifyManager {

    //单例类申明
    public static final class MegLiveManagerHolder {
        /**
         * Built once, the first time the holder class is initialized; the JVM's class
         * initialization makes this lazy and thread-safe without explicit locking.
         */
        public static final MegLiveManager instance = new MegLiveManager();
    }

    public static MegLiveManager getInstance() {
        return MegLiveManagerHolder.instance;
    }

    /**
     * 获取op、logan文件对外接口
     *
     * @param bizToken biztoken
     * @param version  version
     */
    public LivenessFileResult getLivenessFiles(String bizToken, String version) {
        // The core controller collects the files, and FilesUtils converts its return value into
        // the public result type.
        return FilesUtils.toFileResult(SdkCoreHolder.controller.collectLivenessFiles(bizToken, version));
    }

    /**
     * 获取sdk内的日志
     */
    public String getSDKLog() {
        return SdkCoreHolder.controller.getSdkLog();
    }

    /**
     * 启动活体检测流程
     *
     * @param context  必需
     * @param config   必需
     * @param listener 回调，不能为null
     */
    public void startDetect(Context context, MegLiveDetectConfig config, MegLiveDetectListener listener) {
        DetectController.Holder.instance.startDetect(context, config, listener);
    }

    /**
     * 启动活体检测流程
     *
     * @param context   必需
     * @param config    必需
     * @param extraData 额外Map，当前未使用
     * @param listener  回调，不能为null
     */
    public void startDetect(Context context, MegLiveDetectConfig config, HashMap<String, Object> extraData, MegLiveDetectListener listener) {
        // extraData is not passed on, so this behaves exactly like the three-argument overload.
        DetectController.Holder.instance.startDetect(context, config, listener);
    }

    /**
     * 设置每一帧图像的监听器，可使用此监听器做其他的操作
     *
     * @param imageDataListener 用户自定义实现的listener
     */
    public void setImageDataListener(MegLiveImageDataListener imageDataListener) {
        DetectController controller = DetectController.Holder.instance;
        // The listener is stored on the controller before the controller is installed as the
        // core's frame callback, so the controller already holds it when frames start arriving.
        controller.imageDataListener = imageDataListener;
        SdkCoreHolder.controller.imageDataCallback = controller;
    }

    /**
     * 设置动作活体数据同步回调接口（可不设置）
     *
     * @param dataSyncCallback 用户自定义实现的listener
     */
    public void setDataSyncCallback(MegLiveDataSyncCallback dataSyncCallback) {
        DetectController controller = DetectController.Holder.instance;
        controller.dataSyncCallback = dataSyncCallback;
        // The same controller is registered in two places, on the core holder's instance and on
        // the shared core controller, so sync data routed through either one reaches the user
        // callback.
        SdkCoreHolder.Holder.instance.syncController = controller;
        SdkCoreHolder.controller.dataSyncListener = controller;
    }

    /**
     * 获取MegLiveDataSyncCallback 数据同步接口
     */
    public MegLiveDataSyncCallback getDataSyncCallback() {
        return DetectController.Holder.instance.dataSyncCallback;
    }
}
