/*
 * Forwards each BaseView call of a fragment to its activity when that activity is itself a
 * BaseView, and drops the call otherwise. Each method looks the host up afresh through host(), so
 * a fragment that attaches to a new activity uses the new one. getString comes from Fragment
 * itself, so the class needs no code for it.
 */
package com.sdk.address.fastframe;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The POI SDK's base fragment: a page part inside one of its activities. The dialogs, toasts and
 * the empty view of BaseView are the hosting activity's (a BaseActivity), so a fragment shows them
 * where its page does; detached, it shows nothing.
 */
public class BaseFragment extends Fragment implements BaseView {

    /**
     * getActivity is null while detached and instanceof fails on null, so a detached fragment, or
     * one in an activity that is not a BaseView, gets null here.
     */
    private BaseView host() {
        return getActivity() instanceof BaseView ? (BaseView) getActivity() : null;
    }

    @Override
    public void showDialog(String dialogTitle, String dialogMessage, String positiveButtonStr, String negativeButtonStr) {
        BaseView host = host();
        if (host != null) {
            // Like every forward below, nothing is queued: a call made with no host is lost, not
            // replayed later.
            host.showDialog(dialogTitle, dialogMessage, positiveButtonStr, negativeButtonStr);
        }
    }

    @Override
    public void showProgressDialog(String msg, boolean cancelable) {
        BaseView host = host();
        if (host != null) {
            // The message and cancel flag reach the host unchanged; the fragment keeps no dialog
            // of its own.
            host.showProgressDialog(msg, cancelable);
        }
    }

    @Override
    public void showProgressDialog(boolean cancelable) {
        BaseView host = host();
        if (host != null) {
            host.showProgressDialog(cancelable);
        }
    }

    @Override
    public void dismissProgressDialog() {
        BaseView host = host();
        if (host != null) {
            host.dismissProgressDialog();
        }
    }

    @Override
    public void showProgressDialogV2(String msg, boolean cancelable) {
        BaseView host = host();
        if (host != null) {
            host.showProgressDialogV2(msg, cancelable);
        }
    }

    @Override
    public void dismissProgressDialogV2() {
        BaseView host = host();
        if (host != null) {
            host.dismissProgressDialogV2();
        }
    }

    @Override
    public void showEmptyView() {
        BaseView host = host();
        if (host != null) {
            host.showEmptyView();
        }
    }

    @Override
    public void showContentView() {
        BaseView host = host();
        if (host != null) {
            host.showContentView();
        }
    }

    @Override
    public boolean inContentView() {
        BaseView host = host();
        // With no host the fragment reports that it is not in its content view.
        return host != null && host.inContentView();
    }

    @Override
    public void showToast(String msg) {
        BaseView host = host();
        if (host != null) {
            host.showToast(msg);
        }
    }

    @Override
    public void showToastInfo(String msg) {
        BaseView host = host();
        if (host != null) {
            host.showToastInfo(msg);
        }
    }

    @Override
    public void showToastInfo(String msg, boolean isLongTime) {
        BaseView host = host();
        if (host != null) {
            host.showToastInfo(msg, isLongTime);
        }
    }

    @Override
    public void showToastComplete(String msg) {
        BaseView host = host();
        if (host != null) {
            host.showToastComplete(msg);
        }
    }

    @Override
    public void showToastComplete(String msg, boolean isLongTime) {
        BaseView host = host();
        if (host != null) {
            host.showToastComplete(msg, isLongTime);
        }
    }

    @Override
    public void showToastError(String msg) {
        BaseView host = host();
        if (host != null) {
            host.showToastError(msg);
        }
    }

    @Override
    public void showToastError(String msg, boolean isLongTime) {
        BaseView host = host();
        if (host != null) {
            host.showToastError(msg, isLongTime);
        }
    }

    @Override
    public void showToastErrorV2(String msg) {
        BaseView host = host();
        if (host != null) {
            host.showToastErrorV2(msg);
        }
    }

    /** A fragment's content comes with its view; there is nothing more to load. */
    @Override
    public void loadContentView(Bundle savedInstanceState) {
    }
}
