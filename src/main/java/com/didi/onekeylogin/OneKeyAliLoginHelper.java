/*
 * Wraps the gateway authentication SDK's PhoneNumberAuthHelper to run one-key login: checking
 * whether the device environment supports it, prefetching the masked phone number and exchanging
 * it for a login token. The SDK helper is created lazily by getAuthHelper and shared by every
 * operation. preGetPhoneInfo fills the inherited phoneModel, and login needs that model before it
 * calls requestToken. The phoneUse flag links the two: once a token has been issued, the next
 * login fetches the number again before asking for another token. Each SDK outcome is also
 * reported as tracking events through ThirdTrackUtil.
 */
package com.didi.onekeylogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.didi.thirdpartylogin.base.OneKey;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.ThirdTrackUtil;
import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OnGetPhoneListener;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * 阿里云一键登录帮助类
 */
public class OneKeyAliLoginHelper extends AbsOneKeyLogin {

    /**
     * Application context, so the SDK helper and string lookups do not hold on to the Activity
     * that created this object.
     */
    public Context appContext;
    /**
     * Created on demand by getAuthHelper and stays null until the SDK returns an instance; read it
     * through getAuthHelper, not directly.
     */
    public PhoneNumberAuthHelper authHelper;

    /**
     * SDK secret passed to setAuthSDKInfo when the helper is first created; later changes to this
     * field do not reach an existing helper.
     */
    public String authSdkInfo;
    /**
     * Listener set from outside that receives onFinish after every prefetch, success or failure,
     * on top of the per-call callback.
     */
    public OnGetPhoneListener phoneListener;

    /**
     * Timeout given to both the masked-number and the token SDK calls: 10 * 1000 = 10000 ms.
     */
    public static final int TIMEOUT_MS = 10 * 1000;

    public static final String LOG_PREFIX = "OneKeyAliLoginHelper->";
    public static final String ONE_KEY_STATUS = "onekeystatus";
    public static final String EVER_INIT_FAILURE = "EVER_INIT_FAILURE";
    public static final String ONE_LOGIN_INIT_TIMES = "init_cost";

    public SharedPreferences prefs;

    /**
     * Becomes true once a token has been issued for the cached number and goes back to false after
     * the next successful prefetch; login reads it to decide whether to prefetch again.
     */
    public boolean phoneUse = false;

    /**
     * Same as the three-argument constructor with prefetching off.
     */
    public OneKeyAliLoginHelper(Context context, String authSdkInfo) {
        this(context, authSdkInfo, false);
    }

    /**
     * @param prefetchOneKey  是否预取号, 默认不预取号
     */
    public OneKeyAliLoginHelper(Context context, String authSdkInfo, boolean prefetchOneKey, @DrawableRes int iconID, String noLoginPageText) {
        // The delegated constructor first sets the default icon, so these two assignments must run
        // after it to replace it with the caller's icon and text.
        this(context, authSdkInfo, prefetchOneKey);
        this.iconRes = iconID;
        this.loginText = noLoginPageText;
    }

