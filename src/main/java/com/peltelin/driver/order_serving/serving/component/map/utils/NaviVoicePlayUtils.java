/*
 * Plays navigation voice prompts through the business voice service. playVoice is the central
 * path: it logs the task, then stops early when voice is blocked or the task is null. Otherwise it
 * speaks the task text when there is no path, or hands off to playVoiceFile. playVoiceFile loads
 * the named asset's bytes and queues them together with a fallback text. The other public methods
 * are wrappers that fix the focus-gain value and the listener.
 */
package com.peltelin.driver.order_serving.serving.component.map.utils;

import android.content.res.AssetManager;
import android.media.AudioManager;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.BusinessHelper;
import com.didi.sdk.business.api.IVoiceService;
import com.didi.sdk.tools.utils.AudioStateUtil;
import com.didi.sdk.tools.utils.TextUtil;

import h0.VoiceTask;

import java.io.InputStream;
import java.util.ArrayList;

public final class NaviVoicePlayUtils {
    private NaviVoicePlayUtils() {
    }


    /**
     * Builds one info log line from the task's type, text and path plus the focus gain. A null
     * task logs a fixed message instead.
     */
    public static void logNaviVoice(VoiceTask voiceTask,
                                    @IVoiceService.Priority int voiceFocusGain) {
        String voiceLogMsg;
        if (voiceTask != null) {
            voiceLogMsg = String
                    .format("playNaviSound >> TtsText =(type =%s,text=%s,path=%s,priority=%s)",
                            voiceTask.type, voiceTask.text, voiceTask.path, voiceFocusGain);
        } else {
            voiceLogMsg = "printNaviSoundLog voice == null";
        }
        AppLogger.getLogger().info(voiceLogMsg);
    }

    /**
     * Plays with transient focus and no listener, so the caller gets no result callback.
     */
    public static void playNaviVoice(VoiceTask voiceTask) {
        playVoice(voiceTask, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, null);
    }

    /**
     * 播报语音文件
     *
     * @param voiceFileName    语音文件名
     * @param degradationText  兜底文案
     */
    public static void playVoiceFileDefault(String voiceFileName, String degradationText, String analyticsKey) {
        playVoiceFile(voiceFileName, degradationText, analyticsKey,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, null);
    }

    /**
     * Same path as playVoiceWithCallback, except the literal priority 3 is passed through
     * unchanged.
     */
    public static void playVoiceWithListener(VoiceTask voiceTask, IVoiceService.PlayListener listener) {
        playVoice(voiceTask, 3, listener);
    }

    public static void playVoiceFile(String voiceFileName, String degradationText, String analyticsKey,
                                     @IVoiceService.Priority int voiceFocusGain,
                                     IVoiceService.PlayListener listener) {
        // The audio bytes go first in the list and the fallback text second. The bytes are null
        // when the asset cannot be read.
        ArrayList<Object> tParamList = new ArrayList<Object>();
        tParamList.add(readAssetBytes(voiceFileName));
        tParamList.add(degradationText);

        // The analytics key is forwarded only when the focus gain equals
        // AUDIOFOCUS_GAIN_TRANSIENT. Any other value sends null.
        BusinessHelper.getVoiceService().playList(tParamList,
                voiceFocusGain,
                listener,
                voiceFocusGain == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT ? analyticsKey : null, null);
    }

    /**
     * 播放语音
     */
    public static void playVoice(VoiceTask voiceTask,
                                 @IVoiceService.Priority int voiceFocusGain,
                                 IVoiceService.PlayListener listener) {
        logNaviVoice(voiceTask, voiceFocusGain);
        // A blocked voice state and a null task both return without playing.
        if (AudioStateUtil.INSTANCE
                .isVoiceBlocked(AppContextProvider.getInstance().getAppContext()) || voiceTask == null) {
            // The listener gets -1 only when a task exists, so a null task reports nothing to it.
            if (voiceTask != null && listener != null) {
                listener.onResult(-1);
            }
            return;
        }

        // With no path, the task text is spoken directly. With a path, the path names an asset
        // file and the text becomes its fallback.
        if (TextUtil.isEmpty(voiceTask.path)) {
            // As in playVoiceFile, the event id is sent only for AUDIOFOCUS_GAIN_TRANSIENT.
            BusinessHelper.getVoiceService().playText(voiceTask.text,
                    voiceFocusGain,
                    listener,
                    voiceFocusGain == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT ? voiceTask.eventId : null, null);
        } else {
            playVoiceFile(voiceTask.path, voiceTask.text, voiceTask.eventId, voiceFocusGain, listener);
        }
    }


    /**
     * Returns null when the asset cannot be opened, after printing the stack trace. The finally
     * block closes the stream whenever it was opened.
     */
    public static byte[] readAssetBytes(String assetFileName) {
        AssetManager assets = AppContextProvider.getInstance().getAppContext().getAssets();
        byte[] buffer = null;
        InputStream is = null;
        try {
            is = assets.open(assetFileName);
            // Sizes the buffer from available() and fills it with a single read call.
            buffer = new byte[is.available()];
            is.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * Same as playNaviVoice, but it reports the outcome to the given listener.
     */
    public static void playVoiceWithCallback(VoiceTask voiceTask, IVoiceService.PlayListener listener) {
        playVoice(voiceTask, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, listener);
    }
}
