package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

import java.util.List;

/**
 * 登录首页能力接口
 * 处理登录主页相关功能
 */
public interface ILoginHomePresenter extends ILoginBasePresenter {
    
    /**
     * 获取第三方登录列表
     */
    List<AbsThirdPartyLoginBase> getThirdPartyLoginList();
    
    /**
     * 手机号登录点击
     */
    void onPhoneLoginClick();
    
    /**
     * 其他登录方式点击
     */
    void onOtherLoginClick();
}
