/*
 * Stand-in for the DRouter router library's router annotation (outside code): names the link
 * (scheme, host, path) whose requests the router hands to the annotated handler, and the thread it
 * runs on. The router and its table are not here: no page, manifest entry or router of the tree
 * takes such a link, so a handler is called as the router would call it.
 */
package com.didi.drouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Router {

    String scheme() default "";

    String host() default "";

    String path() default "";

    int thread() default 0;
}
