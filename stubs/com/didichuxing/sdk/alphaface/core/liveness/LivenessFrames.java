/*
 * Part of the AlphaFace engine's stand-in (see livenessV2/LivenessV2Manager): the frames the
 * engine picks out of a detection, each the preview frame as the camera gave it.
 */
package com.didichuxing.sdk.alphaface.core.liveness;

public final class LivenessFrames {

    private LivenessFrames() {
    }

    public static final class Frame {
        public final byte[] data;
        public final int width;
        public final int height;
        /** The step (action code, 0: a quality frame) the frame was taken for. */
        public final int action;

        public Frame(byte[] data, int width, int height, int action) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.action = action;
        }
    }
}
