/*
 * The calls a POI page answers for its presenter; BaseFragment forwards them to its activity.
 */
package com.sdk.address.fastframe;

import android.os.Bundle;

/** What every POI page offers its presenter: texts, dialogs, toasts and its content or empty view. */
public interface BaseView {
    /**
     * Has the same signature as the getString of Context and Fragment, so activities and fragments
     * meet it with their own method.
     */
    String getString(int resId);

    void showDialog(String dialogTitle, String dialogMessage, String positiveButtonStr, String negativeButtonStr);

    void showProgressDialog(String msg, boolean cancelable);

    void showProgressDialog(boolean cancelable);

    void dismissProgressDialog();

    void showProgressDialogV2(String msg, boolean cancelable);

    void dismissProgressDialogV2();

    void showEmptyView();

    void showContentView();

    boolean inContentView();

    void showToast(String msg);

    void showToastInfo(String msg);

    void showToastInfo(String msg, boolean isLongTime);

    void showToastComplete(String msg);

    void showToastComplete(String msg, boolean isLongTime);

    void showToastError(String msg);

    void showToastError(String msg, boolean isLongTime);

    void showToastErrorV2(String msg);

    void loadContentView(Bundle savedInstanceState);
}
