/*
 * Maps a LoginState to a newly built login page, and lets the host app's CustomStateFragment hook
 * answer first. getFragment returns null for a null state. A non-null page from the hook wins;
 * otherwise the module builds its own fragment for the state. A state with no case yields null, so
 * callers must handle a missing page.
 */
package com.didi.unifylogin.base.manager;

import androidx.fragment.app.Fragment;

import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.CancelFragment;
import com.didi.unifylogin.view.CaptchaFragment;
import com.didi.unifylogin.view.CertificationFragment;
import com.didi.unifylogin.view.ConfirmPhoneFragment;
import com.didi.unifylogin.view.ConfirmSnatchCellFragment;
import com.didi.unifylogin.view.EmailActionFragment;
import com.didi.unifylogin.view.ForgetCellFragment;
import com.didi.unifylogin.view.InfoActionFragment;
import com.didi.unifylogin.view.InputNewEmailFragment;
import com.didi.unifylogin.view.InputNewPhoneFragment;
import com.didi.unifylogin.view.InputPhoneFragment;
import com.didi.unifylogin.view.LoginPasswordFragment;
import com.didi.unifylogin.view.OneKeyLoginFragment;
import com.didi.unifylogin.view.PreCertificationFragment;
import com.didi.unifylogin.view.PreFaceFragment;
import com.didi.unifylogin.view.SetPwdFragment;
import com.didi.unifylogin.view.VerifyCodeFragment;
import com.didi.unifylogin.view.VerifyEmailFragment;

/**
 * Picks the page (fragment) of each LoginState. The host app may show its own page for a state
 * through ListenerManager's CustomStateFragment.
 */
public class LoginFragmentManager {

    /**
     * Each call of the built-in cases creates a fresh fragment, so two calls for the same state
     * never share an instance; whether the hook returns fresh pages is up to the hook.
     */
    public static Fragment getFragment(LoginState state) {
        if (state == null) {
            return null;
        }
        // The hook is fetched anew on each call rather than cached in this class.
        LoginListeners.CustomStateFragment custom = ListenerManager.getCustomStateFragment();
        if (custom != null) {
            Fragment fragment = custom.getFragment(state);
            // A null from the hook is not final: the state falls through to the built-in page
            // below, so a host can override only some states.
            if (fragment != null) {
                return fragment;
            }
        }
        switch (state) {
            case STATE_INPUT_PHONE:
                return new InputPhoneFragment();
            case STATE_CONFIRM_PHONE:
                return new ConfirmPhoneFragment();
            case STATE_FORGET_CELL:
                return new ForgetCellFragment();
            case STATE_CERTIFICATION:
                return new CertificationFragment();
            case STATE_PRE_CERTIFICATION:
                return new PreCertificationFragment();
            case STATE_NEW_EMAIL:
                return new InputNewEmailFragment();
            case STATE_CANCEL:
                return new CancelFragment();
            case STATE_CONFIRM_SNATCH:
                return new ConfirmSnatchCellFragment();
            case STATE_PASSWORD:
                return new LoginPasswordFragment();
            case STATE_CAPTCHA:
                return new CaptchaFragment();
            case STATE_ONE_KEY:
                return new OneKeyLoginFragment();
            case STATE_CODE:
                return new VerifyCodeFragment();
            case STATE_PRE_FACE:
                return new PreFaceFragment();
            case STATE_VERIFY_EMAIL:
                return new VerifyEmailFragment();
            case STATE_NEW_PHONE:
                return new InputNewPhoneFragment();
            case STATE_NEW_CODE:
                // STATE_NEW_CODE has no fragment class of its own. It reuses the code page and
                // passes its state through setLoginState, whereas STATE_CODE uses the page as
                // constructed.
                return new VerifyCodeFragment().setLoginState(LoginState.STATE_NEW_CODE);
            case STATE_SET_PWD:
                return new SetPwdFragment();
            case STATE_INFO_ACTION:
                return new InfoActionFragment();
            case STATE_EMAIL_ACTION:
                return new EmailActionFragment();
            // Any LoginState without a case here, including one newly added to the enum, yields
            // null unless the hook supplied a page.
            default:
                return null;
        }
    }
}
