/*
 * Maps a scene parameter to a driver-side presenter paired with its view, both built from the
 * stored host. Callers set the order id and stage through the setters and then call create, which
 * passes the values current at that moment into whichever presenter it builds. Each call also
 * updates the shared NavSceneRecorder singleton's scene id and, for some scenes, its nav type.
 * Scenes that match no branch yield null.
 */
package u8;

import android.content.Context;

import a8.BasePresenter;
import com.didi.nav.sdk.driver.staticorder.cruise.CruisePresenter;
import com.didi.nav.sdk.driver.staticorder.cruise.CruiseView;
import com.didichuxing.map.maprouter.sdk.base.TypedScene;
import com.didichuxing.map.maprouter.sdk.base.SfcTravelDetailScene;
import com.didichuxing.map.maprouter.sdk.base.SendOffScene;
import com.didichuxing.map.maprouter.sdk.base.ProspectScene;
import com.didichuxing.map.maprouter.sdk.base.CarPoolScene;
import com.didichuxing.map.maprouter.sdk.base.SelfNavScene;
import com.didichuxing.map.maprouter.sdk.base.PickUpScene;
import com.didichuxing.map.maprouter.sdk.base.PlayOrderScene;
import com.didichuxing.map.maprouter.sdk.base.MapScene;
import com.didichuxing.map.maprouter.sdk.base.SceneParam;
import com.didichuxing.map.maprouter.sdk.base.TripScene;
import com.didichuxing.map.maprouter.sdk.base.WaitScene;
import com.didichuxing.map.maprouter.sdk.base.CruiseScene;

import k9.NavSceneRecorder;
import n8.MapRouterLog;

/**
 * Instances hold mutable order state, so each create call reflects whatever order id and stage
 * were set last.
 */
public class DriverBusinessFactory implements z7.BusinessPresenterFactory {
    /**
     * The trailing space separates this tag from the message text in log lines.
     */
    public static final String TAG = "DriverBusinessFactory ";

    /**
     * Starts empty and stays so until setOrderId runs.
     */
    public String orderId = "";
    /**
     * Defaults to 0 until setOrderStage runs.
     */
    public int orderStage;
    public com.didi.nav.sdk.NavHost.HostProvider host;

    public DriverBusinessFactory(com.didi.nav.sdk.NavHost.HostProvider host) {
        this.host = host;
    }

    public void setOrderStage(int orderStage) {
        this.orderStage = orderStage;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public BasePresenter create(Context context, SceneParam scene) {
        MapRouterLog.info(TAG, "makePresenter orderId:" + orderId + ", orderStage:" + orderStage);
        // This runs before the instanceof chain, so the scene id is set even when no branch
        // matches and null is returned.
        NavSceneRecorder.getInstance().setSceneId("5");
        // The first matching instanceof test wins, so if one scene class extends another,
        // reordering these branches changes which presenter is built.
        if (scene instanceof PlayOrderScene) {
            return new m9.PlayOrderBusinessPresenter(new m9.PlayOrderView(host), orderId, orderStage,
                    host.getPlayOrderMapBottomMargin(), host.getPlayOrderMapLeftMargin(), host.getPlayOrderMapRightMargin());
        } else if (scene instanceof WaitScene) {
            return new n9.PlayOrderBusinessPresenter(new n9.WaitOrderView(host), orderId, orderStage,
                    host.getPlayOrderMapBottomMargin(), host.getPlayOrderMapLeftMargin(), host.getPlayOrderMapRightMargin());
        } else if (scene instanceof SfcTravelDetailScene) {
            return new o9.TravelDetailPresenter(new o9.SfcTravelDetailView(host), orderId, orderStage, host.getSfcTravelDetailBestView());
        } else if (scene instanceof TripScene) {
            // Only the trip, pick-up and self-nav branches set a nav type, so every other branch
            // leaves the recorder's previous nav type in place.
            NavSceneRecorder.getInstance().setNavType(1);
            return new r9.PickupTripPresenter(new r9.TripOrderPresenter(host), orderId, orderStage);
        } else if (scene instanceof PickUpScene) {
            NavSceneRecorder.getInstance().setNavType(1);
            return new p9.WaitBusinessPresenter(new p9.PickUpView(host), orderId, orderStage);
        } else if (scene instanceof SelfNavScene) {
            NavSceneRecorder.getInstance().setNavType(2);
            return new com.didi.nav.driving.sdk.navi.SelfNaviPresenter(new s9.SelfNavView(host));
        } else if (scene instanceof CarPoolScene) {
            // sub type 1 is the waiting view, 0 and any other value pick a trip view variant
            TypedScene params = (CarPoolScene) scene;
            if (params.getSubType() == 1) {
                return new w8.CarpoolWaitBusinessPresenter(new w8.NavigationPresenter(host), orderId, orderStage);
            } else if (params.getSubType() == 0) {
                return new v8.CarpoolTripPresenter(new v8
                        .TripMapView(host, 0),
                        orderId, orderStage);
            } else {
                return new v8.CarpoolTripPresenter(new v8
                        .TripMapView(host, 1),
                        orderId, orderStage);
            }
        } else if (scene instanceof SendOffScene) {
            return new t9.SendoffExBusinessPresenter(new t9.SendOffView(host), orderId);
        } else if (scene instanceof ProspectScene) {
            TypedScene params = (ProspectScene) scene;
            // Unlike the carpool branch, only sub types 1, 0 and 2 are handled here, so any other
            // value leaves this block and reaches the null return.
            if (params.getSubType() == 1) {
                return new e9.ProspectWaitPresenter(new e9.ProspectWaitViewImpl(host), orderId, orderStage);
            } else if (params.getSubType() == 0) {
                return new d9.ProspectTripBusinessPresenter(new d9.ProspectTripViewPresenter(host,
                        0), orderId, orderStage);
            } else if (params.getSubType() == 2) {
                // Sub type 2 maps to view variant 1, while sub type 0 maps to variant 0.
                return new d9.ProspectTripBusinessPresenter(new d9.ProspectTripViewPresenter(host,
                        1), orderId, orderStage);
            }
        } else if (scene instanceof CruiseScene) {
            return new CruisePresenter(new CruiseView(host), orderId, orderStage);
        }
        // This is reached for unrecognised scene classes and for unhandled prospect sub types, so
        // callers must cope with a null presenter.
        return null;
    }
}
