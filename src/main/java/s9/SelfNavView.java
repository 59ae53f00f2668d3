/*
 * Adapts a host page to the navigation's host interface. Context and map view are read from the
 * HostProvider on each call, while the panel and dynamic containers are built lazily on first
 * request and then kept. attachContainer adds both containers to the page's container, panel
 * first. The three report methods each turn one reported value into an Omega event.
 */
package s9;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.didi.map.outer.map.MapView;
import com.didi.nav.driving.sdk.navi.DeviceWrapper;
import com.didi.nav.sdk.NavHost;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * The self-driving navigation page over the host page: its map and context; the navigation panel
 * and the dynamic route offers get containers of their own, which go into the container the page
 * gives (attachContainer); what the navigation reports of the page's settings is tracked.
 */
public class SelfNavView implements DeviceWrapper.NavHost {
    public final NavHost.HostProvider host;
    /**
     * Set by the navigation through setPresenter and kept here as given.
     */
    public DeviceWrapper.Listener presenter;
    public RelativeLayout naviContainer;
    public FrameLayout dynamicContainer;

    public SelfNavView(NavHost.HostProvider host) {
        this.host = host;
    }

    @Override
    public Context getContext() {
        return host.getMapContext();
    }

    @Override
    public void setPresenter(DeviceWrapper.Listener presenter) {
        this.presenter = presenter;
    }

    @Override
    public MapView getMapView() {
        return host.getMapView();
    }

    @Override
    public String getString(int resId) {
        return getContext().getString(resId);
    }

    @Override
    public void attachContainer(ViewGroup container) {
        // getNaviContainer builds the panel on demand, so attachContainer also works when called
        // first. The parent check keeps a repeat call from adding the same view twice, which
        // Android rejects with an IllegalStateException. A container already held by another
        // parent stays where it is.
        ViewGroup panel = getNaviContainer();
        if (panel.getParent() == null) {
            container.addView(panel);
        }
        ViewGroup dynamic = getDynamicContainer();
        if (dynamic.getParent() == null) {
            container.addView(dynamic);
        }
    }

    @Override
    public ViewGroup getNaviContainer() {
        // Built with host.getMapContext(), so the host must have a map context by the first call;
        // later calls return the same view.
        if (naviContainer == null) {
            naviContainer = new RelativeLayout(getContext());
        }
        return naviContainer;
    }

    @Override
    public ViewGroup getDynamicContainer() {
        if (dynamicContainer == null) {
            dynamicContainer = new FrameLayout(getContext());
        }
        return dynamicContainer;
    }

    @Override
    public void reportSettingResult(int result) {
        track("map_selfnav_setting_result", result);
    }

    @Override
    public void reportVoiceType(String type) {
        track("map_selfnav_voice_type", type);
    }

    @Override
    public void reportSoundState(int state) {
        track("map_selfnav_sound_state", state);
    }

    /**
     * Each event carries one attribute, "value". For example, reportSoundState(1) sends
     * "map_selfnav_sound_state" with {"value": 1}.
     */
    private static void track(String eventId, Object value) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("value", value);
        Omega.trackEvent(eventId, attrs);
    }
}
