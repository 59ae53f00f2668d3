/*
 * Static facade with no state of its own: most methods forward their arguments unchanged to the
 * NavigationManager singleton, while route search, legacy route registration and getInstance go to
 * other classes. Each short overload calls its fuller overload with null for the missing
 * JSONObject, so every operation reaches the manager through one method. Any call-order rules,
 * such as needing credentials before navigating, are kept by the manager and not by this class.
 */
package n80;

import android.content.Context;

import d80.NavigationManager;

import java.util.List;

import m80.LegacyNavigator;

import o80.NavigationCallback;

import o80.NavigationListener;

import o80.PairCallback;

import org.json.JSONObject;

import r80.LegacyRoute;

import r80.RouteListener;

import s80.NavigationHolder;

import t80.RouteSearcher;

/**
 * Static entry points that delegate to the navigation manager singleton.
 */
public class NavigationApi {

	public static void setAppKey(String appKey) {
		NavigationManager.getInstance().setAppKey(appKey);
	}

	public static void setCredentials(String appId, String appSecret) {
		NavigationManager.getInstance().setCredentials(appId, appSecret);
	}

	public static void updateOptions(JSONObject score) {
		NavigationManager.getInstance().setUserOptions(score);
	}

	/**
	 * Returns the NavigationHolder singleton, which is a different object from the
	 * NavigationManager that the other methods use.
	 */
	public static NavigationHolder getInstance() {
		return NavigationHolder.getInstance();
	}

	/**
	 * Same as setModeWithParams with null params.
	 */
	public static void setMode(int mode) {
		setModeWithParams(mode, null);
	}

	public static void setModeWithParams(int mode, JSONObject params) {
		NavigationManager.getInstance().setModeWithParams(mode, params);
	}

	/**
	 * The four ints go to the manager in the same order. This method does no checks of its own, so
	 * the declared IllegalArgumentException can only come from the manager's planRoute.
	 */
	public static void planRouteWithOptions(
			List<Integer> queries,
			int first,
			int second,
			int third,
			int fourth,
			JSONObject options) throws IllegalArgumentException {
		NavigationManager.getInstance().planRoute(queries, first, second, third, fourth, options);
	}

	/**
	 * Same as planRouteWithOptions with null options.
	 */
	public static void planRoute(
			final List<Integer> queries,
			int first,
			int second,
			int third,
			int fourth) {
		planRouteWithOptions(queries, first, second, third, fourth, null);
	}

	/**
	 * Same as startNavigationWithOptions with null options.
	 */
	public static void startNavigation(Context context, String orderId, String orderToken, NavigationCallback receiver) {
		startNavigationWithOptions(context, orderId, orderToken, null, receiver);
	}

	public static boolean isAvailable(Context context) {
		return NavigationManager.getInstance().isAvailable(context);
	}

	public static void startNavigationWithOptions(
			Context context,
			String orderId,
			String orderToken,
			JSONObject options,
			NavigationCallback listener) {
		NavigationManager.getInstance().startNavigation(context, orderId, orderToken, options, listener);
	}

	/**
	 * Takes the same arguments as startNavigationWithOptions but calls the manager's
	 * prepareNavigation instead of startNavigation.
	 */
	public static void prepareNavigation(
			Context context,
			String orderId,
			String orderToken,
			JSONObject options,
			NavigationCallback listener) {
		NavigationManager.getInstance().prepareNavigation(context, orderId, orderToken, options, listener);
	}

	public static void setPairCallback(PairCallback listener) {
		NavigationManager.getInstance().setPairCallback(listener);
	}

	/**
	 * Same as sendEvent with null params.
	 */
	public static void sendDefaultEvent() {
		sendEvent(null);
	}

	public static void sendEvent(JSONObject params) {
		NavigationManager.getInstance().sendEvent(params);
	}

	/**
	 * Goes to a separate manager method from sendEvent, so the two are not interchangeable.
	 */
	public static void sendEventRaw(JSONObject params) {
		NavigationManager.getInstance().sendEventRaw(params);
	}

