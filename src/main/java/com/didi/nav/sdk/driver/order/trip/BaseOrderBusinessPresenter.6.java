package com.didi.nav.sdk.driver.order.trip;

import android.location.Location;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import androidx.lifecycle.ProcessLifecycleOwner;

import collection.CollectionUtils;
import com.didi.hawiinav.outer.move.IVehicleMove;
import com.didi.hawiinav.outer.move.VehicleMove;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.HybridContract;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.TripContract;

import core.AppConfig;
import core.BasePresenter;
import s40.DeviceInfo;
import entry.EntryFlagManager;
import event.FullNavEvent;
import handler.OrderHandler;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import navigation.NavigationPresenter;

import org.greenrobot.eventbus.EventBus;

import request.IllegalParkRequester;
import ca.RouteDetails;
import n8.MapRouterLog;
import n8.NavAnimationHelper;
import support.NavStateHelper;

/**
 * Base presenter for order trips: moves the order view into full navigation and, on vehicle-move
 * callbacks, builds the illegal-park request from the order, route and recent locations.
 */
public abstract class BaseOrderBusinessPresenter
    extends BasePresenter<MapRouterContract>
    implements BaseOrderContract.Presenter, IVehicleMove {

  public String orderId = "";
  public RouteDetails currentRoute;
  public int navState;
  public boolean isArrivalDestination = false;
  public boolean routeRequested = false;
  public int bottomPadding;
  public int contentHeight;

  public int rightPadding;

  public int leftPadding;

  public NavigationPresenter navigationPresenter;
  public BaseOrderContract.OrderView orderView;

  public DidiMap didiMap;

  public int routeErrorCode = -1;

  public boolean fullScreen;

  public boolean stopped = false;

  public int routeType;
  public final Map<Long, OrderHandler> handlers = new HashMap<>();

  public int sceneType;

  public String routeId;

  public DIDILocation lastLocation;

  public MapRouterContract contract;

  public List<LatLng> routePoints;

  public String searchId;

  public int requestFrequencyType;

  public int illegalParkShiningTimes;

  public int pickUpTipTimes = 0;

  public boolean isPaused = false;
  public CountDownTimer countDownTimer = null;

  /**
   * Full navigation is entered even when no route exists; in that case the route error is shown
   * first, and the view switch still runs unless the error code is 4.
   */
  @Override
  public void changeToFullNav(boolean voiceOn) {
    MapRouterLog.info("BaseOrderBusinessPresenter ", "changeToFullNav");
    if (navigationPresenter == null) {
      return;
    }

    if (EntryFlagManager.getInstance().getEntryFlag()) {
      EntryFlagManager.getInstance().setEntryFlag(false);
    }
    NavAnalytics.trackChangeToFullNav(voiceOn, orderId, getDefaultBottomMargin());
    // Reaching the destination does not stop the switch; a route calculation is started and the
    // rest of the method still runs.
    if (isArrivalDestination) {
      MapRouterLog.info("BaseOrderBusinessPresenter ", "changeToFullNav isArrivalDestination ");
      startCalculateRoute();
    }


    if (currentRoute == null) {

      // Error code 4 goes to the light view and skips the animation, the map settings, the
      // lifecycle observer and the handler resets below.
      if (routeErrorCode == 4) {
        changeToLightView();
        return;
      }
      int voicePlayMode = MapSettingManager.getInstance(context)
          .getVoicePlayMode();
      boolean isResend;

      // mode 2 leaves the play mode untouched, mode 1 is played as mode 2
      if (2 == voicePlayMode) {
        isResend = false;
      } else {
        isResend = true;
        if (voicePlayMode == 1) {
          navigationPresenter.setNGVoicePlayMode(2);
        } else {
          navigationPresenter.setNGVoicePlayMode(voicePlayMode);
        }
      }

      navigationPresenter.setResendEnabled(isResend);
      MapRouterLog.info("BaseOrderBusinessPresenter ", "changeToFullNav currentRoute is null the errorCode:" + routeErrorCode);
      // With no recorded error (still -1) the error shown is 2, so a missing route always shows an
      // error here.
      if (routeErrorCode != -1) {
        navigationPresenter.showRouteError(routeErrorCode);
      } else {
        navigationPresenter.showRouteError(2);
      }
    }

    if(orderView!=null){
      // The views are handed to the navigation presenter only after the change animation ends, so
      // the views are in place before the top, nav and bottom views are set.
      orderView.startChangeAnimation(new NavAnimationHelper.AnimationEndCallback() {
        @Override
        public void onAnimationEnd() {
          // The presenter may be cleared while the animation runs, so it is checked again inside
          // the callback.
          if(navigationPresenter!=null){
            setPendingRequest(BaseOrderBusinessPresenter.this, true);
            navigationPresenter.setTopView(orderView.getTopView());
            refreshOrderStatus(BaseOrderBusinessPresenter.this);
            navigationPresenter.setNavViews(orderView.getNavView(), orderView.getBottomView());
            orderView.setNaviView(BaseOrderContract.NaviView.FULL);


            // The voice mode is read again here because it may change during the animation; the
            // mapping matches the one above, where mode 1 is sent as 2 and mode 2 turns resend
            // off.
            int voicePlayMode = MapSettingManager.getInstance(getVoiceContext(BaseOrderBusinessPresenter.this)).getVoicePlayMode();
            boolean isResend;
            if (2 == voicePlayMode) {
              isResend = false;
            } else {
              if (voicePlayMode == 1) {
                navigationPresenter.setNGVoicePlayMode(2);
              } else {
                navigationPresenter.setNGVoicePlayMode(voicePlayMode);
              }
              isResend = true;
            }

            navigationPresenter.setResendEnabled(isResend);

            navigationPresenter.setMapPadding(contentHeight, bottomPadding, leftPadding, rightPadding);
            updateProgress(BaseOrderBusinessPresenter.this, bottomPadding);

            // The panel is shown only if voice was requested and automatic routing is enabled.
            setPanelVisible(BaseOrderBusinessPresenter.this, voiceOn && isAutoRouteEnabled());
            com.didi.nav.sdk.driver.utils.NavSettingHelper.syncSettings(getNavContext(BaseOrderBusinessPresenter.this), navigationPresenter, false, AppConfig.getInstance().getUid());
            FullNavEvent fullNavEvent = new FullNavEvent(true);
            EventBus.getDefault().post(fullNavEvent);
            NavStateHelper.updateNavView(orderView.getNavView());
          }
        }
      });
    }
    setLightNavVisible(false);
    if (didiMap != null) {
      didiMap.setTrafficEnabled(MapSettingManager.getInstance(context)
          .isTrafficEnabled());
      didiMap.setOverviewMode(false);
      didiMap.setMapMode(3);
    }

    // The observer is added on every switch to full navigation; adding the same observer again to
    // a lifecycle has no further effect.
    if (lifecycleObserver != null) {
      ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    com.didi.nav.sdk.driver.utils.MapSceneHelper.applyScene(context, didiMap, NavStateHelper.getSceneParam(context), "Order-ChangeToFull", fullScreen, true);


    // When illegal-parking support is on, the parking regions drawn on the map are cleared and
    // vehicle-move tracking is stopped, because those tips belong to the lighter view.
    if (com.didi.nav.sdk.driver.utils.DriverApollo.isVioParkingEnable()) {
      if (didiMap != null) {
        didiMap.setVioParkingRegionData(null, 0);
      }
      flushPendingOrderIds();

      VehicleMove.getInstance().stop();

    }
    // Only trip and hybrid contracts reset their order handlers, so other contracts keep their
    // handler state across the switch.
    if (contract instanceof TripContract || contract instanceof HybridContract){
      for (OrderHandler allHandler : handlers.values()) {
        allHandler.reset();
      }
    }
  }

  /**
   * Does nothing until the main view is attached and offers a dependencies view; a null view keeps
   * the one already set.
   */
  public final void refreshDependenciesView() {
    if (navigationPresenter == null) {
      return;
    }
    if (orderView != null
        && orderView.getMainView() != null
        && orderView.getMainView().isAttached()) {
      ViewGroup dependenciesViewV2 = orderView.getMainView().getDependenciesViewV2();

      if (dependenciesViewV2 != null) {
        navigationPresenter.setDependenciesView(dependenciesViewV2);
      }

    }

  }

  /**
   * Runs only for hybrid contracts or when illegal-park checks are on, and stops once the tip has
   * been shown as many times as the configured limit allows.
   */
  @Override
  public void onVehicleMove(int status, List<Location> loc_point, boolean isHighFrequency) {
    if (contract instanceof HybridContract || com.didi.nav.sdk.driver.utils.DriverApollo.isIllegalParkForAndroidEnable()) {
      if (context == null || stopped || !VehicleMove.getInstance().isStart()
          || illegalParkShiningTimes >= com.didi.nav.sdk.driver.utils.DriverApollo.getIllegalParkPickUpTipTimes()) {
        MapRouterLog.info("BaseOrderBusinessPresenter ", "Callback_VehicleMove: isStopped = "
            + stopped + ", context = " + context + ", VehicleMove.getInstance().isStart()"
            + " = " + VehicleMove.getInstance().isStart() + ", mIllegalParkShiningTimes = "
            + illegalParkShiningTimes
            + ", DriverApollo.getIllegalParkPickUpTipTimes() = " + com.didi.nav.sdk.driver.utils.DriverApollo.getIllegalParkPickUpTipTimes());
        return;
      }
    } else {
      MapRouterLog.info("BaseOrderBusinessPresenter ", "Callback_VehicleMove: DriverApollo.isIllegalParkForAndroidEnable() = " + com.didi.nav.sdk.driver.utils.DriverApollo.isIllegalParkForAndroidEnable());
      return;
    }

    // The frequency type is 3 for high-frequency callbacks and 1 otherwise; it is kept on the
    // presenter, not sent in this request.
    requestFrequencyType = isHighFrequency ? 3 : 1;

    Map<String, Object> params = new HashMap<>();
    params.put("product_id", "260");
    params.put("acc_key", "YOUR_ACC_KEY");
    params.put("app_version", AppConfig.getInstance().getOrigin());
    params.put("platform", "2");
    // The app id is added only when application info is present.
    if (context.getApplicationInfo() != null) {
      params.put("app_id", DeviceInfo.getAppId(context));
    }
    params.put("map_type", "dmap");
    // The default is gcj02; wgs84 is used only when the last known location reports coordinate
    // type 0. With no known location the default stays.
    String coordinate_type = "gcj02";

    DIDILocation location = DIDILocationManager
        .getInstance(context).getLastKnownLocation();
    if (location != null) {
      if (location.getCoordinateType() == 0) {
        coordinate_type = "wgs84";
      }
    }
    params.put("coordinate_type", coordinate_type);
    params.put("requester_type", "2");
    params.put("token", com.didi.nav.driving.sdk.params.NavParamsManager.getInstance()
        .getParams().getToken());
    params.put("lang", "zh-CN");
    params.put("uid", AppConfig.getInstance().getUid());
    params.put("api_version", "1.0.1");
    params.put("user_id", AppConfig.getInstance().getUid());
    params.put("caller_id", "map_default");

    Map<String, Object> bodys = new HashMap<>();
    bodys.put("order_id", orderId);
    bodys.put("order_status", 2);

    LatLng startPoint = null;
    if (contract != null) {
      startPoint = toLatLng(contract.getStartPoint());
    }
    LatLng currentPoint = getCurrentLocation();

    // The start and end values stay 0 when a point is missing; they are only logged, and the
    // request body then leaves out those keys instead of sending 0.
    double start_lng = 0, start_lat = 0, end_lng = 0, end_lat = 0;
    if (startPoint != null) {
      bodys.put("start_lng", startPoint.longitude);
      bodys.put("start_lat", startPoint.latitude);
      start_lng = startPoint.longitude;
      start_lat = startPoint.latitude;
    }
    if (currentPoint != null) {
      bodys.put("end_lng", currentPoint.longitude);
      bodys.put("end_lat", currentPoint.latitude);
      end_lng = currentPoint.longitude;
      end_lat = currentPoint.latitude;
    }

    String naviLine = "";
    if (!CollectionUtils.isEmpty(routePoints)) {
      StringBuilder builder = new StringBuilder();
      // The route is cut to the configured maximum number of points. For example, 500 points with
      // a limit of 200 sends only the first 200, as "lng,lat;...;lng,lat" with no trailing
      // separator.
      int minSize = Math
          .min(routePoints.size(), com.didi.nav.sdk.driver.utils.DriverApollo.getNaviLineMaxPoints());
      for (int i = 0; i < minSize; i++) {
        if (i != minSize - 1) {
          builder.append(routePoints.get(i).longitude).append(",")
              .append(routePoints.get(i).latitude).append(";");
        } else {
          builder.append(routePoints.get(i).longitude).append(",")
              .append(routePoints.get(i).latitude);
        }
      }
      naviLine = builder.toString();
    }
    bodys.put("navi_line", naviLine);

    // Every location point is sent in the same "lng,lat;" format; an empty or null list sends an
    // empty string.
    String locPoint = "";
    if (!CollectionUtils.isEmpty(loc_point)) {
      StringBuilder builder = new StringBuilder();
      final int size = loc_point.size();
      int appendNum = size;
      for (int i = 0; i < appendNum; i++) {
        if (i != appendNum - 1) {
          builder.append(loc_point.get(i).getLongitude()).append(",")
              .append(loc_point.get(i).getLatitude()).append(";");
        } else {
          builder.append(loc_point.get(i).getLongitude()).append(",")
              .append(loc_point.get(i).getLatitude());
        }
      }
      locPoint = builder.toString();
    }
    bodys.put("loc_point", locPoint);
    bodys.put("car_status", status);
    String cityId = com.didi.nav.driving.sdk.params.NavParamsManager.getInstance()
        .getParams().getCityId();
    bodys.put("urbo", cityId);
    // The search id is the current time in milliseconds and is stored on the presenter, so the
    // latest request can be matched to its reply; two calls within the same millisecond get the
    // same id.
    searchId = String.valueOf(System.currentTimeMillis());
    bodys.put("search_id", searchId);

    MapRouterLog.info("BaseOrderBusinessPresenter ", "Callback_VehicleMove, params: "
        + "app_version = " + AppConfig.getInstance().getOrigin() + ", "
        + "app_id = " + DeviceInfo.getAppId(context) + ", "
        + "map_type = dmap, "
        + "coordinate_type = " + coordinate_type + ", "
        + "platform = 2, requester_type = 2, uid = " +
        AppConfig.getInstance().getUid());
    MapRouterLog.info("BaseOrderBusinessPresenter ", "Callback_VehicleMove, bodies: , "
        + "order_id = " + orderId + ", order_status = 2, "
        + "start_lng = " + start_lng + ", start_lat = " + start_lat + ", "
        + "end_lng = " + end_lng + ", end_lat = " + end_lat + ", "
        + "car_status = " + status + ", "
        + "urbo = " + com.didi.nav.driving.sdk.params.NavParamsManager.getInstance()
        .getParams().getCityId() + ", "
        + "search_id = " + searchId);

    IllegalParkRequester.getInstance(context).request(params, bodys, illegalStopCallback);
  }
}
