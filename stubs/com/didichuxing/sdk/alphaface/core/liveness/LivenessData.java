/*
 * Part of the AlphaFace engine's stand-in (see livenessV2/LivenessV2Manager): a detection's frames
 * as the app submits them: the images (quality, action and ordered frames, in that order) and the
 * extras.
 */
package com.didichuxing.sdk.alphaface.core.liveness;

import java.util.ArrayList;
import java.util.List;

public class LivenessData {

    public final List<LivenessFrames.Frame> images = new ArrayList<>();
    public final List<LivenessFrames.Frame> extras = new ArrayList<>();

    public void setImages(List<LivenessFrames.Frame> quality, List<LivenessFrames.Frame> action,
                          List<LivenessFrames.Frame> orderly) {
        images.clear();
        add(images, quality);
        add(images, action);
        add(images, orderly);
    }

    public void setExtras(List<LivenessFrames.Frame> frames) {
        extras.clear();
        add(extras, frames);
    }

    /** The first quality image (null when the detection gave none). */
    public LivenessFrames.Frame best() {
        return images.isEmpty() ? null : images.get(0);
    }

    private static void add(List<LivenessFrames.Frame> to, List<LivenessFrames.Frame> frames) {
        if (frames != null) {
            to.addAll(frames);
        }
    }
}
