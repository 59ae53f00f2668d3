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

        boolean isFaceRequired();

        @NonNull
        TripEndInfo getTripEndInfo();

        String getTitle();

        int getSubtitle();

        /**
         * The scene is one of the Scene constants.
         */
        void handleAction(@NonNull String payText, final int scene, String voucherId);

        /**
         * Despite the name this returns nothing; callers get no answer from it.
         */
        void isDetailScene(final int tempScene);

        int getScene();

        boolean isHistoryScene(int scene);
    }

    /**
     * Views receive the scene chosen by the presenter, together with non-null trip end info.
     */
    interface TripEndView extends BaseView<TripEndPresenter> {

        void showTripEndInfo(int scene, @NonNull TripEndInfo tripEndInfo);

        void showButtons(String okText, View.OnClickListener okListener, View.OnClickListener reportListener);
    }

    /**
     * Sub views build their content inside a container given by the host and follow its pause.
     */
    interface SubView<T> extends BaseView<T> {

        RawActivity getActivity();

        void refresh();

        void createView(LayoutInflater inflater, @NonNull ViewGroup container);

        void onPause();
    }

    /**
     * Sub presenters reach shared state, such as the scene, through getParent.
     */
    interface TripEndSubPresenter {

        TripEndPresenter getParent();


        void onCreate();

        void onDestroy();

    }


    /* detail */
    interface DetailPresenter extends TripEndSubPresenter {

        void onCancelClick();

        void onShareClick();

        void onPayClick();

        void onCallClick();

        void onComplaintClick();

        void onRetryClick();

        void onHelpClick();

        void onOrderClick();

        void onReviewClick();
    }

    /**
     * Detail and cancel views share the detail presenter, so the same click handlers serve both
     * layouts.
     */
    interface DetailView extends SubView<DetailPresenter> {

        void showDetail(@NonNull TripEndDetail tripEndDetail);

        void showScene(int scene);

        void showMessage(String message);

        void showOrderDetail(TripEndDetail tripEndDetail);

        void showDialog(String message, String title);

        void showToast(String msg);
    }

    interface CancelView extends SubView<DetailPresenter> {

        void showCancelInfo(@NonNull TripEndDetail tripEndDetail);

        void showCancelDetail(TripEndDetail tripEndDetail, int scene);

        void showDialog(String message, String title);

        void showToast(String msg);

        void showMessage(String message);
    }
}
