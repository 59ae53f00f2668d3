/*
 * Stand-in for the DRouter router library's service annotation (outside code): names the service
 * functions that a class provides in the router's service table, and the alias it is looked up by.
 * The table itself is not here: the WeChat base module, which would look up its WXEntryFunction
 * services in it, and the message center SDK, which would look up its DataGenerator "nimble", are
 * outside too.
 */
package com.didi.drouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Service {

    Class<?>[] function();

    String alias() default "";
}
