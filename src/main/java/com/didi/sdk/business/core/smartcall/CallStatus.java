package com.didi.sdk.business.core.smartcall;

/**
 * The states of a masked-number call that the app reports to the server (dUploadCallStatus).
 */
public final class CallStatus {

    private CallStatus() {
    }

    public enum Status {
        /** The call is being set up. */
        CALLING(1),
        /** The call ended. */
        END(2),
        /** The app may not show the call window (no draw-over-apps permission). */
        NO_PERMISSION(3);

        public final int state;

        Status(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
