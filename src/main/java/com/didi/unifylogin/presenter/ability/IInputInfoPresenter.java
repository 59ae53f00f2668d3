package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;

/**
 * 输入信息能力接口
 * 处理信息输入相关功能（FillerPresenter）
 */
public interface IInputInfoPresenter extends ILoginBaseFillerPresenter {
    
    /**
     * 提交信息
     */
    void submitInfo();
}
