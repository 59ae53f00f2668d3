package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * 手机号确认能力接口
 * 处理手机号确认相关功能
 */
public interface IConfirmPhonePresenter extends ILoginBasePresenter {
    
    /**
     * 确认手机号
     */
    void confirmPhone();
}
