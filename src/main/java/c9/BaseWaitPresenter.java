package c9;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didichuxing.map.maprouter.sdk.base.BusinessParam;
import com.didichuxing.map.maprouter.sdk.base.RouteParam;

import java.util.Collections;
import java.util.List;

import y8.MapVisibleEvent;

/**
 * A waiting map scene (the driver waits before the trip): the page learns this presenter, the
 * camera keeps the given points between the cards over the map.
 */
public abstract class BaseWaitPresenter extends BaseMapPresenter implements WaitContract.ViewCallback {
    public int topMargin = MARGIN_DEFAULT;
    public int leftMargin = MARGIN_DEFAULT;

    public BaseWaitPresenter(WaitContract.Presenter presenter, String naviViewType, int navigationSource) {
        super(presenter, naviViewType, navigationSource);
        presenter.attach(this);
    }

    @Override
    public abstract WaitContract.Model getRequester();

    /** The page's map was shown or covered. */
    public void onMapVisibleEvent(MapVisibleEvent event) {
    }

    /** Shows a waiting scene (the base shows it once the page's map is ready). */
    public void onStart(BusinessParam param) {
        super.onStart((RouteParam) param);
    }

    /** The scene's parameters as the dispatcher hands them: a business scene's go to {@link #onStart(BusinessParam)}. */
    @Override
    public void onStart(RouteParam param) {
        if (param instanceof BusinessParam) {
            onStart((BusinessParam) param);
        } else {
            super.onStart(param);
        }
    }

    /** Moves the camera to show the points (nulls left out) inside the margins. */
    public void fitRouteInView(List<LatLng> points) {
        if (map == null || points == null) {
            return;
        }
        List<LatLng> shown = new java.util.ArrayList<>(points);
        shown.removeAll(Collections.singleton(null));
        if (shown.isEmpty()) {
            return;
        }
        CameraPosition position = map.calculateZoomToSpanLevel(null, shown, leftMargin, topMargin, paddingRight,
                bottomMargin);
        if (position != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }
}
