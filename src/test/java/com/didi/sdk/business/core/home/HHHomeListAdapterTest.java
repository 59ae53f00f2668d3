/*
 * Tests HHHomeListAdapter inside a RecyclerView on a plain Activity. The normal and weak helpers
 * build HomeMsg objects. refresh wraps them in HomeListApi.Item, waits until the adapter's current
 * list equals them, and then lays the list out at a fixed size so the rows exist as child views.
 * Each tap is checked by the URL extra of the HybridActivity intent it starts.
 */
package com.didi.sdk.business.core.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.home.api.HomeListApi;
import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * The home list (HHHomeListAdapter): a refresh shows a normal message card (JumpHolder's
 * NormalNewMsgViewHolder) and a weak message card (WeakMsgHolder), whose taps open where the
 * message leads; a later refresh puts the new list in place of the old.
 */
@RunWith(RobolectricTestRunner.class)
public class HHHomeListAdapterTest {

    private ActivityController<Activity> controller;
    private RecyclerView list;
    private HHHomeListAdapter adapter;

    @Before
    public void showList() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        list = new RecyclerView(controller.get());
        list.setLayoutManager(new LinearLayoutManager(controller.get()));
        // With no item animator, rows are bound and placed without animation frames, so child
        // counts and positions are right right after layout.
        list.setItemAnimator(null);
        adapter = new HHHomeListAdapter();
        list.setAdapter(adapter);
        controller.get().setContentView(list);
    }

    @After
    public void end() {
        controller.pause().stop().destroy();
    }

    /**
     * A normal card: its type fields keep their defaults, its portal URL is the card's own tap
     * target, and the action button has its own URL.
     */
    private static HomeMsg normal(String id, String title, String button, String buttonUrl) {
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = id;
        msg.mTitle = title;
        msg.mText = "text of " + title;
        msg.mPortalUrl = "https://example.org/msg/" + id;
        msg.mActionButton = new HHHomeMsg.ActionButtonBean();
        msg.mActionButton.mText = button;
        msg.mActionButton.mUrl = buttonUrl;
        return msg;
    }

    private static HomeMsg weak(String id, String title, String bottom, String bottomUrl) {
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = id;
        // This type and subtype pair is what makes the adapter show a weak card.
        msg.mMsgType = HHHomeMsg.BC_TYPE_TWO;
        msg.mMsgSubType = HHHomeMsg.MSG_SUB_TYPE_FIVE;
        msg.mTitle = title;
        msg.mText = "text of " + title;
        msg.mBottom = new HHHomeMsg.BottomBean();
        msg.mBottom.mText = bottom;
        msg.mBottom.mUrl = bottomUrl;
        return msg;
    }

    /** Refreshes the list and waits until it shows the new rows, laid out at a phone's size. */
    private void refresh(HomeMsg... msgs) throws InterruptedException {
        HomeListApi.Item[] items = new HomeListApi.Item[msgs.length];
        for (int i = 0; i < msgs.length; i++) {
            items[i] = new HomeListApi.Item(msgs[i]);
        }
        adapter.refresh(Arrays.asList(items));
        // The new list may be applied later than the refresh call, so the loop idles up to 400
        // rounds of 5 ms, about two seconds. If the lists still differ after that, it carries on
        // and the assertions fail instead.
        for (int i = 0; i < 400 && !adapter.getCurrentList().equals(Arrays.asList(items)); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not give the list a real size, so it is measured and laid out at 1080
        // by 1920 to make its rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next intent started from the activity, checks that it opens HybridActivity, and
     * returns its URL extra. Each intent can be read only once.
     */
    private String opened() {
        Intent intent = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(HybridActivity.EXTRA_URL);
    }

    @Test
    public void showsBothCardsAndTheirTapsOpenWhereTheMessageLeads() throws Exception {
        refresh(normal("n1", "Night bonus", "Join", "https://example.org/join"),
                weak("w1", "Rain ahead", "Details", "https://example.org/rain"));

        assertEquals(2, list.getChildCount());
        View card = list.getChildAt(0);
        assertEquals("Night bonus", text(card, R.id.multiLineTitleView));
        assertEquals("text of Night bonus", text(card, R.id.multiLineTextView));
        assertEquals("Join", text(card, R.id.tv_btn));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_btn).getVisibility());
        View weakCard = list.getChildAt(1);
        assertEquals("Rain ahead", text(weakCard, R.id.weak_msg_title));
        assertEquals("Details", text(weakCard, R.id.weak_msg_btn));

        card.performClick();
        // A tap on the card body opens the message's portal URL.
        assertEquals("https://example.org/msg/n1", opened());
        card.findViewById(R.id.tv_btn).performClick();
        // A tap on the button opens the button's own URL instead.
        assertEquals("https://example.org/join", opened());
        weakCard.findViewById(R.id.weak_msg_btn).performClick();
        assertEquals("https://example.org/rain", opened());
    }

    @Test
    public void aRefreshPutsTheNewListInPlace() throws Exception {
        HomeMsg rain = weak("w1", "Rain ahead", "Details", "https://example.org/rain");
        refresh(normal("n1", "Night bonus", "Join", "https://example.org/join"), rain);

        // The same weak message moves to the top, and a new normal card with empty button text and
        // no URL takes the second place.
        refresh(rain, normal("n2", "Airport queue", "", null));

        assertEquals(2, list.getChildCount());
        assertEquals("Rain ahead", text(list.getChildAt(0), R.id.weak_msg_title));
        View card = list.getChildAt(1);
        assertEquals("Airport queue", text(card, R.id.multiLineTitleView));
        // With empty button text the button is hidden altogether.
        assertEquals(View.GONE, card.findViewById(R.id.tv_btn).getVisibility());
    }
}
