/*
 * Static converters between the app's model and listener types and the map and navigation engine's
 * types. Plain data objects such as orders, driver params, locations, node descriptors, lanes and
 * missions are copied field by field, and LatLng values are converted through MapConverter.
 * Listener converters return anonymous adapters that hold the caller's listener and forward each
 * engine callback to it, converting the arguments on the way. Routes pass through RouteInfoProxy
 * wrappers, and toRouteDetails unwraps them again. Most methods return null for null input, but
 * the log, event and triple-point wrappers always return an object and check for null on each
 * call. The class has no fields, so no state is shared between calls.
 */
package converter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import ca.CameraDescriptor;
import ca.GpsPoint;
import navi.LaneData;
import ca.LocationProvider;
import navi.LogListener;
import navi.OrderInfo;
import navi.RetryStrategy;
import ca.RouteDetails;
import navi.RouteRequest;
import navi.RouteRequestLocation;
import ca.TraverPoint;

import com.didi.common.map.Map;
import com.didi.common.navigation.adapter.didiadapter.DidiRouteAdapter;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.hawaii.DidiSCTXRouteDriver;
import com.didi.map.hawaii.HawaiiRouteEngine;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.json.NaviRouteRequest;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import controller.NaviController;

import event.EventListener;

import logging.LogSink;

import mapping.MapConverter;

import mission.MissionData;

import model.DriverParams;
import model.LaneGuide;
import model.LocationInfo2;
import model.MissionInfo;
import model.NodeDesc;
import model.OrderParams;
import h0.PassNaviMode;
import model.RetryParams;
import h0.RouteInfoProxy;
import h0.VoiceTask;

import navcallback.EventCallback;
import navcallback.LatLngTripleListener;

import navievent.NaviListener;
import g7.RouteListener;
import navievent.RouteResultListener;

import navisdk.NaviParams;
import navisdk.SpeedMonitor;

import navlistener.LocationSource;
import f0.NavigationListener;
import f0.NavigationUiListener;
import navlistener.RouteCallback;
import navlistener.SpeedListener;

import util.Logger;

import java.util.ArrayList;
import java.util.List;

public class NaviConverter {
	
	/**
	 * Returns an engine triple-point callback that converts each of the three engine LatLng values
	 * to the common LatLng type and forwards them in the same order. A null listener still yields
	 * a callback, and because the null check runs on every update, those updates are then dropped.
	 */
	public static HawaiiRouteEngine.LatLngTripleCallback wrapLatLngTripleCallback(final LatLngTripleListener callback) {
		return new HawaiiRouteEngine.LatLngTripleCallback() {
			@Override
			public void onPointsUpdated(
					LatLng first, LatLng second, LatLng third) {
				if(callback != null) {
					callback.onLatLngs(MapConverter.toCommonLatLng(first), MapConverter.toCommonLatLng(second), MapConverter.toCommonLatLng(third));
				}
			}
		};
	}
	
	/**
	 * Behaves the same as wrapLatLngTripleCallback: a non-null callback is always returned, and a
	 * null listener makes each update a no-op.
	 */
	public static HawaiiRouteEngine.LatLngTripleCallback toLatLngTripleCallback(final LatLngTripleListener callback) {
		return new HawaiiRouteEngine.LatLngTripleCallback() {
			@Override
			public void onPointsUpdated(
					LatLng first, LatLng second, LatLng third) {
				if(callback != null) {
					callback.onLatLngs(MapConverter.toCommonLatLng(first), MapConverter.toCommonLatLng(second), MapConverter.toCommonLatLng(third));
				}
			}
		};
	}
	
	/**
	 * Forwards the event code and message unchanged. Like the triple-point wrappers, it never
	 * returns null and instead checks for a null listener at each event.
	 */
	public static EventListener wrapEventCallback(final EventCallback callback) {
		return new EventListener() {
			
			@Override
			public void onEvent(int arg0, String arg1) {
				if(callback != null) {
					callback.onEvent(arg0, arg1);
				}
			}
		};
	}
	
