/*
 * Static helpers that show toasts and alert dialogs for a Context. Each one returns quietly, or
 * returns null, when the context is null, so callers on a page that has left its activity need no
 * check of their own.
 */
package com.didi.unifylogin.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts, tips and dialogs of the login pages.
 */
public class BaseViewUtil {

    public static void showToast(Context context, String text) {
        // Null or empty text shows nothing, so an error without a message never pops up an empty
        // toast.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int textRes) {
        if (context != null) {
            // The string resource is looked up only when a context exists; a null context skips
            // the lookup as well as the toast.
            showToast(context, context.getString(textRes));
        }
    }

    /** A tip is a short toast on the page. */
    public static void showTip(Context context, String text) {
        showToast(context, text);
    }

    public static void showDialogMessage(Context context, String message) {
        if (context == null) {
            return;
        }
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Returns the dialog it shows, or null without a context. A null button text leaves that
     * button off the dialog.
     */
    public static AlertDialog showDialog(Context context, String title, String message, String leftTxt,
                                         String rightTxt, final View.OnClickListener leftListener,
                                         final View.OnClickListener rightListener) {
        if (context == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (leftTxt != null) {
            builder.setNegativeButton(leftTxt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (leftListener != null) {
                        // The View listener gets null as its view, because the click comes from a
                        // dialog button and not from a view; listeners must not rely on their
                        // argument.
                        leftListener.onClick(null);
                    }
                }
            });
        }
        if (rightTxt != null) {
            builder.setPositiveButton(rightTxt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (rightListener != null) {
                        rightListener.onClick(null);
                    }
                }
            });
        }
        return builder.show();
    }
}
