/*
 * Returns the PoiStore singleton. Before the first store is handed out, it makes sure the name
 * list held by storage.ProviderRegistry contains "didimap". If the name is missing, the current
 * provider's names are copied and a new provider that returns the copy plus "didimap" is
 * registered. The static initialized flag limits this setup to the first call in each process.
 */
package draritix.common;

import android.content.Context;

import com.sdk.poibase.store.PoiStore;

import java.util.ArrayList;
import java.util.Collections;

public class StoreProvider {

    public static boolean initialized = false;

    public static PoiStore getStore(Context context) {

        if(!initialized){
            storage.NamesProvider provider = storage.ProviderRegistry.getInstance().getProvider();
            final ArrayList<String> names = new ArrayList<>();
            if(provider != null){
                // The names are copied at this moment, so later changes to the old provider are
                // not seen by the replacement.
                Collections.addAll(names, storage.ProviderRegistry.getInstance().getProvider().getNames());
            }
            if(!names.contains("didimap")){
                names.add("didimap");
                storage.ProviderRegistry.getInstance().setProvider(new storage.NamesProvider() {
                    @Override
                    public String[] getNames() {
                        return names.toArray(new String[names.size()]);                    }
                });
            }
            initialized = true;
        }


        // Uses the application context, so context must be non-null on every call.
        return PoiStore.getInstance(context.getApplicationContext());

    }
}
