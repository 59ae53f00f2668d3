package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.peltelin.driver.home.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.RecordSliceEndpoint;
import backend.endpoints.ServingEndpoints;
import fg.RecordManager;

/**
 * The start command's run of the in-trip recording: the driver (who allowed the microphone) gets an
 * order that the server marks to record; on the trip the recorder records what the microphone hears
 * (the run gives it a tone), and when the driver ends the trip and finishes the order the recording
 * stops and its file goes to the recording server (the backend stand-in keeps it). The run prints the recording state and the
 * slice the server got.
 */
public class AppStartTripRecord extends AppStart {

    @Test
    public void servedOrderRecordedAndUploaded() throws Exception {
        run = "triprecord";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = 0; i + 1 < sizeInBytes; i += 2, sample++) {
                    short value = (short) (3000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0));
                    audioData[offsetInBytes + i] = (byte) value;
                    audioData[offsetInBytes + i + 1] = (byte) (value >> 8);
                }
                try {
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 0;
                }
                return sizeInBytes;
            }
        });
        try {
            MainActivity home = signIn("13800138020");
            goOnline(home);
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("record_info", Map.of("record_flag", 1));
            Activity serving = grabPushedOrder("o-2000", "Station", "Airport", fields);
            BackendState state = BackendServer.get().getState();
            BackendState.Order order = state.orders.get("o-2000");
            slideBottomBar(serving, "slide_btn");
            waitFor(() -> order.status == ServingEndpoints.WAITING);
            slideBottomBar(serving, "slide_btn");
            waitFor(() -> order.status == ServingEndpoints.IN_TRIP);
            waitFor(() -> RecordManager.getInstance().isRecording(), 20_000);
            System.out.println("== the trip started: recording " + RecordManager.getInstance().isRecording());
            pause(2000);
            slideBottomBar(serving, "slide_btn");
            System.out.println("== the trip ended: the bill");
            slideBottomBar(serving, "sl_bottom_finish");
            waitFor(() -> order.status == ServingEndpoints.COMPLETED);
            System.out.println("== the order is finished at the server");
            waitFor(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            followStartedActivities();
            // the serving page finished itself: Android destroys it
            waitFor(serving::isFinishing);
            controllers.get(serving).pause().stop().destroy();
            List<Map<String, Object>> slices = RecordSliceEndpoint.slices(state);
            waitFor(() -> !slices.isEmpty(), 20_000);
            System.out.println("== the serving page closed: the trip's recording ended");
            for (Map<String, Object> slice : slices) {
                System.out.println("== the recording server got " + slice.get("file") + ": "
                        + ((byte[]) slice.get("bytes")).length + " bytes of session " + slice.get("session_id")
                        + ", " + slice.get("duration") + " ms, scene " + slice.get("scene"));
            }
            show(front());
        } finally {
            ShadowAudioRecord.clearSource();
        }
    }
}
