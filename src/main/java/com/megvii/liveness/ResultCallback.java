/*
 * When a result is ready, first finishes the owning core with UploadRequest.PRESET_RESULT. It then
 * dispatches the result's type through LivenessSdk.dispatchResult with the core's context and
 * listener hub. The token is unused.
 */
package com.megvii.liveness;

public class ResultCallback implements DetectResultListener {
    public final SdkPrivateCore owner;

    public ResultCallback(SdkPrivateCore owner) {
        this.owner = owner;
    }

    @Override
    public void onResultReady(String token, final ResultHolder result) {
        owner.finishWithResult(UploadRequest.PRESET_RESULT);
        SdkPrivateCore core = owner;
        DetectResult2 detectResult = result.result;
        LivenessSdk.dispatchResult(core.context, detectResult.type, null, core.listenerHub);
    }
}
