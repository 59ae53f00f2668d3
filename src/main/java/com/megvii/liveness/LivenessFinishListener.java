/*
 * Result listener that, when liveness results arrive, notifies its controller with code 1000 and
 * starts the SDK check with the result payload; the ticket argument goes unused.
 */
package com.megvii.liveness;

public class LivenessFinishListener implements DetectResultListener {

    public final DetectController2 owner;

    public LivenessFinishListener(DetectController2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResultReady(String livenessTicket, ResultHolder ctx) {
        owner.notifyPreDetect(1000, "LIVENESS_FINISH");
        LivenessSdk.checkAndStart(owner.context,
                ctx.result.payload, owner.config, null);
    }
}
