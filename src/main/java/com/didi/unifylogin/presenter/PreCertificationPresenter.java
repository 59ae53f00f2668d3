/*
 * Asks the server whether the current session needs identity certification and opens the
 * certification page from a URL. startPreCertification sends the LoginStore session id to
 * getIdentityStatus and calls onCertificationNeeded when both errno and status are 0.
 * openCertification ignores repeated calls, picks a two-letter language code and passes the URL,
 * session id, language and the messenger's certification type to CertificationController.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetParamListener;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.response.IdentityStatusResponse;
import com.didi.unifylogin.base.presenter.LoginBaseFillerPresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;
import com.didi.unifylogin.presenter.ability.IPreCertificationPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;

public class PreCertificationPresenter extends LoginBaseFillerPresenter<ILoginBaseFillerFragment>
        implements IPreCertificationPresenter {

    /**
     * Time of the last accepted open, in milliseconds; it starts at 0, so the first call always
     * passes the 500 ms check.
     */
    public long lastOpenTime = 0;

    public PreCertificationPresenter(@NonNull ILoginBaseFillerFragment fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void startPreCertification(){
        fragment.setLoadingView(null);
        SimpleParam param = new SimpleParam(context, getRequestSource())
                .setSessionId(LoginStore.getInstance().getSessionId());
        LoginModel.getInstance(context).getIdentityStatus(param, new LoginServiceCallback<IdentityStatusResponse>(fragment) {
            @Override
            public boolean handleResponse(IdentityStatusResponse info) {
                boolean isSuccess = false;
                // Only errno 0 counts as success, and any other errno returns false; a status
                // other than 0 succeeds without further action.
                switch (info.errno) {
                    case 0:
                        isSuccess = true;
                        //0: need to certification
                        if (info.status == 0) {
                            onCertificationNeeded();
                        }
                        break;
                }
                return isSuccess;
            }
        });
    }

    @Override
    public void openCertification(String url) {
        if (TextUtils.isEmpty(url)) {
            fragment.showErrorRes(R.string.login_unify_net_error);
            LoginLog.log(LOG_TAG + "openCertification() url is empty");
            return;
        }
        // Calls within 500 ms of the last accepted one are ignored; for example, calls at 1000 and
        // 1300 ms open the page only once.
        if (System.currentTimeMillis() - lastOpenTime < 500L) {
            return;
        }
        lastOpenTime = System.currentTimeMillis();
        // Falls back to zh when no net param listener is registered.
        String language = "zh";
        LoginNetParamListener listener = BaseListenerContainer.getNetParamListener();
        if (listener != null) {
            language = listener.getLanguage();
            // Language tags longer than two characters are cut to the first two, so zh-CN becomes
            // zh; an empty value from the listener is passed on unchanged.
            if (!TextUtils.isEmpty(language) && language.length() > 2) {
                language = language.substring(0, 2);
            }
        }
        CertificationController.startCertification(fragment.getHostActivity(), url, LoginStore.getInstance().getSessionId(), language, messenger.getCertificationType());
    }
}
