package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * 验证邮箱能力接口
 * 处理邮箱验证相关功能
 */
public interface IVerifyEmailPresenter extends ILoginBasePresenter {
    
    /**
     * 发送邮箱验证
     */
    void sendEmailVerification();
}
