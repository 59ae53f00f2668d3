package com.didi.unifylogin.base.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.LoginActionParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;

/**
 * Base of the login presenters: the page (as view, also named fragment), the context and the
 * page's messenger; it moves the flow to the next state and finishes a successful sign-in.
 *
 * @param <V> the page's view interface
 */
public class LoginBasePresenter<V extends ILoginBaseFragment> implements ILoginBasePresenter {

    public V view;
    public V fragment;
    public Context context;
    public FragmentMessenger messenger;

    public LoginBasePresenter(@NonNull V view, @NonNull Context context) {
        this.view = view;
        this.fragment = view;
        this.context = context;
        this.messenger = view.getMessenger();
    }

    /** Starts the page: sets up its texts. */
    @Override
    public void start() {
        initView();
    }

    /** Sets the page's texts from the flow; a presenter overrides it for its page. */
    public void initView() {
    }

    public FragmentMessenger getMessenger() {
        return messenger;
    }

    public void setScene(LoginScene scene) {
        messenger.setScene(scene);
    }

    /** The scene value that requests carry. */
    public int getScene() {
        LoginScene scene = messenger.getScene();
        return scene == null ? 0 : scene.getValue();
    }

    public int getSceneNum() {
        return getScene();
    }

    /** The scene value, under the names the request builders use. */
    public int getCommonParams() {
        return getScene();
    }

    public int getCellType() {
        return getScene();
    }

    public int getSendPhoneParam() {
        return getScene();
    }

    public int getRequestSource() {
        return getScene();
    }

    /** The flow's messenger, under the names some presenters use. */
    public FragmentMessenger getStore() {
        return messenger;
    }

    public FragmentMessenger getPhoneModel() {
        return messenger;
    }

    /** Moves the flow to this state; the next page gets this page's messenger. */
    public void transform(LoginState state) {
        LoginLog.log(getClass().getSimpleName() + " transform to " + state);
        view.hideLoading();
        AbsLoginBaseActivity activity = view.getHostActivity();
        if (activity != null) {
            activity.navigate(state.getValue(), messenger);
        }
    }

    public void changeState(LoginState state) {
        transform(state);
    }

    public void setState(LoginState state) {
        transform(state);
    }

    public void switchState(LoginState state) {
        transform(state);
    }

    public void transformState(LoginState state) {
        transform(state);
    }

    /** Refreshes the page's link to another way of signing in (pages that offer one). */
    public void updateSwitchEntry() {
    }

    /** The user confirmed the page's action: earlier errors are cleared before it runs. */
    public void onConfirm() {
        view.setTips(null);
    }

    /** Stores the account of a successful sign-in. */
    public void saveLoginResponse(BaseLoginSuccessResponse response) {
        LoginStore.getInstance().saveUserInfo(response.getUserInfo());
        handleLoginSuccess(response);
    }

    /**
     * After a successful sign-in the passport server names the pages the account still has to fill
     * in (loginAction); the first of them opens, or, with none (or no answer), the host activity
     * reports the sign-in and closes.
     */
    public void handleLoginSuccess(BaseLoginSuccessResponse response) {
        if (response != null) {
            LoginStore.getInstance().saveUserInfo(response.getUserInfo());
        }
        final AbsLoginBaseActivity activity = view.getHostActivity();
        if (activity == null) {
            view.hideLoading();
            return;
        }
        LoginActionParam param = new LoginActionParam(context, getScene()).setTicket(LoginStore.getInstance().getToken());
        LoginModel.getInstance(context).loginAction(param, new RpcService.Callback<ActionResponse>() {
            @Override
            public void onSuccess(ActionResponse actions) {
                view.hideLoading();
                LoginFillerFragmentManager.setActions(actions == null || actions.errno != 0 ? null : actions.actions);
                LoginState first = LoginFillerFragmentManager.getState(null);
                if (first != null && LoginFragmentManager.getFragment(first) != null) {
                    activity.navigate(first.getValue(), messenger, false);
                } else {
                    activity.onLoginSuccess();
                }
            }

            @Override
            public void onFailure(IOException e) {
                LoginLog.write("LoginBasePresenter loginAction failed: " + e);
                view.hideLoading();
                LoginFillerFragmentManager.setActions(null);
                activity.onLoginSuccess();
            }
        });
    }

    public void onLoginSuccess(BaseLoginSuccessResponse response) {
        handleLoginSuccess(response);
    }
}
