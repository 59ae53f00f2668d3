package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * 预设置邮箱能力接口
 * 处理邮箱设置相关功能
 */
public interface IPreSetEmailPresenter extends ILoginBasePresenter {
    
    /**
     * 跳过设置邮箱
     */
    void skipSetEmail();

    /**
     * 确认邮箱
     */
    void confirmEmail();
}
