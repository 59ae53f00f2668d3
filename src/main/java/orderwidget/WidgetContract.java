package orderwidget;

import android.content.Context;

import com.didi.map.outer.map.MapView;

/**
 * An order widget's presenter and the view it is given; the presenter answers the context and map the
 * widget draws on.
 */
public interface WidgetContract {

    interface View {
    }

    interface Presenter<V extends View> {
        void setView(V view);

        Context getContext();

        MapView getMapView();
    }
}
