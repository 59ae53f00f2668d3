/*
 * Stand-in for the Omega analytics SDK's floating view (outside code): the SDK's debug button that
 * floats over the app's pages. No floating view is shown here, so there is none to take down.
 */
package com.didichuxing.omega.sdk.uicomponents.floatingview;

public final class FloatingViewApi {

    private FloatingViewApi() {
    }

    /** Takes the floating view down. */
    public static void uninit() {
    }
}