	/**
	 * Returns null for a null callback, so "no listener" passes through. Otherwise failures are
	 * forwarded as they are, and route results are converted with convertLocationList before they
	 * reach the callback along with the string argument.
	 */
	public static RouteResultListener toRouteResultListener(final RouteCallback callback) {
		if(callback == null) return null;
		return new RouteResultListener() {
			
			@Override
			public void onFailure() {
				callback.onFailure();
			}
			
			@Override
			public void onResult(ArrayList<RouteDetails> arg0,
					String arg1) {
				// convertLocationList returns null for a null engine list, so onRoutesReceived can
				// receive null. Null entries inside the list are skipped.
				callback.onRoutesReceived(NaviConverter.convertLocationList(arg0), arg1);
			}
		};
	}
	
	/**
	 * Bridges the common map info-window adapter to the engine adapter. The engine passes the
	 * Marker on each call, but the common adapter's methods take no argument, so the marker is not
	 * forwarded.
	 */
	public static DidiMap.InfoWindowAdapter toInfoWindowAdapter(final Map.InfoWindowAdapter adapter) {
		if(adapter == null) return null;
		
		return new DidiMap.InfoWindowAdapter() {
			
			@Override
			public View[] getOverturnInfoWindow(Marker marker) {
				return adapter.getOverturnInfoWindow();
			}
			
			@Override
			public View getInfoContents(Marker marker) {
				return adapter.getInfoContents();
			}
			
			@Override
			public View[] getInfoWindow(Marker marker) {
				return adapter.getInfoWindow();
			}
		};
	}
	
	/**
	 * Copies the order id, business type and scene into a new OrderInfo, in that constructor
	 * order. Null input gives null output.
	 */
	public static OrderInfo toOrderInfo(OrderParams orderParams) {
		if(orderParams == null) return null;
		return new OrderInfo(orderParams.orderId, orderParams.bizType, orderParams.scene);
	}
	
	/**
	 * Copies the driver identity values field by field. Only these four fields are carried over.
	 */
	public static NaviParams toNaviParams(DriverParams navParams) {
		if(navParams == null) return null;
		NaviParams params = new NaviParams();
        params.driverId = navParams.driverId;
        params.driverPhoneNumber = navParams.driverPhoneNumber;
        params.driverTicket = navParams.driverTicket;
        params.traverId = navParams.traverId;
		return params;
	}
	
	/**
	 * Maps engine route lifecycle events onto the navigation listener. Start and pause map
	 * directly, and route updates are converted to RouteInfoProxy lists. onRouteFound and
	 * onRouteEmpty are ignored, and onRouteState reports navigation end for whatever int it
	 * receives.
	 */
	public static RouteListener toNavEventListener(final NavigationListener listener) {
		if(listener == null) return null;
		return new RouteListener() {
			@Override
			public void onRouteStart() {
				listener.onNavigationStart();
			}
			@Override
			public void onRoutePause() {
				listener.onNavigationPause();
			}
			@Override
			public void onRouteFound(ArrayList<RouteDetails> arg0,
					String arg1) {
			}
			@Override
			public void onRouteUpdated(ArrayList<RouteDetails> arg0,
					String arg1, boolean arg2) {
				// The engine's boolean flag is not passed on. The listener receives only the
				// converted route list and the string argument.
				listener.onRouteChanged(convertLocationList(arg0), arg1);
			}
			@Override
			public void onRouteEmpty() {
			}
			@Override
			public void onRouteState(int arg0) {
				listener.onNavigationEnd();
			}
		};
	}
	
	/**
	 * Converts each RouteDetails to a RouteInfoProxy in order and drops null entries, so the
	 * result can be shorter than the input: [r1, null, r2] yields two proxies. A null list yields
	 * null, while an empty list yields a new empty list.
	 */
	public static ArrayList<RouteInfoProxy> convertLocationList(ArrayList<RouteDetails> list) {
		if(list == null) return null;
		
		ArrayList<RouteInfoProxy> routeList = new ArrayList<RouteInfoProxy>();
		int size = list.size();
		for(int i = 0; i < size; ++i) {
			RouteInfoProxy route = toRouteInfoProxy(list.get(i));
			if(route == null) continue;
			routeList.add(route);
		}
		return routeList;
	}
	
