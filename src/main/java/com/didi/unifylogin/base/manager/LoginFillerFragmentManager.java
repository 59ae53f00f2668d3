package com.didi.unifylogin.base.manager;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.utils.LoginState;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages the account fills in after sign-in, as loginAction answered them (their action names
 * are LoginState names: "info_action", "email_action", "pre_certification", "set_password"...).
 */
public class LoginFillerFragmentManager {

    public static List<ActionResponse.Action> actions = new ArrayList<>();

    public static void setActions(List<ActionResponse.Action> list) {
        actions = list == null ? new ArrayList<ActionResponse.Action>() : new ArrayList<>(list);
    }

    /** The action of this page, or null when the page is not one of the actions. */
    public static ActionResponse.Action getFillerAction(LoginState page) {
        if (page == null) {
            return null;
        }
        for (ActionResponse.Action action : actions) {
            if (page.getName().equals(action.name)) {
                return action;
            }
        }
        return null;
    }

    /** The state of the first action still to fill in after this page (null page: the first). */
    public static LoginState getState(LoginState page) {
        return nextState(page);
    }

    public static LoginState nextState(LoginState page) {
        boolean passed = page == null || getFillerAction(page) == null;
        for (ActionResponse.Action action : actions) {
            if (passed) {
                LoginState state = byName(action.name);
                if (state != null) {
                    return state;
                }
            } else if (page.getName().equals(action.name)) {
                passed = true;
            }
        }
        return null;
    }

    private static LoginState byName(String name) {
        for (LoginState state : LoginState.values()) {
            if (state.getName().equals(name)) {
                return state;
            }
        }
        return null;
    }
}
