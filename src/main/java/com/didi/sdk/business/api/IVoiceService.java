package com.didi.sdk.business.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * The app's voice prompts ({@link BusinessHelper#getVoiceService()}): a text, or a list of pieces
 * (recorded audio as bytes, texts), played with an audio-focus priority (an
 * {@link android.media.AudioManager} AUDIOFOCUS_GAIN value); the listener hears the result (the task id,
 * or -1 when nothing plays).
 */
public interface IVoiceService {

    /** The audio-focus priority of a prompt (AudioManager.AUDIOFOCUS_GAIN, _TRANSIENT, ...). */
    @IntDef({1, 2, 3, 4})
    @Retention(RetentionPolicy.SOURCE)
    @interface Priority {
    }

    /** Hears what became of a prompt. */
    interface PlayListener {
        void onResult(int result);
    }

    /** Plays the text; msgEventId and statisParams, when given, report it as that message's prompt. */
    int playText(String text, @Priority int priority, PlayListener listener, String msgEventId, String statisParams);

    /** Plays the pieces in order (audio bytes, or a text where the audio is missing). */
    int playList(List<Object> pieces, @Priority int priority, PlayListener listener, String msgEventId,
            String statisParams);
}
