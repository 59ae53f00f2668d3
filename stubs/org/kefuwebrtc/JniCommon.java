/*
 * Part of the stand-in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build;
 * see PeerConnection): native reference counting; a released handle is kept.
 */
package org.kefuwebrtc;

import java.util.ArrayList;
import java.util.List;

public final class JniCommon {
    private static final List<Long> RELEASED = new ArrayList<>();

    private JniCommon() {
    }

    public static synchronized void nativeReleaseRef(long handle) {
        RELEASED.add(handle);
    }

    public static synchronized boolean released(long handle) {
        return RELEASED.contains(handle);
    }
}
