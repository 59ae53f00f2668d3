package com.didichuxing.diface.biz.bioassay.fpp;

import com.didichuxing.diface.core.DiFaceResult;

/**
 * Posted on the face SDK's bus when a liveness check has failed for good: the check's pages end
 * with its result.
 */
public class BioassayFailedEvent {

    public final DiFaceResult result;

    public BioassayFailedEvent(DiFaceResult result) {
        this.result = result;
    }
}
