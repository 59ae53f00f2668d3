package contract;

import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

/**
 * The monthly pay page as its presenter and poller see it. The producer is the request it is about
 * (uh0.PayPoller's numbers: 2 the pay request, 3 the result query).
 */
public interface PayView {

    /** The result was asked for as often as allowed without an end. */
    void showPayTimeout();

    /** A round of result queries begins. */
    void onPayIdle();

    void showPaying(int producer);

    /** The request got no answer. */
    void onPayError(int producer);

    void onPayResult(HebeUnifyResponse result, int producer);

    /** The server refused the request. */
    void onPayFailure(HebeUnifyResponse error, int producer);
}
