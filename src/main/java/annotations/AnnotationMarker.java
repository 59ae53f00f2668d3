package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks members that the app's code-generation and obfuscation rules keep as they are (entry points
 * called by name). It carries no behaviour.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface AnnotationMarker {
}
