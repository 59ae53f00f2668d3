/*
 * Hosts UserEXPFragment through EventDialogManager.showUserEXP in a FrameLayout container and
 * records each close that reaches the event's listener. open() builds an event with 3 up votes, 1
 * down vote, two comments and a 20 second auto-close time; the day/night and auto-close choices
 * are its arguments. The first test checks the vote texts and the comment shown, then votes up,
 * adds a quick update through the popup sheet and closes the panel; the listener, the static
 * sEventDialogShow flag and the fragment manager must all show the close. The second test checks
 * the night colour, the speed refusal of quick updates, and a close after the auto-close time.
 * end() tears down the activity and resets the static flag.
 */
package com.didi.sdk.keyreport.userexp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupWindowDialog;
import com.didi.sdk.keyreport.ui.widge.popupdialog.EventDialogManager;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel;
import com.didichuxing.omega.sdk.Omega;

import cr.EventVoteParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * An event's user-experience panel (UserEXPFragment) as its opener shows it over a page: the
 * event's votes and comments, the driver's vote and quick update, and the closes (by the driver,
 * by its auto-close time) that tell the event's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class UserEXPFragmentTest {
    /**
     * View id for the container; findFragmentById uses it to check that the panel was removed.
     */
    private static final int CONTAINER = 0x7f0a7e01;

    private ActivityController<FragmentActivity> controller;
    /**
     * The event ids the listener was called with, one entry per close.
     */
    private final List<String> closed = new ArrayList<>();
    /**
     * Read through updateSpeedListener when the quick-update button is tapped, so a test sets it
     * before tapping.
     */
    private int speed;

    @After
    public void end() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The flag is static, so it is reset here or the next test would start with a dialog
        // marked as shown.
        EventDialogManager.sEventDialogShow = false;
    }

    private UserEXPFragment open(boolean autoClose, boolean night) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(CONTAINER);
        activity.setContentView(container);
        EventVoteParams params = new EventVoteParams();
        params.eventId = "9001";
        params.type = 3;
        params.isShowBarrage = true;
        params.isSupportQuickComment = true;
        params.isAutoClose = autoClose;
        // The second test shows the unit is seconds: no close after 19 s, a close by 21 s.
        params.window_detail_autoclose_time = 20;
        params.omageAttrs = new HashMap<>();
        params.omageAttrs.put("event_id", "9001");
        params.listener = closed::add;
        BottomPopupWindowDialog.ExtendData extendData = new BottomPopupWindowDialog.ExtendData();
        // The lambda reads the field at call time, so later changes to speed take effect.
        extendData.updateSpeedListener = () -> speed;
        EventVoteDetail detail = new EventVoteDetail();
        detail.eventId = "9001";
        // These counts give the texts "Useful 3" and "Not useful 1".
        detail.upNum = 3;
        detail.downNum = 1;
        FixInfo fixInfo = new FixInfo.Builder().setUserId("5001").build();
        fixInfo.nightMode = night;
        Bundle extras = new Bundle();
        extras.putSerializable(UserEXPViewModel.KEY_VOTE_DETAIL, detail);
        // Of the two comments, the barrage view is expected to show "Slow lane", the last one.
        extras.putStringArrayList(UserEXPViewModel.KEY_BARRAGE, new ArrayList<>(Arrays.asList("Jam ahead", "Slow lane")));
        UserEXPFragment fragment = EventDialogManager.showUserEXP(activity, CONTAINER, params, fixInfo, extendData, extras);
        // Runs the fragment transaction and the first layout before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheEventsVotesAndCommentsTakesAVoteAndAQuickUpdateAndTellsTheClose() {
        UserEXPFragment fragment = open(false, false);
        View root = fragment.requireView();
        assertTrue(EventDialogManager.sEventDialogShow);
        assertEquals("Useful 3", text(root, R.id.report_vote_up));
        assertEquals("Not useful 1", text(root, R.id.report_vote_down));
        assertEquals(View.VISIBLE, root.findViewById(R.id.report_vote_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.user_exp_barrage).getVisibility());
        assertEquals("Slow lane", text(root, R.id.user_exp_barrage));

        root.findViewById(R.id.report_vote_up).performClick();
        // An up vote adds one to its count and disables the down vote, so a driver can vote only
        // one way.
        assertEquals("Useful 4", text(root, R.id.report_vote_up));
        assertFalse(root.findViewById(R.id.report_vote_down).isEnabled());

        // The quick-update button opens a popup sheet whose first entry is its heading.
        root.findViewById(R.id.fl_commit_layout).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        LinearLayout entries = (LinearLayout) sheet.getContentView();
        assertEquals("Update the road", ((TextView) entries.getChildAt(0)).getText().toString());
        // The third entry is "Still there"; choosing it closes the sheet and adds a third comment
        // line.
        entries.getChildAt(2).performClick();
        assertFalse(sheet.isShowing());
        LinearLayout comments = root.findViewById(R.id.user_exp_comments);
        assertEquals(3, comments.getChildCount());
        assertEquals("Still there", ((TextView) comments.getChildAt(2)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.fl_commit_update_lav).getVisibility());
        // The last tracked Omega event must be the quick-update click, carrying the chosen text.
        Omega.Event update = Omega.getTrackedEvents().get(Omega.getTrackedEvents().size() - 1);
        assertEquals("map_report_user_exp_ck", update.id);
        assertEquals("Still there", update.attrs.get("content"));

        // The close is posted, so the looper is idled before the listener, the flag and the
        // fragment are checked.
        fragment.dismissBySource("test");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("9001"), closed);
        assertFalse(EventDialogManager.sEventDialogShow);
        assertNull(controller.get().getSupportFragmentManager().findFragmentById(CONTAINER));
    }

    @Test
    public void closesByItselfAfterItsTimeInNightColoursAndRefusesQuickUpdatesAtSpeed() {
        UserEXPFragment fragment = open(true, true);
        View root = fragment.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_user_exp_auto_close).getVisibility());
        // Night mode paints the vote area with its own background colour.
        assertEquals(Color.parseColor("#091421"),
                ((ColorDrawable) root.findViewById(R.id.report_vote_layout).getBackground()).getColor());

        // At speed 30 the tap only shows the warning toast telling the driver not to be
        // distracted, and no sheet opens.
        speed = 30;
        root.findViewById(R.id.fl_commit_layout).performClick();
        assertEquals("当前车速较快，请勿分心驾驶", ShadowToast.getTextOfLatestToast());
        // No popup has opened in this test, so the latest popup window is null.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // 19 seconds of looper time stays under the 20 second limit, and the next 2 seconds pass
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(closed.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("9001"), closed);
        assertNull(controller.get().getSupportFragmentManager().findFragmentById(CONTAINER));
    }
}
