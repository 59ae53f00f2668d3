package com.didi.sdk.business.api;

/** The face and voice checks under the name the sign-in module uses: the same as {@link VerifyManager}. */
public final class FaceVerifyService extends VerifyManager {

    private static final FaceVerifyService INSTANCE = new FaceVerifyService();

    private FaceVerifyService() {
    }

    public static FaceVerifyService getInstance() {
        return INSTANCE;
    }
}
