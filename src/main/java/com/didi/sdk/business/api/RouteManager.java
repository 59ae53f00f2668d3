package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.didi.unifylogin.api.ILoginActionApi;
import com.didi.unifylogin.api.ILoginFunctionApi;
import com.didi.unifylogin.listener.pojo.FaceParam;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;

import registry.ComponentRegistry;

/**
 * Where the start page sends the driver: the sign-in pages (through the sign-in actions that the
 * service registry provides) or the app's home page (through the app's {@link ActivityNavigatorService}).
 */
public class RouteManager {

    private static final RouteManager INSTANCE = new RouteManager();

    public static RouteManager getInstance() {
        return INSTANCE;
    }

    /**
     * After sign-in the driver starts again at the start page (the launcher-style intent of
     * {@link ActivityNavigatorService#newStartMainIntent}), which sends a signed-in driver home.
     */
    private static final LoginListeners.LoginListener HOME_AFTER_LOGIN = new LoginListeners.LoginListener() {
        @Override
        public void onSuccess(Activity activity, String token) {
            ActivityNavigatorService navigator = navigator();
            if (navigator == null) {
                AppLogger.getInstance().error("RouteManager", "no page navigator registered: signed in, no home to open");
                return;
            }
            activity.startActivity(navigator.newStartMainIntent(activity));
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * The face check the sign-in pages ask for (a face sign-in, a new number): the app's face
     * check service checks the face for the passport's face key (or token) and session, and the
     * sign-in pages hear the face result code (0 when it passed).
     */
    private static final class LoginFaceVerifier implements LoginListeners.FaceListener, LoginListeners.GlobalizationListener {
        @Override
        public void startFace(FaceParam param, LoginListeners.FaceCallback callback) {
            faceVerify(param, callback);
        }

        @Override
        public void faceVerify(FaceParam param, final LoginListeners.FaceCallback callback) {
            FaceVerifyApi service = ComponentRegistry.load(FaceVerifyApi.class).get();
            if (service == null) {
                AppLogger.getInstance().error("RouteManager", "no face check service registered");
                callback.onResult(FaceVerifyApi.RESULT_CODE_UNAVAILABLE);
                return;
            }
            FaceVerifyApi.VerifyParam verifyParam = new FaceVerifyApi.VerifyParam();
            verifyParam.accessToken = param.getFaceKey() != null ? param.getFaceKey() : param.token;
            verifyParam.sessionId = param.sessionId;
            service.verifyFace(verifyParam, result -> callback.onResult(result.faceResultCode));
        }
    }

    private boolean homeAfterLoginSet;

    private static ActivityNavigatorService navigator() {
        return ComponentRegistry.load(ActivityNavigatorService.class).get();
    }

    /** Opens sign-in. The sign-in actions take no extras, so extras are not passed on. */
    public void openLogin(Activity activity, Bundle extras) {
        ILoginActionApi login = ComponentRegistry.load(ILoginActionApi.class).get();
        if (login == null) {
            AppLogger.getInstance().error("RouteManager", "no sign-in provider registered");
            return;
        }
        if (!homeAfterLoginSet) {
            homeAfterLoginSet = true;
            ComponentRegistry.load(ILoginFunctionApi.class).get().setLoginListener(HOME_AFTER_LOGIN);
            LoginFaceVerifier faceVerifier = new LoginFaceVerifier();
            ListenerManager.setFaceListener(faceVerifier);
            ListenerManager.setGlobalizationListener(faceVerifier);
        }
        login.startOneLogin(activity);
    }

    /** The home page's activity class. */
    public Class<? extends Activity> getMainActivityClass() {
        return navigator().getMainActivityClass();
    }

    public void startTargetActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
