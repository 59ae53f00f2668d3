package com.didi.sdk.business.core.statedetection.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.core.statedetection.NewStateDetectActivity;

/**
 * Checks the driver's listening state: {@link #check} opens the state-detection page, which tells
 * where it was opened from ({@link #EXTRA_FROM}; 2: home's listen assistant card).
 */
public final class StateDetector {

    public static final String EXTRA_FROM = "from";

    private static final StateDetector INSTANCE = new StateDetector();

    private StateDetector() {
    }

    public static StateDetector getInstance() {
        return INSTANCE;
    }

    public void check(Context context, int from) {
        Intent intent = new Intent(context, NewStateDetectActivity.class).putExtra(EXTRA_FROM, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
