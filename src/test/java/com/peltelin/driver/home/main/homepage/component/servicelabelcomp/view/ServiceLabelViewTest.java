/*
 * Runs ServiceLabelView under Robolectric with a paused main looper. The header's view becomes an
 * activity's content and is handed one label view and two banners. The test then checks the
 * sub-info child count, the banner's visibility and entry count, and the activity a banner tap
 * starts. Two private helpers build banner entries and find a clickable image in the banner's view
 * tree. With the looper paused, work posted to the main thread runs only when the test idles it,
 * so the banner checks must come after that idle.
 */
package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;

/** The second home's service label header: its sub-info row and its image banner. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ServiceLabelViewTest {

    /**
     * Builds one menu banner entry from an image address and a click link; a null click link is
     * stored as given, as the second entry in the test does.
     */
    private static NIndexMenuResponse.IndexData.Banner banner(String img, String click) {
        NIndexMenuResponse.IndexData.Banner banner = new NIndexMenuResponse.IndexData.Banner();
        banner.imgUrl = img;
        banner.clickUrl = click;
        return banner;
    }

    /**
     * Depth-first search that checks a view before its children and visits children in index
     * order, returning the first ImageView that has a click listener, or null when none is under
     * the root.
     */
    private static ImageView clickableImage(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = clickableImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The banner shows the menu's banners and a tap on one opens its link in the web page; an empty
     * list hides the banner again. The sub-info row takes the label views it is handed.
     */
    @Test
    public void bannerShowsTheMenuBannersAndOpensTheTappedLink() {
        // setupActivity takes the activity through create, start and resume, so the header's view
        // can be attached and its ids looked up.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        IServiceLabelView header = new ServiceLabelView(activity);
        activity.setContentView(header.getView());
        View bannerLayout = header.getView().findViewById(R.id.banner_layout);

        ServiceLabelItemView label = new ServiceLabelItemView(activity);
        label.bind("Orders", "3", null);
        header.addSubInfoView(label);
        ViewGroup subInfo = header.getView().findViewById(R.id.sub_info_view_layout);
        // One added label gives exactly one child in the sub-info layout.
        assertEquals(1, subInfo.getChildCount());

        header.setBannerData(new ArrayList<>(Arrays.asList(
                banner("http://127.0.0.1/a.png", "https://h5.test/activity-a"),
                banner("http://127.0.0.1/b.png", null))));
        // In PAUSED mode, work the banner posts to the main looper waits until this idle, so the
        // visibility and count checks must come after it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bannerLayout.getVisibility());
        Banner banner = header.getView().findViewById(R.id.banner_view);
        // getRealCount is compared with the two entries passed to setBannerData.
        assertEquals(2, banner.getRealCount());

        // The first clickable image found is taken to be the first entry's, whose link contains
        // activity-a.
        ImageView first = clickableImage(banner);
        assertNotNull(first);
        first.performClick();
        Intent opened = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), opened.getComponent().getClassName());
        // toUri(0) writes the whole intent, extras included, into one string, so the link is found
        // without naming the extra that carries it.
        assertEquals(true, opened.toUri(0).contains("activity-a"));

        header.setBannerData(new ArrayList<>());
        // Hiding on an empty list is checked with no looper idle, so it must happen inside the
        // setBannerData call.
        assertEquals(View.GONE, bannerLayout.getVisibility());
        header.clearSubInfoViews();
        assertEquals(0, subInfo.getChildCount());
    }
}
