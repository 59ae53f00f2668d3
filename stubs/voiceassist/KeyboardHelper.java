/*
 * Stands in for the voice assistant SDK's keyboard helper (voiceassist.KeyboardHelper: the typed
 * input of the assistant); the app's code only makes one.
 */
package voiceassist;

import android.content.Context;

public class KeyboardHelper {
    public final Context context;

    public KeyboardHelper(Context context) {
        this.context = context;
    }
}
