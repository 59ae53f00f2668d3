package com.didi.safety.onesdk.business;

import com.didi.safety.onesdk.OneSdkParam;

/**
 * The business of one OneSdk flow (face, audio, card...): made for the caller's param, it is the
 * flow's configuration while it runs. P and R are the types of its guide request and answer.
 */
public abstract class FaceBusiness<P, R> {

    public final OneSdkParam param;

    public FaceBusiness(OneSdkParam param) {
        this.param = param;
    }
}
