package com.didi.unifylogin.base.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.ability.ILoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;

/**
 * Host of the login pages: shows the fragment of the current LoginState (LoginFragmentManager
 * picks it), keeps the states visited on the back stack, shows the loading indicator, and reports
 * the end of the flow to the listeners of ListenerManager.
 */
public abstract class AbsLoginBaseActivity extends FragmentActivity implements ILoginBaseActivity {

    public static final String KEY_FRAGMENT_MESSENGER = "key_fragment_messenger";

    public FrameLayout container;
    public ProgressBar loadingView;
    public int currentState;
    /** The state of the first page, which is not on the back stack. */
    public int rootState;
    public boolean pageResumed;
    public boolean finishing;

    /** The state the activity opens with, unless the intent names one. */
    public abstract LoginState getInitState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        FrameLayout root = new FrameLayout(this);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.CENTER;
        root.addView(loadingView, lp);
        setContentView(root);
        LoginStore.getInstance().init(this);

        LoginListeners.LoginBaseActivityDelegate delegate = ListenerManager.getLoginBaseActivityDelegate();
        if (delegate != null) {
            delegate.onCreate(this);
        }
        if (savedInstanceState == null) {
            int state = getIntent().getIntExtra(LoginState.LOGIN_PAGE_STATE, getInitState().getValue());
            // A page opened for a signed-in account (set email, set password...) knows its number.
            navigate(state, new FragmentMessenger().setCell(LoginStore.getInstance().getPhone()), false);
        }
    }

    @Override
    protected void onDestroy() {
        LoginListeners.LoginBaseActivityDelegate delegate = ListenerManager.getLoginBaseActivityDelegate();
        if (delegate != null) {
            delegate.onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public void navigate(int state, FragmentMessenger messenger) {
        navigate(state, messenger, true);
    }

    /** Shows the page of this state; with addToBack the back key returns to the current page. */
    public void navigate(int state, FragmentMessenger messenger, boolean addToBack) {
        LoginState loginState = LoginState.valueOf(state);
        Fragment fragment = LoginFragmentManager.getFragment(loginState);
        if (fragment == null) {
            LoginLog.write("AbsLoginBaseActivity no page for state " + state);
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable(KEY_FRAGMENT_MESSENGER, messenger);
        fragment.setArguments(args);
        currentState = state;
        if (!addToBack) {
            rootState = state;
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        if (addToBack) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), fragment, String.valueOf(state))
                    .addToBackStack(String.valueOf(state))
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), fragment, String.valueOf(state))
                    .commitAllowingStateLoss();
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            // The state is that of the page coming back, before that page's views are made again.
            currentState = count > 1
                    ? Integer.parseInt(getSupportFragmentManager().getBackStackEntryAt(count - 2).getName())
                    : rootState;
            getSupportFragmentManager().popBackStackImmediate();
            return;
        }
        onCancel();
        finish();
    }

    /** The user left the flow without signing in. */
    public void onCancel() {
        for (LoginListeners.LoginListener listener : ListenerManager.getLoginListeners()) {
            listener.onCancel();
        }
    }

    /** The user skipped sign-in. */
    public void skipLogin() {
        onCancel();
    }

    /** A filler page was skipped: the flow ends as signed in. */
    public void jumpAction() {
        onLoginSuccess();
    }

    /** The account is signed in: tells the listeners and closes the login pages. */
    public void onLoginSuccess() {
        String token = LoginStore.getInstance().getToken();
        LoginLog.write("AbsLoginBaseActivity login success uid:" + LoginStore.getInstance().getUid());
        for (LoginListeners.TokenListener listener : ListenerManager.getTokenListeners()) {
            listener.onTokenChange(token);
        }
        for (LoginListeners.LoginListener listener : ListenerManager.getLoginListeners()) {
            listener.onSuccess(this, token);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        finishing = true;
        super.finish();
    }

    public boolean isFinishingActivity() {
        return finishing || isFinishing();
    }

    /** Scene of the page on screen, for the loading report. */
    public String getSceneInfo() {
        return FragmentMessenger.nowScene == null ? null : FragmentMessenger.nowScene.getSceneName();
    }

    public void setPageResumed(boolean resumed) {
        pageResumed = resumed;
    }

    public boolean isTitleHidden() {
        return false;
    }

    public boolean isHostReady() {
        return !isFinishingActivity();
    }

    public void setHostLoading(boolean isLoading) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public boolean isHostLoading() {
        return loadingView.getVisibility() == View.VISIBLE;
    }

    public void setHostTitle(String title) {
        setTitle(title);
    }
}
