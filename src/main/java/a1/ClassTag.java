/*
 * Class-level annotation carrying a priority, a cache value and a global flag, all zero or false
 * by default; it is kept in class files but not visible to runtime reflection.
 */
package a1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ClassTag {
    int priority() default 0;

    int cache() default 0;

    boolean global() default false;
}
