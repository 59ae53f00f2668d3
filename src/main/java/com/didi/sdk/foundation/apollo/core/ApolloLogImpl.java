package com.didi.sdk.foundation.apollo.core;

import android.util.Log;

import com.didichuxing.apollo.sdk.log.ILogDelegate;

/** The toggle SDK's debug log (installed in debug builds) to the Android log. */
public class ApolloLogImpl implements ILogDelegate {

    private static final String TAG = "Apollo";

    @Override
    public void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
