/*
 * Stand-in for the liveness SDK's environment check library (safex, a native library behind this
 * class): the SDK looks its checks up by reflection (ReflectiveSdkBridge, SafeConfigProcessor) and
 * falls back to its own defaults where a check is missing, as it does here: the class carries no
 * checks.
 */
package com.mitefen.lib.safex.lv5;

public final class EnvChecker {
    private EnvChecker() {
    }
}
