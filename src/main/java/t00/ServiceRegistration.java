package t00;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the service types that the marked class provides, for the app's service registry (registry.ComponentRegistry).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceRegistration {
    Class<?>[] value() default {};
}
