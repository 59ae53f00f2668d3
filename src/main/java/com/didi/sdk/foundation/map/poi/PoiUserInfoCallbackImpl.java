package com.didi.sdk.foundation.map.poi;

import com.didi.sdk.business.api.UserManager;

import bridge.UserInfoCallback;

/** The signed-in driver as the POI pages ask for them: token, id and phone, read when asked. */
public class PoiUserInfoCallbackImpl implements UserInfoCallback {

    @Override
    public String getToken() {
        return UserManager.getInstance().getToken();
    }

    @Override
    public String getUid() {
        return UserManager.getInstance().getUid();
    }

    @Override
    public String getPhoneNumber() {
        return UserManager.getInstance().getPhone();
    }
}
