/*
 * Holds one ApolloSpi implementation found through ComponentRegistry and answers isEnabled from
 * it. The singleton is built lazily with double-checked locking on a volatile field. Loading runs
 * in the constructor and again on each isEnabled call while no implementation has been found.
 */
package x6;

import java.util.Iterator;

import registry.ComponentRegistry;

public class ApolloSpiRegistry {

    public static volatile ApolloSpiRegistry instance;
    public ApolloSpi apolloSpi;
    public static final String SPI_NAME = "XApolloSPI";

    public static ApolloSpiRegistry instance() {
        if (instance == null) {
            synchronized (ApolloSpiRegistry.class) {
                if (instance == null) {
                    instance = new ApolloSpiRegistry();
                }
            }
        }
        return instance;
    }

    public ApolloSpiRegistry() {
        loadSpi();
    }

    // The last registered implementation is kept.
    public final void loadSpi() {
        Iterator iterator = ComponentRegistry.load(ApolloSpi.class).iterator();
        while (iterator.hasNext()) {
            apolloSpi = (ApolloSpi) iterator.next();
        }
    }

    public boolean isEnabled() {
        if (apolloSpi == null) {
            loadSpi();
        }

        // With no implementation registered, the answer is false.
        return apolloSpi == null ? false : apolloSpi.isEnabled();
    }
}
