package com.didi.sdk.foundation.tools;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** The activity behind a (themed or wrapped) context, or the context itself when none is. */
public final class ContextHelper {

    private ContextHelper() {
    }

    public static Context unwrap(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        return c instanceof Activity ? c : context;
    }
}
