/*
 * Runs a secure multipart upload of the parameter map to a report endpoint under ApiConfig.path.
 * AudioUploadTaskCallback then dismisses the loading view and reports the result code to the
 * detector. The callback reads this task's final fields, so all four are fixed before run.
 */
package com.didi.security.diaudio;

import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.Map;

import app.audio.listener.ResultCode;

import config.ApiConfig;

import api.FaceReportService;

import tf.OneSdkManager;

public class AudioUploadTask implements Runnable {
    public final AudioDetector detector;
    public final DiSafetyLoading loadingView;
    public final Map params;
    public final ResultCode resultCode;

    public AudioUploadTask(AudioDetector audioDetector, Map map, DiSafetyLoading diSafetyLoading, ResultCode resultCode) {
        this.detector = audioDetector;
        this.params = map;
        this.loadingView = diSafetyLoading;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // The URL is ApiConfig.path plus the endpoint and its apiVersion query, passed through
        // OneSdkManager.buildUrl. Passing this task to the callback lets the callback reach the
        // detector, loading view and result code.
        new RpcServiceFactory(OneSdkManager.getAppContext()).newRpcService(FaceReportService.class, OneSdkManager.buildUrl(ApiConfig.path+"/dd_face_report_image_video_fail?apiVersion=1.0.0")).uploadMultipartSecure(this.params, null, new AudioUploadTaskCallback(this));
    }
}
