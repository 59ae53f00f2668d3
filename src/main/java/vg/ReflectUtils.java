package vg;

import java.lang.reflect.Field;

/** Reads fields that a class does not expose. */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * The value of the static field fieldName of clazz (or, without clazz, of the class named
     * className); null when there is no such field or it cannot be read.
     */
    public static Object getField(String className, Class<?> clazz, String fieldName) {
        try {
            Class<?> owner = clazz != null ? clazz : Class.forName(className);
            Field field = owner.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
