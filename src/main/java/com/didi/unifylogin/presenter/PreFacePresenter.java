/*
 * Signs in by face: builds a face sign-in request from the messenger's cell and role, sends it,
 * and branches on the server's errno. When the server answers 41030, the session id and access
 * token are handed to the face listener from ListenerManager. A face result from 0 to 9 sends the
 * sign-in request again, so the flow can repeat until the server answers with success, a switch to
 * code entry, or another error. The messenger is the state these calls share, holding the cell,
 * the role and the session id.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByFaceParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByFaceResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.FaceParam;
import com.didi.unifylogin.presenter.ability.IPreFacePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IPreFaceView;

/**
 * 刷脸登录页面逻辑处理类
 */
public class PreFacePresenter extends LoginBasePresenter<IPreFaceView> implements IPreFacePresenter {

    public PreFacePresenter(@NonNull IPreFaceView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void startFaceVerification() {
        SignInByFaceParam faceParam = new SignInByFaceParam(context, getSendPhoneParam())
                .setRole(messenger.getRole());
        // The cell is sent either RSA-encrypted or plain, depending on the global config, and only
        // one of the two fields is set.
        if (LoginPreferredConfig.isCellEncrypted()) {
            String encryptPsdA = RsaEncryptUtil.encrypt(context, messenger.getCell());
            faceParam.setCellEncrypted(encryptPsdA);
        } else {
            faceParam.setCell(messenger.getCell());
        }
        view.showLoading(null);
        LoginModel.getNet(context).signInByFace(faceParam, new LoginServiceCallback<SignInByFaceResponse>(view) {
            @Override
            public boolean handleResponse(SignInByFaceResponse response) {
                // Each known code returns true. Any other errno records the failure toast event
                // and returns false.
                switch (response.errno) {
                    case 0:
                        // The uid goes into LoginStore before the success handler runs.
                        LoginStore.getInstance().setUid(response.getUid());
                        PreFacePresenter.this.handleLoginSuccess(response);
                        return true;
                    case 41030:
                        // 需要先完成刷脸验证
                        delegateFaceVerify(PreFacePresenter.this, response);
                        return true;
                    // 41000 moves the page to the verification-code state instead of finishing
                    // sign-in.
                    case 41000:
                        PreFacePresenter.this.transformState(LoginState.STATE_CODE);
                        return true;
                    default:
                        LoginOmegaUtil.trackEvent("tone_p_x_login_face_failtoast");
                        return false;
                }
            }
        });
    }

    /**
     * Static bridge that lets the anonymous callback call verifyFaceSession on the enclosing
     * presenter.
     */
    public static void delegateFaceVerify(PreFacePresenter preFacePresenter, SignInByFaceResponse response) {
        preFacePresenter.verifyFaceSession(response);
    }

    public final void verifyFaceSession(SignInByFaceResponse response) {
        // The session id is kept on the messenger and is also passed to the face listener along
        // with the access token as the face key.
        messenger.setSessionId(response.sessionId);
        FaceParam faceParam = new FaceParam();

        faceParam.setFaceKey(response.accessToken);
        faceParam.setSessionId(response.sessionId);
        faceParam.setEnabled(false);

        ListenerManager.getFaceListener().startFace(faceParam, new LoginListeners.FaceCallback() {
            @Override
            public void onResult(int resultCode) {
                // Codes 0 through 9 count as a passed check, so a result of 3 reruns
                // startFaceVerification. A negative code, or 10 and above, only records the
                // failure event.
                if (resultCode >= 0 && resultCode < 10) {
                    startFaceVerification();
                } else {
                    LoginOmegaUtil.trackEvent("tone_p_x_login_face_failtoast");
                }
            }
        });
    }
}
