/*
 * Checks TipsPopup on a paused Robolectric looper, so animation and countdown steps happen only
 * when a test advances the clock. Before each test, a fresh activity gets a frame holding the
 * anchor button's layout, with a TipsContainer layered above it. Each test shows a tip through one
 * helper and then advances time while watching the container's children. At first there are two
 * children, the line and one more view. The bubble is added once the line has grown, and every
 * child is removed on dismissal. One test lets a three-second count run out; the other closes the
 * bubble and checks that the countdown does not bring it back.
 */
package ov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.view.tips.TipsContainer;
import com.didi.sdk.view.tips.TipsLineView;
import com.didi.sdk.view.tips.TipsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import tips.AnchorLocator;

/**
 * The guide tip: at its anchor a line grows, then the bubble shows its text with the braces' words
 * highlighted and counts down; it goes when the count ends or when the driver closes it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TipsPopupTest {

    /**
     * All three are rebuilt before every test and the activity is destroyed after it, so no popup
     * or view state carries between tests.
     */
    private ActivityController<FragmentActivity> page;
    private TipsContainer container;
    private Button anchor;

    @Before
    public void open() {
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout root = new FrameLayout(page.get());
        LinearLayout content = new LinearLayout(page.get());
        anchor = new Button(page.get());
        anchor.setText("Go online");
        content.addView(anchor);
        root.addView(content);
        container = new TipsContainer(page.get());
        root.addView(container);
        page.get().setContentView(root);
        // Lets the work queued by setting the content run before any test shows a tip against the
        // anchor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        page.pause().stop().destroy();
    }

    private TipsPopup showTip(TipsView bubble, long seconds) {
        TipsPopup popup = new TipsPopup(page.get(), container);
        // The countdown is set before show. The placeholder receives the seconds left, and the
        // braces mark words that are highlighted and dropped from the shown text: with 3 seconds,
        // "Tap {Go online} within %s s" shows as "Tap Go online within 3 s".
        popup.setCountdown(seconds, "Tap {Go online} within %s s");
        popup.show(anchor, bubble);
        popup.showAt(AnchorLocator.REF_ALIGN_TOP, AnchorLocator.REF_ALIGN_CENTER, 40, 0, 0, true);
        return popup;
    }

    private static String text(TipsView bubble) {
        // Reads the bubble's first child as its text view; the close test clicks the second child.
        return ((TextView) bubble.getChildAt(0)).getText().toString();
    }

    @Test
    public void tipCountsDownAndGoesAtTheEnd() {
        TipsView bubble = new TipsView(page.get());
        TipsPopup popup = showTip(bubble, 3);
        // the line and the ring first; the bubble once the line has grown
        assertEquals(2, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof TipsLineView);
        // 600 ms lets the line finish growing, after which the bubble is appended as the third
        // child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(3, container.getChildCount());
        assertEquals(bubble, container.getChildAt(2));
        assertEquals("Tap Go online within 3 s", text(bubble));
        Spanned shown = (Spanned) ((TextView) bubble.getChildAt(0)).getText();
        // Exactly one colour span is expected, and it covers only the words that were inside the
        // braces.
        ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("Go online", shown.subSequence(shown.getSpanStart(spans[0]), shown.getSpanEnd(spans[0])).toString());

        // Two more seconds take the count from 3 to 1, so it drops once per second while the popup
        // stays up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Tap Go online within 1 s", text(bubble));
        assertFalse(popup.isDismissed());
        // Two further seconds pass the end of the count, so the popup dismisses itself and empties
        // the container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(popup.isDismissed());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void closingTheTipDrawsTheLineBackAndGoes() {
        TipsView bubble = new TipsView(page.get());
        // A 30 second count cannot run out within the next second, so the dismissal seen below
        // comes from the close click.
        TipsPopup popup = showTip(bubble, 30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(3, container.getChildCount());
        bubble.getChildAt(1).performClick();
        // The click does not dismiss at once: the line is drawn back first, and 400 ms covers that
        // before the popup reports dismissed.
        assertFalse(popup.isDismissed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(popup.isDismissed());
        assertEquals(0, container.getChildCount());
        // a dismissed tip stays dismissed: its count no longer runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(popup.isDismissed());
    }
}
