package t00;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type as part of the app's service interfaces; it carries no behaviour.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SpiService {}
