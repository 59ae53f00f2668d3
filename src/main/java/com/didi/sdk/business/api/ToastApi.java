package com.didi.sdk.business.api;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The app's toast service (the registry hands out business.view.toast.ToastImpl for it, over
 * ToastUtil): plain, info, success and error toasts; {@link ToastHelper2} passes its callers' toasts
 * on to it. A {@link ToastFactory} builds the view a toast shows.
 */
public interface ToastApi {

    /** A toast with no icon, shown for duration (Toast.LENGTH_SHORT or Toast.LENGTH_LONG). */
    void showToast(CharSequence message, int duration);

    void showInfo(CharSequence message);

    void showSuccess(CharSequence message);

    void showError(CharSequence message);

    /** Builds the view of one toast. */
    interface ToastFactory {
        ToastHolder create(Context context);
    }

    /** The view of one toast: its root, the message and the icon (null when the view has none). */
    interface ToastHolder {
        View getContentView();

        TextView textView();

        ImageView iconView();
    }
}
