package voiceassist;

import android.content.Context;

/*
 * Stands in for the speech assistant SDK's keyboard helper (voiceassist.KeyboardHelper), which the
 * assistant's entry icon uses to follow the soft keyboard; the stand-in keeps its context only.
 */
public class KeyboardHelper {
    public final Context context;

    public KeyboardHelper(Context context) {
        this.context = context;
    }
}
