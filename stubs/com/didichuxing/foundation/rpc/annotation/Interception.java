/*
 * Stand-in for the foundation RPC library's @Interception (outside code): the interceptors a
 * service names, on the interface and on a method. The stand-in factory runs them, the interface's
 * first, around each call.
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
