package dh;

import androidx.annotation.NonNull;

/** The serving flow as other modules watch it: how the recovery of a running order at start ended. */
public interface ServingFlow {

    /** Told how the running-order recovery ended. */
    interface Listener {
        void onRecoverySuccess();

        void onError();

        void onFailed(@NonNull String reason);
    }
}
