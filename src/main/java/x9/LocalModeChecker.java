/*
 * Registered as the LocalModeApi component, it reports local mode by reading the shared
 * LocalModeState singleton.
 */
package x9;

import com.didi.nav.sdk.driver.utils.LocalModeState;

import navmode.LocalModeApi;

@spi.ComponentProvider(LocalModeApi.class)
public class LocalModeChecker implements LocalModeApi {

    @Override
    public boolean isLocalMode() {
        return LocalModeState.getInstance().isLocalMode();
    }
}
