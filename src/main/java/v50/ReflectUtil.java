package v50;

import java.lang.reflect.Method;

/**
 * Reflection helper of the upgrade SDK, used to reach optional SDKs (Omega) that may be missing.
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    /**
     * Calls a static method; any failure (missing method, exception inside it) gives null.
     *
     * @param paramTypes the parameter types, null for none
     * @param args       the arguments, null for none
     */
    public static Object invokeStaticMethod(Class<?> cls, String name, Class<?>[] paramTypes, Object[] args) {
        try {
            Method method = cls.getMethod(name, paramTypes == null ? new Class<?>[0] : paramTypes);
            return method.invoke(null, args == null ? new Object[0] : args);
        } catch (Throwable e) {
            return null;
        }
    }
}
