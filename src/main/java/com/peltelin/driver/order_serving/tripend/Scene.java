/*
 * Marks int values holding one of three trip page scene codes. The annotation is kept only in
 * source.
 */
package com.peltelin.driver.order_serving.tripend;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Scene {
    int SCENE_HISTORY_DETAIL = 1;
    int SCENE_TRIP_END = 2;
    int SCENE_CANCELED_BY_PASSENGER = 3;
}
