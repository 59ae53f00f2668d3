/*
 * Contract for a single action with no arguments and no result.
 */
package com.megvii.liveness;

public interface ActionCallback {
    public void execute();
}
