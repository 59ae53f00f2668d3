/*
 * Finishes an AudioUploadTask's request. Success and failure take the same steps: dismiss the
 * task's loading view when one was given, then pass the task's stored result code, with null, to
 * the detector. The reported result therefore does not depend on whether the upload worked.
 */
package com.didi.security.diaudio;

import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class AudioUploadTaskCallback implements RpcService.Callback<String> {
    public final AudioUploadTask uploadTask;

    public AudioUploadTaskCallback(AudioUploadTask task) {
        this.uploadTask = task;
    }

    @Override
    public void onSuccess(String s) {
        if(this.uploadTask.loadingView != null) {
            this.uploadTask.loadingView.dismiss();
        }
        this.uploadTask.detector.reportResult(this.uploadTask.resultCode, null);
    }

    @Override
    public void onFailure(IOException ioE) {
        if(this.uploadTask.loadingView != null) {
            this.uploadTask.loadingView.dismiss();
        }
        this.uploadTask.detector.reportResult(this.uploadTask.resultCode, null);
    }
}
