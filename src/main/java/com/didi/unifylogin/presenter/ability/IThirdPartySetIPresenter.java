package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * 第三方账号设置能力接口
 * 处理第三方账号绑定/解绑相关功能
 */
public interface IThirdPartySetIPresenter extends ILoginBasePresenter {
    
    /**
     * 绑定第三方账号
     */
    void bindThirdPartyAccount(AbsThirdPartyLoginBase loginPlatform);

    /**
     * 解绑第三方账号
     */
    void unbindThirdPartyAccount(AbsThirdPartyLoginBase loginPlatform);
    
    /**
     * 跳过绑定
     */
    void skipBinding();
}
