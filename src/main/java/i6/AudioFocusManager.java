/*
 * Tracks which voice components hold audio focus, and requests or gives up system audio focus for
 * them. Callers use the two-argument requestFocus and releaseFocus, which set or clear one bit in
 * focusFlags. The system is asked for focus only when no assistant bit was set before the call,
 * and focus is given up only once every bit is cleared. The one-argument requestFocus and
 * releaseAudioFocus talk to AudioManager, using an AudioFocusRequest on Android O and later and
 * the legacy stream call before that. Grant results go to resultCallback and focus changes go to
 * focusChangeListener; both are optional.
 */
package i6;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.peltelin.driver.util.SystemServiceUtil;

import logging.VoiceLogger;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {


    public Context context;

    public static volatile AudioFocusManager instance;

    /**
     * Returns null for a null context; otherwise double-checked locking on the volatile field
     * builds one shared instance, and the context passed on later calls is ignored.
     */
    public static AudioFocusManager getInstance(Context context) {
        if (context == null) {
            return null;
        } else {
            if (instance == null) {
                synchronized (AudioFocusManager.class) {
                    if (instance == null) {
                        instance = new AudioFocusManager(context);
                    }
                }
            }
            return instance;
        }

    }

    public static final String TAG = "AudioFocusUtil";

    /**
     * 音频焦点变化监听
     */
    public FocusChangeListener focusChangeListener;

    /**
     * 焦点持有方的位标记
     */
    public static final int FLAG_ASSISTANT_CARD = 0x00000001;

    public static final int FLAG_ASSISTANT_TTS = 0x00000002;

    public static final int FLAG_NORMAL_TTS = 0x00000004;

    /**
     * 当前持有焦点的状态
     */
    public int focusFlags = 0x00000000;

    /**
     * Kept so releaseAudioFocus can give up the same request on O and later; each new request
     * overwrites it.
     */
    public AudioFocusRequest focusRequest;

    public ResultCallback resultCallback;

    /**
     * Sentinel that makes requestFocus, releaseFocus and releaseAudioFocus return without changing
     * flags or calling the system.
     */
    public static final int AUDIO_FOCUS_TYPE_NONE_FOCUS = -1;
    /**
     * These alias the AudioManager gain constants, so the switch in requestFocus maps each one to
     * itself.
     */
    public static final int AUDIO_FOCUS_TYPE_REDUCE = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
    public static final int AUDIO_FOCUS_TYPE_BLOCK = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;

    public interface ResultCallback {
        void onResult(int result);
    }

    public interface FocusChangeListener {
        void onAudioFocusChange(int focusChange);
    }

    /**
     * Stores the application context rather than the caller's, since the singleton outlives any
     * single component.
     */
    public AudioFocusManager(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    public final void requestFocus(int focusType) {
        log("requestFocus focusType=" + focusType);
        int result;

        // Any value other than REDUCE or BLOCK returns here with no system call and no callback.
        switch (focusType) {
            default:
                return;
            case AUDIO_FOCUS_TYPE_REDUCE:
                focusType = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
                break;
            case AUDIO_FOCUS_TYPE_BLOCK:
                focusType =  AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
                break;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            AudioFocusRequest.Builder focusRequestBuilder = AudioFocusRequestBuilders.newBuilder(focusType)
                    .setAudioAttributes(attributes)
                    .setOnAudioFocusChangeListener(this);
            // With willPauseWhenDucked set, the system does not duck this app on its own but
            // reports the loss through onAudioFocusChange, which is forwarded to
            // focusChangeListener.
            if (focusType == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
                focusRequestBuilder.setWillPauseWhenDucked(true);
            }
            focusRequest = focusRequestBuilder.build();
            result = ((AudioManager) SystemServiceUtil.getSystemService(context, Context.AUDIO_SERVICE)).requestAudioFocus(focusRequest);
        } else {
            // Before O, the legacy call requests focus for the music stream with this object as
            // the listener.
            result = ((AudioManager) SystemServiceUtil.getSystemService(context, Context.AUDIO_SERVICE)).requestAudioFocus(this, AudioManager.STREAM_MUSIC, focusType);
        }
        // The raw AudioManager result, such as AUDIOFOCUS_REQUEST_GRANTED, is passed on unchanged.
        if (resultCallback != null) {
            resultCallback.onResult(result);
        }
    }

    public final void releaseAudioFocus(int focusType) {
        log("releaseAudioFocus focusType=" + focusType + " mFocusRequest=" + focusRequest);

        if (focusType == AUDIO_FOCUS_TYPE_NONE_FOCUS) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only the latest stored request is given up, and the field is then cleared, so a
            // repeat release does nothing on O and later.
            if (focusRequest != null) {
                ((AudioManager) SystemServiceUtil.getSystemService(context, Context.AUDIO_SERVICE)).abandonAudioFocusRequest(focusRequest);
                focusRequest = null;
            }
        } else {
            ((AudioManager) SystemServiceUtil.getSystemService(context, Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        }

    }

    /**
     * Names only exact single flags; a combined mask such as 3 falls through to its decimal
     * string.
     */
    public final String maskName(int flag) {
        if (flag == FLAG_NORMAL_TTS) {
            return "NormalTTS";
        }
        if (flag == FLAG_ASSISTANT_TTS) {
            return "AssistantTTS";
        }
        if (flag == FLAG_ASSISTANT_CARD) {
            return "AssistantCard";
        }
        return String.valueOf(flag);
    }

    /**
     * 释放音频焦点
     *
     * @param type {@link #AUDIO_FOCUS_TYPE_REDUCE} or
     *             {@link #AUDIO_FOCUS_TYPE_BLOCK}
     * @param flag {@link  #FLAG_ASSISTANT_TTS} or {@link  #FLAG_ASSISTANT_CARD}
     */
    public void releaseFocus(int type, int flag) {
        log("releaseFocus maskFlag=" + maskName(flag) + "flag=" + flagsToString(focusFlags) + "audioType=" + type);
        // No bit is held, so there is nothing to clear or give up.
        if (focusFlags == 0) {
            return;
        }

        if (type != AUDIO_FOCUS_TYPE_NONE_FOCUS) {
            // Clears only this caller's bit; for example, flags 3 minus the card bit 1 leaves 2,
            // so focus is kept until the assistant TTS bit is released too.
            focusFlags = focusFlags & ~flag;
            if (focusFlags == 0) {
                releaseAudioFocus(type);
            }
        }
    }

    /**
     * Ignores FLAG_NORMAL_TTS and is true when either the card bit or the assistant TTS bit is
     * set.
     */
    public final boolean hasAssistantFocus(int focusFlag) {
        return ((focusFlag & FLAG_ASSISTANT_CARD) == FLAG_ASSISTANT_CARD)
                || ((focusFlag & FLAG_ASSISTANT_TTS) == FLAG_ASSISTANT_TTS);
    }

    /**
     * 根据maskFlag申请音频焦点
     *
     * @param type  {@link #AUDIO_FOCUS_TYPE_REDUCE} or
     *              {@link #AUDIO_FOCUS_TYPE_BLOCK}
     * @param flag  {@link #FLAG_ASSISTANT_CARD} or {@link #FLAG_ASSISTANT_TTS}
     */
    public void requestFocus(int type, int flag) {


        if (type == AUDIO_FOCUS_TYPE_NONE_FOCUS) {
            return;
        }
        // Read before the new flag is added, so the check reflects earlier holders; for example,
        // flags 0 plus card gives false and a system request, while a following assistant TTS
        // request sees true and only sets bit 2, giving flags 3.
        boolean assistantFocus = hasAssistantFocus(focusFlags);
        focusFlags = focusFlags | flag;

        // Both branches request only when no assistant bit was set before the call; a flag
        // matching none of the three constants still has its bit stored but triggers no request.
        if (flag == FLAG_ASSISTANT_CARD || flag == FLAG_ASSISTANT_TTS) {
            log("requestFocusForAssistant maskFlag=" + flag + "flag=" + focusFlags + " assistantCardFocus=" + assistantFocus);
            if (!assistantFocus) {
                requestFocus(type);
            }
        } else if (flag == FLAG_NORMAL_TTS) {
            if (!assistantFocus) {
                requestFocus(type);
            }
        }

        log("requestFocus maskFlag=" + maskName(flag) + "flag=" + flagsToString(focusFlags) + " assistantCardFocus=" + assistantFocus);
    }


    public void setFocusChangeListener(FocusChangeListener changeListener) {
        focusChangeListener = changeListener;
    }


    /**
     * Always writes the normal and assistant TTS slots, filling absent ones with a space and
     * comma; flags 3 gives [ ,AssistantTTS,AssistantCard,].
     */
    public final String flagsToString(int flags) {
        boolean hasNormalFlag = (flags & FLAG_NORMAL_TTS) == FLAG_NORMAL_TTS;
        boolean hasAssistantTTS = (flags & FLAG_ASSISTANT_TTS) == FLAG_ASSISTANT_TTS;
        boolean hasAssistant = (flags & FLAG_ASSISTANT_CARD) == FLAG_ASSISTANT_CARD;
        StringBuilder builder = new StringBuilder();
        builder.append("[")
                .append(hasNormalFlag ? "NormalTTS," : " ,")
                .append(hasAssistantTTS ? "AssistantTTS," : " ,")
                .append(hasAssistant ? "AssistantCard," : "")
                .append("]");
        return builder.toString();
    }

    public void setResultCallback(ResultCallback callback) {
        resultCallback = callback;
    }

    public final void log(String msg) {
        VoiceLogger.getInstance().log(TAG, msg);
    }

    /**
     * Called by AudioManager for the registered request or listener; the change is dropped when no
     * listener is set.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChangeListener != null) {
            focusChangeListener.onAudioFocusChange(focusChange);
        }
    }
}
