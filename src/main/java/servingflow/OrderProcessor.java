package servingflow;

import orderinfo.ServingOrderInfo;

/** Brings an order into service: loads its detail and opens the page its status calls for. */
public interface OrderProcessor {

    /** Told how bringing the order into service ended. */
    interface ProcessCallback {
        void onProcessSuccess(ServingOrderInfo orderInfo);

        void onProcessFailed();
    }
}
