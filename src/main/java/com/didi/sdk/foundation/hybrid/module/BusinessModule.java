package com.didi.sdk.foundation.hybrid.module;

import android.content.Intent;

import com.didi.sdk.foundation.tools.BroadcastUtil;

/**
 * The web pages' business module: an intercept page that the native flow opened (begin-charge
 * intercept, for one) reports its result back through it. The result goes out as the local
 * broadcast {@link #ACTION_INTERRUPT_RESULT} (extras params_scene, params_oid, params_msg), which
 * the waiting flow turns into an {@link InterruptCallback#onResult} call; the native side then
 * tells the page whether its run went through ({@link #sendRunSuccessBroadcast}).
 */
public final class BusinessModule {

    public static final String ACTION_INTERRUPT_RESULT = "action_common_interrupt_result_callback1";
    public static final String ACTION_RUN_RESULT = "action_common_interrupt_run_result";

    private BusinessModule() {
    }

    /** What a flow waiting on an intercept page does with the page's result. */
    public interface InterruptCallback {
        void onResult(int scene, String oid, String msg);
    }

    /** Tells the intercept page whether the native run after its result succeeded. */
    public static void sendRunSuccessBroadcast(boolean success, String msg) {
        Intent intent = new Intent(ACTION_RUN_RESULT);
        intent.putExtra("params_success", success);
        intent.putExtra("params_msg", msg);
        BroadcastUtil.sendBroadcast(intent);
    }
}
