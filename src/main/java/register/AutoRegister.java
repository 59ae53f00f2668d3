package register;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class as a provider of the service types it names (and an optional alias) for the app's service registry (registry.ComponentRegistry, whose table lists the providers).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoRegister {
    Class<?>[] value() default {};

    String alias() default "";
}
