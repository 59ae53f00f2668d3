/*
 * Reads and activates the bound email. getEmailInfo fetches the email, its status and its
 * activation time using the ticket from LoginStore. activateEmail asks the server to send an
 * activation mail. Both methods show loading first and send through a LoginServiceCallback bound
 * to the view. The static getters give the anonymous callbacks the presenter's view and messenger.
 * All the fragment getters return the same view, so their names only mark which callback branch
 * uses them.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.GetEmailInfoResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.presenter.ability.IPreSetEmailPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IPreSetEmailView;

import java.io.IOException;

/**
 * 设置邮箱页面逻辑类
 */
public class PreSetEmailPresenter extends LoginBasePresenter<IPreSetEmailView> implements IPreSetEmailPresenter {

    public PreSetEmailPresenter(@NonNull IPreSetEmailView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void getEmailInfo() {
        view.showLoading(null);
        // The ticket is the token held in LoginStore, read fresh on each call.
        SimpleParam simpleParam = new SimpleParam(context, getSendPhoneParam()).setTicket(
                LoginStore.getInstance().getToken());
        LoginModel.getNet(context).fetchEmailInfo(simpleParam, new LoginServiceCallback<GetEmailInfoResponse>(view) {
            @Override
            public boolean handleResponse(GetEmailInfoResponse response) {
                // On any non-zero errno the view is told the fetch failed, and false is returned.
                if (response.errno != 0) {
                    ((IPreSetEmailView) getFragmentForDismiss(PreSetEmailPresenter.this)).onGetEmailInfoFailed();
                    return false;
                }
                // On success the email is saved on the shared messenger, then the status and
                // activation time go to the view.
                getMessenger(PreSetEmailPresenter.this).setBoundEmail(response.email);
                ((IPreSetEmailView) getFragmentForInfo(PreSetEmailPresenter.this))
                        .showEmailInfo(response.emailStatus, response.activationTime);
                return true;
            }

            // When the request fails with an IOException, this override hides loading itself and
            // reports the fetch failure, the same view call as the non-zero errno branch.
            @Override
            public void onFailure(IOException exception) {
                ((IPreSetEmailView) getFragmentForError(PreSetEmailPresenter.this)).hideLoading();
                ((IPreSetEmailView) getFragmentForErrorDismiss(PreSetEmailPresenter.this)).onGetEmailInfoFailed();
            }
        });
    }

    @Override
    public void activateEmail() {
        view.showLoading(null);
        SimpleParam simpleParam = new SimpleParam(context, getSendPhoneParam()).setTicket(
                LoginStore.getInstance().getToken());
        LoginModel.getNet(context).sendActivateEmail(simpleParam, new LoginServiceCallback<BaseResponse>(view) {
            @Override
            public boolean handleResponse(BaseResponse response) {
                // A non-zero errno returns false without calling the view. Only errno 0 reports
                // that the mail was sent.
                if (response.errno != 0) {
                    return false;
                }
                ((IPreSetEmailView) getFragmentForSuccess(PreSetEmailPresenter.this)).onActivateEmailSent();
                return true;
            }
        });
    }
    
    /**
     * Static accessors like this one give the anonymous callback classes the protected messenger
     * and view.
     */
    public static FragmentMessenger getMessenger(PreSetEmailPresenter preSetEmailPresenter) {
        return preSetEmailPresenter.messenger;
    }
    
    public static ILoginBaseFragment getFragmentForInfo(PreSetEmailPresenter preSetEmailPresenter) {
        return preSetEmailPresenter.view;
    }
    
    public static ILoginBaseFragment getFragmentForDismiss(PreSetEmailPresenter preSetEmailPresenter) {
        return preSetEmailPresenter.view;
    }
    
    public static ILoginBaseFragment getFragmentForError(PreSetEmailPresenter preSetEmailPresenter) {
        return preSetEmailPresenter.view;
    }
    
    public static ILoginBaseFragment getFragmentForErrorDismiss(PreSetEmailPresenter preSetEmailPresenter) {
        return preSetEmailPresenter.view;
    }
    
    public static ILoginBaseFragment getFragmentForSuccess(PreSetEmailPresenter preSetEmailPresenter) {
        return preSetEmailPresenter.view;
    }
    
}
