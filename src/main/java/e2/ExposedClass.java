package e2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose methods an SDK exposes to its host: those with the given modifiers whose
 * names match the pattern.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ExposedClass {
    int methodModifiers();

    String methodReg();
}
