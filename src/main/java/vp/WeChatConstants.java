/*
 * Holds the WeChat platform app id as a shared constant.
 */
package vp;

public interface WeChatConstants {
    // 微信平台应用 id
    String WECHAT_PLATFORM_ID = "YOUR_WECHAT_APP_ID";
}