	/**
	 * Forwards speed changes unchanged. A null listener gives a null callback.
	 */
	public static SpeedMonitor.SpeedCallback toSpeedCallback(final SpeedListener listener) {
		if(listener == null) return null;
		return new SpeedMonitor.SpeedCallback() {
			@Override
			public void onSpeedChanged(float arg0) {
				listener.onSpeedChanged(arg0);
			}
		};
	}
	
	/**
	 * Wraps the engine route in a DidiRouteAdapter and then in a RouteInfoProxy. toRouteDetails
	 * reverses this by unwrapping the adapter.
	 */
	public static RouteInfoProxy toRouteInfoProxy(RouteDetails routeInfos) {
		if(routeInfos == null) return null;
		DidiRouteAdapter adapter = new DidiRouteAdapter(routeInfos);
		RouteInfoProxy proxy = new RouteInfoProxy(adapter);
		return proxy;
	}
	
	/**
	 * Forwards the same way as toInfoWindowAdapter and handles the marker the same way, so either
	 * method produces an equivalent engine adapter.
	 */
	public static DidiMap.InfoWindowAdapter toMapInfoWindowAdapter(final Map.InfoWindowAdapter adapter) {
		if(adapter == null) return null;
		return new DidiMap.InfoWindowAdapter() {
			@Override
			public View getInfoContents(Marker marker) {
				return adapter.getInfoContents();
			}
			
			@Override
			public View[] getInfoWindow(Marker marker) {
				return adapter.getInfoWindow();
			}
			
			@Override
			public View[] getOverturnInfoWindow(Marker marker) {
				return adapter.getOverturnInfoWindow();
			}
		};
	}
	