    /**
     * ali 一键登录初始化
     *
     * @param prefetchOneKey 是否预取号, 默认不预取号
     */
    public OneKeyAliLoginHelper(Context context, String authSdkInfo, boolean prefetchOneKey) {
        // The superclass gets an empty string here; the channel identity comes from getChannel and
        // getSupplier instead.
        super("");
        //这里传入的是ApplicationContext
        appContext = context.getApplicationContext();
        iconRes = R.drawable.one_key_ali_login_image_icon;
        this.authSdkInfo = authSdkInfo;
        this.prefetchOneKey = prefetchOneKey;
        // The prefetch callback is empty on purpose: the result is only stored in phoneModel for a
        // later login, and the INIT scene marks it in tracking.
        if (prefetchOneKey) {
            //预取号
            preGetPhoneInfo(new OnGetPhoneListener() {
                @Override
                public void onSuccess(OneKeyPhoneModel phoneModel) {
                }

                @Override
                public void onFail(String errorMsg) {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public RequestOneKeyScene getScene() {
                    return RequestOneKeyScene.SCENE_ONE_KEY_INIT;
                }
            });
        }
    }

    @Override
    public OneKey getChannel() {
        return OneKey.CHANNEL_ONE_KEY_ALI;
    }

    @Override
    public String getSupplier() {
        return "oneKeyAli";
    }

    /**
     * Creates the helper on first use, configures it with the SDK info and turns SDK logging off.
     * If getInstance returns null, nothing is cached and the next call tries again.
     */
    public final PhoneNumberAuthHelper getAuthHelper() {
        log("getPhoneNumberAuthHelper");
        if (authHelper == null) {
            log("mPhoneNumberAuthHelper init");
            authHelper = PhoneNumberAuthHelper.getInstance(appContext);
            if (authHelper != null) {
                authHelper.setAuthSDKInfo(authSdkInfo);
                authHelper.getReporter().setLoggerEnable(false);
                log("mPhoneNumberAuthHelper init success");
            }
        }
        return authHelper;
    }

    /**
     * Maps the SDK's LoginPhoneInfo to the shared OneKeyPhoneModel and returns null for null
     * input. The vendor string is passed both raw and parsed into an operator value.
     */
    public final OneKeyPhoneModel createPhoneModel(LoginPhoneInfo mLoginPhoneInfo) {
        OneKeyPhoneModel phone = null;
        if (mLoginPhoneInfo != null) {
            phone = new OneKeyPhoneModel(
                    mLoginPhoneInfo.getPhoneNumber(),
                    OneKeyPhoneModel.parseOperator(mLoginPhoneInfo.getVendor()),
                    mLoginPhoneInfo.getProtocolName(),
                    mLoginPhoneInfo.getProtocolUrl(),
                    mLoginPhoneInfo.getVendor());
        }
        return phone;
    }

    @Override
    public void setPhoneListener(OnGetPhoneListener l) {
        phoneListener = l;
    }

    @Override
    public void clearPhoneListener() {
        phoneListener = null;
    }

    /**
     * Asks the SDK for the masked phone number. Only one request may run at a time, guarded by
     * isGettingPhone. The result is cached in phoneModel and passed to the callback, and
     * phoneListener is told when the request finishes.
     */
    @Override
    public void preGetPhoneInfo(final OnGetPhoneListener callback) {
        log("preGetPhoneInfo");
        // Measures only how long getAuthHelper takes. It is large only when the helper is created
        // on this call and close to zero after that; it is sent as init_cost in the detailed
        // events.
        long preInitStartTime = System.currentTimeMillis();
        PhoneNumberAuthHelper phoneNumberAuthHelper = getAuthHelper();
        long preInitCost = System.currentTimeMillis() - preInitStartTime;
        log("getPhoneNumberAuthHelper cost : " + preInitCost);
        // A second call while one is running fails at once instead of queuing. The running request
        // keeps its own callback.
        if (phoneNumberAuthHelper == null || isGettingPhone) {
            log("mPhoneNumberAuthHelper init failure");
            if (callback != null) {
                callback.onFail("ali phoneNumberAuthHelper is null or isGettingPhone");
            }
            return;
        }
        // Set before the async call and cleared in both SDK callbacks, so this flag is what stops
        // parallel prefetches.
        isGettingPhone = true;
        phoneNumberAuthHelper.getLoginMaskPhone(TIMEOUT_MS, new OnLoginPhoneListener() {
            // Initialized when the listener is built, just before getLoginMaskPhone, so cost is
            // the SDK round trip in milliseconds.
            private long startTime = System.currentTimeMillis();

            @Override
            public void onGetFailed(String response) {
                long endTime = System.currentTimeMillis();
                log("preGetPhoneInfo fail:" + response);
                long costTime = endTime - startTime;
                if (callback != null) {
                    callback.onFail("ali:" + response);
                }
                if (phoneListener != null) {
                    phoneListener.onFinish();
                }
                isGettingPhone = false;
                // The failure response is JSON; its code becomes errno, with "unKnown" when it
                // cannot be parsed.
                TokenRet tokenRetModel = TokenRet.fromJson(response);
                String errId = "unKnown";
                if (tokenRetModel != null) {
                    errId = tokenRetModel.getCode();
                }

                // prefetch_number_state is 1 for failure and 0 for success; scene falls back to 0
                // when there is no callback or no scene.
                new ThirdTrackUtil("pub_passport_prenumber_bt")
                        .add("prenumber_scene", (callback != null && callback.getScene() != null) ? callback.getScene().getValue() : 0)
                        .add("cost", costTime)
                        .add("prefetch_number_state", 1)
                        .track(OneKeyAliLoginHelper.this);

                new ThirdTrackUtil("pub_one_key_get_phone_result_bt")
                        .add("phone_result", errId)
                        .track(OneKeyAliLoginHelper.this);

                new ThirdTrackUtil("pub_one_click_login_prefetch_numberwrg_sw", "elapse")
                        .add("errno", errId)
                        .add("prefetch_number", 1)
                        .add("cost", costTime)
                        .add("supplier", getSupplier())
                        .add("pre_state", 1)
                        .add("scene", (callback != null && callback.getScene() != null) ? callback.getScene().getValue() : 0)
                        .add("woater", true)
                        .add("event", "passport_prenumber_el")
                        .add(ONE_LOGIN_INIT_TIMES, preInitCost)
                        .track(OneKeyAliLoginHelper.this);
            }

            @Override
            public void onGetLoginPhone(LoginPhoneInfo mLoginPhoneInfo) {
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                // Replaces the cached model even if one already exists, so a later getPhoneInfo or
                // login sees the newest number.
                phoneModel = createPhoneModel(mLoginPhoneInfo);
                log("preGetPhoneInfo success cost " + costTime);
                if (callback != null) {
                    callback.onSuccess(phoneModel);
                }
                if (phoneListener != null) {
                    phoneListener.onFinish();
                }
                isGettingPhone = false;
                // A freshly fetched number has not yet been used for a token, so the next login
                // can call requestToken directly.
                phoneUse = false;

                new ThirdTrackUtil("pub_passport_prenumber_bt")
                        .add("prenumber_scene", (callback != null && callback.getScene() != null) ? callback.getScene().getValue() : 0)
                        .add("cost", costTime)
                        .add("prefetch_number_state", 0)
                        .track(OneKeyAliLoginHelper.this);

                new ThirdTrackUtil("pub_one_key_get_phone_result_bt")
                        .add("phone_result", "success")
                        .track(OneKeyAliLoginHelper.this);

                new ThirdTrackUtil("pub_one_click_login_prefetch_numberok_sw", "elapse")
                        .add("prefetch_number", 1)
                        .add("cost", costTime)
                        .add("supplier", getSupplier())
                        .add("pre_state", 0)
                        .add("scene", (callback != null && callback.getScene() != null) ? callback.getScene().getValue() : 0)
                        .add("woater", true)
                        .add("event", "passport_prenumber_el")
                        .add(ONE_LOGIN_INIT_TIMES, preInitCost)
                        .track(OneKeyAliLoginHelper.this);
            }
        });
    }


    /**
     * Exchanges the prefetched number for a login token. It reports to the listener through
     * onSuccess or onFailure and then always onResult, with status 0 for success and 1 for
     * failure. If the helper cannot be created, the listener is not called.
     */
    public final void requestToken(final ThirdPartyLoginListener loginListener) {
        PhoneNumberAuthHelper phoneNumberAuthHelper = getAuthHelper();
        if (phoneNumberAuthHelper != null) {
            final long startTime = System.currentTimeMillis();
            phoneNumberAuthHelper.getLoginToken(TIMEOUT_MS, new TokenResultListener() {
                @Override
                public void onTokenSuccess(String token) {
                    long costTime = System.currentTimeMillis() - startTime;
                    log("get Token success cost " + costTime);
                    log("s");
                    // The SDK returns a JSON string; a null parse result or an empty token counts
                    // as failure, and that case returns early.
                    TokenRet tokenRet = TokenRet.fromJson(token);
                    int token_from = 1;
                    if (tokenRet == null || TextUtils.isEmpty(tokenRet.getToken())) {
                        loginListener.onFailure(new Exception("tokenRet is empty"));
                        loginListener.onResult(new ThirdPartyLoginResp()
                                .setStartTime(startTime)
                                .setStatus(1));
                        return;
                    }
                    String authCode = tokenRet.getToken();
                    if (authCode != null) {
                        // baseValue is inherited and is passed along with the token.
                        loginListener.onSuccess(authCode, baseValue);
                        loginListener.onResult(new ThirdPartyLoginResp()
                                .setStartTime(startTime)
                                .setStatus(0));
                        // Marks this number as spent, so the next login prefetches again before
                        // requesting a token.
                        phoneUse = true;

                        new ThirdTrackUtil("pub_pas_one_click_login_token_ok_sw", "elapse")
                                .add("token_from", token_from)
                                .add("cost", costTime)
                                .add("supplier", getSupplier())
                                .add("pre_state", 0)
                                .add("woater", false)
                                .add("event", "passport_akey_token_el")
                                .track(OneKeyAliLoginHelper.this);
                    } else {
                        loginListener.onFailure(new Exception("token is empty"));
                        loginListener.onResult(new ThirdPartyLoginResp()
                                .setStartTime(startTime)
                                .setStatus(1));

                        new ThirdTrackUtil("pub_pas_one_click_login_token_wrg_sw", "elapse")
                                .add("errno", "empty")
                                .add("token_from", token_from)
                                .add("cost", costTime)
                                .add("supplier", getSupplier())
                                .add("pre_state", token_from)
                                .add("woater", false)
                                .add("event", "passport_akey_token_el")
                                .track(OneKeyAliLoginHelper.this);
                    }
                }

                @Override
                public void onTokenFailed(String token) {
                    log("get Token failure: " + token);
                    long costTime = System.currentTimeMillis() - startTime;

                    loginListener.onFailure(new Exception("get token failure:" + token));
                    loginListener.onResult(new ThirdPartyLoginResp()
                            .setStartTime(startTime)
                            .setStatus(1));

                    // Same error-code parsing as in prefetch: the SDK code becomes errno, or
                    // "unKnown" when the JSON cannot be read.
                    TokenRet tokenRetModel = TokenRet.fromJson(token);
                    String errId = "unKnown";
                    if (tokenRetModel != null) {
                        errId = tokenRetModel.getCode();
                    }

                    new ThirdTrackUtil("pub_pas_one_click_login_token_wrg_sw", "elapse")
                            .add("errno", errId)
                            .add("token_from", 1)
                            .add("cost", costTime)
                            .add("supplier", getSupplier())
                            .add("pre_state", 1)
                            .add("woater", false)
                            .add("event", "passport_akey_token_el")
                            .track(OneKeyAliLoginHelper.this);
                }
            });
        }
    }

    @Override
    public int getIconRes() {
        return super.getIconRes();
    }

    @Override
    public String getLoginText() {
        // Falls back to the bundled string when no text was given or the given text is empty.
        return TextUtils.isEmpty(loginText) ? appContext.getString(R.string.one_key_login_text)
                : loginText;
    }

    @Override
    public boolean isSupport() {
        PhoneNumberAuthHelper phoneNumberAuthHelper = getAuthHelper();
        if (phoneNumberAuthHelper == null) {
            log("mPhoneNumberAuthHelper init failure");
            return false;
        }
        // The SDK decides whether the current network and SIM allow one-key login. The result also
        // chooses between the check and checkwrg tracking events.
        boolean isSupport = phoneNumberAuthHelper.checkEnvAvailable();
        log("onekey ali isSupport: " + isSupport);

        String trackName = (isSupport ? "pub_pas_one_click_login_check_sw" : "pub_pas_one_click_login_checkwrg_sw");
        new ThirdTrackUtil(trackName).track(OneKeyAliLoginHelper.this);

        return isSupport;
    }

    @Override
    public boolean hasPhoneModel() {
        return phoneModel != null;
    }

    /**
     * A cached model is returned at once through onSuccess; onFinish is not called in that case,
     * and the listener must not be null. Otherwise it falls through to a full prefetch.
     */
    @Override
    public void getPhoneInfo(OnGetPhoneListener listener) {
        // Use the cached phone model if it was already fetched
        OneKeyPhoneModel phoneModel = this.phoneModel;
        if (phoneModel != null) {
            listener.onSuccess(phoneModel);
            return;
        }
        preGetPhoneInfo(listener);
    }


    /**
     * A null listener, a missing helper or no cached phoneModel ends the call without any
     * callback, so a successful prefetch must come before login.
     */
    @Override
    public void login(Activity activity, final ThirdPartyLoginListener loginListener) {
        if (loginListener == null) {
            return;
        }
        PhoneNumberAuthHelper phoneNumberAuthHelper = getAuthHelper();
        if (phoneNumberAuthHelper == null || phoneModel == null) {
            log("mPhoneNumberAuthHelper init failure or mLoginPhoneInfo is null");
            return;
        }
        log("isPhoneUse : " + phoneUse);
        // After a token has been used, the number is fetched again under the ENTER_PAGE scene, and
        // only a successful fetch goes on to requestToken. A failed fetch reaches the listener
        // through onFailure only, with no onResult.
        if (phoneUse) {
            preGetPhoneInfo(new OnGetPhoneListener() {
                @Override
                public void onSuccess(OneKeyPhoneModel phoneModel) {
                    requestToken(loginListener);
                }

                @Override
                public void onFail(String errorMsg) {
                    loginListener.onFailure(new Exception("pre get phone failure:" + errorMsg));
                }

                @Override
                public void onFinish() {
                }

                @Override
                public RequestOneKeyScene getScene() {
                    return RequestOneKeyScene.SCENE_ONE_KEY_ENTER_PAGE;
                }
            });
        } else {
            // The cached number has not been used yet, so the token is requested right away.
            requestToken(loginListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
