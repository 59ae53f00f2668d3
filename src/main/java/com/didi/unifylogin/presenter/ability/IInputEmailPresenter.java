package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * 输入邮箱能力接口
 * 处理邮箱输入相关功能
 */
public interface IInputEmailPresenter extends ILoginBasePresenter {
    
    /**
     * 提交邮箱信息
     */
    void submitEmail();
}