	/**
	 * Builds a NaviListener that routes engine navigation events to the UI listener. Handlers with
	 * empty bodies drop their events here, among them speed updates, zoom, errors, GPS, camera
	 * lists, route points, location and traffic results. Adding UI support for one of them means
	 * filling in its handler here. Events are paired with UI calls by this method, not by matching
	 * names, so check each handler before relying on which UI call an event triggers.
	 */
	public static NaviListener toNavCallback(final NavigationUiListener ui) {
		if(ui == null) return null;
		
		NaviListener callback = new NaviListener() {
			@Override
			public void onTitleChanged(String text) {
				ui.setRouteLabel(text);
			}

			@Override
			public void onLaneChanged(int lane) {
				ui.setLaneState(lane);
			}

			@Override
			public void onTrafficText(final String text) {
				ui.setBroadcastText(text);
			}

			@Override
			public void onSpeedUpdate(int speed, int threshold, float rate) {
			}

			@Override
			public void onRouteEnd() {
				ui.hideRouteEnd();
			}

			@Override
			public void onSoundChanged(boolean isSoundMute) {
				ui.setSoundMuted(isSoundMute);
			}

			@Override
			public void onZoomChanged(boolean zoomOut) {
			}

			@Override
			public void onFullscreenChanged(boolean fullscreen) {
				ui.setRerouteEnabled(fullscreen);
			}

			@Override
			public void onResume() {
				ui.clearRouteLine();
			}

			@Override
			public void onBubbleIcon(String id, Drawable bitmap) {
				ui.setBubbleIcon(id, bitmap);
			}

			@Override
			public void onRouteSwitched() {
			}

			@Override
			public void onNaviEnd() {
				ui.showNaviEnd();
			}

			@Override
			public void onRecalculate() {
				ui.hideRouteOverview();
			}

			@Override
			public void onLockChanged(boolean locked) {
				ui.setLocked(locked);
			}

			@Override
			public void onDistanceChanged(int length) {
				ui.setProgressMode(length);
			}

			@Override
			public void onCameraUpdate() {
				ui.clearHints();
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
			}

			@Override
			public void onGpsChanged(boolean enabled) {
			}

			@Override
			public void onBubbleText(String text) {
				ui.setBubbleText(text);
			}

			@Override
			public void onPaused() {
			}

			@Override
			public void onHint(String hint) {
				ui.setHint(hint);
			}

			@Override
			public void onMuteChanged(boolean mute) {
			}

			@Override
			public void onBroadcastIcon(String id, Drawable bitmap, int length) {
				ui.setBroadcastIcon(id, bitmap, length);
			}

			@Override
			public void onCamerasUpdated(String broadcast,
					ArrayList<CameraDescriptor> arg1) {
			}

			@Override
			public void onStop() {
			}

			@Override
			public void onBroadcast(String text, LaneData laneInfo) {
				// The lane data is converted with toLaneGuide, which returns null when the engine
				// passes no lane data, so requestRoutes can receive a null guide.
				ui.requestRoutes(text, toLaneGuide(laneInfo));
			}

			@Override
			public void onArrived(NavArrivedEventBackInfo info) {
				// Arrival info is converted to the outer type through MapConverter before it
				// reaches the UI.
				ui.showArrivedInfo(MapConverter.toOuterArrivedEventInfo(info));
			}

			@Override
			public void onProgressUpdate(int length, int eta, long timestamp) {
				ui.onProgressUpdated(length, eta, timestamp);
			}

			@Override
			public void onNaviStart() {
			}

			@Override
			public void onRoutePoints(String arg0, List<LatLng> arg1) {
			}

			@Override
			public void onSpeakText(String text) {
				// Wraps the spoken text in a new VoiceTask with no path and type 0. A fresh task
				// is created for every call.
				VoiceTask info = new VoiceTask();
				info.path = null;
				info.type = 0;
				info.text = text;
				ui.speakVoiceTask(info);
			}

			@Override
			public void onNightModeChanged(boolean isMode) {
				ui.setNightMode(isMode);
			}

			@Override
			public void onArrivedInfo(String routeId, NavArrivedEventBackInfo info) {
			}

			@Override
			public void onSegmentsChange(ArrayList<Integer> arg0, ArrayList<LatLng> arg1) {
			}

			@Override
			public void onComplete() {
			}

			@Override
			public void onRouteIds(int size, long[] routeIds) {
				// Passes the route id count and array through exactly as received.
				ui.onIndexesUpdated(size, routeIds);
			}

			@Override
			public void onTrafficUpdate() {
				ui.hideArrivedInfo();
			}

			@Override
			public void onSetDistanceToNextEvent(int distance) {
				ui.onSetDistanceToNextEvent(distance);
			}

			@Override
			public void onReroute() {
				ui.reroute();
			}

			@Override
			public void onLocationChanged(LatLng location) {
			}

			@Override
			public void onNavInfo(GpsPoint arg0) {
			}

			@Override
			public void onTrafficResult(NavigationTrafficResult result) {
			}

			@Override
			public void onRequestData(String arg0, RouteRequest arg1, TraverPoint arg2) {
			}

			@Override
			public void onSetTrafficEvent(List<Long> arg0) {
			}

			@Override
			public void onStepChanged(int stateType) {
				ui.onStateChanged(stateType);
			}
		};
		return callback;
	}

	/**
	 * Builds the engine route request from RouteParams. routeParams and its passengerReqParam,
	 * destination and start are dereferenced without checks, so they must be non-null. Coordinates
	 * are narrowed from double to float, and the source tag is fixed to "android.sdk".
	 */
	public static NaviRouteRequest toRouteRequestJson(NaviController.RouteParams routeParams) {
		NaviRouteRequest.Builder builder = new NaviRouteRequest.Builder();
		builder.setPassengerType(routeParams.passengerReqParam.getPassengerType());
		
		NaviRouteRequest.PointInfo destPoint = new NaviRouteRequest.PointInfo();
		destPoint.setLatitude((float)routeParams.destination.latitude);
		destPoint.setLongitude((float)routeParams.destination.longitude);
		destPoint.setPoiId(routeParams.destinationId);
		destPoint.setName(routeParams.destinationName);
		destPoint.setSrcTag(routeParams.destinationSrctag);
		builder.setEndPoint(destPoint);

		NaviRouteRequest.PointInfo startPoint = new NaviRouteRequest.PointInfo();
		startPoint.setLatitude((float)routeParams.start.latitude);
		startPoint.setLongitude((float)routeParams.start.longitude);
		startPoint.setPoiId(routeParams.startId);
		startPoint.setName(routeParams.startName);
		startPoint.setSrcTag(routeParams.startSrctag);
		builder.setStartPoint(startPoint);

		builder.setToken(routeParams.token);
		builder.setPhoneNumber(routeParams.phoneNumber);
		// The passenger id is sent only when the string is non-empty and parses as a long. For
		// example, "12345" sets 12345, while "abc" logs the error and the request is built without
		// a passenger id instead of failing.
		if(!TextUtils.isEmpty(routeParams.passengerId)) {
			try {
				builder.setPassengerId(Long.valueOf(routeParams.passengerId));
			}catch (NumberFormatException e) {
				Logger.error("NumberFormatException convert passenger failed " + routeParams.passengerId);
			}
		}
		builder.setWithTraffic(routeParams.withTraffic);
		builder.setRouteId(routeParams.routeId);
		builder.setSource("android.sdk");
		return builder.build();
	}
	
