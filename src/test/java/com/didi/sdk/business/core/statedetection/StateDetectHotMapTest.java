/*
 * Tests for the hot-place list on the state-detection page, covering two paths. The first test
 * launches NewStateDetectActivity against the BackendServer started in setUp, polls until three
 * rows arrive, lays them out and clicks a navigate button. The other two bind
 * CommonItemHotMapRecommendViewHolder directly through a MultiTypeAdapter, binding two items into
 * the same holder in turn to mimic recycling. setUp starts the server, attaches the app context
 * and installs networking before any test runs. tearDown destroys any page first, then stops the
 * server and clears its host property.
 */
package com.didi.sdk.business.core.statedetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse;
import com.didi.sdk.business.core.statedetection.viewbinder.commonblock.CommonItemHotMapRecommendViewHolder;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;
import bm.RecommendCardLayoutBinding;
import kotlin.Unit;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The state-detection page's hot places: the rows the backend stand-in recommends, and a tap on a
 * row's navigate button handing the place to the driver's navigation app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StateDetectHotMapTest {

    /**
     * Only the first test builds an activity, so this stays null in the others and tearDown checks
     * it.
     */
    private ActivityController<NewStateDetectActivity> page;

    @Before
    public void setUp() throws Exception {
        // Started before NetInitCallBackImpl.install and before any activity is built, so the
        // page's first request already has a server to reach.
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        BackendServer.stop();
        // Cleared so that a later test class cannot pick up this run's host.
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @Test
    public void theHotPlacesShowAndATapNavigatesToOne() {
        page = Robolectric.buildActivity(NewStateDetectActivity.class).setup();
        RecyclerView list = page.get().findViewById(R.id.state_detect_list);
        // Polls for up to 20 seconds. Each round idles the main looper to deliver responses posted
        // from other threads, then sleeps 20 ms. After the deadline the loop just ends, and the
        // assertion below reports the actual count.
        long deadline = System.currentTimeMillis() + 20_000;
        while (list.getAdapter().getItemCount() < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertEquals(3, list.getAdapter().getItemCount());
        // An exact 1080×1920 measure and layout makes the list create its visible rows, so
        // getChildAt(0) is the row for the first item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecommendCardLayoutBinding first = RecommendCardLayoutBinding.bind(list.getChildAt(0));
        assertEquals("Central Station", first.locationTv.getText().toString());
        assertEquals("0.5km", first.tvDistanceDesc.getText().toString());

        // The click's result is read back as the next activity the page started.
        first.tvNaviBtn.performClick();

        Intent navigation = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The place name appears URL-encoded, with its space as %20. The data string is passed as
        // the message so a failure shows the whole URI.
        assertTrue(navigation.getDataString(), navigation.getDataString().contains("Central%20Station"));
    }

    /** A recycled row shows the current item's labels (three at most) and recommend block only. */
    @Test
    public void aRecycledRowShowsOnlyTheCurrentItemsLabelsAndRecommendBlock() {
        // Four labels, a recommend text and no divider: every optional part of the row is present.
        StateDetectHotMapRecommendResponse.Data.Item rich = new StateDetectHotMapRecommendResponse.Data.Item();
        rich.labels = new ArrayList<>(Arrays.asList(label("a"), label("b"), label("c"), label("d")));
        rich.recommend = new StateDetectHotMapRecommendResponse.Data.Item.Recommend();
        rich.recommend.text = "More orders here";
        rich.showDivider = false;
        // An empty label list with a divider, the opposite of `rich` in each case.
        StateDetectHotMapRecommendResponse.Data.Item plain = new StateDetectHotMapRecommendResponse.Data.Item();
        plain.labels = new ArrayList<>();
        plain.showDivider = true;
        // The holder is created once and then bound to position 0 and then position 1. Any view
        // state the first bind leaves behind would show up in the second set of checks.
        MultiTypeAdapter adapter = new MultiTypeAdapter(Arrays.asList(rich, plain));
        adapter.register(StateDetectHotMapRecommendResponse.Data.Item.class, new CommonItemHotMapRecommendViewHolder(
                RuntimeEnvironment.getApplication(), (navInfo, position) -> Unit.INSTANCE));
        CommonItemHotMapRecommendViewHolder.Holder holder = (CommonItemHotMapRecommendViewHolder.Holder)
                adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));

        adapter.bindViewHolder(holder, 0);
        // Four labels are given but only three child views are created.
        assertEquals(3, holder.getBinding().llLabels.getChildCount());
        assertEquals(View.VISIBLE, holder.getBinding().llRecommend.getVisibility());
        assertEquals(View.GONE, holder.getBinding().ivRfGuideIcon.getVisibility());
        // With showDivider false, the line is INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        assertEquals(View.INVISIBLE, holder.getBinding().line.getVisibility());

        adapter.bindViewHolder(holder, 1);
        // The second bind must remove the first item's label views and hide the now-empty
        // container.
        assertEquals(0, holder.getBinding().llLabels.getChildCount());
        assertEquals(View.GONE, holder.getBinding().llLabels.getVisibility());
        assertEquals(View.GONE, holder.getBinding().llRecommend.getVisibility());
        assertEquals(View.VISIBLE, holder.getBinding().line.getVisibility());
    }

    /** A row recycled for an item that has no labels at all shows none of the earlier item's. */
    @Test
    public void aRecycledRowForAnItemWithoutLabelsShowsNoLabels() {
        StateDetectHotMapRecommendResponse.Data.Item labelled = new StateDetectHotMapRecommendResponse.Data.Item();
        labelled.labels = new ArrayList<>(Arrays.asList(label("a"), label("b")));
        // `bare` sets no fields at all, unlike `plain` above, which sets an empty label list.
        StateDetectHotMapRecommendResponse.Data.Item bare = new StateDetectHotMapRecommendResponse.Data.Item();
        MultiTypeAdapter adapter = new MultiTypeAdapter(Arrays.asList(labelled, bare));
        adapter.register(StateDetectHotMapRecommendResponse.Data.Item.class, new CommonItemHotMapRecommendViewHolder(
                RuntimeEnvironment.getApplication(), (navInfo, position) -> Unit.INSTANCE));
        CommonItemHotMapRecommendViewHolder.Holder holder = (CommonItemHotMapRecommendViewHolder.Holder)
                adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));

        adapter.bindViewHolder(holder, 0);
        assertEquals(2, holder.getBinding().llLabels.getChildCount());

        adapter.bindViewHolder(holder, 1);
        assertEquals(0, holder.getBinding().llLabels.getChildCount());
        assertEquals(View.GONE, holder.getBinding().llLabels.getVisibility());
    }

    private static StateDetectHotMapRecommendResponse.Data.Item.Label label(String text) {
        StateDetectHotMapRecommendResponse.Data.Item.Label label = new StateDetectHotMapRecommendResponse.Data.Item.Label();
        label.text = text;
        return label;
    }

    /**
     * An interruption is turned into an AssertionError so the test fails instead of carrying on
     * with its wait cut short.
     */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
