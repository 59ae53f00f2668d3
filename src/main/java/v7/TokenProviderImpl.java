/*
 * Supplies the TokenProvider token by forwarding each call to the DriverInfoProvider singleton,
 * keeping no state of its own.
 */
package v7;

import com.didi.sdk.business.api.DriverInfoProvider;

import t00.ServiceProvider;
import x8.TokenProvider;

@ServiceProvider(TokenProvider.class)
public class TokenProviderImpl implements TokenProvider {
    @Override
    public String getToken() {
        return DriverInfoProvider.getInstance().getToken();
    }
}
