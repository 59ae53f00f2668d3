/*
 * Toast subclass adding one static slot, sharedToast, which starts out null.
 */
package com.megvii.liveness;

import android.content.Context;
import android.widget.Toast;

public class CustomToast extends Toast {

    public static Toast sharedToast = null;

    public CustomToast(Context context) {
        super(context);
    }
}
