package com.didi.sdk.keyreport.ui.widge;

import android.content.Context;
import android.widget.Toast;

/**
 * The report module's short prompts (a warning or a note). A prompt goes up only when
 * {@code show} is set: the report card passes whether its reporter may report.
 */
public final class UglyToast {

    private UglyToast() {
    }

    public static void show(Context context, String text, boolean show) {
        if (context == null || !show) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showWarningToast(Context context, int textId, boolean show) {
        if (context != null) {
            show(context, context.getString(textId), show);
        }
    }

    public static void showInfoToast(Context context, int textId, boolean show) {
        if (context != null) {
            show(context, context.getString(textId), show);
        }
    }
}
