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
    void cancelLogin();
    
    /**
     * 取消绑定
     */
    void cancelBinding();
}
