/*
 * Contract for an object that reports a path and a name.
 */
package com.megvii.liveness;

public interface InfoProvider {
    String getPath();

    String getName();
}
