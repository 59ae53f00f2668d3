package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import p00.SslConfig;

/**
 * 连接类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Transportation {

    /**
     * SSL配置
     */
    Class<? extends SslConfig>[] value() default {};

    /**
     * 证书
     */
    String cert() default "";

}
