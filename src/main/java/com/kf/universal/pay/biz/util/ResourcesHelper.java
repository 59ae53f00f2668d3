/*
 * Reads a string resource through the given context's resources.
 */
package com.kf.universal.pay.biz.util;

import android.content.Context;

/** The cashier's texts. */
public class ResourcesHelper {

    private ResourcesHelper() {
    }

    /**
     * The context must not be null.
     */
    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
