package com.didi.unifylogin.listener;

import android.app.Activity;
import android.content.Context;

import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.listener.pojo.FaceParam;
import com.didi.unifylogin.listener.pojo.WebViewModel;
import com.didi.unifylogin.utils.LoginState;

import java.util.Map;

/**
 * The callbacks through which the host app follows and extends the login module; ListenerManager
 * holds the ones set.
 */
public class LoginListeners {

    /** A sign-in finished (onSuccess) or the user left the login pages (onCancel). */
    public interface LoginListener {
        void onSuccess(Activity activity, String token);

        void onCancel();
    }

    /** The account signed out. */
    public interface LoginOutListener {
        void onSuccess();
    }

    /** The session token changed (sign-in, refresh). */
    public interface TokenListener {
        void onTokenChange(String token);
    }

    /** The account's sign-in state changed. */
    public interface LoginStateListener {
        void onLoginStateChanged(boolean isLogin);
    }

    /** The user asked to leave the login flow for another page. */
    public interface LoginJumpListener {
        void onJump(Activity activity, String target);
    }

    /** A business line's sign-in finished. */
    public interface BizLoginListener {
        void onBizLogin(int bizId, boolean success);
    }

    /** A page of the login flow was shown. */
    public interface LoadingViewListener {
        void onLoading(Map<String, Object> params, String sceneInfo);
    }

    public interface MultiFactorListener {
        void onResult(boolean success, String ticket);
    }

    public interface ExtraInfoListener {
        Map<String, Object> getExtraInfo();
    }

    /** Lets the host app show its own fragment for a state. */
    public interface CustomStateFragment {
        AbsLoginBaseFragment getFragment(LoginState state);
    }

    public interface LocationListener {
        double[] getLocation(Context context);
    }

    public interface PrivacyListener {
        void onPrivacyChecked(boolean checked);
    }

    /** Lets the host app stop a sign-in before it is sent. */
    public interface LoginInterceptor {
        boolean intercept(Activity activity);
    }

    /** The refresh ticket was refused: the session is over. */
    public interface RefreshTicketInvalidListener {
        void onInvalid();
    }

    /** The face check result; codes 0 to 9 are success. */
    public interface FaceCallback {
        void onResult(int resultCode);
    }

    public interface FaceListener {
        void startFace(FaceParam param, FaceCallback callback);
    }

    public interface GlobalizationListener {
        void faceVerify(FaceParam param, FaceCallback callback);
    }

    public interface CancelAccFinishListener {
        void onSuccess();
    }

    public interface WebViewListener {
        void openWebView(Activity activity, WebViewModel model);
    }

    public interface ModifyEmailListener {
        void onSuccess(Activity activity);
    }

    public interface VerifyCodeListener {
        void onSuccess(Activity activity, String ticket);

        void onCancel();
    }

    public interface ModifyPasswordListener {
        void onSuccess(Activity activity);
    }

    public interface GetParamsListener {
        Map<String, Object> getParams();
    }

    public interface LoginBaseActivityDelegate {
        void onCreate(Activity activity);

        void onDestroy(Activity activity);
    }

    public interface GuidePermissionsDelegate {
        void guide(Activity activity);
    }

    public interface WhatsAppListener {
        boolean isWhatsAppAvailable();
    }

    public interface SetCellListener {
        void onSuccess(Activity activity);
    }
}
