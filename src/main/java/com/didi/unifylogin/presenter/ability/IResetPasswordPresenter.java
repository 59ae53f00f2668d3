package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * 重置密码能力接口
 * 处理密码重置相关功能
 */
public interface IResetPasswordPresenter extends ILoginBasePresenter {
    
    /**
     * 重置密码
     */
    void changePassword();
}
