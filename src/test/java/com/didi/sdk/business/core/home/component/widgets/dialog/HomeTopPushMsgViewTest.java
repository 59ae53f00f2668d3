/*
 * Binds a HomeCenterDialogModel, built by message, to a HomeTopPushMsgView that is set as an
 * activity's content view, then checks its texts and colour. With a jump URL, a tap hides the view
 * and starts an activity whose data string is that URL. With an empty URL, after one second of
 * looper time, a tap leaves the view visible and starts nothing. Each test destroys its activity
 * in a finally block, so a failed assertion still tears it down.
 */
package com.didi.sdk.business.core.home.component.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.model.HomeCenterDialogModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Home's top push message: it shows the message's texts in its title colour; a tap on one with a
 * link opens the link and hides the message, a tap on one without keeps it showing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTopPushMsgViewTest {

    /**
     * Every field except jumpUrl is the same for each call; bgColor is not a parseable colour
     * string, so bindData runs with a bad background colour and the texts must still show.
     */
    private static HomeCenterDialogModel message(String jumpUrl) {
        HomeCenterDialogModel model = new HomeCenterDialogModel();
        model.msgId = "m-1";
        model.title = "Peak hours ahead";
        model.subTitle = "Orders are many downtown";
        model.titleColor = "#FF3366";
        model.bgColor = "not a colour";
        model.jumpUrl = jumpUrl;
        model.jumpType = 1;
        return model;
    }

    @Test
    public void showsTheMessageAndOpensItsLinkOnTap() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        try {
            HomeTopPushMsgView view = new HomeTopPushMsgView(page.get());
            page.get().setContentView(view);
            view.bindData(message("unidriver://home/page"));

            TextView title = view.findViewById(R.id.tv_invite_title);
            TextView subTitle = view.findViewById(R.id.tv_invite_sub_title);
            assertEquals("Peak hours ahead", title.getText().toString());
            assertEquals("Orders are many downtown", subTitle.getText().toString());
            // The sub title is the view checked against the title colour; parseColor turns the
            // same string into the ARGB int that the text colour must equal.
            assertEquals(Color.parseColor("#FF3366"), subTitle.getCurrentTextColor());

            view.performClick();
            // The view hides itself on the tap that opens the link; the started intent is read
            // afterwards.
            assertEquals(View.GONE, view.getVisibility());
            // getNextStartedActivity reads the next entry from the application's queue of started
            // activities.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(opened);
            assertEquals("unidriver://home/page", opened.getDataString());
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void aMessageWithoutLinkStaysOnTap() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        try {
            HomeTopPushMsgView view = new HomeTopPushMsgView(page.get());
            page.get().setContentView(view);
            view.bindData(message(""));
            // One second of looper time lets any delayed work from binding run before the tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            view.performClick();
            assertEquals(View.VISIBLE, view.getVisibility());
            // A null here means the tap started no activity at all.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            page.pause().stop().destroy();
        }
    }
}
