/*
 * Records, in order, each action the liveness engine switches to, keeping it next to the capture
 * action type it was given, as one of the listeners the engine calls. A newly loaded sequence
 * empties the record, so it holds only the current run's actions. After stop(), neither call
 * changes the list, and every other engine callback is ignored.
 */
package com.didichuxing.diface.biz.bioassay.self_liveness.toolkit;

import com.didichuxing.sdk.alphaface.core.liveness.LivenessFrames;
import com.didichuxing.sdk.alphaface.core.livenessV2.LivenessV2Listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the actions the liveness engine asks for, in order, for the check's record (with the
 * server's capture action type); once stopped it takes no more.
 */
public class ActionSequencer implements LivenessV2Listener {

    public final String detectActionType;
    /**
     * Filled by onActionChanged. For example, a loaded sequence followed by actions 2 then 5
     * leaves [2, 5], and a later load empties the list again.
     */
    public final List<Integer> actions = new ArrayList<>();
    private boolean stopped;

    public ActionSequencer(String detectActionType) {
        this.detectActionType = detectActionType;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void onActionChanged(int action) {
        if (!stopped) {
            actions.add(action);
        }
    }

    @Override
    public void onSequenceLoaded(int[] sequence) {
        if (!stopped) {
            actions.clear();
        }
    }

    @Override
    public void onCameraReady() {
    }

    @Override
    public void onPreviewStarted() {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onServerError() {
    }

    @Override
    public void onFrameDrop(int status, int elapsedMs, int progress, int max) {
    }

    @Override
    public void onFaceLost(int elapsedMs) {
    }

    @Override
    public void onStateUpdate(int state, int current, int total, int[] actions) {
    }

    @Override
    public void onHintChanged(int hint) {
    }

    @Override
    public void onLivenessResult(List<LivenessFrames.Frame> quality, List<LivenessFrames.Frame> quality2,
                                 List<LivenessFrames.Frame> action, List<LivenessFrames.Frame> orderly) {
    }
}
