package com.didi.sdk.foundation.share.view;

import android.content.Context;

import com.didi.sdk.business.api.ShareServiceProvider;

import callback.Callback;
import kotlin.Unit;

/** A jump from the app to another app, handed on: the caller is told it may go on. */
public final class JumpOtherAppInterceptManager {

    private JumpOtherAppInterceptManager() {
    }

    public static void interceptJump(Context context, ShareServiceProvider.JumpThirdPlatform thirdPlatform, Callback<Unit> callback) {
        if (callback != null) {
            callback.onResult(Unit.INSTANCE);
        }
    }
}
