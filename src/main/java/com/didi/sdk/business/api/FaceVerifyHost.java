package com.didi.sdk.business.api;

import android.content.Context;

/** What the face check service is set up with by the app: the context the face SDKs start with. */
public interface FaceVerifyHost {
    Context getInitParam();
}
