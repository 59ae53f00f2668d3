package t9;

import android.content.Context;

import com.didi.map.outer.map.MapView;

import x8.FeeLabelData;

/**
 * The send-off scene: what its page shows and what it tells its presenter.
 */
public interface ViewContract {

    /** What the page tells the presenter: report tapped, locate tapped. */
    interface Presenter {
        void onReportClick();

        void onLocateRequest(int poiType);
    }

    /** The order page around the map: the trip's fee and distance for the car's bubble. */
    interface MainView {
        FeeLabelData getFeeLabelData();
    }

    /** The send-off page. */
    interface View {
        Context getContext();

        void setPresenter(Presenter presenter);

        /** Shows the locate button (the map left the car). */
        void setVisible(boolean visible);

        MainView getMainView();

        MapView getMapView();

        void stop();

        void showMsgView();

        void hideMsgView();
    }
}
