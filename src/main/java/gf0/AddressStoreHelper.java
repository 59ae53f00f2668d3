/*
 * Makes sure the address store's name is in the registry's list of names before returning the
 * shared PoiStore for the context. Existing names are kept, and the registry is changed only when
 * the name is missing.
 */
package gf0;

import android.content.Context;

import com.sdk.poibase.store.PoiStore;

import storage.ProviderRegistry;
import storage.NamesProvider;

import java.util.ArrayList;
import java.util.Collections;

public class AddressStoreHelper {

    public static final String ADDRESS_STORE_NAME = "didimap_address";

    public static PoiStore getAddressStore(Context context) {
        NamesProvider provider = ProviderRegistry.getInstance().getProvider();
        final ArrayList<String> names = new ArrayList<>();
        // Copies the current provider's names so the replacement provider still reports them; with
        // no provider registered, the list starts empty and ends up holding only the store name.
        if (provider != null) {
            Collections.addAll(names, ProviderRegistry.getInstance().getProvider().getNames());
        }
        if (!names.contains(ADDRESS_STORE_NAME)) {
            names.add(ADDRESS_STORE_NAME);
            // The new provider reads from the captured list, which now includes the store name.
            ProviderRegistry.getInstance().setProvider(new NamesProvider() {
                @Override
                public String[] getNames() {
                    return names.toArray(new String[names.size()]);
                }
            });
        }
        return PoiStore.getInstance(context);
    }
}
