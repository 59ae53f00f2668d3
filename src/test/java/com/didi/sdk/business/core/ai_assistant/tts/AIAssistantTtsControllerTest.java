/*
 * Drives AIAssistantTtsController with a callback that records each playing state. What the engine
 * spoke is read from EmbeddedSynthesizerEngine.spoken, a static list that keeps growing across
 * tests. spokenBefore records that list's size when JUnit builds each test instance, so
 * spokenSince returns only this test's speech. waitFor pumps the main looper for up to 10 seconds
 * and fails if the condition never holds.
 */
package com.didi.sdk.business.core.ai_assistant.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/**
 * The AI assistant's speech: an answer streamed in pieces goes through the business facade's stream TTS
 * and the app's TTS layer (PlaybackCoordinator, StreamTtsPlayer) to the TTS engine, spoken in the order it
 * came, and the assistant hears it playing and then done; with the switch off, or once stopped, the
 * round's text is not spoken (until the next round).
 */
@RunWith(RobolectricTestRunner.class)
public class AIAssistantTtsControllerTest {

    /**
     * A copy-on-write list can be read by the test while the callback appends to it.
     */
    private final List<Boolean> playing = new CopyOnWriteArrayList<>();
    private final AIAssistantTtsController tts = new AIAssistantTtsController(p -> {
        playing.add(p);
        return Unit.INSTANCE;
    });
    /**
     * Field initializers run when the test instance is built, before the test method starts.
     */
    private final int spokenBefore = spoken().size();

    @After
    public void end() {
        // The switch is turned back on before release because a freshly built controller sees the
        // setting too. Leaving it off would make later tests' controllers start disabled.
        tts.setEnabled(true);
        tts.release();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void answerIsSpokenInTheOrderItCame() throws Exception {
        tts.appendText("机场附近", "s1");
        tts.appendText("订单较多", "s1");
        // Waiting for playback to start before sending the third piece checks that text added
        // mid-play is still spoken after the first two pieces.
        waitFor(() -> playing.contains(true));
        tts.appendText("建议前往", "s1");
        tts.finishStream();
        // Playing went true once and then false, after finishStream.
        waitFor(() -> playing.size() == 2);

        assertEquals(List.of(true, false), playing);
        assertEquals(List.of("机场附近", "订单较多", "建议前往"), spokenSince());
    }

    @Test
    public void switchedOffOrStoppedAnswerIsNotSpoken() throws Exception {
        tts.setEnabled(false);
        tts.appendText("今天限行", "s1");
        // A new controller reads as disabled, which shows the switch is shared rather than held
        // per instance.
        assertFalse(new AIAssistantTtsController(p -> Unit.INSTANCE).isEnabled());

        tts.setEnabled(true);
        tts.appendText("今天限行", "s1");
        // reset drops the "今天限行" piece that was appended in round s1, so it is never spoken.
        tts.reset();
        tts.appendText("热点在东站", "s2");
        waitFor(() -> playing.contains(true) && spokenSince().contains("热点在东站"));
        // Stopping after s2's first piece is spoken means "还有加价", appended in the same round, is
        // not spoken. The last playing state recorded is false.
        tts.stop();
        tts.appendText("还有加价", "s2");
        tts.finishStream();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("热点在东站"), spokenSince());
        assertFalse(playing.get(playing.size() - 1));
        assertTrue(new AIAssistantTtsController(p -> Unit.INSTANCE).isEnabled());
    }

    private static List<String> spoken() {
        // The copy is made while holding the list's lock, since the engine adds to the same list.
        synchronized (EmbeddedSynthesizerEngine.spoken) {
            return new ArrayList<>(EmbeddedSynthesizerEngine.spoken);
        }
    }

    private List<String> spokenSince() {
        List<String> all = spoken();
        return all.subList(spokenBefore, all.size());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked again after the loop, so a timeout fails the test instead of
        // returning quietly.
        assertTrue(done.getAsBoolean());
    }
}
