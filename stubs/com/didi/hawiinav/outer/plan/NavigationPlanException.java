/*
 * Stands in for the navigation SDK's route-plan error (com.didi.hawiinav.outer.plan.
 * NavigationPlanException): a route request that could not be written.
 */
package com.didi.hawiinav.outer.plan;

public class NavigationPlanException extends Exception {
    public NavigationPlanException(String message) {
        super(message);
    }
}
