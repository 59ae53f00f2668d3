package storage;

import android.content.Context;

import com.sdk.poibase.store.LocalStore;

/**
 * The stores on the phone: the location SDK's cache store.
 */
public final class StoreFactory {
    private static final String LOCATION_STORE = "locsdk_local_store";

    private StoreFactory() {
    }

    public static LocalStore getStore(Context context) {
        return new LocalStore(context, LOCATION_STORE);
    }
}
