package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * 登录取消能力接口
 * 处理登录流程的取消操作
 */
public interface ICancelPresenter extends ILoginBasePresenter {
    
    /**
     * 取消登录
     */
    void onNextClick();
    
    /**
     * 取消绑定
     */
    void goToVerifyCode();

    void onConfirm();
}
