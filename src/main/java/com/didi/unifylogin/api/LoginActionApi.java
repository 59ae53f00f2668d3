/*
 * Opens the login module's screens, one activity per entry point. Each method builds an explicit
 * Intent for its target activity and starts it. Callbacks are stored in ListenerManager, not
 * passed in the Intent. The login state from OneLoginFacade's store API decides whether the
 * phone-setting and business-login entries open their own page or the one-login page. When the
 * context is not an Activity, FLAG_ACTIVITY_NEW_TASK is added, because Android rejects starting an
 * activity from a non-Activity context without it.
 */
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.unifylogin.entrance.BizAuthorActivity;
import com.didi.unifylogin.entrance.CancelActivity;
import com.didi.unifylogin.entrance.MultiFactorAuthActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.entrance.SetEmailActivity;
import com.didi.unifylogin.entrance.SetPhoneActivity;
import com.didi.unifylogin.entrance.SetPwdActivity;
import com.didi.unifylogin.entrance.ThirdPartySetActivity;
import com.didi.unifylogin.entrance.VerifyCodeActivity;
import com.didi.unifylogin.externalfunction.LoginOutManager;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;

import java.util.Map;

import spi.ServiceProvider;

/**
 * 统一登录页面跳转接口实现
 */
@ServiceProvider(ILoginActionApi.class)
public class LoginActionApi implements ILoginActionApi {

    @Override
    public void startOneLogin(@NonNull Context context) {
        // Goes through startActivityByClass, so it adds the new-task flag when needed; the two
        // startOneLoginForResult overloads do not add it.
        startActivityByClass(context, OneLoginActivity.class);
    }

    @Override
    public void startOneLoginWithState(@NonNull Context context, int state) {
        Intent loadIntent = new Intent(context, OneLoginActivity.class);
        if (!(context instanceof Activity)) {
            loadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The requested page state travels as an int extra under LoginState.LOGIN_PAGE_STATE; the
        // other OneLoginActivity launches carry no extras.
        loadIntent.putExtra(LoginState.LOGIN_PAGE_STATE, state);
        context.startActivity(loadIntent);
    }

    @Override
    public void startOneLoginForResult(@NonNull Activity activity, int requestCode) {
        Intent loadIntent = new Intent(activity, OneLoginActivity.class);
        activity.startActivityForResult(loadIntent, requestCode);
    }

    @Override
    public void startOneLoginForResult(@NonNull Fragment fragment, int requestCode) {
        // The Intent is built from the fragment's host activity, but it is launched through the
        // fragment, so Android delivers the result to the fragment's onActivityResult with this
        // requestCode.
        Intent loadIntent = new Intent(fragment.getActivity(), OneLoginActivity.class);
        fragment.startActivityForResult(loadIntent, requestCode);
    }

    @Override
    public void startVerifyCode(@NonNull Context context, String thirdTitle, Map<String, Object> verifyParams, LoginListeners.VerifyCodeListener listener) {
        // The listener, the title and the verify params are all stored before the activity starts;
        // only the listener and title calls come before the Intent is built.
        ListenerManager.setVerifyCodeListener(listener);
        LoginThirdApi.setThirdTitle(thirdTitle);
        Intent loadIntent = new Intent(context, VerifyCodeActivity.class);
        if (!(context instanceof Activity)) {
            loadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        LoginOmegaUtil.setVerifyParams(verifyParams);
        context.startActivity(loadIntent);
    }

    @Override
    public void startMultiFactorAuth(@NonNull Context context, int scene, String verifySessionId, LoginListeners.MultiFactorListener listener) {
        Intent loadIntent = new Intent(context, MultiFactorAuthActivity.class);
        if (!(context instanceof Activity)) {
            loadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The scene and session id go in the extras under these literal keys; any reader of the
        // extras must use the same strings.
        loadIntent.putExtra("mfa_scene", scene);
        loadIntent.putExtra("verify_session_id", verifySessionId);
        context.startActivity(loadIntent);
        ListenerManager.setMultiFactorListener(listener);
    }

    @Override
    public void startCancelAcc(@NonNull Context context, LoginListeners.CancelAccFinishListener listener) {
        startActivityByClass(context, CancelActivity.class);
        ListenerManager.setCancelAccFinishListener(listener);
    }

    @Override
    public void startSetEmail(@NonNull Context context, LoginListeners.ModifyEmailListener listener) {
        Intent loadIntent = new Intent(context, SetEmailActivity.class);
        if (!(context instanceof Activity)) {
            loadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(loadIntent);
        ListenerManager.setModifyEmailListener(listener);
    }

    /**
     * Shared launcher for the pages that need no extras: it adds the new-task flag for
     * non-Activity contexts, otherwise it starts the page as is.
     */
    public final void startActivityByClass(Context context, Class<?> targetClass) {
        Intent loadIntent = new Intent(context, targetClass);
        if (!(context instanceof Activity)) {
            loadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(loadIntent);
    }

    @Override
    public void startSetPhone(@NonNull Context context, LoginListeners.SetCellListener listener) {
        // A logged-out caller gets the one-login page, and the method returns before registering
        // the listener, so that listener is dropped.
        if (!OneLoginFacade.getStoreApi().isLogin()) {
            OneLoginFacade.getActionApi().startOneLogin(context);
            return;
        }
        startActivityByClass(context, SetPhoneActivity.class);
        ListenerManager.setSetCellListener(listener);
    }

    @Override
    public void startSetPwd(@NonNull Context context, LoginListeners.ModifyPasswordListener listener) {
        startActivityByClass(context, SetPwdActivity.class);
        ListenerManager.setModifyPasswordListener(listener);
    }

    @Override
    public void startThirdPartySet(@NonNull Context context) {
        startActivityByClass(context, ThirdPartySetActivity.class);
    }

    @Override
    public void logout(Context context) {
        // Each logout call creates a new LoginOutManager, so this class keeps no logout state
        // between calls.
        new LoginOutManager().logout(context);
    }

    /**
     * start biz login
     *
     * @param context  android context {@link Context}
     * @param bizId 业务接入方id
     */
    @Override
    public void startBizLogin(Context context, int bizId) {
        LoginLog.log("startBizLogin bizId:" + bizId);
        // The business id is stored before either branch, so it is set even when the user is
        // logged in and already authorized and no page opens.
        LoginStore.getInstance().setBizId(bizId);
        if (!OneLoginFacade.getStoreApi().isLogin()) {
            LoginLog.log("startBizLogin login activity");
            // A logged-out user gets the login page and skips the authorization check.
            startActivityByClass(context, OneLoginActivity.class);
            return;
        }
        // A logged-in user who is already authorized for this id falls through, so nothing is
        // launched.
        if (!OneLoginFacade.getStoreApi().isBizAuthorized(bizId)) {
            LoginLog.log("startBizLogin BizAuthor activity");
            startActivityByClass(context, BizAuthorActivity.class);
        }
    }

}
