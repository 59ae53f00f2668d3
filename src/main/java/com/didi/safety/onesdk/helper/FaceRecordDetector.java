/*
 * Runs a display and window check at named points of a face-check flow, keeps one result per
 * point, and serializes them to JSON. Each detectScene call hands its scene code to
 * RecordDetector.detectAsync. The callback stores the returned Result in that scene's slot of the
 * shared FaceRecordDetectResult, then runs the optional Runnable. setActivity must come before any
 * scene that needs the window secure flag, or that value stays "-1". The callback can run on a
 * background thread, so slots may be written from a different thread than the one calling toJson2.
 */
package com.didi.safety.onesdk.helper;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.Gson;

/**
 * 安全输入检测综合封装
 * 录屏检测
 */
public class FaceRecordDetector {
    public static final int SCENE_ENTER_SDK = 0; //进入sdk
    public static final int SCENE_START_DETECT = 1; //进入识别页面
    public static final int SCENE_FIRST_DETECT_FACE = 2; //首次识别到人脸
    public static final int SCENE_XUANCAI_START = 3; //炫彩开始
    public static final int SCENE_ACTION_END = 4; //识别完成

    /**
     * One slot per scene; a slot stays null until that scene's detection has called back. Gson
     * leaves null fields out by default, so the JSON lists only the scenes already run.
     */
    public FaceRecordDetectResult result;
    public RecordDetector recordDetector = null;

    @Keep
    public class FaceRecordDetectResult {
        //进入sdk
        public RecordDetector.Result enterSDKRecordStatus = null;
        //进入识别页面
        public RecordDetector.Result startDetectRecordStatus = null;
        //首次识别到人脸
        public RecordDetector.Result firstDetectFaceRecordStatus = null;
        //炫彩开始
        public RecordDetector.Result xuancaiStartRecordStatus = null;
        //识别完成
        public RecordDetector.Result actionEndRecordStatus = null;
    }

    public FaceRecordDetector(Context context) {
        result = new FaceRecordDetectResult();
        recordDetector = new RecordDetector(context);
    }

    /**
     * 转Json字符串
     */
    public String toJson2() {
        return new Gson().toJson(result);
    }

    /**
     * 进行场景识别
     */
    public void detectScene(final int scene, final Runnable onDone) {
        recordDetector.detectAsync(new RecordDetector.Callback() {
            @Override
            public void onResult(RecordDetector.Result record_result) {
                // A scene code outside 0 to 4 matches no case, so its result is discarded, but
                // onDone still runs. Running the same scene twice overwrites the earlier result.
                switch (scene) {
                    case SCENE_ENTER_SDK:
                        result.enterSDKRecordStatus = record_result;
                        break;
                    case SCENE_START_DETECT:
                        result.startDetectRecordStatus = record_result;
                        break;
                    case SCENE_FIRST_DETECT_FACE:
                        result.firstDetectFaceRecordStatus = record_result;
                        break;
                    case SCENE_XUANCAI_START:
                        result.xuancaiStartRecordStatus = record_result;
                        break;
                    case SCENE_ACTION_END:
                        result.actionEndRecordStatus = record_result;
                        break;
                }
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
    }

    public void setActivity(Activity activity) {
        recordDetector.setActivity(activity);
    }
}
