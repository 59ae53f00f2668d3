package v7;

import com.didi.nav.driving.sdk.params.DrivingSdkParams;

import t00.ServiceProvider;
import x8.TokenProvider;

/**
 * Registered under TokenProvider; returns the same token source as UserInfoProviderImpl.getToken.
 */
@ServiceProvider(TokenProvider.class)
public class TokenProviderImpl implements TokenProvider {
    @Override
    public String getToken() {
        return DrivingSdkParams.getInstance().getUserInfo().getToken();
    }
}
