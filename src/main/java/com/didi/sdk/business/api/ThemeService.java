package com.didi.sdk.business.api;

import androidx.core.content.ContextCompat;

import com.peltelin.driver.R;

/**
 * The app's theme: its main color (the kf_theme color of the app's resources).
 */
public final class ThemeService {

    private static final ThemeService INSTANCE = new ThemeService();

    public static ThemeService getInstance() {
        return INSTANCE;
    }

    public int getThemeColor() {
        return ContextCompat.getColor(AppContextProvider.getInstance().getContext(), R.color.kf_theme);
    }

    /** The main color as "#RRGGBB". */
    public String getPrimaryColorStr() {
        return String.format("#%06X", 0xFFFFFF & getThemeColor());
    }
}
