/*
 * Tests for the detection rows on the state-detection page, each bound by the page's own list.
 * setUp launches the page against BackendServer and waits until its own request fills the list.
 * Each test then swaps in hand-built models through showRows, forces a layout so every row has a
 * view, and reads the rows through their binding classes. Clicks are checked as the next activity
 * started on the activity's or the application's shadow. getNextStartedActivity removes the intent
 * it returns, so each check sees only the click just made.
 */
package com.didi.sdk.business.core.statedetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.didi.sdk.business.api.AppContextProvider;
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
import java.util.List;

import am.DetectionModels;
import am.RalbeRa;
import am.RalbeRaData;
import backend.BackendServer;
import bm.LowRateRefusePanelItemBinding;
import bm.OfflineInHotmapCardBinding;
import bm.OfflineNotInHotmapCardBinding;
import bm.StrongButtonStateDetectLayoutBinding;
import me.drakeet.multitype.MultiTypeAdapter;
import model.ListenStatusOffline;
import model.RateStatusModel;

/**
 * The state-detection page's detection rows, bound by its own list as it binds them: the found
 * problems with their setting buttons, the rate panels, and the listening-offline card, whose
 * binder depends on whether the driver is inside a hot block.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StateDetectRowsTest {

    private ActivityController<NewStateDetectActivity> page;
    /**
     * Set in setUp and shared by every test and by showRows.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        page = Robolectric.buildActivity(NewStateDetectActivity.class).setup();
        list = page.get().findViewById(R.id.state_detect_list);
        // the page's own request fills the list first; the rows under test replace them after it
        long deadline = System.currentTimeMillis() + 20_000;
        // Waits only for a first item, not a count. If the deadline passes, setUp carries on
        // without failing, because showRows replaces whatever is there anyway.
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    @After
    public void tearDown() {
        // Called unconditionally, because setUp always builds the page.
        page.pause().stop().destroy();
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @Test
    public void aFoundProblemsButtonOpensItsPageAndTheSettingsRowOpensTheAppSettings() {
        // Only this row has a setting text and URL; `plain` has neither.
        DetectionModels.Item withButton = new DetectionModels.Item();
        withButton.title = "GPS is weak";
        withButton.setting = new DetectionModels.Item.Setting();
        withButton.setting.text = "See how";
        withButton.setting.url = "https://help.example/gps";
        DetectionModels.Item plain = new DetectionModels.Item();
        plain.title = "Network is slow";
        // A different model class; the checks below show it binds into the same strong-button
        // layout.
        RalbeRa.Item settings = new RalbeRa.Item();
        settings.title = "Notifications are off";
        showRows(withButton, plain, settings);

        StrongButtonStateDetectLayoutBinding first = StrongButtonStateDetectLayoutBinding.bind(list.getChildAt(0));
        assertEquals("GPS is weak", first.txTitle.getText().toString());
        assertEquals("See how", first.btSetting.getText().toString());
        // The row without a setting hides its button, while the RalbeRa row shows one even though
        // no setting was given.
        assertEquals(View.GONE, StrongButtonStateDetectLayoutBinding.bind(list.getChildAt(1)).btSetting.getVisibility());
        StrongButtonStateDetectLayoutBinding third = StrongButtonStateDetectLayoutBinding.bind(list.getChildAt(2));
        assertEquals(View.VISIBLE, third.btSetting.getVisibility());

        first.btSetting.performClick();
        Intent help = shadowOf(page.get()).getNextStartedActivity();
        // The help page receives its address in the "url" extra.
        assertEquals("https://help.example/gps", help.getStringExtra("url"));
        third.btSetting.performClick();
        // This intent is started from the application context, not the activity, so it is read
        // from the application's shadow.
        Intent appSettings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.getAction());
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), appSettings.getDataString());
    }

    @Test
    public void theRatePanelsShowOneOrTwoFiguresAndOnlyALinkedBottomLineOpensAPage() {
        // Two details, to get the two-figure layout.
        RateStatusModel.RateStatus refuse = new RateStatusModel.RateStatus();
        refuse.title = "You refuse often";
        refuse.bottom = new RateStatusModel.RateStatus.Bottom();
        refuse.bottom.text = "See rules";
        refuse.bottom.url = "https://help.example/refuse";
        refuse.details = Arrays.asList(detail("Today", "40%"), detail("Week", "30%"));
        // One detail and a seeText, but neither a URL nor a link.
        RalbeRaData.RateStatus deal = new RalbeRaData.RateStatus();
        deal.title = "Few of your orders close";
        deal.bottom = new RalbeRaData.RateStatus.Bottom();
        deal.bottom.seeText = "See why";
        RalbeRaData.RateStatus.Detail dealDetail = new RalbeRaData.RateStatus.Detail();
        dealDetail.title = "Today";
        dealDetail.first = "10%";
        deal.details = new ArrayList<>(Arrays.asList(dealDetail));
        showRows(refuse, deal);

        LowRateRefusePanelItemBinding two = LowRateRefusePanelItemBinding.bind(list.getChildAt(0));
        assertEquals(View.GONE, two.llDetailContentOne.getVisibility());
        assertEquals(View.VISIBLE, two.llDetailContentTwo.getVisibility());
        // In the two-figure layout, the right-hand value is the second detail's first field, here
        // "30%".
        assertEquals("30%", two.txDataTwoRight.getText().toString());
        LowRateRefusePanelItemBinding one = LowRateRefusePanelItemBinding.bind(list.getChildAt(1));
        assertEquals(View.VISIBLE, one.llDetailContentOne.getVisibility());
        assertEquals("10%", one.txDataFirst.getText().toString());
        // The see text and the more arrow stay hidden even though seeText is set.
        assertEquals(View.GONE, one.txBottomSee.getVisibility());
        assertEquals(View.GONE, one.ivMore.getVisibility());

        one.llContentBottom.performClick();
        // A bottom line with no link starts nothing, so null is returned.
        assertEquals(null, shadowOf(page.get()).getNextStartedActivity());
        two.llContentBottom.performClick();
        assertEquals("https://help.example/refuse", shadowOf(page.get()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theDealRatePanelsBottomIconLoadsItsIconNotTheLinkedPage() {
        // Only an icon and a link are set, with different URLs, so the check can tell which one
        // was loaded.
        RalbeRaData.RateStatus deal = new RalbeRaData.RateStatus();
        deal.bottom = new RalbeRaData.RateStatus.Bottom();
        deal.bottom.icon = "https://img.example/deal.png";
        deal.bottom.link = "https://help.example/deal";
        showRows(deal);

        LowRateRefusePanelItemBinding row = LowRateRefusePanelItemBinding.bind(list.getChildAt(0));
        // Wrapping the image view in a DrawableImageViewTarget reads back the Glide request
        // attached to it. The request's string form names its model, so the check shows the icon
        // URL is being loaded rather than the link.
        String loading = String.valueOf(new DrawableImageViewTarget(row.ivIcon).getRequest());
        assertTrue(loading, loading.contains("model=https://img.example/deal.png"));
    }

    @Test
    public void theOfflineCardInAHotBlockShowsThreeLabelsAndOutsideOneStartsOffToTheHotPlace() {
        // Has locationInfo with four labels, which selects the in-hot-block card; only three
        // labels are shown.
        ListenStatusOffline.Item inBlock = new ListenStatusOffline.Item();
        inBlock.title = "You are in a hot block";
        inBlock.locationInfo = new ListenStatusOffline.Item.LocationInfo();
        inBlock.locationInfo.locationText = "Central Station";
        inBlock.locationInfo.labels = new ArrayList<>();
        for (String text : new String[]{"a", "b", "c", "d"}) {
            ListenStatusOffline.Item.LocationInfo.Label label = new ListenStatusOffline.Item.LocationInfo.Label();
            label.text = text;
            inBlock.locationInfo.labels.add(label);
        }
        // Has a location and a distance but no locationInfo, which selects the not-in-hot-block
        // card.
        ListenStatusOffline.Item outside = new ListenStatusOffline.Item();
        outside.title = "Orders are near";
        outside.distance = "1.2km";
        outside.location = new ListenStatusOffline.Item.Location();
        outside.location.name = "Harbour Mall";
        outside.location.lat = 22.5;
        outside.location.lng = 114.1;
        showRows(inBlock, outside);

        OfflineInHotmapCardBinding hot = OfflineInHotmapCardBinding.bind(list.getChildAt(0));
        assertEquals("Central Station", hot.locationTv.getText().toString());
        assertEquals(3, hot.llLabels.getChildCount());
        OfflineNotInHotmapCardBinding near = OfflineNotInHotmapCardBinding.bind(list.getChildAt(1));
        assertEquals("Harbour Mall", near.locationTv.getText().toString());
        assertEquals("1.2km", near.txDist.getText().toString());

        near.btStartOff.performClick();
        Intent navigation = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The navigation URI carries "lat,lng" with the comma encoded as %2C, here 22.5%2C114.1.
        assertTrue(navigation.getDataString(), navigation.getDataString().contains("22.5%2C114.1"));
    }

    @Test
    public void anOfflineCardWithoutAHotPlaceShownInPlaceOfOneStartsOffNowhere() {
        ListenStatusOffline.Item outside = new ListenStatusOffline.Item();
        outside.title = "Orders are near";
        outside.location = new ListenStatusOffline.Item.Location();
        outside.location.name = "Harbour Mall";
        outside.location.lat = 22.5;
        outside.location.lng = 114.1;
        // Binds a card with a place first, so the second showRows can reuse that row's view.
        showRows(outside);
        ListenStatusOffline.Item none = new ListenStatusOffline.Item();
        none.title = "No hot place near";
        // The second item has only a title. Its card must clear the earlier place and start
        // nothing when tapped.
        showRows(none);

        OfflineNotInHotmapCardBinding card = OfflineNotInHotmapCardBinding.bind(list.getChildAt(0));
        assertEquals("No hot place near", card.titleTv.getText().toString());
        // The earlier "Harbour Mall" has been cleared, leaving an empty location.
        assertEquals("", card.locationTv.getText().toString());
        card.btStartOff.performClick();
        assertEquals(null, shadowOf(page.get()).getNextStartedActivity());
    }

    /**
     * Copies the rows into a new ArrayList so the adapter gets a list it can change. It then
     * notifies the adapter and lays the list out at 1080×4000 so that all rows fit. The final
     * assertion fails if any row did not get a laid-out child view.
     */
    private void showRows(Object... rows) {
        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        List<Object> items = new ArrayList<>(Arrays.asList(rows));
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(rows.length, list.getChildCount());
    }

    /**
     * Sets only a title and the first figure, as the rate panels read them.
     */
    private static RateStatusModel.RateStatus.Detail detail(String title, String first) {
        RateStatusModel.RateStatus.Detail detail = new RateStatusModel.RateStatus.Detail();
        detail.title = title;
        detail.first = first;
        return detail;
    }

    /**
     * An interruption fails the test instead of cutting the wait short silently.
     */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
