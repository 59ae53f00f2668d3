package com.didi.sdk.business.api;

/**
 * The sign-in events under the name the location module uses; the listeners are
 * {@link LoginListeners}' and are registered with {@link LoginManager}.
 */
public final class LoginEvents {

    private LoginEvents() {
    }

    /** The listeners of sign-in events. */
    public static final class Listener {

        private Listener() {
        }

        /** Told when the driver signs in (true) or out (false). */
        public interface LoginStateListener extends LoginListeners.LoginStateListener {
        }
    }
}
