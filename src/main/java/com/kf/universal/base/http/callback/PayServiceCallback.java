package com.kf.universal.base.http.callback;

import com.kf.universal.base.http.model.Error;

/** The answer of one pay server request. */
public interface PayServiceCallback<T> {

    void onSuccess(T result);

    void onFail(Error error);
}
