package dh;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import orderinfo.ServingOrderInfo;

/** Opens (reloads) an order in the serving flow and tells the caller the order it loaded. */
public interface ServingNavigator {

    /** Told the order once it is loaded, or that it could not be. */
    interface Callback {
        void onOrderLoaded(ServingOrderInfo orderInfo);

        void onFailed();
    }

    void openWithCallback(@NonNull String oid, boolean showLoading, @Nullable Bundle extras, @Nullable Callback callback);
}
