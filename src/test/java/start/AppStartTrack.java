package start;

import android.location.Location;
import android.location.LocationManager;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.trackupload.sdk.datachannel.protobuf.CollectSvrCoordinateReq;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.peltelin.driver.home.MainActivity;
import com.squareup.wire.Wire;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.LogUploadEndpoint;
import testsupport.LocationFixes;

/**
 * The start command's run of an online driver's track: the driver goes online from home and leaves
 * the app in the background (the report runs there); the car moves north along a street, one GPS fix
 * every six seconds, and the report sends each position up the push channel to the collect server
 * (the backend stand-in keeps each message); the run prints the location SDK's fixes, the track points
 * the server received and the end of the SDK's log file; then the push server asks for the day's logs
 * (the push SDK's log-upload command) and the run prints the log files that the log server received.
 */
public class AppStartTrack extends AppStart {

    @Test
    public void onlineDriversTrackReachesTheServer() throws Exception {
        run = "track";
        MainActivity home = signIn("13800138006");
        // the start's analytics set-up started the registry's track service, which set Omega up with the app's name
        waitFor(() -> homeEvent() != null);
        com.didichuxing.omega.sdk.Omega.Event event = homeEvent();
        System.out.println("== Omega received " + event.id + " with the track service's app name: " + event.attrs);
        goOnline(home);

        System.out.println("== the driver leaves the app in the background");
        for (android.app.Activity page : started) {
            if (page instanceof androidx.lifecycle.LifecycleOwner && ((androidx.lifecycle.LifecycleOwner) page)
                    .getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                controllers.get(page).pause().stop();
            }
        }
        settle();

        int before = BackendServer.get().getState().pushSent.size();
        double lat = 39.9000;
        for (int i = 0; i < 4; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat + i * 0.0005);
            fix.setLongitude(116.4000);
            fix.setAccuracy(5f);
            fix.setBearing(0f);
            fix.setSpeed(14f);
            fix.setTime(System.currentTimeMillis());
            LocationFixes.give(fix);
            DIDILocation sdk = DIDILocationManager.getInstance(RuntimeEnvironment.getApplication()).getLastKnownLocation();
            System.out.printf("== the GPS gives %.4f,%.4f; the location SDK's fix: %.4f,%.4f (%s)%n",
                    fix.getLatitude(), fix.getLongitude(), sdk.getLatitude(), sdk.getLongitude(), sdk.getProvider());
            // the app asks its location every 5 s, the report goes every 3 s: the next fix comes 6 s on
            pause(6000);
            double reached = fix.getLatitude();
            waitFor(() -> reports(before).stream().anyMatch(point -> Math.abs(point.lat - reached) < 1e-6));
        }

        List<CollectSvrCoordinateReq> track = reports(before);
        System.out.println("== the collect server received " + track.size() + " track points:");
        for (CollectSvrCoordinateReq point : track) {
            System.out.printf("   %.4f,%.4f accuracy %.0f m, speed %.0f, online state %d, business status %d%n",
                    point.lat, point.lng, point.accuracy, point.speed, point.state, point.biz_status);
        }

        java.io.File log = com.didichuxing.bigdata.dp.locsdk.LogHelper.getLogFile();
        List<String> lines = java.nio.file.Files.readAllLines(log.toPath());
        System.out.println("== the location SDK's log file " + log.getName() + ": " + lines.size() + " lines, the last:");
        for (String line : lines.subList(Math.max(0, lines.size() - 3), lines.size())) {
            System.out.println("   " + line);
        }

        String day = log.getName().replaceAll("\\D", "");
        System.out.println("== the push server asks for the phone's logs of " + day);
        List<java.util.Map<String, String>> received = LogUploadEndpoint.files(BackendServer.get().getState());
        LogUploadEndpoint.command(BackendServer.get().getState(), "logup-1", day);
        waitFor(() -> received.stream().anyMatch(file -> log.getName().equals(file.get("file"))));
        for (java.util.Map<String, String> file : received) {
            String[] text = file.get("text").split("\n");
            System.out.println("== the log server received " + file.get("file") + " (task " + file.get("task_id")
                    + "): " + text.length + " lines, the last: " + text[text.length - 1]);
        }

        System.out.println("== the driver comes back to the app");
        controllers.get(home).start().resume();
        settle();
        show(home);
    }

    /** The home page's event, with the tracker's parameter and the app name the track service gave Omega. */
    private static com.didichuxing.omega.sdk.Omega.Event homeEvent() {
        for (com.didichuxing.omega.sdk.Omega.Event event : com.didichuxing.omega.sdk.Omega.getTrackedEvents()) {
            if ("home".equals(event.attrs.get("page")) && Integer.valueOf(2).equals(event.attrs.get("source_type"))
                    && "com.example.driver.fictitious".equals(event.attrs.get("s_app_name"))) {
                return event;
            }
        }
        return null;
    }

    private static List<CollectSvrCoordinateReq> reports(int from) {
        List<CollectSvrCoordinateReq> points = new ArrayList<>();
        BackendState state = BackendServer.get().getState();
        synchronized (state) {
            for (int i = from; i < state.pushSent.size(); i++) {
                BackendState.PushMessage message = state.pushSent.get(i);
                if (message.type != MsgType.kMsgTypeCollectSvrNoRspReq.getValue()) {
                    continue;
                }
                try {
                    BinaryMsg binary = new Wire().parseFrom(message.data, BinaryMsg.class);
                    points.add(new Wire().parseFrom(binary.payload.toByteArray(), CollectSvrCoordinateReq.class));
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return points;
    }
}
