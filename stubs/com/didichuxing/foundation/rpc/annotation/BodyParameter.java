/*
 * Stand-in for the foundation RPC library's @BodyParameter (outside code): the argument goes into
 * the request body under this name; with the name "" a Map argument gives all its entries.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BodyParameter {
    String value();
}
