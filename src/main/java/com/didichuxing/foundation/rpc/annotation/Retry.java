/*
 * Runtime annotation for a type or method that carries a retry count, defaulting to 0, alongside a
 * constant MAX of 10.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Retry {

    int MAX = 10;

    /**
     * 重试次数
     */
    int value() default 0;

}
