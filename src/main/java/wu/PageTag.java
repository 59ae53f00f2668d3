/*
 * Declares a runtime-visible annotation for types that carries a single required pageTag string.
 */
package wu;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PageTag {
    String pageTag();
}
