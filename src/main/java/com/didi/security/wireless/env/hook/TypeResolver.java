/*
 * Converts textual type names from hook config into Class objects so that an exact method
 * signature can be looked up. Primitive names map to their TYPE constants, names ending in [] are
 * resolved recursively as arrays, and everything else goes to Class.forName without
 * initialization. Any unresolvable name throws ClassNotFoundException, which aborts the whole
 * list.
 */
package com.didi.security.wireless.env.hook;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class TypeResolver {

    private TypeResolver() {}

    /**
     * 解析完整类型列表。
     */
    public static Class<?>[] resolveTypes(Iterable<String> typeNames, ClassLoader classLoader)
            throws ClassNotFoundException {
        // A null list means no parameters, so the caller's lookup targets the no-argument
        // overload.
        if (typeNames == null) {
            return new Class<?>[0];
        }
        List<Class<?>> types = new ArrayList<>();
        for (String typeName : typeNames) {
            types.add(resolveType(typeName, classLoader));
        }
        return types.toArray(new Class<?>[0]);
    }

    /**
     * 解析单个类型名称。
     * <p>
     * 支持：
     * 1) primitive，例如 int/long/boolean；
     * 2) Java 风格数组，例如 java.lang.String[]；
     * 3) Class.forName 可识别的名称，例如 [Ljava.lang.String;。
     */
    public static Class<?> resolveType(String typeName, ClassLoader classLoader)
            throws ClassNotFoundException {
        // A string of only spaces passes this check, trims to empty and then fails in
        // Class.forName instead.
        if (typeName == null || typeName.length() == 0) {
            throw new ClassNotFoundException("empty type name");
        }
        String normalized = typeName.trim();
        Class<?> primitive = forPrimitiveName(normalized);
        if (primitive != null) {
            return primitive;
        }
        // Each [] pair removes one dimension. "int[][]" resolves "int[]" and then "int", then
        // rebuilds the types through zero-length arrays. Trimming at each level also accepts
        // "java.lang.String []".
        if (normalized.endsWith("[]")) {
            String componentName = normalized.substring(0, normalized.length() - 2);
            Class<?> component = resolveType(componentName, classLoader);
            return Array.newInstance(component, 0).getClass();
        }
        return Class.forName(normalized, false, classLoader);
    }

    /**
     * 处理无法通过 Class.forName 直接反射出来的原始类型。
     * <p>
     * primitive 类型名无法作为普通类加载，因此需要特殊映射，否则 Method 重载解析会失败。
     */
    public static Class<?> forPrimitiveName(String name) {
        // Returning null instead of throwing lets resolveType fall back to array or class lookup.
        switch (name) {
            case "boolean":
                return Boolean.TYPE;
            case "byte":
                return Byte.TYPE;
            case "short":
                return Short.TYPE;
            case "char":
                return Character.TYPE;
            case "int":
                return Integer.TYPE;
            case "long":
                return Long.TYPE;
            case "float":
                return Float.TYPE;
            case "double":
                return Double.TYPE;
            case "void":
                return Void.TYPE;
            default:
                return null;
        }
    }
}
