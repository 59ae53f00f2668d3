/*
 * Adapts DriverInfoProvider to the location SDK's IUserInfoProvider, marked through
 * ServiceProvider. Each getter fetches DriverInfoProvider.getInstance() afresh and forwards one
 * field, so nothing is cached and results follow whatever the singleton holds when called.
 */
package v7;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didichuxing.bigdata.dp.locsdk.spi.IUserInfoProvider;

import t00.ServiceProvider;

/**
 * 获取token，uid，cid，手机号等信息
 */
@ServiceProvider(IUserInfoProvider.class)
public class UserInfoProviderImpl implements IUserInfoProvider {

    @Override
    public String getToken() {
        return DriverInfoProvider.getInstance().getToken();
    }

    @Override
    public String getPhone() {
        return DriverInfoProvider.getInstance().getPhone();
    }

    @Override
    public String getUid() {
        // The uid asked for here is the driver's getUserId value.
        return DriverInfoProvider.getInstance().getUserId();
    }

    @Override
    public String getCityId() {
        return DriverInfoProvider.getInstance().getCityId();
    }

}
