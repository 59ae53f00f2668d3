package spi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the provider type through which the marked service is reached, for the app's service registry.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProvidedBy {
    Class<?>[] value() default {};
}
