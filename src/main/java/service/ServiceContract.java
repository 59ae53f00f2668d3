package service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an interface as a service contract that the app's registry (registry.ComponentRegistry) looks
 * providers up by; it carries no behaviour.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceContract {}