	/**
	 * Copies the coordinate index and pass-point index, and converts the target point to the
	 * common LatLng. toNavigationNodeDescriptor below is its inverse.
	 */
	public static NodeDesc toNodeDesc(NavigationNodeDescriptor nodeDescriptor) {
		if(nodeDescriptor == null) return null;
		NodeDesc desc = new NodeDesc();
		desc.coorIndex = nodeDescriptor.coorIndex;
		desc.point = MapConverter.toCommonLatLng(nodeDescriptor.targetPoint);
		desc.passPointIndex = nodeDescriptor.passPointIndex;
		return desc;
	}
	
	public static NavigationNodeDescriptor toNavigationNodeDescriptor(NodeDesc nodeDesc) {
		if(nodeDesc == null) return null;
		NavigationNodeDescriptor desc = new NavigationNodeDescriptor();
		desc.coorIndex = nodeDesc.coorIndex;
		desc.targetPoint = MapConverter.toOuterLatLng(nodeDesc.point);
		desc.passPointIndex = nodeDesc.passPointIndex;
		return desc;
	}
	
	/**
	 * Compares the string form of the input with each engine nav type in turn and returns the
	 * engine constant with the same text. Null input, or a value whose text matches none of the
	 * six listed types, yields null, so callers must handle null.
	 */
	public static DidiSCTXRouteDriver.DriverNavType parseDriverNavType(DriverNavType navType) {
		if(navType == null) return null;
		if (navType.toString().equals(DidiSCTXRouteDriver.DriverNavType.AMAP_NATIVE.toString())) {
			return DidiSCTXRouteDriver.DriverNavType.AMAP_NATIVE;
		} else if (navType.toString().equals(DidiSCTXRouteDriver.DriverNavType.AMAP_THIRD.toString())) {
			return DidiSCTXRouteDriver.DriverNavType.AMAP_THIRD;
		} else if (navType.toString().equals(DidiSCTXRouteDriver.DriverNavType.BAIDU_THIRD.toString())) {
			return DidiSCTXRouteDriver.DriverNavType.BAIDU_THIRD;
		} else if (navType.toString().equals(DidiSCTXRouteDriver.DriverNavType.SOSO_NATIVE.toString())) {
			return DidiSCTXRouteDriver.DriverNavType.SOSO_NATIVE;
		} else if (navType.toString().equals(DidiSCTXRouteDriver.DriverNavType.SOSO_THIRD.toString())) {
			return DidiSCTXRouteDriver.DriverNavType.SOSO_THIRD;
		} else if (navType.toString().equals(DidiSCTXRouteDriver.DriverNavType.DIDI_NATIVE.toString())) {
			return DidiSCTXRouteDriver.DriverNavType.DIDI_NATIVE;
		}
		return null;
	}
	
	/**
	 * The returned provider keeps the source and asks it for a location on every getLocation call,
	 * converting the result with toLocationInfo. A null location from the source yields null.
	 */
	public static LocationProvider toLocationProvider(final LocationSource source) {
		if(source == null) return null;
		return new LocationProvider() {
			@Override
			public RouteRequestLocation getLocation() {
				return NaviConverter.toLocationInfo(source.getLocation());
			}
		};
	}
	
