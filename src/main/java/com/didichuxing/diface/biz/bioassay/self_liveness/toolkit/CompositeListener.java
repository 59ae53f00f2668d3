/*
 * Fans one liveness engine listener slot out to several: each callback goes, with the same
 * arguments, to the listeners in the list's order, so an earlier listener sees an event before a
 * later one. Beyond the list, the class keeps no state of its own. An empty list makes every
 * callback do nothing.
 */
package com.didichuxing.diface.biz.bioassay.self_liveness.toolkit;

import com.didichuxing.sdk.alphaface.core.liveness.LivenessFrames;
import com.didichuxing.sdk.alphaface.core.livenessV2.LivenessV2Listener;

import java.util.List;

/**
 * Hands each of the liveness engine's callbacks to every listener, in the list's order.
 */
public class CompositeListener implements LivenessV2Listener {

    /**
     * Read on every callback, so it must not be null; its order decides who hears each event
     * first.
     */
    private final List<LivenessV2Listener> listeners;

    public CompositeListener(List<LivenessV2Listener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onCameraReady() {
        // An exception thrown by one listener leaves the loop, so the listeners after it miss that
        // event; the same holds for every method below.
        for (LivenessV2Listener l : listeners) {
            l.onCameraReady();
        }
    }

    @Override
    public void onPreviewStarted() {
        for (LivenessV2Listener l : listeners) {
            l.onPreviewStarted();
        }
    }

    @Override
    public void onTimeout() {
        for (LivenessV2Listener l : listeners) {
            l.onTimeout();
        }
    }

    @Override
    public void onServerError() {
        for (LivenessV2Listener l : listeners) {
            l.onServerError();
        }
    }

    @Override
    public void onFrameDrop(int status, int elapsedMs, int progress, int max) {
        for (LivenessV2Listener l : listeners) {
            l.onFrameDrop(status, elapsedMs, progress, max);
        }
    }

    @Override
    public void onFaceLost(int elapsedMs) {
        for (LivenessV2Listener l : listeners) {
            l.onFaceLost(elapsedMs);
        }
    }

    @Override
    public void onStateUpdate(int state, int current, int total, int[] actions) {
        for (LivenessV2Listener l : listeners) {
            l.onStateUpdate(state, current, total, actions);
        }
    }

    @Override
    public void onActionChanged(int action) {
        for (LivenessV2Listener l : listeners) {
            l.onActionChanged(action);
        }
    }

    @Override
    public void onHintChanged(int hint) {
        for (LivenessV2Listener l : listeners) {
            l.onHintChanged(hint);
        }
    }

    @Override
    public void onLivenessResult(List<LivenessFrames.Frame> quality, List<LivenessFrames.Frame> quality2,
                                 List<LivenessFrames.Frame> action, List<LivenessFrames.Frame> orderly) {
        for (LivenessV2Listener l : listeners) {
            // The same four frame list objects go to every listener, so a change one listener
            // makes to them is seen by the listeners after it.
            l.onLivenessResult(quality, quality2, action, orderly);
        }
    }

    @Override
    public void onSequenceLoaded(int[] sequence) {
        for (LivenessV2Listener l : listeners) {
            l.onSequenceLoaded(sequence);
        }
    }
}
