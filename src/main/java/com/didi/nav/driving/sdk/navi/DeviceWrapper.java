package com.didi.nav.driving.sdk.navi;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.nav.sdk.common.widget.full.NavCloseCallback;

import voice.assist.AssistantSession;

/**
 * The self-driving navigation page and its presenter: what the page asks the presenter
 * ({@link Listener}), the page side the presenter drives ({@link NavHost}), who hears that the
 * navigation is ready ({@link NaviObserver}) and the route planner of the session ({@link PageState}).
 */
public interface DeviceWrapper {

    /** The page's requests that the navigation presenter answers. */
    interface Listener {
        void setTrafficEnabled(boolean enabled);

        void setNavCloseCallback(NavCloseCallback callback);

        NavCloseCallback getNavCloseCallback();

        boolean onKeyDown(int keyCode, KeyEvent event);

        void speak(String tts, boolean setProrityHigh, AssistantSession session);

        void onVoiceModeChanged(int mode);

        String getEDAText();

        String getETAText();

        String getFormatETAText();

        int getSegmentIndex();

        /** 1: 3D heading up; any other value: 3D north up. */
        void setViewMode(int mode);

        void setNightMode(boolean on);

        String getSessionId();

        void attachContainer(ViewGroup container);

        boolean isFeatureEnabled(int feature);

        boolean isFeatureActive(int feature);

        void onMarginChanged(int margin);

        void setVoiceEnabled(boolean enable);

        void setRouteGuideOpen(boolean open);

        boolean isCardExpanded();

        int getCardState();

        void setCardState(int state);

        boolean closeCard();

        void stopNavigation();
    }

    /** The page: its context and map, the containers the navigation views go into. */
    interface NavHost {
        Context getContext();

        void setPresenter(Listener presenter);

        MapView getMapView();

        String getString(int resId);

        /** Puts the navigation views into the given container of the page. */
        void attachContainer(ViewGroup container);

        /** Where the navigation panel goes. */
        ViewGroup getNaviContainer();

        /** Where the dynamic route offers go. */
        ViewGroup getDynamicContainer();

        /** The setting window closed (1: confirmed, 0: cancelled). */
        void reportSettingResult(int result);

        /** The voice was switched ("closed_type", e.g. "1_2"). */
        void reportVoiceType(String type);

        /** The sound changed (0: on, 1: muted). */
        void reportSoundState(int state);
    }

    /** Told once the navigation is set up on the map and its route requested. */
    interface NaviObserver {
        void onNavigationReady(drivernav.DriverNaviController controller, int dispatchType);
    }

    /** Plans the session's route. */
    interface PageState {
        void requestRoute(NaviPoi start, NaviPoi end, SelfNaviDriverInfo driverInfo, RouteSearcher.Callback callback);
    }
}