	/**
	 * Copies the retry delay, the retry count and the recover-after-touch flag into a new engine
	 * config.
	 */
	public static RetryStrategy.Config toRetryConfig(RetryParams retryParams) {
		if(retryParams == null) return null;
		RetryStrategy.Config config = new RetryStrategy.Config();
		config.reTryDelayTime = retryParams.reTryDelayTime;
		config.retryCount = retryParams.retryCount;
		config.mapRecoverAfterTouch = retryParams.mapRecoverAfterTouch;
		return config;
	}
	
	/**
	 * Unlike most converters here, a null sink does not give a null result. A listener is always
	 * returned, and it drops log lines while the sink is null.
	 */
	public static LogListener toLogListener(final LogSink listener) {

		return new LogListener() {
			@Override
			public void onLog(int priority, String log) {
				if (listener != null) {
					listener.onLog(priority, log);
				}
			}
		};
	}
	
	/**
	 * Copies all nine location values into a new request location: accuracy, coordinates,
	 * altitude, direction, provider, both times and velocity.
	 */
	public static RouteRequestLocation toLocationInfo(LocationInfo2 inLocation) {
		if(inLocation == null) return null;
		RouteRequestLocation locationInfo2 = new RouteRequestLocation();
		locationInfo2.accuracy = inLocation.accuracy;
		locationInfo2.latitude = inLocation.latitude;
		locationInfo2.longitude = inLocation.longitude;
		locationInfo2.altitude = inLocation.altitude;
		locationInfo2.direction = inLocation.direction;
		locationInfo2.provider = inLocation.provider;
		locationInfo2.time = inLocation.time;
		locationInfo2.velocity = inLocation.velocity;
		locationInfo2.localTime = inLocation.localTime;
		return locationInfo2;
	}
	
	/**
	 * Recovers the engine RouteDetails only from proxies built by toRouteInfoProxy, that is,
	 * proxies whose raw route is a DidiRouteAdapter. A null proxy, or any other raw route type,
	 * gives null.
	 */
	public static RouteDetails toRouteDetails(RouteInfoProxy proxy) {
	    if(proxy == null) return null;
	    if(proxy.getRawRoute() instanceof DidiRouteAdapter) {
	        DidiRouteAdapter adapter = (DidiRouteAdapter)proxy.getRawRoute();
	        return adapter.getRouteDetails();
	    }else {
	        return null;
	    }
	}
	
	/**
	 * Unlike convertLocationList, both null and empty inputs yield null. Null elements stay as
	 * null entries in the output, because toNavigationNodeDescriptor maps null to null. The list
	 * is presized to the input length and keeps input order.
	 */
	public static List<NavigationNodeDescriptor> toNavigationNodeDescriptorList(List<NodeDesc> nodeDescs) {
		if(nodeDescs == null || nodeDescs.isEmpty()) return null;

		final int size = nodeDescs.size();
		List<NavigationNodeDescriptor> outputs = new ArrayList<NavigationNodeDescriptor>(size);

		for(NodeDesc nodeDesc : nodeDescs) {
			outputs.add(toNavigationNodeDescriptor(nodeDesc));
		}
		return outputs;
	}
	
	/**
	 * Mirrors toNavigationNodeDescriptorList in the other direction, with the same null result for
	 * empty input and the same handling of null elements.
	 */
	public static List<NodeDesc> fromNodeDescriptors(List<NavigationNodeDescriptor> nodeDescs) {
		if(nodeDescs == null || nodeDescs.isEmpty()) return null;

		final int size = nodeDescs.size();
		List<NodeDesc> outputs = new ArrayList<NodeDesc>(size);

		for(NavigationNodeDescriptor nodeDesc : nodeDescs) {
			outputs.add(toNodeDesc(nodeDesc));
		}
		return outputs;
	}
	
