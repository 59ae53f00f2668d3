/*
 * Starts a password payment (PayPoller.PWD_PAY) through HebeApi and reports its outcome to the
 * PayView, and leaves querying the result to a PayPoller built on the same view. Every path checks
 * poller.isViewInvalid first, so nothing reaches a view the poller counts as gone.
 */
package presenter;

import com.garmetro.finance.hebe.net.ApiCallback;
import com.garmetro.finance.hebe.net.HebeApi;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

import contract.PayView;
import uh0.PayPoller;

/** Pays monthly for the page and asks for the result until it ends (uh0.PayPoller). */
public class PayPresenter {

    private final PayView view;
    private final PayPoller poller;

    public PayPresenter(PayView view) {
        this.view = view;
        poller = new PayPoller(view);
    }

    public void requestPay(int amount, int actualAmount, String payData, HebeOrderInfo.Discount discount) {
        // A view that is already invalid gets neither the paying state nor a request.
        if (poller.isViewInvalid()) {
            return;
        }
        view.showPaying(PayPoller.PWD_PAY);
        HebeApi.getInstance().requestPay(amount, actualAmount, payData, discount, new ApiCallback<HebeBaseResponse>() {
            @Override
            public void onSuccess(HebeBaseResponse response) {
                // The view may have gone while the request ran, so validity is checked again
                // before each callback reaches it.
                if (!poller.isViewInvalid()) {
                    view.onPayResult(unify(response), PayPoller.PWD_PAY);
                }
            }

            @Override
            public void onFailure(HebeBaseResponse response) {
                if (!poller.isViewInvalid()) {
                    view.onPayFailure(unify(response), PayPoller.PWD_PAY);
                }
            }

            @Override
            public void onError() {
                if (!poller.isViewInvalid()) {
                    view.onPayError(PayPoller.PWD_PAY);
                }
            }
        });
    }

    /**
     * The view gets only errorCode and errorMsg; no other field of the response is carried over.
     */
    private static HebeUnifyResponse unify(HebeBaseResponse response) {
        HebeUnifyResponse unify = new HebeUnifyResponse();
        unify.errorCode = response.errorCode;
        unify.errorMsg = response.errorMsg;
        return unify;
    }

    public void queryPayResult() {
        poller.pollPayResult();
    }

    /** The next query starts a new round. */
    public void resetQuery() {
        poller.resetPolling();
    }
}
