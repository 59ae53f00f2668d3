package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * 输入新手机号能力接口
 * 处理新手机号输入相关功能
 */
public interface IInputNewPhonePresenter extends ILoginBasePresenter {
    
    /**
     * 提交新手机号
     */
    void submitNewPhone();
}
