/*
 * Service contract loaded by ApolloSpiRegistry; implementations report one on/off state.
 */
package x6;

import t00.SpiService;

@SpiService
public interface ApolloSpi {
    boolean isEnabled();
}
