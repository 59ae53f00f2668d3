package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

import java.util.List;

/**
 * 输入手机号能力接口
 * 处理手机号输入相关功能
 */
public interface IInputPhonePresenter extends ILoginBasePresenter {
    
    /**
     * 获取第三方登录列表
     */
    List<AbsThirdPartyLoginBase> getThirdPartyLoginList();
    
    /**
     * 清除手机号
     */
    void clearPhone();
    
    /**
     * 下一步操作
     */
    void login();
    
    /**
     * 第三方登录点击
     */
    void thirdPartyLogin(AbsThirdPartyLoginBase loginPlatform);
    
    /**
     * 选项被选中
     */
    void onItemSelected(int position);
}
