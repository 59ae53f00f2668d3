/*
 * Collects two facts as strings: how many displays the DisplayManager reports, and whether the set
 * activity's window carries FLAG_SECURE. detectAsync uses a remote switch to decide whether
 * collectResult runs on a background executor or on the caller's thread. In both cases the Result
 * goes to the Callback. Each value stays "-1" when it cannot be read, so a reader can tell unknown
 * from a real count or flag.
 */
package com.didi.safety.onesdk.helper;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.didi.safety.onesdk.business.ApolloHolder;
import com.peltelin.driver.util.SystemServiceUtil;

import q50.BackgroundExecutor;

/**
 * 安全输入检测综合封装
 * 录屏检测
 */
public class RecordDetector {
    @Keep
    public static class Result {
        //应用可见屏幕数量
        public String desplayScreenCount = "-1";
        //页面Window FLAG_SECURE 标识
        public String windowSecureFlag = "-1";
    }

    public interface Callback {
        void onResult(Result record_result);
    }

    public Context context;
    public Activity activity = null;

    public RecordDetector(Context context) {
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * With the switch on, the callback runs on an executor thread and detectAsync returns first;
     * otherwise it runs before detectAsync returns. The callback must not be null, since it is
     * called without a check.
     */
    public void detectAsync(final Callback callback) {
        if (ApolloHolder.isAsyncDetectRecord()) {
            //异步检测
            BackgroundExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Result result = collectResult();
                    callback.onResult(result);
                }
            });
        }else {
            callback.onResult(collectResult());
        }
    }

    public final Result collectResult() {
        Result result = new Result();
        try {
            // Any failure here, such as a null manager, is swallowed and the count stays "-1". For
            // example, three displays gives "3".
            DisplayManager displayManager = (DisplayManager) SystemServiceUtil.getSystemService(context, Context.DISPLAY_SERVICE);
            Display[] displays = displayManager.getDisplays();
            if (displays != null) {
                result.desplayScreenCount = "" + displays.length;
            }
        } catch (Throwable t) {
        }
        if (activity != null) {
            try {
               Window window = activity.getWindow();
               if (window != null) {
                   WindowManager.LayoutParams params = window.getAttributes();
                   if (params != null) {
                       // Masks out the one bit: "1" only when FLAG_SECURE is set, "0" otherwise.
                       // The value stays "-1" with no activity, window or attributes, or when an
                       // exception is thrown.
                       if (WindowManager.LayoutParams.FLAG_SECURE != (params.flags & WindowManager.LayoutParams.FLAG_SECURE)) {
                           result.windowSecureFlag = "0";
                       } else {
                           result.windowSecureFlag = "1";
                       }
                   }
               }
            } catch (Throwable t) {

            }

        }
        return result;
    }
}
