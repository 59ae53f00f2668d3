/*
 * Stand-in for the Omega analytics SDK (outside code): the user's consent state that the app reports.
 */
package com.didichuxing.omega.sdk.analysis;

public final class OMGUserStateSetting {

    public enum OMGUserState {
        OMGUserStateUndetermined,
        OMGUserStateNotAuthorized,
        OMGUserStateFullAuthorized
    }

    private OMGUserStateSetting() {
    }
}
