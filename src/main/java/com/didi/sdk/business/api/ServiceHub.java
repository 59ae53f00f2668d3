package com.didi.sdk.business.api;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/** The device services the app's modules ask about: whether an accessibility service (a screen reader) is on. */
public class ServiceHub {

    private static final ServiceHub INSTANCE = new ServiceHub();

    private final AccessibilityService accessibilityService = new AccessibilityService();

    public static ServiceHub getInstance() {
        return INSTANCE;
    }

    public AccessibilityService getAccessibilityService() {
        return accessibilityService;
    }

    public static class AccessibilityService {
        /** True while the device's accessibility is on. */
        public boolean isAccessible() {
            Context context = ApplicationProvider.getInstance().getAppContext();
            AccessibilityManager manager = context == null ? null
                    : (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            return manager != null && manager.isEnabled();
        }
    }
}
