/*
 * Field annotation with an optional name, empty by default; it is kept in class files but not
 * visible to runtime reflection.
 */
package a1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface FieldTag {

    String name() default "";

}
