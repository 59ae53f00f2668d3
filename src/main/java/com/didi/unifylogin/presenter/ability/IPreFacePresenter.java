package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * 预人脸识别能力接口
 * 处理人脸识别相关功能
 */
public interface IPreFacePresenter extends ILoginBasePresenter {
    
    /**
     * 开始人脸识别
     */
    void startFaceVerification();
}
