/*
 * Keeps the call surface of a voice assistant, with lifecycle, view and hide methods that do
 * nothing, and two listener slots that can be set but are never called from this class.
 */
package com.sdk.address.util;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 已屏蔽全局语音功能模块，所有方法均为空实现。
 */
public class VoiceAssistantController {

    public static final String VOICE_CONTROLLER_NAME = "VioceAssistantController";


    public static final String SUG_FUNC_START = "sug_func_start";

    /**
     * Neither the activity nor the function name is kept.
     */
    public VoiceAssistantController(Activity activity, String func) {

    }

    public void start() {
    }

    public void pause() {
    }

    public void resume() {
    }


    public void stop() {
    }


    public void destroy() {
    }


    public void attachView(ViewGroup rootView) {
    }

    public void hide() {
    }

    public void onRecLeftDrag() {
    }
    public interface OnResultListener {
        void onResult(String result);
    }

    public OnResultListener resultListener;

    /**
     * Only stores the listener; setting a new one drops the old one.
     */
    public void setResultListener(OnResultListener listener) {
        this.resultListener = listener;
    }

    public interface OnWakeUpListener {
        void onWakeUp();
    }

    public OnWakeUpListener wakeUpListener;

    public void setWakeUpListener(OnWakeUpListener listener) {
        this.wakeUpListener = listener;
    }
}
