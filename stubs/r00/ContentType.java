/*
 * Stand-in for the RPC library's content-type annotation under its shrunk package (outside code):
 * the content type a call's body goes with (a multipart upload names its boundary here).
 */
package r00;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ContentType {
    String contentType() default "application/x-www-form-urlencoded";
}
