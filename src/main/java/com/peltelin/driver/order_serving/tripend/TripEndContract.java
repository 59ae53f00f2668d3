/*
 * Declares the contracts between the trip end screen's presenters and views. A main presenter owns
 * the scene and the TripEndInfo. Sub presenters reach it through getParent, and the default
 * getInfo forwards to getTripEndInfo. The detail and cancel views are both sub views driven by the
 * DetailPresenter type, and each builds its content from an inflater and a container in
 * createView.
 */
package com.peltelin.driver.order_serving.tripend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.serving.view.BaseView;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

public interface TripEndContract {
    interface TripEndPresenter {

        void onCreate();

        void onDestroy();

        /**
         * Takes the order id, a Scene code and the trip id. getTripEndInfo below is declared
         * non-null, so callers may read it without a null check.
         */
        void init(@NonNull String orderId, int scene, String travelId);

        @NonNull
        TripEndInfo getTripEndInfo();

        /** The same info; the sub presenters read it under this name. */
        @NonNull
        default TripEndInfo getInfo() {
            return getTripEndInfo();
        }

        int getSupportScene();

        boolean isHistoryDetailPage();

        String getLink();

        void isDetailScene(final int tempScene);

        int getScene();

        boolean isHistoryScene(int scene);
    }

    /**
     * The main view receives the scene code together with the info. Its two buttons take listeners
     * passed in by the caller.
     */
    interface TripEndView extends BaseView<TripEndPresenter> {

        void showTripEndInfo(int scene, @NonNull TripEndInfo tripEndInfo);

        void showButtons(String okText, View.OnClickListener okListener, View.OnClickListener reportListener);
    }

    interface SubView<T> extends BaseView<T> {

        RawActivity getActivity();

        void setCustomerLink(String customerLink);

        void createView(LayoutInflater inflater, @NonNull ViewGroup container);

        void onPause();
    }

    /**
     * Sub presenters mirror the main presenter's create and destroy callbacks and reach it through
     * getParent.
     */
    interface TripEndSubPresenter {

        TripEndPresenter getParent();


        void onCreate();

        void onDestroy();

    }


    /* detail */
    interface DetailPresenter extends TripEndSubPresenter {

        void onPayClick();

        void onCallClick();

        void onOrderClick();

        void onReviewClick();

        void onFinishAndContinueClick();

        void onContinueClick();

        void onEndOffClick();

        void onCloseClick();

        void pauseCountDown();
    }

    /**
     * The detail and cancel views both take a DetailPresenter, so one presenter implementation can
     * serve either view.
     */
    interface DetailView extends SubView<DetailPresenter> {

        void showDetail(@NonNull TripEndDetail tripEndDetail);

        void showScene(int scene);

        void setOrderIds(String orderId, String travelId);

        void showOrderDetail(TripEndDetail tripEndDetail);

        void onDestroy();

        void showToast(String msg);
    }

    interface CancelView extends SubView<DetailPresenter> {

        void showCancelInfo(@NonNull TripEndDetail tripEndDetail);

        void showCancelDetail(TripEndDetail tripEndDetail, int scene);

        void setOrderInfo(String orderId, String travelId);

        void showToast(String msg);

        void onDestroyView();
    }
}
