package start;

import testsupport.LocationFixes;

import android.app.Activity;
import android.location.Location;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/**
 * The start command's run of the no-parking lines: with the remote switches of the car's move
 * tracking and the no-parking lines on, the driver goes to the pick-up in full navigation; once the
 * page hears the arrival it asks the backend stand-in for the no-parking lines around the car, and
 * the map lights the line the car stands on.
 */
public class AppStartParkLine extends AppStart {

    @Test
    public void arrivalLightsTheNoParkingLine() throws Exception {
        run = "parkline";
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), ("{\"map_driver_vehicle_move\": {\"allow\": true},"
                + " \"map_driver_illegal_park_android\": {\"allow\": true}}").getBytes(StandardCharsets.UTF_8));
        String oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
        try {
            java.util.Map<String, Object> order = new java.util.LinkedHashMap<>();
            java.util.Map<String, Object> line = new java.util.LinkedHashMap<>();
            line.put("line_id", 7);
            line.put("lat", 39.9089);
            line.put("lng", 116.3977);
            order.put("park_lines", Collections.singletonList(line));
            Activity serving = servingOrder("13800138008", "o-800", order);
            r9.PickupTripPresenter trip = pickupTrip(serving);
            MapRouterView map = findMap(serving.getWindow().getDecorView());
            trip.changeToFullNav(false);
            pause(1000);

            drive(serving, 39.9089, 116.3977);
            waitFor(() -> map.getMap().litOutParkLines.contains(7), 20_000);
            System.out.println("== at the pick-up (39.9089,116.3977), arrived " + trip.arrived
                    + ": the map lights the no-parking lines " + map.getMap().litOutParkLines);
            show(serving);
        } finally {
            if (oldSettings == null) {
                System.clearProperty(Apollo.SETTINGS_PROPERTY);
            } else {
                System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
            }
            Apollo.reload();
            settings.delete();
        }
    }

    private void drive(Activity page, double latitude, double longitude) throws InterruptedException {
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationFixes.give(fix);
        settle();
    }
}
