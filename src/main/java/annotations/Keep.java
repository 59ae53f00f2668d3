package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type that the app's obfuscation rules keep under its name (it is found by name). It
 * carries no behaviour.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
