/*
 * Declares ReceiverCallback, the intent listener that TestCodeHelperClosure forwards broadcasts
 * to, plus a static register entry point.
 */
package com.didi.nav.sdk.common.test;

import android.content.Context;
import android.content.Intent;

public class TestCodeHelper {

    public static void register(Context context, String service, ReceiverCallback callback) {

    }

    public interface ReceiverCallback {
        void onReceive(Intent intent);
    }
}
