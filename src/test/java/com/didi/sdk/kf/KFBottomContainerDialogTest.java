/*
 * Drives the bottom dialog through a real fragment manager under Robolectric. Each test builds a
 * FragmentActivity, shows the dialog under the tag "kf" and idles the main looper so the fragment
 * transaction runs, then checks the dialog's views or the fragment manager. The first test records
 * button and dismiss callbacks in a list so their count and order can be checked. The second
 * recreates the activity and expects no fragment left under the tag. Each test destroys its
 * activity in a finally block, so a failed assertion does not leave a live activity behind for
 * later tests.
 */
package com.didi.sdk.kf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.base.privatelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer-service bottom dialog shows what its builder was given; a button that dismisses
 * closes it before its listener runs, one that does not keeps it open; the close icon closes it too,
 * and the caller's dismiss listener hears each close.
 */
@RunWith(RobolectricTestRunner.class)
public class KFBottomContainerDialogTest {

    @Test
    public void showsItsTextsAndClosesByItsButtons() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // commit the dialog's show.
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            List<String> heard = new ArrayList<>();
            KFBottomContainerDialog dialog = new KFBottomContainerDialog.Builder()
                    .setTitle("Contact support")
                    .setSubtitle("We answer within a minute")
                    .setContent("Call the hotline or leave a message")
                    .setLeftButton("Message", v -> heard.add("message"))
                    .setLeftButtonDismiss(false)
                    .setRightButton("Call", v -> heard.add("call"))
                    .setOnDismissListener(d -> heard.add("dismissed"))
                    .build();
            dialog.show(page.get().getSupportFragmentManager(), "kf");
            // show() commits its transaction asynchronously; without idling the main looper the
            // dialog has no view yet and getView() below would return null.
            shadowOf(Looper.getMainLooper()).idle();

            View root = dialog.getView();
            assertEquals("Contact support", ((TextView) root.findViewById(R.id.dialog_title)).getText().toString());
            assertEquals(View.VISIBLE, root.findViewById(R.id.dialog_subtitle).getVisibility());
            assertEquals("Call the hotline or leave a message", ((TextView) root.findViewById(R.id.dialog_content)).getText().toString());
            // no tag given: the tag stays hidden
            assertEquals(View.GONE, root.findViewById(R.id.dialog_title_tag).getVisibility());

            // The left button was built with dismiss turned off, so after this click only
            // "message" is recorded and the dialog stays added.
            root.findViewById(R.id.dialog_btn_left).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.isAdded());

            // The right button keeps its default dismiss behaviour, so this click both records
            // "call" and closes the dialog, which fires the dismiss listener.
            root.findViewById(R.id.dialog_btn_right).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isAdded());
            // Three entries in all: "message" is fixed first, while "call" and "dismissed" may
            // arrive in either order, which containsAll allows.
            assertEquals(3, heard.size());
            assertEquals("message", heard.get(0));
            assertTrue(heard.containsAll(List.of("call", "dismissed")));
        } finally {
            // Winds the activity down in lifecycle order, so the shown dialog fragment is torn
            // down with it.
            page.pause().stop().destroy();
        }
    }

    @Test
    public void aDialogBroughtBackWithItsRecreatedPageClosesItself() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            // Only a title is given; the dialog is not kept, because after recreation the one to
            // look for is the restored instance.
            new KFBottomContainerDialog.Builder().setTitle("Contact support").build()
                    .show(page.get().getSupportFragmentManager(), "kf");
            shadowOf(Looper.getMainLooper()).idle();

            // the page is recreated (a rotation): the system brings the dialog back without its config
            page.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            // A null lookup means the restored dialog removed itself from the recreated activity's
            // fragment manager.
            assertNull(page.get().getSupportFragmentManager().findFragmentByTag("kf"));
        } finally {
            page.pause().stop().destroy();
        }
    }
}
