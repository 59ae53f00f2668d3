/*
 * Plays audio through DMediaPlayer and PcmPlayer against Robolectric's media shadows and checks
 * the callbacks in their order. listen records each player callback as a string, and runFor
 * advances the main looper's clock so that the shadow MediaPlayer's scheduled progress, completion
 * and errors fire without real waiting. setUp gives the kit an application context before any
 * player is built, and tearDown clears the media info registered by each test.
 */
package app.rtc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didiglobal.audiokit.AudioKit;
import com.didiglobal.audiokit.DMediaPlayer;
import com.didiglobal.audiokit.common.audio.config.AudioConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import didi.audio.kit.PlayerState;
import kotlin.Unit;

/**
 * The audio kit's players as the AudioKit SDK's player drives them: a file played through the kit's
 * FileAudioPlayer (over MediaPlayer) to its end, and PCM written through PcmPlayer (over AudioTrack).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioKitPlayerTest {

    /**
     * Serves only as the key of the shadow's media info; no file is read from this path.
     */
    private static final String FILE = "/sdcard/voice_agent/greeting.mp3";

    @Before
    public void setUp() {
        // the host gives the kit its context at the SDK's init
        AudioKit.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Media info added with addMediaInfo is static, so clearing it keeps one test's duration
        // or scheduled error out of the next.
        ShadowMediaPlayer.resetStaticState();
    }

    /**
     * Each callback returns Unit.INSTANCE because the player's Kotlin function types need a value
     * when called from Java.
     */
    private static List<String> listen(DMediaPlayer player) {
        List<String> events = new ArrayList<>();
        player.setOnPlay(() -> { events.add("play"); return Unit.INSTANCE; });
        player.setOnPause(() -> { events.add("pause"); return Unit.INSTANCE; });
        player.setOnResume(() -> { events.add("resume"); return Unit.INSTANCE; });
        player.setOnEnd(() -> { events.add("end"); return Unit.INSTANCE; });
        player.setOnError((code, id, what, msg) -> { events.add("error " + code + " what=" + what); return Unit.INSTANCE; });
        return events;
    }

    private static void runFor(long millis) {
        // idleFor moves the looper's virtual clock, so media time passes within the test at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aFileIsPlayedToItsEnd() {
        // The shadow's MediaInfo takes the duration and the preparation delay: 2000 ms of playback
        // after 100 ms of preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILE), new ShadowMediaPlayer.MediaInfo(2000, 100));
        DMediaPlayer player = new DMediaPlayer();
        List<String> events = listen(player);
        player.setSrc(FILE);
        player.play();
        runFor(500);
        player.pause();
        // 5000 ms pass while paused with no end, so the playback position did not advance during
        // the pause.
        runFor(5000);
        assertEquals(Arrays.asList("play", "pause"), events);
        player.resume();
        // 500 ms played before the pause plus 2000 ms after the resume exceed the 2000 ms length,
        // so end arrives.
        runFor(2000);
        assertEquals(Arrays.asList("play", "pause", "resume", "end"), events);
        player.destroy();
    }

    @Test
    public void aPlaybackErrorIsReportedAndEndsThePlay() {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(2000, 100);
        // At 300 ms into playback the shadow raises an error with what 100 and extra -1004; the
        // player reports its own code 603 and passes what through.
        info.scheduleErrorAtOffset(300, 100, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILE), info);
        DMediaPlayer player = new DMediaPlayer();
        List<String> events = listen(player);
        player.setSrc(FILE);
        player.play();
        runFor(3000);
        // After the error the player still reports end, so a caller waiting for end is released.
        assertEquals(Arrays.asList("play", "error 603 what=100", "end"), events);
        player.destroy();
    }

    @Test
    public void pcmIsWrittenToTheTrackUntilThePlayerIsDestroyed() {
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener listener =
                (track, audioData, format) -> written.write(audioData, 0, audioData.length);
        // The data listener is static on the shadow; the finally block removes it so later tracks
        // write nowhere.
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            List<String> results = new ArrayList<>();
            PcmPlayer player = new PcmPlayer(new AudioConfig());
            player.setOnResult((errNo, what, extra, msg) -> { results.add(errNo + " " + msg); return Unit.INSTANCE; });
            // A write before init is refused with 604 and reaches no track.
            player.playBytes(new byte[] {9, 9}, 2);
            player.init();
            assertEquals(PlayerState.READY, player.getState());
            byte[] pcm = {1, 2, 3, 4, 5, 6, 7, 8};
            // Only the first 6 of the 8 bytes are written, as the length argument says.
            player.playBytes(pcm, 6);
            player.destroy();
            // After destroy the write is refused in the same way, adding the second 604 result.
            player.playBytes(pcm, 8);
            assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6}, written.toByteArray());
            // before init the player is still in its first state, DESTROY, as after destroy
            assertEquals(Arrays.asList("604 销毁了还要播放", "604 销毁了还要播放"), results);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }
}
