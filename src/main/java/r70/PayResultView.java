/*
 * View contract for a pay result page, wired to a ResultPresenter. It toggles loading and content,
 * shows pay details or success, and reports errors with a retry callback.
 */
package r70;

import com.fin.pay.pay.model.FinPayGetPayInfo;
import com.fin.pay.pay.view.errorstate.FinPayErrorStateView;

import k70.ResultPresenter;

public interface PayResultView extends BaseView {

    void setPresenter(ResultPresenter presenter);

    void showLoading();

    void showPayDetail(FinPayGetPayInfo data, boolean noRequest);

    void hideContent();

    void showErrorState(String errorMessage, FinPayErrorStateView.ResultRetryListener retryListener);

    void hideLoading();

    void showSuccess();
}
