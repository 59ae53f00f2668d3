package com.didi.sdk.business.api;

/** A face check asked for by a server interception, answered as passed or not (through VerifyManager). */
public class FaceVerifyRpc {

    /** Told whether the check passed. */
    public interface Callback {
        void onResult(FaceVerifyApi.Result result);
    }

    private static final FaceVerifyRpc INSTANCE = new FaceVerifyRpc();

    public static FaceVerifyRpc getInstance() {
        return INSTANCE;
    }

    public void verify(FaceVerifyApi.Request request, final Callback callback) {
        VerifyManager.getInstance().verifyFace(request, new FaceVerifyApi.FaceVerifyCallback() {
            @Override
            public void onResult(FaceVerifyApi.FaceResult result) {
                if (callback != null) {
                    callback.onResult(new FaceVerifyApi.Result(result != null && result.isSuccess()));
                }
            }
        });
    }
}
