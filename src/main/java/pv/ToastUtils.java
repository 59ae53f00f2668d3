/*
 * Forwards a resource-id toast, with its gravity and vertical offset, to ToastHelper.
 */
package pv;

import android.content.Context;

import com.didi.sdk.util.ToastHelper;

public class ToastUtils {

    public static void showToast(Context context, int resId, int gravity, int yOffset) {
        ToastHelper.show(context, resId, gravity, yOffset);
    }
}
