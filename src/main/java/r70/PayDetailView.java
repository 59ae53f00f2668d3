/*
 * View contract for a pay detail page. It covers messages, loading, error states with a retry
 * callback, dialogs tied to a page lifecycle, the close icon, showing content and whether going
 * back is allowed.
 */
package r70;

import com.fin.pay.pay.view.errorstate.FinPayErrorStateView;

import k70.PageLifecycle;

public interface PayDetailView extends BaseView {

    void showMessage(String msg);

    void showLoading();

    void showErrorState(int errorNo, String msg, FinPayErrorStateView.ErrorRetryListener retryListener);

    void hideLoading();

    void showDialog(PageLifecycle pagelifecycle);

    void setCloseDrawable(int res);

    void showContent();

    void setBackAble(boolean able);


}
