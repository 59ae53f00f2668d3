package com.didi.sdk.foundation.hybrid;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.ToolNavigator;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import audiorecord.AudioRecordManager;

import s40.DeviceInfo;

/**
 * What the web container asks of the app: its context, log, toasts, tracking, the user agent its
 * pages see, and the app links it opens.
 */
public final class HybridSpiDepsApi {

    private static final String TAG = "Hybrid";
    private static final String USER_AGENT_KEYWORD = "DriverApp";
    private static final CopyOnWriteArrayList<AudioRecordListener> AUDIO_RECORD_LISTENERS = new CopyOnWriteArrayList<>();
    private static boolean audioRecordPaused;

    private HybridSpiDepsApi() {
    }

    public static Context getContext() {
        return AppContextProvider.getInstance().getAppContext();
    }

    /** The mark the app's pages look for in the user agent. */
    public static String getUserAgentKeyword() {
        return USER_AGENT_KEYWORD;
    }

    /** Appended to the web view's user agent: the mark and the app's version. */
    public static String getUserAgentSuffix() {
        return " " + USER_AGENT_KEYWORD + "/" + DeviceInfo.getAppVersion();
    }

    public static boolean isDebugMode() {
        return AbTestConfig.getInstance().isDebuggable();
    }

    /** The engine's url check applies to every page. */
    public static boolean isUrlCheckSkipped() {
        return false;
    }

    /** Whether a link of this scheme opens a page of the app. */
    public static boolean isSupportedScheme(String scheme) {
        return ToolNavigator.getInstance().isSupportedScheme(scheme);
    }

    public static void openUri(Uri uri) {
        ToolNavigator.getInstance().openUri(uri);
    }

    public static void trackEvent(String eventId, Map<String, ?> params) {
        EventTracker.getInstance().trackEvent(eventId, params);
    }

    public static void showInfoToast(int textId) {
        Toast.makeText(getContext(), textId, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccessToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorToast(int textId) {
        Toast.makeText(getContext(), textId, Toast.LENGTH_SHORT).show();
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    /** Told when the app's in-car audio recording starts, stops, pauses or resumes. */
    public interface AudioRecordListener {
        void onAudioRecordStart();

        void onAudioRecordStop();

        void onAudioRecordResume();

        void onAudioRecordPause();
    }

    /** Whether the app's in-car recording runs (the shared microphone recorder). */
    public static boolean isAudioRecording() {
        return AudioRecordManager.getInstance().isRecording();
    }

    public static void addAudioRecordListener(AudioRecordListener listener) {
        if (listener != null && !AUDIO_RECORD_LISTENERS.contains(listener)) {
            AUDIO_RECORD_LISTENERS.add(listener);
        }
    }

    public static void removeAudioRecordListener(AudioRecordListener listener) {
        AUDIO_RECORD_LISTENERS.remove(listener);
    }

    /** Pauses the in-car recording while a page uses the microphone; a recording that is off stays off. */
    public static synchronized void pauseAudioRecord() {
        if (!isAudioRecording()) {
            return;
        }
        AudioRecordManager.getInstance().setRecording(false);
        audioRecordPaused = true;
        for (AudioRecordListener listener : AUDIO_RECORD_LISTENERS) {
            listener.onAudioRecordPause();
        }
    }

    /** Resumes the in-car recording that {@link #pauseAudioRecord} paused. */
    public static synchronized void resumeAudioRecord() {
        if (!audioRecordPaused) {
            return;
        }
        audioRecordPaused = false;
        AudioRecordManager.getInstance().setRecording(true);
        for (AudioRecordListener listener : AUDIO_RECORD_LISTENERS) {
            listener.onAudioRecordResume();
        }
    }

    /** Told to read its remote config again. */
    public interface SensorCollector {
        void collect();
    }

    /** A remote experiment (Apollo toggle) as the web container reads it: valid while its toggle is on. */
    public static ConfigManager.Switch getExperiment(String name) {
        return ConfigManager.getInstance().get(name);
    }

    /** The collector is told now and after every change of the remote settings. */
    public static void registerCallback(String name, final SensorCollector collector) {
        ConfigManager.getInstance().addToggleListener(name, new ConfigManager.ToggleListener() {
            @Override
            public void onToggleChanged(IToggle toggle) {
                collector.collect();
            }
        });
    }
}
