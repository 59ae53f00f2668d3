/*
 * Pairs the travel-detail screen's presenter and view roles. The view owns what is shown (a
 * loading dialog, the detail content, a network-error toast) and exposes its activity. The
 * presenter loads details by order and travel id and reacts to broadcasts, operation clicks and
 * order clicks. It also handles the lifecycle steps start, page exit, finish and destroy.
 */
package com.peltelin.driver.order_serving.traveldetail;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.didi.sdk.business.view.base.BaseView;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

public interface TravelDetailContract {

    public interface Presenter {

        void finish();

        void onStart();

        void onPageExit();

        void onDestroy();

        void onOrderOperate(String oid);

        NTripInfoResponse.SerialInfo getSerialInfo();

        void loadDetail(String oid, String travelId);

        void onBroadcastReceived(Intent intent);

        void onOperationClick(@NonNull NTripInfoResponse.Operation operation, String oid);

        void onOrderClicked(NTripInfoResponse.OrderInfo orderInfo);

        void trackPageView();
    }

    public interface View extends BaseView {
        void setPresenter(Presenter presenter);

        Activity getActivity();

        void cancelTrip(String oid);

        void dismissLoading();

        void finish();

        boolean isActive();

        void reset();

        void showDetail(NTripInfoResponse resultInfo);

        void showLoading();

        void showNetworkError();
    }
}
