/*
 * Shows icon-plus-text toasts in two styles, confirm and sigh, and checks network connectivity.
 * Each show call drops null contexts and empty messages, then either forwards to the ToastDelegate
 * or inflates its own view through makeToast. The static passengerMode flag is shared by all of
 * them: it decides whether the delegate is used and which layout and sigh icon makeToast picks, so
 * set it before showing toasts.
 */
package n8;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.nav.sdk.common.R;

import delegate.DelegateManager;
import delegate.ToastDelegate;

public final class ToastUtils {

    public static boolean passengerMode = false;

    /**
     * Resolved once when the class loads. If it is null at that point, every toast uses the
     * built-in view regardless of passengerMode.
     */
    public static final ToastDelegate toastDelegate = DelegateManager.getInstance().getToastDelegate();

    public static void setPassengerMode(boolean passengerMode) {
        ToastUtils.passengerMode = passengerMode;
    }

    public static void showShortToast(Context context, String message) {
        showConfirmToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showConfirmToast(Context context, String message, int duration) {
        // Also covers the resource variants: getStringRes returns null for a null context, which
        // ends here and shows nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }

        // The delegate handles toasts only in passenger mode; otherwise, or when there is no
        // delegate, the built-in view is shown.
        if (toastDelegate != null && passengerMode) {
            toastDelegate.showConfirmToast(context, message, duration);
        } else {
            makeToast(context, message, R.drawable.nav_toast_icon_confirm, duration).show();
        }
    }

    public static void showConfirmToastRes(Context context, int resId, int duration) {
        showConfirmToast(context, getStringRes(context, resId), duration);
    }

    public static void showDefaultShortToastRes(Context context, int resId) {
        showConfirmToast(context, getStringRes(context, resId), Toast.LENGTH_SHORT);
    }

    public static String getStringRes(Context context, int resId) {
        if (context != null) {
            return context.getResources().getString(resId);
        }
        return null;
    }

    public static void showSighToast(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }

        if (toastDelegate != null && passengerMode) {
            toastDelegate.showSighToast(context, message, duration);
        } else {
            makeToast(context, message, getSighIcon(), duration).show();
        }
    }

    public static void showSighShortToast(Context context, String message) {
        showSighToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showSighShortToastRes(Context context, int resId) {
        showSighToast(context, getStringRes(context, resId), Toast.LENGTH_SHORT);
    }

    /**
     * Shows the sigh-style toast, while showDefaultShortToastRes shows the confirm style.
     */
    public static void showDefaultToastRes(Context context, int resId, int duration) {
        showSighToast(context, getStringRes(context, resId), duration);
    }

    /**
     * The chosen layout must contain iv_icon and tv_msg. The message is also set as the content
     * description so accessibility services read it.
     */
    public static Toast makeToast(Context context, String message, int iconResId, int toastDuration) {
        // Android 11 以上使用 applicationContext
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context = context.getApplicationContext();
        }

        // Passenger mode picks its own layout, matching the passenger icon that getSighIcon
        // returns.
        int resId = passengerMode ? R.layout.nav_toast_view_psg : R.layout.nav_toast_view;
        View view = LayoutInflater.from(context).inflate(resId, null);

        ImageView imageView = view.findViewById(R.id.iv_icon);
        imageView.setImageResource(iconResId);

        TextView tvMessage = view.findViewById(R.id.tv_msg);
        tvMessage.setText(message);
        tvMessage.setContentDescription(message);

        Toast toast = new Toast(context);
        toast.setDuration(toastDuration);
        toast.setView(view);

        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public static int getSighIcon() {
        return passengerMode ? R.drawable.nav_toast_icon_sigh_psg : R.drawable.nav_toast_icon_sigh;
    }

    public static boolean isNetworkConnected(Context context) {
        // The context must be non-null. Returns true only when an active network exists and
        // reports itself connected.
        ConnectivityManager cm = (ConnectivityManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(context.getApplicationContext(), Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            ni.isRoaming();
            return true;
        }
        return false;
    }

}
