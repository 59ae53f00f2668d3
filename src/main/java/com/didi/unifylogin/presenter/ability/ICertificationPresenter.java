package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * 实名认证能力接口
 * 处理实名认证相关功能
 */
public interface ICertificationPresenter extends ILoginBasePresenter {
    
    /**
     * 开始实名认证
     */
    void startCertification();
}
