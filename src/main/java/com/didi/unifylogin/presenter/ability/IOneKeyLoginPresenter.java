package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;

/**
 * 一键登录能力接口
 * 处理一键登录相关功能
 */
public interface IOneKeyLoginPresenter extends ILoginHomePresenter {
    
    /**
     * 一键登录
     */
    void onOneKeyLogin();
    
    /**
     * 第三方登录点击
     */
    void loginWithThirdParty(AbsThirdPartyLoginBase loginPlatform);

    void checkLawAndLogin();
}
