package com.peltelin.driver.home.main.personcenter.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Opens the page where the driver edits the info. Without a page link (not loaded yet) nothing
 * opens.
 */
public final class DriverInfoRouter {

    private static final DriverInfoRouter INSTANCE = new DriverInfoRouter();

    public static DriverInfoRouter getInstance() {
        return INSTANCE;
    }

    public void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            Log.w("DriverInfoRouter", "no driver info page to open");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
