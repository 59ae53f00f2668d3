package servingapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Looks for an order the driver still has open (at start, after a restart). */
public interface PendingChecker {

    /** The outcome of one check. */
    interface Callback {
        void onCancel();

        void onOrderFound(@NonNull String orderId);

        void onCheckError();
    }

    void checkPending(@Nullable Callback callback);

    void advance();

    boolean hasPending();
}
