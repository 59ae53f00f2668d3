/*
 * Stand-in for the Omega analytics SDK's SafetyEditTextSDK (outside code): the SDK watches the
 * input fields bound to it for its safety reports. No reports are sent here, so binding keeps
 * nothing.
 */
package com.didichuxing.omega.sdk.common.safe;

import android.widget.EditText;

public final class SafetyEditTextSDK {

    private SafetyEditTextSDK() {
    }

    public static void bindEditText(EditText editText) {
    }
}
