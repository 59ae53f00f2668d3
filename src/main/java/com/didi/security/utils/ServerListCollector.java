package com.didi.security.utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The system services registered with the service manager (android.os.ServiceManager.listServices,
 * a hidden API), and whether a fake location service is among them.
 */
public final class ServerListCollector {

    private ServerListCollector() {
    }

    /** The services' names; empty when the service manager cannot be asked. */
    public static ArrayList<String> getServiceList(boolean isHttpsRequest) {
        ArrayList<String> result = new ArrayList<>();
        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            Method listServices = serviceManager.getDeclaredMethod("listServices");
            String[] names = (String[]) listServices.invoke(null);
            if (names != null) {
                for (String name : names) {
                    result.add(name);
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    public static boolean hasFakeLocationService() {
        for (String name : getServiceList(false)) {
            String lower = name.toLowerCase(Locale.ROOT);
            if (lower.contains("mock_location") || lower.contains("fl_ml") || lower.contains("fakelocation")) {
                return true;
            }
        }
        return false;
    }
}
