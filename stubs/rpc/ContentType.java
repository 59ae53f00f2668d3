/*
 * Stand-in for the RPC library's content-type annotation (outside code): marks a call whose body
 * goes with its own content type.
 */
package rpc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ContentType {
    String value() default "application/x-www-form-urlencoded";

    /** The same, under the name the speech SDK's declarations give it. */
    String contentType() default "";
}
