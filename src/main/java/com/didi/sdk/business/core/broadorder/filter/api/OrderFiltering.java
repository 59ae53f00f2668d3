package com.didi.sdk.business.core.broadorder.filter.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity that decides what becomes of a new broadcast order while it is on top
 * ({@link OrderFilteringPolicy}); BroadOrderManager reads it when an order comes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OrderFiltering {
    OrderFilteringPolicy value();
}
