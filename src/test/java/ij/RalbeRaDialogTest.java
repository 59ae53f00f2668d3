/*
 * Shows a RalbeRaDialog built from a DialogInfo in a FragmentActivity, then reads its icon and
 * message views back. Expected sizes come from the display metrics: each icon side is 150 dp times
 * density, rounded, and the text is 18 times scaledDensity. The activity is paused, stopped and
 * destroyed in finally even if an assertion fails.
 */
package ij;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The state-detection dialog: the HH dialog with its icon at 150 dp square and its message in a
 * larger text (18 sp).
 */
@RunWith(RobolectricTestRunner.class)
public class RalbeRaDialogTest {

    @Test
    public void showsALargeIconAndMessage() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("Your deal rate is low")
                    .setMessage("Grab more orders to raise it")
                    .build();
            RalbeRaDialog dialog = new RalbeRaDialog(info);
            dialog.show(page.get().getSupportFragmentManager(), "ralbera");
            // show commits the fragment asynchronously, so the main looper is drained before the
            // dialog's views are read.
            shadowOf(Looper.getMainLooper()).idle();

            float density = page.get().getResources().getDisplayMetrics().density;
            ViewGroup.LayoutParams icon = dialog.getImageView().getLayoutParams();
            // At a density of 1.5, for example, this is 225 px.
            assertEquals(Math.round(150 * density), icon.width);
            assertEquals(Math.round(150 * density), icon.height);
            TextView message = dialog.getContentTextView();
            assertEquals("Grab more orders to raise it", message.getText().toString());
            assertEquals(View.VISIBLE, message.getVisibility());
            assertEquals(18 * page.get().getResources().getDisplayMetrics().scaledDensity, message.getTextSize(), 0.01f);
        } finally {
            page.pause().stop().destroy();
        }
    }
}
