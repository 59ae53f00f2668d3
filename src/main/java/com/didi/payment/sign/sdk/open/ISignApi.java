package com.didi.payment.sign.sdk.open;

import android.content.Context;

import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam;

import yd.QuerySignStatusCallback;

/** The sign SDK's calls for its pages. */
public interface ISignApi {

    /** Whether the channel's contract is signed now, with the sign result codes. */
    void querySignStatus(Context context, QuerySignStatusParam param, QuerySignStatusCallback callback);
}
