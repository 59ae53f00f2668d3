package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;

import java.util.List;

/**
 * 验证码能力接口
 * 处理验证码相关功能
 */
public interface IVerifyCodePresenter extends ILoginBasePresenter {
    /**
     * 获取手机号
     */
    String getPhone();
    
    /**
     * 设置倒计时
     */
    void setCountdown(int i);
    
    /**
     * 验证码验证失败
     */
    void onVerifyFailed();
    
    /**
     * 更新按钮状态
     */
    void updateSubmitState(boolean enableEdit, boolean enableResend);
    
    /**
     * 重新发送验证码
     */
    void resendCode();
    
    /**
     * 验证码长度变化
     */
    void onCodeLengthChanged(int length);
    
    /**
     * 选择选项
     */
    void selectChoice(int choice);
    
    /**
     * 获取选择项目列表
     */
    List<LoginChoicePopUtil.ChoiceItem> getChoiceItems();
    
    /**
     * 显示选择弹窗
     */
    void showChoicePopup();
    
    /**
     * 获取剩余秒数
     */
    int getRemainingSeconds();

    /**
     * 提交验证码
     */
    void submitCode();
}
