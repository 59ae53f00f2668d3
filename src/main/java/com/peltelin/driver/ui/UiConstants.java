/*
 * Declares no members beyond a public, empty no-argument constructor.
 */
package com.peltelin.driver.ui;

public final class UiConstants {

    public UiConstants() {
    }
}
