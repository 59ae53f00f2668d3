/*
 * Stand-in for the foundation RPC library's GET annotation (outside code), under the package name
 * its callers import: the method is a GET without a body, as the RPC stand-in sends any method
 * without @BodyParameter.
 */
package rpcannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Get {
}
