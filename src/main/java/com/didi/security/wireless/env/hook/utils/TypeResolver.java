/*
 * Turns textual type names into Class objects. resolveClass first checks the primitive keywords.
 * Otherwise it strips every trailing "[]" pair, resolves the remaining component name recursively
 * and wraps it once per pair. Any other name is loaded through the given loader without running
 * its static initializers. resolveClasses resolves each name in iteration order, so a single
 * unresolvable name aborts the whole batch with ClassNotFoundException.
 */
package com.didi.security.wireless.env.hook.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;

/** 类型解析：基本类型、数组类型与类查找。 */
public final class TypeResolver {

    private TypeResolver() {
    }

    /** 基本类型映射；未识别返回 null。 */
    public static Class<?> getPrimitiveClass(String typeName) {
        // Matching is exact and case-sensitive, so resolveClass trims the name before calling
        // here; "void" is included so that return types resolve too.
        switch (typeName) {
            case "int": return int.class;
            case "long": return long.class;
            case "float": return float.class;
            case "double": return double.class;
            case "boolean": return boolean.class;
            case "char": return char.class;
            case "byte": return byte.class;
            case "short": return short.class;
            case "void": return void.class;
            default: return null;
        }
    }

    /** 批量解析类名列表 */
    public static Class<?>[] resolveClasses(Iterable<String> names, ClassLoader loader) throws ClassNotFoundException {
        // A null list gives an empty array instead of an exception.
        if (names == null) return new Class<?>[0];
        java.util.List<Class<?>> list = new ArrayList<>();
        for (String name : names) {
            list.add(resolveClass(name, loader));
        }
        return list.toArray(new Class<?>[0]);
    }

    /**
     * 单类解析：
     * - 先处理基本类型
     * - 支持一维/多维数组（"x[]", "x[][]"...）
     * - 其余按全限定名加载
     */
    public static Class<?> resolveClass(String typeName, ClassLoader loader) throws ClassNotFoundException {
        // Only null and zero-length names are rejected here; other bad names surface later as
        // ClassNotFoundException from the loader.
        if (typeName == null || typeName.length() == 0) {
            throw new ClassNotFoundException("empty type name");
        }
        String normalized = typeName.trim();
        // 基本类型
        Class<?> prim = getPrimitiveClass(normalized);
        if (prim != null) return prim;
        // 数组类型：xxx[] 重复 n 次（支持 1D/2D/ND）
        if (normalized.endsWith("[]")) {
            // 去掉全部的重复后缀得到基本名
            int dims = 0;
            String base = normalized;
            // For example, "int[][]" goes round twice, leaving base "int" and dims 2.
            while (base.endsWith("[]")) {
                base = base.substring(0, base.length() - 2);
                dims++;
            }
            Class<?> component = resolveClass(base, loader);
            // 逐层构造数组类
            Class<?> arrayCls = component;
            for (int i = 0; i < dims; i++) {
                // Creating a zero-length array is how the array class is obtained; for "int" with
                // dims 2 this yields int[] and then int[][].
                arrayCls = Array.newInstance(arrayCls, 0).getClass();
            }
            return arrayCls;
        }
        // 普通类
        return Class.forName(normalized, false, loader);
    }

}
