package v7;

import com.didi.nav.driving.sdk.params.DrivingSdkParams;
import com.didichuxing.bigdata.dp.locsdk.spi.IUserInfoProvider;

import t00.ServiceProvider;

/**
 * 获取token，uid，cid，手机号等信息
 */
@ServiceProvider(IUserInfoProvider.class)
public class UserInfoProviderImpl implements IUserInfoProvider {

    /**
     * Every getter reads the current shared user info on each call, so values follow later changes
     * to DrivingSdkParams.
     */
    @Override
    public String getToken() {
        return DrivingSdkParams.getInstance().getUserInfo().getToken();
    }

    @Override
    public String getPhone() {
        return DrivingSdkParams.getInstance().getUserInfo().getPhone();
    }

    @Override
    public String getUid() {
        return DrivingSdkParams.getInstance().getUserInfo().getUserId();
    }

    @Override
    public String getCityId() {
        return DrivingSdkParams.getInstance().getUserInfo().getCityId();
    }

}
