/*
 * Starts the self-navigation scene on a real page through MapRouterDispatcher, using the local
 * BackendServer (its address goes in a system property) and a car position fed through
 * LocationFixes. It then presses the guidance's quick-setting callback directly. The window's
 * start is read from the page's Robolectric shadow, and the mission state from the shared
 * MissionManager. Building the window from that intent and calling the guidance's close method
 * checks the way back. The dispatcher, the property, the location feed and MissionManager all
 * outlive a test, so the after-method stops the scene and resets each of them.
 */
package com.didi.nav.driving.sdk.navi;

import testsupport.LocationFixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import backend.BackendServer;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.setting.sdk.MapQuickSettingWindowActivity;
import com.didi.nav.sdk.NavHost;
import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.SelfNavScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mission.MissionManager;
import z7.MapRouterDispatcher;

/**
 * The self-driving navigation's quick-setting button (the callback its map-ready set-up gives the
 * guidance): it opens the quick settings window over the page and ends a running mission and its
 * panel; the guidance's close call finishes the open window.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfNaviQuickSettingTest {

    private final MapRouterDispatcher dispatcher = new MapRouterDispatcher();
    private FragmentActivity page;

    @After
    public void tearDown() {
        // Stops the scene started under "selfnav", which the test itself leaves running.
        dispatcher.stop("selfnav");
        System.clearProperty(HostResolver.HOST_PROPERTY);
        LocationFixes.reset();
        // MissionManager is a singleton, so the mission and its panel are reset for later tests.
        MissionManager.getInstance().endMission();
        MissionManager.getInstance().setPanelShowing(false);
    }

    @Test
    public void settingButtonOpensTheWindowOverThePageAndEndsTheMission() throws Exception {
        // Set before the scene starts, so its requests go to the local BackendServer.
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        // A real activity is used as the context, so the window it starts is recorded on this
        // page's shadow.
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final MapView mapView = new MapView(page);
        mapView.layout(0, 0, 1080, 1920);
        Location car = new Location("gps");
        car.setLatitude(39.9000);
        car.setLongitude(116.3900);
        // The car's position is in place before the scene starts.
        LocationFixes.give(car);
        SelfNavScene scene = new SelfNavScene();
        scene.endPoi = new NaviPoi();
        scene.endPoi.point = new LatLng(39.9100, 116.3900);
        scene.endPoi.name = "Destination";
        scene.driverInfo = new SelfNaviDriverInfo();
        // The factory builds the presenter over a view whose host returns this map view and page,
        // with zero margins.
        SelfNaviPresenter presenter = (SelfNaviPresenter) dispatcher.start(page, "selfnav", scene,
                (ctx, params) -> new SelfNaviPresenter(new s9.SelfNavView(new NavHost.HostProvider() {
                    @Override public MapView getMapView() { return mapView; }
                    @Override public Context getMapContext() { return page; }
                    @Override public int getPlayOrderMapBottomMargin() { return 0; }
                    @Override public int getPlayOrderMapLeftMargin() { return 0; }
                    @Override public int getPlayOrderMapRightMargin() { return 0; }
                })));
        // Runs the work queued on the main looper, so the map-ready set-up has given the guidance
        // its callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        // Puts a mission and its panel in place so the click has something to end.
        MissionManager.getInstance().inMission = true;
        MissionManager.getInstance().setPanelShowing(true);

        // Called with a null view, since no button is actually clicked.
        presenter.navPresenter.quickSettingClickCallback.onClick(null);

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(MapQuickSettingWindowActivity.class.getName(), started.getComponent().getClassName());
        // The "tag" extra tells the window it was opened from self-driving navigation.
        assertEquals("selfdriving", started.getStringExtra("tag"));
        assertFalse(MissionManager.getInstance().isInMission());
        assertFalse(MissionManager.getInstance().isPanelShowing());

        ActivityController<MapQuickSettingWindowActivity> window =
                Robolectric.buildActivity(MapQuickSettingWindowActivity.class, started).setup();
        // The guidance closes the window it opened, and the window shows this by finishing.
        presenter.navPresenter.quickSettingWindow.closeQuickSetting();
        assertTrue(window.get().isFinishing());
        // Takes the window through to destroy so it does not remain shown into later tests.
        window.pause().stop().destroy();
    }
}
