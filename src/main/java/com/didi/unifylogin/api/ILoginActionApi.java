package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.Map;

/**
 * Entry points that open the login module's full-screen pages. Several methods also keep a
 * listener that the opened page reports back to. Callers pass any Context, and a non-Activity
 * context gets a new task flag.
 */
public interface ILoginActionApi {
    /**
     * start fullscreen one login page
     *
     * @param context android context {@link Context}
     */
    void startOneLogin(@NonNull Context context);
    /**
     * start fullscreen one login page
     *
     * @param activity android activity {@link Activity}
     * @param requestCode request code
     */
    @Deprecated
    void startOneLoginForResult(@NonNull Activity activity, int requestCode);
    /**
     * start fullscreen one login page
     *
     * @param fragment android fragment {@link Fragment}
     * @param requestCode request code
     */
    @Deprecated
    void startOneLoginForResult(@NonNull Fragment fragment, int requestCode);
    /**
     * start fullscreen verify code activity
     *
     * @param context        android context {@link Context}
     * @param thirdTitle     title showed in VerifyCodePage
     * @param thirdPartyData extra params
     * @param listener       init listener to VerifyCodeActivity
     * @see com.didi.unifylogin.entrance.VerifyCodeActivity
     */
    void startVerifyCode(@NonNull Context context, String thirdTitle, Map<String, Object> thirdPartyData,
                         LoginListeners.VerifyCodeListener listener);
    /**
     * start fullscreen cancel account activity
     *
     * @param context  activity context {@link Context}
     * @param listener cancel acc listener
     * @see com.didi.unifylogin.entrance.CancelActivity
     */
    void startCancelAcc(@NonNull Context context, LoginListeners.CancelAccFinishListener listener);
    /**
     * start fullscreen setEM activity
     *
     * @param context  android context {@link Context}
     * @param listener modify email listener
     * @see com.didi.unifylogin.entrance.SetEmailActivity
     */
    void startSetEmail(@NonNull Context context, LoginListeners.ModifyEmailListener listener);
    /**
     * 跳转设置手机页
     * start fullscreen setPhone activity, login must
     *
     * @param context  android context {@link Context}
     * @param listener set cell listener
     */
    void startSetPhone(@NonNull Context context, LoginListeners.SetCellListener listener);
    /**
     * start fullscreen setPwd activity
     *
     * @param context  android context {@link Context}
     * @param listener modify pwd listener
     * @see com.didi.unifylogin.entrance.SetPwdActivity
     */
    void startSetPwd(@NonNull Context context, LoginListeners.ModifyPasswordListener listener);
    /**
     * 第三方登录
     * @param context  activity context {@link Context}
     */
    void startThirdPartySet(@NonNull Context context);
    /**
     * start fullscreen one login page with a page state
     *
     * @param context android context {@link Context}
     * @param state   login page state
     */
    void startOneLoginWithState(@NonNull Context context, int state);
    /**
     * start MultiFactorAuth activity
     *
     * @param context android context {@link Context}
     * @param scene   scene id
     * @param verifySessionId id of verify session
     * @param listener multi factor listener
     */
    void startMultiFactorAuth(@NonNull Context context, int scene, String verifySessionId,
                              LoginListeners.MultiFactorListener listener);
    /**
     * log out
     *
     * @param context android context {@link Context}
     */
    void logout(Context context);

    /**
     * start biz login
     *
     * @param context android context {@link Context}
     * @param busId business id
     */
    void startBizLogin(Context context, int busId);
}
