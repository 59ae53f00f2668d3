package j3;

import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoice_t;
import com.didi.hawiinav.core.enlarge.EnlargeManager;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.RouteAlertConfig;

import java.util.List;

import b3.RouteGuidanceJniWrapper;
import ba.RemainTrafficInfo;
import ca.NavigationController;
import p3.RouteEntry;
import y9.RouteMatchInfo;

/**
 * Navigation engine operations keyed by route id. Lists and objects come back as the
 * implementation supplies them, and this interface sets no null or threading rules.
 */
public interface NaviEngine {
   boolean setDayNight(boolean isDayNight);

   long getCurrentRouteId();

   List<Long> getAllRouteIds();

   boolean isNavigating();

   long getElapsedTime();

   boolean isRouteLoaded();

   void setSimTickCountCallBack(boolean enabled);

   int getRouteFlags(long routeId);

   boolean isRouteAvailable(long routeId, int type);

   void setAlerts(List<RouteAlertConfig.Alert> alerts);

   /**
    * The meaning of the two boolean flags is set by the implementation; callers must match its
    * order.
    */
   void updateRouteState(long routeId, boolean firstFlag, boolean secondFlag);

   void setTrafficEventPoints(long routeId, List<TrafficEventRoutePoint> points);

   void resetNavigation();

   int getTurnCount(int index);

   void closeCurrentMJO();

   long getRouteStartTime();

   long getRouteRefId(long routeId);

   int getRoutePriority(int index);

   void setVoiceVolume(int volume);

   void setTemporaryVoiceType(RGTemporaryVoiceTypeEnum type);

   void setDynamicRouteState(boolean state);

   void playTemporaryVoice(RGTemporaryVoice_t voice);

   List<RoutePlanDescriptor> getRouteModels();

   void setRouteMode(int mode);

   void setNGVoicePlayMode(int mode);

   void setRouteTags(long routeId, List<RouteTagKey> tags);

   void setAutoReroute(boolean enabled);

   int getRouteIndex(long routeId, int value);

   int getRouteCode(long routeId);

   void setTrafficDialogState(long routeId, boolean shown);

   String getNGVoiceContent(int type);

   void briraLiaData(int type, String data);

   RouteMatchInfo getMatchedRouteInfo();

   String getRouteSource(long routeId);

   int getRouteCount();

   void setSimulating(boolean simulating);

   RoutePlanDescriptor getRouteModel(long routeId);

   int getRouteTypeOf(long routeId);

   void sendActionToNG(int action);

   float getTurnDistancePercent();

   void simTickCountIncrease();

   void applyRouteInfo(RouteEntry routeEntry, int type);

   void changeMapType(int mapType);

   String getLastError();

   String getRouteTag(long routeId);

   int getRouteDistance(long routeId);

   String getRouteName(long routeId);

   void setRoutePreference(int preference);

   EnlargeManager.EnlargeInfo getEnlargeInfo(String name, boolean enabled);

   /**
    * The caller supplies the indexes array and the implementation fills it, so its length must fit
    * what the engine writes.
    */
   void fillRouteIndexes(long routeId, int[] indexes);

   boolean playMannalVoice();

   void clearRouteCache();

   void setGuidanceEnabled(boolean enabled);

   int getRouteTrafficCount(long routeId);

   String getRouteTitle(long routeId);

   List<RouteGuidanceJniWrapper.TrafficItem> getTrafficItems(long routeId);

   String getSessionId();

   /**
    * The result array is an out-parameter filled by the implementation; this also applies to
    * requestReroute.
    */
   void feedRerouteInfo(int startIndex, double startOffset, LatLng startPoint, int endIndex, double endOffset, LatLng endPoint, int[] result);

   RGGPSPoint_t getGpsPoint(long routeId);

   List<LatLng> getRoutePoints();

   void setVoiceAssistantState(int state);

   String getRouteLabel(long routeId);

   void requestReroute(LatLng from, LatLng to, int index, double offset, int[] result);

   /**
    * The starts and ends arrays are out-parameters. The returned int comes from the
    * implementation.
    */
   int queryRouteSegment(long routeId, int index, int[] starts, int[] ends);

   NavigationController.TrafficInfo getRouteStatusInfo(long routeId);

   RemainTrafficInfo getRemainTrafficInfo(int index);

   RouteGuidanceJniWrapper.IntersectionInfo getRouteStatus();

   RouteGuidanceJniWrapper.RouteOverview getCurrentOverview();

   /**
    * length gives how many bytes of data are valid, so it may be smaller than data.length.
    */
   void feedGpsData(byte[] data, int length, int type, int flags);

   boolean isRouteValid(long routeId);

   RouteGuidanceJniWrapper.RouteDetail getRouteDetail(long routeId);

   void setMp3PkgDirName(String dirName);

   int getDistanceBetween(LatLng from, LatLng to);

   List<RouteGuidanceJniWrapper.RouteSection> getRouteSections(long routeId);

   RouteGuidanceJniWrapper.RouteOverview getRouteOverview();

   /**
    * The four points are passed in positional order, and swapping them changes the query.
    */
   RouteGuidanceJniWrapper.IntersectionCrossResult crossIntersection(LatLng first, LatLng second, LatLng third, LatLng fourth);

   String getEngineVersion();
}
