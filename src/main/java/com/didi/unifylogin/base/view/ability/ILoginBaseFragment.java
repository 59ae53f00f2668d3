package com.didi.unifylogin.base.view.ability;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.LoginState;

/**
 * A page of the login flow as its presenter sees it (AbsLoginBaseFragment implements it): page
 * state, title bar, tips, dialogs, loading, and navigation to the next state.
 */
public interface ILoginBaseFragment {

    /** The state this page shows. */
    LoginState getLoginState();

    /** The page as the analytics and the filler pages name it. */
    default LoginState getPage() {
        return getLoginState();
    }

    View createContentView(LayoutInflater inflater, ViewGroup container);

    /** Runs once the views exist, before the presenter starts: binds the page's listeners. */
    default void initData() {
        bindListeners();
    }

    /** Binds the page's click and text listeners. */
    default void bindListeners() {
    }

    FragmentBgStyle getBgStyle();

    boolean needsScrollView();

    boolean shouldAdjustForKeyboard();

    boolean useOkButtonStyle();

    void navigateTo(int scenePage);

    void jumpAction();

    void goBack();

    void skipLogin();

    void showToast(String toast);

    void showToastRes(int id);

    default void showToast(int id) {
        showToastRes(id);
    }

    void showTip(String tip);

    void showTipRes(int id);

    void showErrorMsg(String error);

    void showErrorMsgRes(int id);

    void showErrorTip(String error);

    void showErrorTipRes(int id);

    /** An error of the last action, shown as a tip. */
    default void showError(String error) {
        showErrorMsg(error);
    }

    default void showError(int id) {
        showErrorMsgRes(id);
    }

    default void showErrorRes(int id) {
        showErrorMsgRes(id);
    }

    default void showErrorToast(String error) {
        showToast(error);
    }

    /** The hint line under the input; null clears it. */
    default void setTips(String tips) {
        if (tips != null) {
            showTip(tips);
        }
    }

    default void showLoading() {
        setHostLoading(true);
    }

    default void showLoading(String message) {
        setHostLoading(true);
    }

    default void hideLoading() {
        setHostLoading(false);
    }

    void showDialog(String title, String message, String leftTxt, String rightTxt,
                    View.OnClickListener leftListener, View.OnClickListener rightListener);

    void showSimpleDialog(String title, String message, String confirmTxt, View.OnClickListener confirmListener);

    void showDialogMsg(String message);

    void showDialogMsgRes(int id);

    boolean isTitleHidden();

    boolean isHostReady();

    void setHostLoading(boolean isLoading);

    void setHostTitle(String title);

    void setTitle(CharSequence title);

    void setCenterText(String message);

    void setCenterVisible(boolean visible);

    void setLeftVisible(boolean visible);

    void setLeftClickListener(View.OnClickListener listener);

    void setRightVisible(boolean visible);

    void setRightText(CharSequence text);

    void setRightClickListener(View.OnClickListener listener);

    void setSubTitle(CharSequence subTitle);

    void setOneKeyTitle(CharSequence oneKeyTitle);

    boolean isFragmentAttached();

    FragmentMessenger getMessenger();

    void showKeyboardOnFocus(View view, boolean isShow);

    AbsLoginBaseActivity getHostActivity();

    default AbsLoginBaseActivity getBaseActivity() {
        return getHostActivity();
    }

    Activity getActivity();

    /** The page itself, for the presenters that hand it on. */
    default Fragment getFragment() {
        return (Fragment) this;
    }

    /** Ends the login activity with this result. */
    default void finishWithResult(int resultCode) {
        AbsLoginBaseActivity activity = getHostActivity();
        if (activity != null) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }
}
