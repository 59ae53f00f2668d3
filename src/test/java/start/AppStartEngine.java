package start;

import testsupport.LocationFixes;

import android.app.Activity;
import android.location.Location;

import com.didi.map.outer.model.Polyline;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.omega.sdk.Omega;

import org.junit.Test;

import navigation.DriverNavigationPresenterImpl;

/**
 * The start command's run of the navigation engine's messages on the serving page: the driver gets an
 * order and starts full navigation to the pick-up; a wrong turn takes the car 180 m off the route (the
 * run prints the route planned again from the car), then the car drives past the pick-up point (the
 * page hears the arrival, reports it and the guidance stops).
 */
public class AppStartEngine extends AppStart {

    @Test
    public void offRouteAndArrival() throws Exception {
        run = "engine";
        Activity serving = servingOrder("13800138006", "o-600");
        r9.PickupTripPresenter trip = pickupTrip(serving);
        DriverNavigationPresenterImpl navigation = (DriverNavigationPresenterImpl) trip.navigationPresenter;
        trip.changeToFullNav(false);
        pause(1000);
        printRoute("full navigation to the pick-up", navigation);

        drive(serving, 39.9045, 116.3960);
        waitFor(() -> navigation.route.getRoutePoints().get(0).latitude == 39.9045, 20_000);
        printRoute("off the route at 39.9045,116.396", navigation);
        show(serving);

        drive(serving, 39.9089, 116.3977);
        waitFor(() -> trip.arrived && !navigation.engine.isNavigating(), 20_000);
        System.out.println("== past the pick-up at 39.9089,116.3977: the page heard the arrival " + trip.arrived
                + ", guidance running " + navigation.engine.isNavigating() + ", the bridge's arrival matched at "
                + navigation.engine.rgEngine.getArrivedEventInfo().getMatchedPoint());
        // The page reports the arrival that closed the guidance (n8.NaviOmegaReport.reportNavArrived).
        waitFor(() -> arrivalReport() != null, 5_000);
        Omega.Event report = arrivalReport();
        System.out.println("== arrival report " + report.id + ": order " + report.attrs.get("orderid") + ", trip type "
                + report.attrs.get("Triptype") + ", end " + report.attrs.get("EndPoint"));
        if (!"o-600".equals(report.attrs.get("orderid")) || !Integer.valueOf(0).equals(report.attrs.get("Triptype"))) {
            throw new AssertionError("arrival report " + report.attrs);
        }
        show(serving);
    }

    private static Omega.Event arrivalReport() {
        for (Omega.Event event : Omega.getTrackedEvents()) {
            if ("map_navi_HMI_autoclose".equals(event.id)) {
                return event;
            }
        }
        return null;
    }

    private void drive(Activity page, double latitude, double longitude) throws InterruptedException {
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationFixes.give(fix);
        settle();
    }

    private static void printRoute(String what, DriverNavigationPresenterImpl navigation) {
        Polyline line = navigation.routeLine;
        System.out.println("== " + what + ": route " + line.getPoints().size() + " points, from "
                + line.getPoints().get(0) + " to " + line.getPoints().get(line.getPoints().size() - 1));
    }
}
