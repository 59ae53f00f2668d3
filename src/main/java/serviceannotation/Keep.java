package serviceannotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks code that code shrinking must keep (it is reached by name); it carries no behaviour.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Keep {}
