package com.didi.sdk.keyreport.ui.widge;

import android.content.Context;
import android.widget.Toast;

/**
 * The report's loading hint while a screenshot is taken (a toast of the app, so that it holds no
 * page).
 */
public class BitmapUtils {
    private Context context;
    private Toast loading;

    public BitmapUtils(Context appContext) {
        this.context = appContext;
    }

    /** Shows the hint with its text (long: the long toast). */
    public void showLoading(boolean longTime, String text) {
        hide();
        loading = Toast.makeText(context, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        loading.show();
    }

    public void hide() {
        if (loading != null) {
            loading.cancel();
            loading = null;
        }
    }
}
