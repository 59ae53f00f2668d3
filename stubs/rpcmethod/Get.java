/*
 * Stand-in for the foundation RPC library's GET annotation (outside code), under the package the
 * map suggestion SDK imports; the RPC stand-in sends a method without @BodyParameter as a GET.
 */
package rpcmethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Get {
}
