package com.didi.unifylogin.utils.simplifycode;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * A passport callback bound to a page: a subclass handles the answers it knows in
 * {@link #handleResponse}; for the rest (and for a missing answer or a network failure) the page
 * stops loading and shows the server's error, or the network error.
 *
 * @param <T> the answer type
 */
public abstract class LoginServiceCallback<T extends BaseResponse> implements RpcService.Callback<T> {

    /** Private, so that a subclass written inside a presenter reads the presenter's own page. */
    private final ILoginBaseFragment page;
    /** Whether the page stops its loading indicator before handleResponse runs. */
    private final boolean hideLoadingFirst;

    public LoginServiceCallback(@NonNull ILoginBaseFragment fragment) {
        this(fragment, true);
    }

    public LoginServiceCallback(@NonNull ILoginBaseFragment fragment, boolean hideLoadingFirst) {
        this.page = fragment;
        this.hideLoadingFirst = hideLoadingFirst;
    }

    /** Returns true when the answer was handled. */
    public abstract boolean handleResponse(T response);

    @Override
    public void onSuccess(T response) {
        if (hideLoadingFirst) {
            page.hideLoading();
        }
        if (response == null) {
            page.hideLoading();
            page.showErrorRes(R.string.login_unify_net_error);
            return;
        }
        if (!handleResponse(response)) {
            page.hideLoading();
            if (response.error != null && !response.error.isEmpty()) {
                page.showError(response.error);
            } else {
                page.showErrorRes(R.string.login_unify_net_error);
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        page.hideLoading();
        page.showErrorRes(R.string.login_unify_net_error);
    }
}