	/**
	 * Builds a MissionInfo from mission data. It copies the scalar fields, turns each button into
	 * a ButtonItem, and converts show points and mission points from E6 integers to LatLngs in
	 * degrees. The button and point lists are iterated directly, so getButtons, getShowPoints and
	 * getMissionPoints must return non-null lists.
	 */
	public static MissionInfo toMissionInfo(MissionData missionData) {
		if(missionData == null) return null;
		MissionInfo missionInfo = new MissionInfo();
		missionInfo.missionId = missionData.getDuration();
		missionInfo.shapeType = missionData.getShapeType();
		missionInfo.missionType = missionData.getMissionType();
		missionInfo.missionTitle = missionData.getName();
		missionInfo.missionPicUrl = missionData.getMissionPicUrl();
		missionInfo.routeId = missionData.getStartTime();
		missionInfo.buttonInfo = new ArrayList<MissionInfo.ButtonItem>();
		
		List<MissionData.ButtonInfo> infoList = missionData.getButtons();
		for(MissionData.ButtonInfo buttonInfo : infoList) {
			MissionInfo.ButtonItem item = new MissionInfo.ButtonItem();
			item.buttonPicUrl = buttonInfo.getPicUrl();
			item.buttonTitle = buttonInfo.getTitle();
			item.buttonType = buttonInfo.getStartOffset();
			item.buttonValue = buttonInfo.getValue();
			missionInfo.buttonInfo.add(item);
		}
		
		missionInfo.showPoss = new ArrayList<com.didi.common.map.model.LatLng>();
		List<GeoPoint> showPoss = missionData.getShowPoints();
		for(GeoPoint geoPoint : showPoss) {
			// E6 values are integer micro-degrees, so dividing by one million gives degrees: a
			// latitudeE6 of 39915000 becomes 39.915.
			com.didi.common.map.model.LatLng latLng = new com.didi.common.map.model.LatLng(geoPoint.getLatitudeE6() / 1e6, geoPoint.getLongitudeE6() / 1e6);
			missionInfo.showPoss.add(latLng);
		}
		
		missionInfo.missionCoors = new ArrayList<com.didi.common.map.model.LatLng>();
		List<GeoPoint> missionCoors = missionData.getMissionPoints();
		for(GeoPoint geoPoint : missionCoors) {
			com.didi.common.map.model.LatLng latLng = new com.didi.common.map.model.LatLng(geoPoint.getLatitudeE6() / 1e6, geoPoint.getLongitudeE6() / 1e6);
			missionInfo.missionCoors.add(latLng);
		}
		return missionInfo;
	}
	
	// 0 for automatic pass-point navigation (also when no mode is given), 1 for any other mode
	public static int toAutoPassFlag(PassNaviMode mode) {

		if(mode == null) return 0;
		if(mode.getMode() == PassNaviMode.MODE_AUTO_PASS_NAVI) {
			return 0;
		}else {
			return 1;
		}
	}
	
	/**
	 * Copies the lane flag, lane, bitmap and start index, and converts the map point to the common
	 * LatLng.
	 */
	public static LaneGuide toLaneGuide(LaneData laneData) {
		if(laneData == null) return null;
		LaneGuide laneGuide = new LaneGuide();
		laneGuide.flag = laneData.flag;
		laneGuide.lane = laneData.lane;
		laneGuide.laneBitmap = laneData.laneBitmap;
		laneGuide.startIndex = laneData.startIndex;
		laneGuide.mapPoint = MapConverter.toCommonLatLng(laneData.mapPoint);
		return laneGuide;
	}

	/**
	 * Converts each common LatLng to the engine type in input order. Points for which MapConverter
	 * returns null are skipped, so the output can be shorter than the input. A null list yields
	 * null, and an empty list yields an empty result.
	 */
	public static ArrayList<LatLng> toOuterLatLngList(List<com.didi.common.map.model.LatLng> allPoints) {
		if(allPoints == null) return null;
		ArrayList<LatLng> pointList = new ArrayList<LatLng>();
		final int size = allPoints.size();
		for(int i = 0; i < size; ++i) {
			LatLng routePoint = MapConverter.toOuterLatLng(allPoints.get(i));
			if(routePoint == null) continue;
			pointList.add(routePoint);
		}
		return pointList;
	}
}
