/*
 * Stand-in for the foundation RPC library's @Interception (outside code): the interceptors a
 * service names. The stand-in factory runs none (they sign and encrypt for the real servers).
 */
package com.didichuxing.foundation.rpc.annotation;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Interception {
    Class<? extends RpcInterceptor>[] value() default {};
}
