package broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The POI SDK's in-app broadcasts between its pages. */
public final class BroadcastHelper {
    /** Closes every open search page (SolmeLioActivity listens for it). */
    public static final String ACTION_FINISH_SUG_ACTIVITY = "sdk_address_finish_sug_activity";

    private BroadcastHelper() {
    }

    public static void sendFinishSugActivityBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_FINISH_SUG_ACTIVITY));
    }
}
