package com.didi.sdk.business.api;

/** What the face check service is set up with by the app: the face engine's start parameters. */
public interface FaceVerifyHost {
    Object getInitParam();
}
