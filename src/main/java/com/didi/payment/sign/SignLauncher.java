/*
 * Static entry points that start either the sign list screen or the half-layer sign screen,
 * passing the given sign parameters to that activity's start method.
 */
package com.didi.payment.sign;

import android.content.Context;

import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.view.activity.SignHalfLayerActivity;
import com.didi.payment.sign.view.activity.SignListActivity;

public class SignLauncher {
    public static void openSignList(Context context, KFSignParms parms){
        SignListActivity.start(context, parms);
    }

    public static void openHalfLayer(Context context, KFSignParms parms){
        SignHalfLayerActivity.start(context, parms);
    }
}
