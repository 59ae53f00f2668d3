/*
 * Declares two static native methods whose bodies live in native code; @Keep stops code shrinking
 * from renaming or removing them, so binding by name still works.
 */
package com.didi.security;

import androidx.annotation.Keep;

/**
 * 二进制引擎接口
 */
@Keep
public class NativeEngine {

    public static native String[] getAllClass(String[] classNames,
                                              String[] filterClassNames,
                                              int carriedKeyIndex, int carriedKeyHashIndex);

    @Keep
    public static native Object[] ChooseJvm(Class<?> cls);
}
