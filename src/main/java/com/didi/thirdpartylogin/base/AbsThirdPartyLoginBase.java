package com.didi.thirdpartylogin.base;

import android.app.Activity;
import android.content.Intent;

/**
 * 第三方登录抽象类
 */
public abstract class AbsThirdPartyLoginBase {

    /**
     * 当前渠道登录方式类型
     */
    public int loginType;

    /**
     * 当前渠道登录方式名称
     */
    public String name;

    public String channelName;

    /**
     * One-shot listener: cleared after the first success or failure so a result is delivered at
     * most once.
     */
    public ThirdPartyLoginListener listener = null;

    public AbsThirdPartyLoginBase(String channelName) {
        this.channelName = channelName;
    }

    /**
     * 获取渠道的唯一标识
     *
     * @return 渠道的唯一标识
     */
    public abstract String getChannelId();

    /**
     * 获取当前三方登录方式的名称
     *
     * @return 登录名称
     */
    public abstract String getLoginName();

    /**
     * 向渠道发起登录的动作
     */
    public abstract void login(Activity activity, ThirdPartyLoginListener listener);

    /**
     * 如果有需要，接入页需要在 onActivityResult 中将事件回传给具体渠道
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 是否支持预取号
     * @return true-支持 false-不支持
     */
    public boolean isPrefetchSupported(){
        return false;
    }

    /**
     * 获取当前三方登录渠道方式是否可用
     *
     * @return true-可用 false-不可用
     */
    public boolean isAvailable() {
        return true;
    }

    public void log(String text) {
        ThirdPartyLoginManager.log(text);
    }

    /**
     * 通知调用方获取信息成功
     *
     * @param data    数据，token信息
     * @param welfare 水印信息
     */
    public void notifySuccess(String data, String welfare) {
        log(getChannelId() + "获取成功");

        // A later notify after the listener was cleared is only logged.
        if (listener != null) {
            listener.onSuccess(data, welfare);
            listener = null;
        }

    }

    public void notifyFailure(Exception e) {
        // A null exception is allowed; it is logged as empty and still passed to onFailure.
        log(getChannelId() + "获取失败" + (e == null ? "" : e.toString()));

        if (listener != null) {
            listener.onFailure(e);
            listener = null;
        }
    }

    /**
     * Getter for property 'loginType'.
     *
     * @return Value for property 'loginType'.
     */
    public int getLoginType() {
        return loginType;
    }

    /**
     * Setter for property 'loginType'.
     *
     * @param loginType Value to set for property 'loginType'.
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
