package com.weltetor.didispeech.client;

import android.content.Intent;

/**
 * What a speech client tells its caller: status events (1001 ready to listen, 1003 volume as a
 * Float, 1005 recording ended, 1006 partial result, 1007 final result, 2002 woken up) and errors;
 * the caller gives the recognition's config (the product "pid" and the "app_param" JSON).
 */
public abstract class DriverSpeechListener {
    public abstract void onEventStatusChange(int status, Object info);

    public abstract void onError(int code, Object detail);

    public abstract Intent configCallBack();
}
