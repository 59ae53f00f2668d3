/*
 * Reaches the declared fields and methods of classes named by string. The static block looks up
 * Class.forName, Class.getDeclaredMethod and Class.getDeclaredField once as Method objects;
 * getField and getMethod call through them and make the member accessible, while getFieldValue,
 * setFieldValue and invokeMethod add the read, write or call. Lookup and call failures are printed
 * and end as null, the default value or no effect.
 */
package z50;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtil {
    public static final String TAG = "ReflectionUtil";

    public static Method forNameMethod;
    public static Method getDeclaredMethodMethod;
    public static Method getDeclaredFieldMethod;

    static {
        // If any of the three lookups throws, isAvailable stays false and every later lookup
        // returns null.
        try {
            forNameMethod = Class.class.getDeclaredMethod("forName", new Class[]{String.class});
            getDeclaredMethodMethod = Class.class.getDeclaredMethod("getDeclaredMethod", new Class[]{String.class, Class[].class});
            getDeclaredFieldMethod = Class.class.getDeclaredMethod("getDeclaredField", new Class[]{String.class});
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param object 对象
     * @param className    该属性所在的类名
     * @param fieldName    属性名
     * @param defV        默认返回值
     */
    @NonNull
    public static Object getFieldValue(@NonNull Object object, @NonNull String className, @NonNull String fieldName,
            @NonNull Object defV) {
        // Returns defV when the field cannot be found or read; for a static field object is
        // ignored.
        try {
            Field field = getField(className, fieldName);
            if (field != null) {
                defV = field.get(object);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defV;
    }


    /**
     * @param object 对象
     * @param className    该属性所在的类名
     * @param fieldName   属性名
     * @param value        属性的值
     */
    public static void setFieldValue(@NonNull Object object, @NonNull String className, @NonNull String fieldName,
            Object value) {
        // A missing field or a failed set leaves object unchanged.
        try {
            Field field = getField(className, fieldName);
            if (field != null) {
                field.set(object, value);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Only fields declared in className itself are found, not inherited ones; a missing class or
     * field leaves the result null.
     */
    @Nullable
    public static Field getField(@NonNull String className, @NonNull String fieldName) {
        Field field = null;
        if (isAvailable()) {
            try {
                Class<?> clz = (Class<?>) forNameMethod.invoke(null, className);
                field = (Field) getDeclaredFieldMethod.invoke(clz, fieldName);
                field.setAccessible(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return field;
    }


    /**
     * As in getField, only methods declared in className are found, and parameterTypes must match
     * exactly.
     */
    @Nullable
    public static Method getMethod(@NonNull String className, @NonNull String methodName, Class[] parameterTypes) {
        Method method = null;
        if (isAvailable()) {
            try {
                Class<?> clz = (Class<?>) forNameMethod.invoke(null, className);
                method = (Method) getDeclaredMethodMethod.invoke(clz, methodName, parameterTypes);
                method.setAccessible(true);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return method;
    }


    public static boolean isAvailable() {
        return forNameMethod != null && getDeclaredMethodMethod != null && getDeclaredFieldMethod != null;
    }

    /**
     * 通过反射调用对象的方法
     *
     * @param object     传递一个实例进来来调用它的隐藏方法就可以；否则就传递一个Class，代表调用它的静态方法
     * @param className  类名
     * @param methodName 方法名
     * @param pareTyple  参数的类型（有几个参数，就有几个，没有参数就null）
     * @param pareVaule  参数的值
     * @return 该方法的返回值，没有返回null
     */
    public static Object invokeMethod(@NonNull Object object, @NonNull String className, @NonNull String methodName,
            Class[] pareTyple, Object... pareVaule) {
        // Returns null when the method is missing, returns void or throws; object is ignored for
        // static methods.
        Object result = null;
        try {
            Method method = getMethod(className, methodName, pareTyple);
            if (method != null) {
                result = method.invoke(object, pareVaule);
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

}
