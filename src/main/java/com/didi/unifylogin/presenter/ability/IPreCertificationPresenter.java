package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;

/**
 * 预认证能力接口
 * 处理预认证相关功能
 */
public interface IPreCertificationPresenter extends ILoginBaseFillerPresenter {
    
    /**
     * 开始预认证
     */
    void startPreCertification();
    
    /**
     * 认证结果回调
     */
    void openCertification(String url);
}
