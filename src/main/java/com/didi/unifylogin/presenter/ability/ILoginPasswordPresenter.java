package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * 登录密码能力接口
 * 处理密码登录相关功能
 */
public interface ILoginPasswordPresenter extends ILoginBasePresenter {
    
    /**
     * 忘记密码
     */
    void onForgetPassword();
    
    /**
     * 检查密码
     */
    void checkPassword(String password);
    
    /**
     * 提交密码
     */
    void switchLoginMode();
    
    /**
     * 切换密码可见性
     */
    void togglePasswordVisibility();
}
