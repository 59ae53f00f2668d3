package com.megvii.liveness;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The liveness pages' pictures by name (the names that the SDK's customisation keys give): a
 * drawable of that name in the app's resources, or null when the app has none.
 */
public final class DrawableLoader {

    @SuppressLint("StaticFieldLeak")
    private static DrawableLoader instance;

    private final Context context;

    private DrawableLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DrawableLoader getInstance(Context context) {
        if (instance == null) {
            instance = new DrawableLoader(context);
        }
        return instance;
    }

    public Drawable loadDrawable(String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }
}
