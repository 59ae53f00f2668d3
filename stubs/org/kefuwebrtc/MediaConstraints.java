/*
 * Part of the stand-in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build;
 * see PeerConnection): an offer's constraints (a: the pairs; a pair's value "true" asks to receive audio).
 */
package org.kefuwebrtc;

import java.util.ArrayList;
import java.util.List;

public final class MediaConstraints {

    public static final class KeyValuePair {
        public final String a;

        public KeyValuePair(String value) {
            this.a = value;
        }
    }

    public final List<KeyValuePair> a = new ArrayList<>();

    /** Whether the offer asks to receive audio. */
    boolean receivesAudio() {
        for (KeyValuePair pair : a) {
            if ("true".equals(pair.a)) {
                return true;
            }
        }
        return false;
    }
}
