package com.didi.sdk.business.api;

/** The app's theme under the name some callers use: hands out {@link ThemeService}. */
public final class AppInfoService {

    private AppInfoService() {
    }

    public static ThemeService getInstance() {
        return ThemeService.getInstance();
    }
}
