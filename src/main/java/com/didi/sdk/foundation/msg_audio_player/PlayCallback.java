/*
 * A callback with one method, called when playback has finished.
 */
package com.didi.sdk.foundation.msg_audio_player;

public interface PlayCallback {
    void onFinished();
}
