package com.didichuxing.foundation.rpc.annotation;

import com.didichuxing.foundation.io.Serializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 序列化类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Serialization {

    /**
     * 序列化器
     */
    Class<? extends Serializer> value();

}
