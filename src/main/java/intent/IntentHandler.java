package intent;

import android.content.Context;
import android.content.Intent;

/**
 * Handles an incoming intent.
 */
public interface IntentHandler {

    /**
     * Receives the intent together with the context it is handled in.
     */
    boolean handleIntent(Intent intent, Context context);
}
