package reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection on the framework's hidden members: the lookup goes through Class's own
 * getDeclaredField, called reflectively, so that the caller is the framework and not the app.
 */
public final class ReflectHelper {

    private ReflectHelper() {
    }

    public static Field getField(Class<?> cls, String name) throws Exception {
        Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
        Field field = (Field) getDeclaredField.invoke(cls, name);
        field.setAccessible(true);
        return field;
    }
}
