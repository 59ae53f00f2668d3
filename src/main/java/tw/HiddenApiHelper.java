package tw;

import java.lang.reflect.Method;

/**
 * Lifts the platform's hidden-API limit for the members whose signatures start with a prefix ("":
 * all), through VMRuntime.setHiddenApiExemptions reached by reflection. False where the runtime
 * has no such call.
 */
public final class HiddenApiHelper {

    private HiddenApiHelper() {
    }

    public static boolean exempt(String prefix) {
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> runtimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(runtimeClass, "getRuntime", null);
            Method setExemptions = (Method) getDeclaredMethod.invoke(runtimeClass, "setHiddenApiExemptions",
                    new Class[]{String[].class});
            Object runtime = getRuntime.invoke(null);
            setExemptions.invoke(runtime, new Object[]{new String[]{prefix}});
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
