package com.didi.unifylogin.base.view.ability;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;

/**
 * A page that the account fills in after sign-in (the actions of loginAction): it knows its action.
 */
public interface ILoginBaseFillerFragment extends ILoginBaseFragment {

    ActionResponse.Action getFillerAction();

    default void setLoadingView(String message) {
        showLoading(message);
    }
}
