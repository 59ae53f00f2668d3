package com.didi.payment.sign.sdk.sign;

import androidx.annotation.NonNull;

import com.didi.payment.sign.sdk.open.param.SignParam;

/**
 * Runs one signing flow and reports its state through the signcallback callbacks.
 */
public interface SignService {

    void cancelSign(int signState);

    boolean isSigning();

    void queryStatus(signcallback.StatusCallback callback);

    void release();

    void requestStatus(int signChannel, signcallback.StatusCallback callback);

    void sign(@NonNull SignParam param, signcallback.SignCallback callback);

    void clearState();

    /** The result code of the page the channel opened for result. */
    void onResult(int resultCode);
}
