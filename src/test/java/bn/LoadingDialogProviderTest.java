/*
 * Checks the loading dialog that DialogManager shows: its text, its timeout and its dismissal. The
 * tests run with the main looper paused, so posted work such as a timeout runs only when a test
 * moves the clock with idleFor. This lets a test look at the dialog just before and just after a
 * deadline. The text a dialog shows is read by walking its decor view and joining the text of
 * every visible TextView.
 */
package bn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import widgets.WidgetDialog;

/** The app's loading indicator, as pages ask the dialog manager for it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoadingDialogProviderTest {

    /**
     * Concatenates, in tree order, the text of the visible TextViews under the dialog's decor
     * view.
     */
    private static String shownText(Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(android.view.View view, StringBuilder texts) {
        // A TextView that is INVISIBLE or GONE adds nothing, because it is not a ViewGroup either.
        // The visibility of parent groups is not checked, so a visible TextView inside a hidden
        // group still counts.
        if (view instanceof TextView && view.getVisibility() == android.view.View.VISIBLE) {
            texts.append(((TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A timed loading shows its message, closes itself when the time is up and runs the page's timeout action. */
    @Test
    public void timedLoadingShowsItsMessageAndClosesItself() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        AtomicInteger timeouts = new AtomicInteger();
        // Shows a loading with a message, the flag false, a 3000 ms timeout and a callback that
        // counts timeouts.
        DialogManager.getInstance().showLoading(activity, "Grabbing the order", false, 3000, timeouts::incrementAndGet);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WidgetDialog);
        assertTrue(dialog.isShowing());
        assertEquals("Grabbing the order", shownText(dialog));

        // At 2 s into the 3000 ms timeout the dialog is still up. At 4 s in total it has closed,
        // and the callback has run exactly once.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dialog.isShowing());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
        assertEquals(1, timeouts.get());
        // Called even though the dialog has already closed, so DialogManager keeps nothing from
        // this test.
        DialogManager.getInstance().dismissAll();
        activity.finish();
    }

    /** A loading shown again before an earlier timeout ends stays up past that timeout. */
    @Test
    public void aLoadingShownAgainOutlastsTheEarlierTimeout() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The first show sets a 3000 ms timeout and no callback. At 2 s a second show without a
        // timeout follows.
        DialogManager.getInstance().showLoading(activity, "Grabbing the order", false, 3000, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds later, at 4 s and past the first deadline at 3 s, the first Dialog is still
        // showing, so the earlier timeout did not close it.
        DialogManager.getInstance().showLoading(activity, "Uploading", false);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dialog.isShowing());
        DialogManager.getInstance().dismissAll();
        activity.finish();
    }

    /** Without a message the loading tells the default tips; a later message replaces them, an empty one keeps them. */
    @Test
    public void loadingWithoutMessageTellsTheDefaultTips() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // createDialog returns a LoadingDialog that is not yet shown. show() returns the Dialog
        // whose text is read.
        DialogServiceProvider.LoadingDialog loading = DialogManager.getInstance().createDialog(activity, true);
        Dialog dialog = loading.show();
        assertTrue(loading.isShowing());
        assertEquals("Loading…", shownText(dialog));
        // "Uploading" replaces the default "Loading…".
        loading.showWithMessage("Uploading");
        assertEquals("Uploading", shownText(dialog));
        // An empty message keeps the current text, so "Uploading" stays.
        loading.showWithMessage("");
        assertEquals("Uploading", shownText(dialog));
        loading.dismiss();
        assertFalse(loading.isShowing());
        activity.finish();
    }
}
