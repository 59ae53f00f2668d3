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

    /** The colour the app gives under that name, or the default. */
    public int getColor(String name, int defaultColor) {
        int id = getResourceId(name, "color");
        return id == 0 ? defaultColor : context.getResources().getColor(id, context.getTheme());
    }

    public int getInt(String name, int defaultColor) {
        return getColor(name, defaultColor);
    }

    /** A size of the pages, px. */
    public float getDimension(int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }

    /** A text of the pages. */
    public String getString(int stringRes) {
        return context.getResources().getString(stringRes);
    }

    /** The app's resource of that name and type, 0 when it has none. */
    public int getResourceId(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** A text of the pages: the host's own in its language (LanguageLoader), else the app's. */
    public String getText(int stringRes) {
        String own = LanguageLoader.text(context.getResources().getResourceEntryName(stringRes));
        return own != null ? own : getString(stringRes);
    }

    /** The picture of that name (loadDrawable under the loading page's name). */
    public Drawable getDrawable(String name) {
        return loadDrawable(name);
    }
}
