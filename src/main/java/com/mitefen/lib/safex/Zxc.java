/*
 * Declares only static native methods with no Java bodies, so every call goes into native code.
 * The class holds no state, and the Java side only fixes each method's argument and return types.
 */
package com.mitefen.lib.safex;

import java.lang.reflect.Member;
import java.util.List;

/**
 * Native 桥接类
 *
 * 所有逻辑在 native 层实现，Java 层仅声明 native 方法。
 */
public class Zxc {
    public static native List<String> a1b2(List<String> list);

    public static native long c4d5(Member member);

    public static native String g8h9(long value);

    public static native void k2l3(String first, String second, String[] values);

    public static native List<String> m3n4(String key, List<String> list);

    public static native int m4n3(String[] first, String[] second, String[] third, int flags);

    public static native boolean s9t0();

    public static native boolean u1v2(String name, int mode);
}
