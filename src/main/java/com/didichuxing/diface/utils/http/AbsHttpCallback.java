package com.didichuxing.diface.utils.http;

/**
 * Hears the answer of a face server request: the parsed result, or the failure's code and
 * message (a network failure, or an answer that could not be read).
 */
public abstract class AbsHttpCallback<T extends BaseResult> {

    public abstract void onSuccess(T result);

    public abstract void onFailed(int code, String message);
}
