/*
 * Wraps the AudioFocusRequest.Builder constructor, returning a new builder for the given focus
 * gain.
 */
package i6;

import android.media.AudioFocusRequest;

public final class AudioFocusRequestBuilders {
    public static AudioFocusRequest.Builder newBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

}