	/**
	 * Same as reportStatsWithParams with null params.
	 */
	public static void reportStats() {
		reportStatsWithParams(null);
	}

	public static void reportStatsWithParams(JSONObject params) {
		NavigationManager.getInstance().reportStats(params);
	}

	public static void flush() {
		NavigationManager.getInstance().flush();
	}

	public static void applyOptions(JSONObject params) {
		NavigationManager.getInstance().applyOptions(params);
	}


	public static String getAppId() {
		return NavigationManager.getInstance().getAppId();
	}

	public static String getDeviceId() {
		return NavigationManager.getInstance().getDeviceId();
	}

	public static String getChannel(Context context) {
		return NavigationManager.getInstance().getChannel(context);
	}

	public static void setDebug(Context context, boolean debug) {
		NavigationManager.getInstance().setDebug(context, debug);
	}


	/**
	 * Read from a static on NavigationManager, so it does not fetch the singleton.
	 */
	public static String getSdkVersion() {
		return NavigationManager.getVersion();
	}

	/**
	 * Same as stopNavigation with null params.
	 */
	public static void stopNavigationDefault() {
		stopNavigation(null);
	}

	public static void stopNavigation(JSONObject params) {
		NavigationManager.getInstance().stopNavigation(params);
	}

	public static void pauseNavigation() {
		NavigationManager.getInstance().pauseNavigation();
	}

	/**
	 * Same as cancelNavigationWithOptions with null params.
	 */
	public static void cancelNavigation() {
		cancelNavigationWithOptions(null);
	}

	public static void cancelNavigationWithOptions(JSONObject params) {
		NavigationManager.getInstance().cancelNavigation(params);
	}

	/**
	 * Calls applyOptions(null), which goes to the manager's applyOptions.
	 */
	public static void resetOptions() {
		applyOptions(null);
	}

    /**
     * Unlike resetOptions, this calls updateOptions(null), which reaches the manager's
     * setUserOptions, a different manager method.
     */
    public static void clearOptions() {
        updateOptions(null);
    }


	/**
	 * Same as startTrackingWithOptions with null params.
	 */
	public static void startTracking() {
		startTrackingWithOptions(null);
	}

	public static void startTrackingWithOptions(JSONObject params) {
		NavigationManager.getInstance().startTracking(params);
	}

	public static String getTrackingId(Context context) {
		return NavigationManager.getInstance().getTrackingId(context);
	}

	/**
	 * Static on NavigationManager, like getSdkVersion, whereas getCount goes through the
	 * singleton.
	 */
	public static int getStatus() {
		return NavigationManager.getStatus();
	}

	public static int getCount() {
		return NavigationManager.getInstance().getCount();
	}

	public static void addListener(NavigationListener listener) {
		NavigationManager.getInstance().addListener(listener);
	}

	public static void removeListener(NavigationListener listener) {
		NavigationManager.getInstance().removeListener(listener);
	}

	public static void syncData(JSONObject params) {
		NavigationManager.getInstance().syncData(params);
	}

	/**
	 * Same as syncData with null params.
	 */
	public static void syncDefault() {
		syncData(null);
	}


	public static void setCallback(NavigationCallback listener) {
		NavigationManager.getInstance().setCallback(listener);
	}

	public static NavigationCallback getCallback() {
		return NavigationManager.getInstance().getCallback();
	}


	/**
	 * Both legacy registration methods skip NavigationManager and call LegacyNavigator directly.
	 */
	@Deprecated
	public static void registerLegacyRoutes(Context context, List<LegacyRoute> routes) {
		LegacyNavigator.registerRoutes(context, routes);
	}

	@Deprecated
	public static void registerLegacyRoute(Context context, LegacyRoute route) {
		LegacyNavigator.registerRoute(context, route);
	}

	/**
	 * Also skips NavigationManager. RouteSearcher gets the query and the receiver that results are
	 * sent to.
	 */
	public static void requestRouteSearch(Context context, String query, RouteListener responseReceiver) {
		RouteSearcher.search(context, query, responseReceiver);
	}

}
