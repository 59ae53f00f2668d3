/*
 * Stand-in for the foundation RPC library's content-type annotation (outside code), under the
 * package name its callers import: the content type a method's body is sent as. The RPC stand-in
 * picks the body's form from the @Serialization class instead.
 */
package rpcannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ContentType {
    String contentType() default "application/x-www-form-urlencoded";
}
