package com.didi.unifylogin.api;

/**
 * 查看登录状态及登录信息
 */
public interface ILoginStoreApi {
    /**
     * 当前登录用的角色
     *
     * @return 角色
     */
    int getRole();
    /**
     * 是否登录状态
     *
     * @return true: 登录; false: 未登录
     */
    boolean isLogin();

    /**
     * 获取token
     *
     * @return token
     */
    String getToken();

    /**
     * 获取uid
     *
     * @return uid
     */
    String getUid();
    /**
     * 获取邮箱
     *
     * @return email
     */
    String getEmail();

    /**
     * 获取过期时间
     *
     * @return expireTime
     */
    long getExpireTime();

    /**
     * 获取角色码
     *
     * @param uid uid
     * @return 角色码
     */
    int getRoleCode(String uid);

    /**
     * 获取当前登录对象手机号
     *
     * @return 手机号
     */
    String getPhone();
    /**
     * 当前登录用户是否绑定了手机号
     *
     * @return true：绑了手机号；false：没有绑手机号
     */
    boolean isPhoneBound();
    /**
     * 业务是否已经认证
     *
     * @param bizId 业务id
     * @return true，已经认证，false，未认证
     */
    boolean isBizAuthorized(int bizId);

    /**
     * 获取sessionId
     *
     * @return sessionId
     */
    String getSessionId();

    /**
     * 获取refreshToken
     *
     * @return token
     */
    String getRefreshToken();

    /**
     * 获取国家码
     *
     * @return countryCode
     */
    String getCountryCode();
    /**
     * 用户是否已注册
     *
     * @return 是否已注册
     */
    boolean isRegistered();

    /**
     * 设置userName
     *
     * @param userName userName
     */
    void setUserName(String userName);
    /**
     * 获取userName
     *
     * @return userName
     */
    String getUserName();
    /**
     * 存登录信息，谨慎使用
     *
     * @param token      token信息
     * @param role       登录对象的角色
     * @param phone      手机号
     * @param expireTime 过期时间
     */
    void saveLoginInfo(String token, String phone, long expireTime, int role);

    void setPhone(String phone);

    long getUidLong();

    boolean isVerified();

    String getCountryId();

    String getCountryCallingCode();

    boolean isBizLogin(int bizId);

    boolean isSpecialLogin();
}
