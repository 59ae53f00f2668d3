/*
 * Keeps one shared manager for the voice assistant's guide bubble and voice scene switching. Pages
 * register a NavPageCallback or NaviCallback, and each registration also tells VoiceManager which
 * voice scene was entered; the quit methods and reset clear the callbacks. Whether the bubble is
 * shown depends on the current user id, an Apollo toggle, per-user settings in VoiceAssistSettings
 * and whether a page callback is registered. Bubble show and click events go to AssistantReporter
 * only when both a user id and a location exist.
 */
package b8;

import com.didi.sdk.business.api.UserManager;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.outer.model.LatLng;
import com.didi.map.sdk.assistant.business.AssistantReporter;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import x7.LocationUtils;
import n8.MapRouterLog;
import n8.VoiceAssistSettings;

public class VoiceGuideManager {
  public static final String TAG_TITLE = "voas_";
  public static final String TAG_MANAGER = TAG_TITLE + "VAManager";

  /**
   * Created lazily by getInstance, which checks for null a second time inside the class lock
   * before it constructs the instance.
   */
  public static VoiceGuideManager instance;
  public NavPageCallback navPageCallback;
  public NaviCallback naviCallback;

  public static VoiceGuideManager getInstance() {
    if (instance == null) {
      synchronized (VoiceGuideManager.class) {
        if (instance == null) {
          instance = new VoiceGuideManager();
        }
      }
    }
    return instance;
  }

  /**
   * Records per user whether the assistant has been used; a true value makes
   * shouldShowNavGuideBubble return false. Nothing is stored when there is no user id.
   */
  public void setVoiceAssistEnabled(Context context, boolean isEnabled) {
    String mUserId = UserManager.getInstance().getUserId();
    if (TextUtils.isEmpty(mUserId)) {
      MapRouterLog.error(TAG_MANAGER, "VAGuideBubbleInNavClicked failed for mUserId is null");
      return;
    }
    VoiceAssistSettings.getInstance(context).setVoiceAssistUsed(mUserId, isEnabled);
  }

  public void setNavPageCallback(NavPageCallback pageCallback) {
    navPageCallback = pageCallback;
    VoiceManager.getInstance().enterVoiceScene("main_page");
  }

  /**
   * The navi scene is entered before the callback is stored, and the voice state is reset
   * afterwards.
   */
  public void setNaviCallback(NaviCallback callback) {
    VoiceManager.getInstance().enterVoiceScene("navi_page");
    naviCallback = callback;
    VoiceManager.getInstance().resetVoiceState();
  }

  public NavPageCallback getNavPageCallback() {
    return navPageCallback;
  }

  public NaviCallback getNaviCallback() {
    return naviCallback;
  }

  /**
   * Clears both callbacks through reset, not only the page callback.
   */
  public void onHomeQuit() {
    VoiceManager.getInstance().quitSelfDrivingHome();
    reset();
  }

  /**
   * Clears only the navi callback; a registered page callback stays, so the guide bubble is still
   * suppressed.
   */
  public void onNaviQuit() {
    naviCallback = null;
    VoiceManager.getInstance().quitSelfNavigation();
  }

  public void reset() {
    if (navPageCallback != null) {
      navPageCallback = null;
    }

    if (naviCallback != null) {
      naviCallback = null;
    }
  }

  /**
   * Returns true only when every check passes, in this order: context present, user id present,
   * Apollo toggle allowed, assistant not yet used, not shown today, and no page callback
   * registered.
   */
  public boolean shouldShowNavGuideBubble(Context context) {
    if (context == null) {
      MapRouterLog.error(TAG_MANAGER, "shouldShowNavGuideBubble return false for context is null");
      return false;
    }
    String mUserId = UserManager.getInstance().getUserId();
    if (TextUtils.isEmpty(mUserId)) {
      MapRouterLog.error(TAG_MANAGER, "shouldShowNavGuideBubble return false for userId is null");
      return false;
    }
    IToggle toggle = Apollo.getToggle("map_hmi_didi_assistant_guide");
    if (toggle == null || !toggle.allow()) {
      MapRouterLog.error(TAG_MANAGER, "shouldShowNavGuideBubble return false for Apollo");
      return false;
    }

    if (VoiceAssistSettings.getInstance(context).isVoiceAssistUsed(mUserId)) {
      MapRouterLog.info(TAG_MANAGER, "shouldShowNavGuideBubble return false for isUsedVoiceassist");
      return false;
    }

    // A stored time of 0 or less counts as never shown and skips the same-day test, so a new user
    // passes this step.
    long lastShowTime = VoiceAssistSettings.getInstance(context).getLastShowTime(mUserId);
    if (lastShowTime > 0 && LocationUtils.isSameDay(lastShowTime)) {
      MapRouterLog.info(TAG_MANAGER, "shouldShowNavGuideBubble return false for today have show");
      return false;
    }

    if (navPageCallback != null) {
      MapRouterLog.info(TAG_MANAGER,
          "shouldShowNavGuideBubble return false for current is self driving ");
      return false;
    }

    return true;
  }

  /**
   * Stores the time that shouldShowNavGuideBubble reads back for its same-day check. A missing
   * context or user id drops the call with an error log.
   */
  public void setSelfNavLastShowTime(Context context, long lastShowTime) {
    String mUserId = UserManager.getInstance().getUserId();
    if (context == null) {
      MapRouterLog.error(TAG_MANAGER, "setSelfNavLastShowVoiceGuideTime failed for context is null");
      return;
    }
    if (TextUtils.isEmpty(mUserId)) {
      MapRouterLog.error(TAG_MANAGER, "setSelfNavLastShowVoiceGuideTime failed for mUserId is null");
      return;
    }
    VoiceAssistSettings.getInstance(context).setLastShowTime(mUserId, lastShowTime);
  }

  /**
   * With a user id but no location, the event is dropped without any log.
   */
  public void onGuideBubbleShow(LatLng myLocation, String callFrom) {
    String mUserId = UserManager.getInstance().getUserId();
    if (TextUtils.isEmpty(mUserId)) {
      MapRouterLog.error(TAG_MANAGER, "VAGuideBubbleInNavShow failed for mUserId is null");
      return;
    }

    if (null != myLocation) {
      AssistantReporter.reportGuideShow(myLocation.latitude, myLocation.longitude, mUserId, callFrom);
    }
  }

  public void onGuideBubbleClick(LatLng myLocation, String callFrom) {
    String mUserId = UserManager.getInstance().getUserId();
    if (TextUtils.isEmpty(mUserId)) {
      MapRouterLog.error(TAG_MANAGER, "VAGuideBubbleInNavClicked failed for mUserId is null");
      return;
    }

    if (null != myLocation) {
      AssistantReporter
          .reportNavGuideClick(myLocation.latitude, myLocation.longitude, mUserId, callFrom);
    }
  }
}
