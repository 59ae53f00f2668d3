/*
 * Sets a named field on an object by reflection, ignoring access modifiers.
 */
package t60;

import java.lang.reflect.Field;

public class ReflectUtils {

    public static void setField(String filedName, Object target, Object value) {
        try {
            // Only the runtime class itself is searched, not superclasses; every failure is
            // rethrown wrapped.
            Field e = target.getClass().getDeclaredField(filedName);
            e.setAccessible(true);
            e.set(target, value);
        } catch (Exception e) {
            throw new RuntimeException("updateFiled failed: filedName = " + filedName, e);
        }
    }
}
