/*
 * Asks the app-ops service whether this app's uid and package hold the mock-location op in the
 * allowed mode, and answers false when there is no app-ops service or the check throws a runtime
 * exception.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * Whether this app is the phone's mock-location app (allowed to give mock locations).
 */
public final class MockLocationChecker {

    private MockLocationChecker() {
    }

    public static boolean isMockLocationAllowed(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        try {
            // Only MODE_ALLOWED counts, so an ignored, errored or default mode all give false.
            return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(),
                    context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
