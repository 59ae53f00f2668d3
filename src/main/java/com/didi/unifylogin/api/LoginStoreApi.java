/*
 * Answers login-state queries for ILoginStoreApi by reading and writing the LoginStore singleton,
 * with CountryManager supplying the country values. A user counts as logged in when the stored
 * token is non-empty and the uid is positive. isLogin checks this, and the phone and country
 * getters return null unless it holds. isBizLogin adds a per-business check on top of the same two
 * conditions. isBizAuthorized and isRegistered reuse the existing checks instead of reading any
 * state of their own.
 */
package com.didi.unifylogin.api;

import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;

import spi.ServiceProvider;

/**
 * Marks this class as the provider for ILoginStoreApi.
 */
@ServiceProvider(ILoginStoreApi.class)
public class LoginStoreApi implements ILoginStoreApi {
    @Override
    public String getToken() {
        return LoginStore.getInstance().getToken();
    }

    @Override
    public String getRefreshToken() {
        return LoginStore.getInstance().getRefreshToken();
    }

    @Override
    public void setPhone(String phone) {
        LoginStore.getInstance().setPhone(phone);
    }

    @Override
    public String getPhone() {
        // Returns null while logged out, even if a phone is stored.
        return isLogin() ? LoginStore.getInstance().getPhone() : null;
    }

    @Override
    public String getUid() {
        // String.valueOf on the numeric uid never returns null, so a uid of 0 comes back as "0"
        // rather than null.
        return String.valueOf(LoginStore.getInstance().getUid());
    }

    @Override
    public long getUidLong() {
        return LoginStore.getInstance().getUid();
    }

    @Override
    public String getEmail() {
        return LoginStore.getInstance().getEmail();
    }

    @Override
    public int getRole() {
        return LoginStore.getInstance().getRole();
    }

    @Override
    public int getRoleCode(String country) {
        return LoginStore.getInstance().getRoleCode(country);
    }

    @Override
    public boolean isVerified() {
        return LoginStore.getInstance().isVerified();
    }

    @Override
    public String getCountryId() {
        return isLogin() ? CountryManager.getInstance().getCountryId() : null;
    }

    @Override
    public String getCountryCode() {
        // Puts the calling code directly in front of the phone number, with no separator between
        // them.
        return isLogin() ? getCountryCallingCode() + getPhone() : null;
    }

    @Override
    public String getCountryCallingCode() {
        return isLogin() ? CountryManager.getInstance().getCountryCallingCode() : null;
    }

    @Override
    public boolean isLogin() {
        // Both conditions are needed, so a token paired with a uid of 0 or a negative uid still
        // counts as logged out.
        return !TextUtils.isEmpty(LoginStore.getInstance().getToken())
                && LoginStore.getInstance().getUid() > 0;
    }

    @Override
    public boolean isBizLogin(int bizId) {
        if (TextUtils.isEmpty(LoginStore.getInstance().getToken())) {

            LoginLog.log("isBizLogin:"+bizId+",no login");

            return false;
        }
        if (LoginStore.getInstance().getUid() <= 0) {

            LoginLog.log("isBizLogin:"+bizId+",no login");

            return false;
        }
        // -1: no particular business, a plain login is enough
        if (bizId == -1) {

            LoginLog.log("isBizLogin:"+bizId+"login");

            return true;
        }
        // Trace: with a valid token and uid, bizId 5 with no stored entry returns true, while an
        // entry for 5 makes the result that entry's isLogin().
        AllBizStatusData.BizInfo bizInfo = LoginStore.getInstance().getBizInfo(bizId);
        if (bizInfo != null) {
            LoginLog.log("isBizLogin bizId:"+bizInfo.getBizId()+",bizInfo:"+bizInfo.getBizStatus());
        }else {
            LoginLog.log("isBizLogin bizId:"+bizId+",bizInfo is null");
        }
        // A missing entry counts as logged in, so once the token and uid checks pass, only a
        // stored entry can make this false.
        return bizInfo == null || bizInfo.isLogin();

    }

    @Override
    public boolean isSpecialLogin() {
        return LoginStore.getInstance().getLoginType() == 1;
    }

    @Override
    public void saveLoginInfo(String token, String phone, long uid, int role) {
        LoginStore.getInstance().saveLoginInfo(token,phone,uid,role);
    }

    @Override
    public long getExpireTime() {
        return LoginStore.getInstance().getExpireTime();
    }

    @Override
    public boolean isPhoneBound() {
        // Unlike getPhone, this ignores isLogin and checks only whether a non-empty phone is
        // stored.
        return !TextUtils.isEmpty(LoginStore.getInstance().getPhone());
    }

    @Override
    public boolean isBizAuthorized(int bizId) {
        // Gives the same result as isBizLogin for every bizId, -1 included.
        return isBizLogin(bizId);
    }

    @Override
    public String getSessionId() {
        return LoginStore.getInstance().getSessionId();
    }

    @Override
    public boolean isRegistered() {
        // Reports isLogin's result and reads no separate registration state.
        return isLogin();
    }

    @Override
    public void setUserName(String userName) {
        LoginStore.getInstance().setUserName(userName);
    }

    @Override
    public String getUserName() {
        return LoginStore.getInstance().getUserName();
    }
}
