/*
 * Holds one lazily created loader that finds an IxroZoProvider implementation through service
 * lookup and caches it.
 */
package ixrozo;

public class IxroZoProviderLoader {
    public static IxroZoProviderLoader instance;
    public IxroZoProvider provider;

    public static IxroZoProviderLoader getInstance() {
        if (instance == null) {
            synchronized (IxroZoProviderLoader.class) {
                if (instance == null) {
                    instance = new IxroZoProviderLoader();
                }
            }
        }
        return instance;
    }

    // The last provider found by the service lookup wins.
    public IxroZoProvider getProvider() {
        // If the lookup finds nothing, the field stays null, so every call repeats the lookup and
        // returns null.
        if (provider == null) {
            for (IxroZoProvider temp : spi.ServiceProviders
                    .load(IxroZoProvider.class)) {
                provider = temp;
            }
        }
        return provider;
    }

}
