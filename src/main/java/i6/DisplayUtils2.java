/*
 * Collects small display helpers: quote wrapping, dp-to-pixel conversion, a business-type check on
 * the session user and colour lookup.
 */
package i6;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import session.SessionManager;

public class DisplayUtils2 {
    public static float density = 0;

    public static String wrapWithQuotes(String text) {
        return "\u201c" + text + "\u201d";
    }

    public static int dp2px(Context context, float dpValue) {
        // Density is cached statically from the first context passed and reused after that. For
        // example, 16 dp at density 2.75 gives 44.0 + 0.5, which truncates to 44.
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return (int) (dpValue * density + 0.5f);
    }

    public static boolean isSpecialBizType() {
        return SessionManager.getInstance().getUser().getBizType() == 30023;
    }

    public static int getColor(Context context, int resId) {
        return context.getColor(resId);
    }

    /**
     * Uses the system resources' metrics, so no context is needed.
     */
    public static int dipToPxSystem(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value,
                Resources.getSystem().getDisplayMetrics());
    }
}
