/*
 * Names pages for analytics and sends page views and events. An activity or fragment is offered in
 * a fixed order to the page resolvers of several modules and then to PageRouter, and the first
 * non-null type wins. When none recognises it, an instanceof check on a few known screens decides,
 * and anything else is "unknown". The track methods resolve that type and pass it, with optional
 * extras, to TrackEventUtil, while events go straight to DriverTracker.
 */
package z80;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.api.TrackService;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.didi.sdk.business.core.orderselector.api.OrderSelectorManager;
import com.didi.sdk.business.core.setting.NotificationSettingsActivity;
import com.didi.sdk.business.core.statedetection.NewStateDetectActivity;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.util.DriverTracker;
import com.peltelin.driver.util.TrackEventUtil;

import dh.ServingManager;

import com.didi.sdk.business.api.PageTypeResolver;

import autograb.AutoGrabManager;

import ri.SideBarFragment;

import t00.ServiceRegistration;

import app.track.OmegaTrackService;

import com.peltelin.driver.msg.msgbox.view.msglist.MsgListFragment;

import java.util.Map;

@ServiceRegistration(TrackService.class)
public class TrackServiceImpl extends OmegaTrackService {

    @Override
    public String getDefaultPageType() {
        // The same "unknown" value is the last fallback in both resolve methods.
        return "unknown";
    }

    @Override
    public String getActivityPageType(Activity activity) {
        // Order sets priority: if two resolvers both claim an activity, the earlier one's type is
        // reported, so moving a resolver changes the names sent to analytics.
        String pageType = BroadOrderBusinessService.getInstance().getPageResolver().resolvePageType(activity);
        if (pageType == null) {
            pageType = ServingManager.getInstance().getPageResolver().resolvePageType(activity);
        }
        if (pageType == null) {
            pageType = AutoGrabManager.getInstance().getPageResolver().resolvePageType(activity);
        }
        if (pageType == null) {
            pageType = OrderSelectorManager.getInstance().getPageResolver().resolvePageType(activity);
        }
        if (pageType == null) {
            pageType = PageTypeResolver.getInstance().getPageResolver().resolvePageType(activity);
        }
        if (pageType == null) {
            pageType = PageRouter.getInstance().resolvePageType(activity);
        }

        // Any non-null type, even an empty string, ends the search here.
        if (pageType != null) return pageType;

        // instanceof also matches subclasses, so a subclass of MainActivity is tracked as "home".
        // MsgBoxActivity here and MsgListFragment below both report "msg_list".
        if (activity instanceof MainActivity) {
            pageType = "home";
        } else if (activity instanceof MsgBoxActivity) {
            pageType = "msg_list";
        } else if (activity instanceof NotificationSettingsActivity) {
            pageType = "settings";
        } else if (activity instanceof SplashActivity) {
            pageType = "splash";
        } else if (activity instanceof NewStateDetectActivity) {
            pageType = "state_detect";
        } else {
            pageType = "unknown";
        }

        return pageType;
    }

    @Override
    public String getFragmentPageType(Fragment fragment) {
        // Same resolver chain and order as for activities, but with its own shorter fallback list
        // below.
        String pageType = BroadOrderBusinessService.getInstance().getPageResolver().resolvePageType(fragment);
        if (pageType == null) {
            pageType = ServingManager.getInstance().getPageResolver().resolvePageType(fragment);
        }
        if (pageType == null) {
            pageType = AutoGrabManager.getInstance().getPageResolver().resolvePageType(fragment);
        }
        if (pageType == null) {
            pageType = OrderSelectorManager.getInstance().getPageResolver().resolvePageType(fragment);
        }
        if (pageType == null) {
            pageType = PageTypeResolver.getInstance().getPageResolver().resolvePageType(fragment);
        }
        if (pageType == null) {
            pageType = PageRouter.getInstance().resolvePageType(fragment);
        }

        if (pageType != null) return pageType;

        // Only two fragment classes have fixed names; every other unresolved fragment becomes
        // "unknown".
        if (fragment instanceof SideBarFragment) {
            pageType = "home_side_page";
        } else if (fragment instanceof MsgListFragment) {
            pageType = "msg_list";
        } else {
            pageType = "unknown";
        }

        return pageType;
    }

    @Override
    public void trackPage(String pageName, Map<String, Object> params) {
        // trackPage reports a page show with parameters, while trackPageOnly uses a separate
        // TrackEventUtil call that takes no parameters.
        TrackEventUtil.trackDriverPageShow(pageName, params);
    }

    @Override
    public void trackPageOnly(String pageName) {
        TrackEventUtil.trackDriverPage(pageName);
    }

    @Override
    public void sendEvent(String eventId, String pageName) {
        DriverTracker.trackEvent(eventId, pageName);
    }

    @Override
    public void trackFragmentPage(Fragment fragment) {
        // Passes null extras, so a plain fragment view and one with extras share a single code
        // path.
        trackFragmentPageWithExtras(fragment, null);
    }

    @Override
    public void trackFragmentPageWithExtras(Fragment fragment, Map<String, Object> extra) {
        // The page type is resolved again on every call, not cached, so each resolver's current
        // answer is what gets sent.
        String pageType = getFragmentPageType(fragment);
        trackPage(pageType, extra);
    }

    @Override
    public void trackActivityView(Activity activity) {
        // Mirrors the fragment path, with null extras.
        trackActivityViewWithExtras(activity, null);
    }

    @Override
    public void trackActivityViewWithExtras(Activity activity, Map<String, Object> extra) {
        String pageType = getActivityPageType(activity);
        trackPage(pageType, extra);
    }

    @Override
    public void sendEventWithExtras(String eventId, String pageName, Map<String, Object> extra) {
        // Events with extras skip page-type resolution; the caller supplies the page name itself.
        DriverTracker.trackEventWithExtras(eventId, pageName, extra);
    }
}
