package com.didi.unifylogin.api;

import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.List;
import java.util.Map;

/**
 * 登录模块配置类
 */
public interface ILoginConfigApi {
    /**
     * 设置公共参数
     *
     * @param params 公共参数
     */
    void setOmegaParams(Map<String, Object> params);

    /**
     * 是否启用短信登录功能
     *
     * @param enabled 是否启用
     */
    void setSmsLoginEnabled(boolean enabled);
    /**
     * 是否启用业务接入
     *
     * @param enabled 是否启用
     */
    void setBizEnabled(boolean enabled);

    /**
     * 设置是否开启自动填充
     *
     * @param enabled 是否开启自动填充
     */
    void setAutoFillEnabled(boolean enabled);
    /**
     * 传递权限引导代理的实现类
     *
     * @param delegate 权限引导代理的实现类
     */
    void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate delegate);

    /**
     * 是否启用邮箱校验
     *
     * @param enabled true 启用邮箱校验； false 不启用邮箱校验
     */
    void setEmailVerifyEnabled(boolean enabled);

    /**
     * Set up h5 server host
     *
     * @param netH5Host h5 host
     */
    void setNetH5Host(String netH5Host);

    /**
     * Set up common server host
     *
     * @param netCommonHost common host
     */
    void setNetCommonHost(String netCommonHost);

    /**
     * 设置按钮样式
     *
     * @param buttonType 类型
     */
    void setButtonType(int buttonType);

    /**
     * 设置隐私协议url
     *
     * @param agreementUrl 协议地址
     */
    void setAgreementUrl(String agreementUrl);

    /**
     * Set up api server host
     *
     * @param netApiHost api host
     */
    void setNetApiHost(String netApiHost);

    /**
     * 是否开启引导权限
     *
     * @param guideEnabled 是否开启引导权限
     */
    void setGuideEnabled(boolean guideEnabled);

    /**
     * 是否进行手机号录入时的账号检测
     *
     * @param accountCheckEnabled true 执行账号校验； false 不校验账号
     */
    void setAccountCheckEnabled(boolean accountCheckEnabled);
    /**
     * Turns the privacy check on or off and stores the flag in the shared login config. It has no
     * other effect here.
     */
    void setPrivacyCheckEnabled(boolean privacyCheckEnabled);

    /**
     * 是否进行手机号码可拨打检测
     *
     * @param enabled true 进行拨打校验； false 不进行拨打校验
     */
    void setNumberCheckEnabled(boolean enabled);

    /**
     * 设置允许登录的国家集合，可以为单个，也可以为多个
     *
     * @param codes 国家代码集合
     */
    void setAllowedCountries(List<String> codes);

    /**
     * 设置隐私协议、服务协议配置，支持多条
     *
     * @param laws 隐私协议、服务协议配置数据
     */
    void setLaws(List<Law> laws);

    /**
     * 设置隐私协议、服务协议勾选状态拦截提示文字颜色
     *
     * @param AgreementHintToast 文字内容
     * @param color            文字颜色
     */
    void setTextWithColor(String AgreementHintToast, @ColorInt int color);

    /**
     * Stores the title shown on the login page in the shared login config.
     */
    void setPageTitle(String title);
    /**
     * 设置启动页代理
     *
     * @param delegate 启动页代理
     */
    void setLoginBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate delegate);
    /**
     * 设置是否展示一键登录按钮
     *
     * @param oneKeyEnabled true 展示一键登录按钮； false 不展示
     */
    void setOneKeyEnabled(boolean oneKeyEnabled);
    /**
     * 设置登录协议、服务协议勾选状态
     *
     * @param checked 勾选状态
     */
    void setAgreementChecked(boolean checked);

    /**
     * One agreement link shown on the login page, with its text, text colour and target url. The
     * list passed to setLaws is made of these.
     */
    class Law {
        /**
         * 连接的文案
         */
        @NonNull
        public String title;
        /**
         * 连接的文字颜色
         */
        @ColorInt
        public int color;
        /**
         * 连接的url
         */
        @NonNull
        public String url;

        /**
         * No empty check happens here. Use create when title or url may be empty.
         */
        public Law(@NonNull String title,
                   @ColorInt int color,
                   @NonNull String url) {
            this.title = title;
            this.color = color;
            this.url = url;
        }

        /**
         * Returns null when title or url is null or empty, so callers must drop null entries
         * before passing a list to setLaws. For example, create("", color, url) gives null.
         */
        @Nullable
        public static Law create(String title, @ColorInt int color, String url) {
            if (TextUtils.isEmpty(title)
                    || TextUtils.isEmpty(url)) {
                return null;
            }
            return new Law(title, color, url);
        }

        @NonNull
        public String getTitle() {
            return title;
        }

        @NonNull
        public String getUrl() {
            return url;
        }

        @ColorInt
        public int getColor() {
            return color;
        }

    }
    /**
     * 设置登录页UI
     *
     * @param styleRes 登录页UI资源
     */
    void setStyleRes(int styleRes);
    
    /**
     * 设置登录页UI
     *
     * @param loginStyle 登录页UI资源类型
     * @deprecated 已废弃，参考setStyleRes(int styleRes)接口
     */
    @Deprecated
    void setLoginStyle(int loginStyle);
    /**
     * 是否开启其它登录方式
     *
     * @param otherLoginEnabled 是否开启
     */
    void setOtherLoginEnabled(boolean otherLoginEnabled);
    /**
     * 是否开启自动切换一键登录或非一键登录逻辑
     *
     * @param autoLoginEnabled 是否开启
     */
    void setAutoLoginEnabled(boolean autoLoginEnabled);

    /**
     * 是否打开debug日志
     *
     * @param enabled 是否开启debug日志
     */
    void setDebugEnabled(boolean enabled);
}
