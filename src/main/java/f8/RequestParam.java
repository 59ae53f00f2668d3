/*
 * Carries the settings of one navigation request as public mutable fields with matching getters
 * and setters, plus a nested Builder that fills one working instance through those setters.
 * Builder.build hands back a fresh RequestParam made by the copy constructor, which reads every
 * field through its getter. The copy is shallow: primitives and strings are independent, but the
 * route strategy, guide point, page type and NaviPoi list references are shared with the source.
 * Nothing in the class validates a value or ties one field to another.
 */
package f8;

import com.didi.hawiinav.v2.request.params.GuidePoint;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.navi.outer.json.PageType;

import java.util.List;

/**
 * Fields are public and also reachable through accessors, so callers may set them either way and
 * both paths end in the same storage.
 */
public class RequestParam {
    /**
     * Primitive fields start at Java defaults (false or 0) and reference fields at null unless
     * noted below; the copy constructor and toString each cover every field.
     */
    public boolean autoNav;
    public String naviEngine;
    public String orderId;
    public String passengerId;
    public int orderStage;
    public String dispatchId;
    public String dispatchType;
    public int source;
    public int bizType;
    public String passengerTraceId;
    public boolean requestExtendData;
    public boolean yawResidentialEnable;
    public boolean newAccidentBubbleEnable;
    public boolean isBTSScene;
    public boolean newVecEnlargeMapEnable;//new vec enlarge map enable or not
    public String tripId;
    public String plateNumber;
    /**
     * Stored by reference, so build() and the copy constructor pass the same RouteStrategy object
     * along rather than a copy.
     */
    public RouteStrategy routeStrategy;

    public boolean isDolphin;

    /**
     * 页面类型
     */
    public PageType pageType = PageType.UNKNOWN;

    /**
     * 取值为 NAVIPAGE_* 常量之一，未设置时为 -1
     */
    public static final int NAVIPAGE_LIGHTNAVI = 0;
    public static final int NAVIPAGE_FULLNAVI = 1;
    public static final int NAVIPAGE_MULTIROUTES = 2;
    /**
     * The -1 sentinel survives a Builder that never calls naviPage(), since the Builder starts
     * from new RequestParam(); setNaviPage does not check the value against the three constants.
     */
    public int naviPage = -1;

    public boolean manualStartPoint;

    /**
     * The caller's list itself is kept, not copied: adding to it after build() changes
     * haitunPasswayList in every RequestParam built from it; null is allowed and toString prints
     * it as null.
     */
    public List<NaviPoi> haitunPasswayList;

    /**
     * Shared the same way as routeStrategy: the GuidePoint passed in is the object every built
     * copy holds.
     */
    public GuidePoint guidePoint;

    /**
     * 是否不允许自动到达
     */
    public int notAutoArrive = 0;

    /**
     * Starts as an empty string rather than null, so an unset value reads back non-null;
     * setHhSfcType(null) still stores null.
     */
    public String hhSfcType = "";

    public void setTripId(String tripId){
        this.tripId = tripId;
    }

    /**
     * The accessors are plain reads and writes of the public fields with no checks; boolean
     * getters use the isX form.
     */
    public void setYawResidentialEnable(boolean enable){this.yawResidentialEnable = enable;}

    public String getPassengerTraceId() {
        return passengerTraceId;
    }

    public void setHhSfcType(String hhSfcType) {
        this.hhSfcType = hhSfcType;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public boolean isRequestExtendData() {
        return requestExtendData;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    public boolean isNewAccidentBubbleEnable() {
        return newAccidentBubbleEnable;
    }

    public void setNewVecEnlargeMapEnable(boolean enable){
        this.newVecEnlargeMapEnable = enable;
    }

    public int getOrderStage() {
        return orderStage;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isBTSScene() {
        return isBTSScene;
    }

    public String getPlateNumber(){
        return plateNumber;
    }

    public RouteStrategy getRouteStrategy() {
        return routeStrategy;
    }

    public void setHaitunPasswayList(List<NaviPoi> list) {
        this.haitunPasswayList = list;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setRouteStrategy(RouteStrategy routeStrategy) {
        this.routeStrategy = routeStrategy;
    }

    public List<NaviPoi> getHaitunPasswayList() {
        return haitunPasswayList;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Writes isDolphin; the setter drops the is prefix, as does Builder.dolphin.
     */
    public void setDolphin(boolean dolphin) {
        isDolphin = dolphin;
    }

    public int getBizType() {
        return bizType;
    }

    public String getHhSfcType() {
        return hhSfcType;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public void setManualStartPoint(boolean manualStartPoint) {
        this.manualStartPoint = manualStartPoint;
    }

    public void setBTSScene(boolean BTSScene) {
        isBTSScene = BTSScene;
    }

    public int getNotAutoArrive() {
        return notAutoArrive;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public String getTripId() {
        return tripId;
    }

    public void setPassengerTraceId(String passengerTraceId) {
        this.passengerTraceId = passengerTraceId;
    }

    public boolean isDolphin() {
        return isDolphin;
    }

    public void setRequestExtendData(boolean requestExtendData) {
        this.requestExtendData = requestExtendData;
    }

    public boolean isYawResidentialEnable() {
        return yawResidentialEnable;
    }

    public void setNaviEngine(String naviEngine) {
        this.naviEngine = naviEngine;
    }

    public boolean isNewVecEnlargeMapEnable(){
        return newVecEnlargeMapEnable;
    }

    public boolean isManualStartPoint() {
        return manualStartPoint;
    }

    public void setOrderStage(int orderStage) {
        this.orderStage = orderStage;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getSource() {
        return source;
    }

    public int getNaviPage() {
        return naviPage;
    }

    public void setNewAccidentBubbleEnable(boolean newAccidentBubbleEnable) {
        this.newAccidentBubbleEnable = newAccidentBubbleEnable;
    }

    public void setAutoNav(boolean autoNav) {
        this.autoNav = autoNav;
    }

    /**
     * Overwrites the UNKNOWN default; passing null stores null, which toString then prints as
     * null.
     */
    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    public void setGuidePoint(GuidePoint guidePoint) {
        this.guidePoint = guidePoint;
    }

    public void setPlateNumber(String plateNumber){
        this.plateNumber = plateNumber;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public PageType getPageType() {
        return pageType;
    }

    public boolean isAutoNav() {
        return autoNav;
    }

    public void setNaviPage(int naviPage) {
        this.naviPage = naviPage;
    }

    public String getNaviEngine() {
        return naviEngine;
    }

    public GuidePoint getGuidePoint() {
        return guidePoint;
    }

    /**
     * Any int is stored; the class itself only ever sets the default 0.
     */
    public void setNotAutoArrive(int notAutoArrive) {
        this.notAutoArrive = notAutoArrive;
    }

    /**
     * Builds a debug line labelled ReqParam with all fields; string concatenation turns null
     * references into the text null, so unset fields never make this throw, and object fields use
     * their own toString.
     */
    @Override
    public String toString() {
        return "ReqParam{" +
            "autoNav=" + autoNav +
            ", naviEngine='" + naviEngine + '\'' +
            ", orderId='" + orderId + '\'' +
            ", orderStage=" + orderStage +
            ", dispatchId='" + dispatchId + '\'' +
            ", dispatchType='" + dispatchType + '\'' +
            ", source=" + source +
            ", bizType=" + bizType +
            ", passengerTraceId='" + passengerTraceId + '\'' +
            ", requestExtendData=" + requestExtendData +
            ", yawResidentialEnable=" + yawResidentialEnable +
            ", newAccidentBubbleEnable=" + newAccidentBubbleEnable +
            ", isBTSScene=" + isBTSScene +
            ", newVecEnlargeMapEnable=" + newVecEnlargeMapEnable +
            ", passengerId='" + passengerId + '\'' +
            ", pageType=" + pageType +
            ", tripId='" + tripId + '\'' +
            ", plateNumber='" + plateNumber + '\'' +
            ", routeStrategy=" + routeStrategy +
            ", isDolphin=" + isDolphin +
            ", naviPage=" + naviPage +
            ", manualStartPoint=" + manualStartPoint +
            ", haitunPasswayList=" + haitunPasswayList +
            ", guidePoint=" + guidePoint +
            ", notAutoArrive=" + notAutoArrive +
            ", hhSfcType=" + hhSfcType +
            '}';
    }

    /**
     * Leaves every field at its declared default; the Builder starts from this state.
     */
    public RequestParam() {
    }

    /**
     * Reads each field of the source through its getter, so a null source throws
     * NullPointerException at the first call. Primitives and strings end up independent, while
     * routeStrategy, guidePoint, pageType and haitunPasswayList point to the same objects as in
     * the source.
     */
    public RequestParam(RequestParam requestParam) {
        this.autoNav = requestParam.isAutoNav();
        this.naviEngine = requestParam.getNaviEngine();
        this.orderId = requestParam.getOrderId();
        this.passengerId = requestParam.getPassengerId();
        this.orderStage = requestParam.getOrderStage();
        this.dispatchId = requestParam.getDispatchId();
        this.dispatchType = requestParam.getDispatchType();
        this.source = requestParam.getSource();
        this.bizType = requestParam.getBizType();
        this.passengerTraceId = requestParam.getPassengerTraceId();
        this.requestExtendData = requestParam.isRequestExtendData();
        this.yawResidentialEnable = requestParam.isYawResidentialEnable();
        this.newAccidentBubbleEnable = requestParam.isNewAccidentBubbleEnable();
        this.isBTSScene = requestParam.isBTSScene();
        this.newVecEnlargeMapEnable = requestParam.isNewVecEnlargeMapEnable();
        this.tripId = requestParam.getTripId();
        this.plateNumber = requestParam.getPlateNumber();
        this.routeStrategy = requestParam.getRouteStrategy();
        this.isDolphin = requestParam.isDolphin();
        this.naviPage = requestParam.getNaviPage();
        this.manualStartPoint = requestParam.isManualStartPoint();
        this.haitunPasswayList = requestParam.getHaitunPasswayList();
        this.guidePoint = requestParam.getGuidePoint();
        this.pageType = requestParam.getPageType();
        this.notAutoArrive = requestParam.getNotAutoArrive();
        this.hhSfcType = requestParam.getHhSfcType();
    }

    /**
     * Collects settings into one RequestParam and returns a copy from build(), so the builder can
     * keep being changed or built again without touching objects it already returned.
     */
    public static class Builder{
        /**
         * Public, so callers may also set fields on it directly; build() copies whatever it holds
         * at that moment.
         */
        public RequestParam params;

        /**
         * Starting from new RequestParam() gives built objects the class defaults (naviPage -1,
         * pageType UNKNOWN, notAutoArrive 0) for anything never set.
         */
        public Builder(){
            this.params = new RequestParam();
        }

        /**
         * Each method writes into params and returns this so calls chain; a later call for the
         * same field overwrites the earlier one.
         */
        public Builder autoNav(boolean autoNav) {
            this.params.setAutoNav(autoNav);
            return this;
        }

        public Builder naviEngine(String naviEngine) {
            this.params.setNaviEngine(naviEngine);
            return this;
        }

        public Builder orderId(String orderId) {
            this.params.setOrderId(orderId);
            return this;
        }

        public Builder passengerId(String passengerId) {
            this.params.setPassengerId(passengerId);
            return this;
        }

        public Builder orderStage(int orderStage) {
            this.params.setOrderStage(orderStage);
            return this;
        }

        public Builder dispatchId(String dispatchId) {
            this.params.setDispatchId(dispatchId);
            return this;
        }
        public Builder dispatchType(String dispatchType) {
            this.params.setDispatchType(dispatchType);
            return this;
        }

        public Builder source(int source) {
            this.params.setSource(source);
            return this;
        }

        public Builder bizType(int bizType) {
            this.params.setBizType(bizType);
            return this;
        }

        public Builder passengerTraceId(String passengerTraceId) {
            this.params.setPassengerTraceId(passengerTraceId);
            return this;
        }

        public Builder requestExtendData(boolean requestExtendData) {
            this.params.setRequestExtendData(requestExtendData);
            return this;
        }

        public Builder yawResidentialEnable(boolean yawResidentialEnable) {
            this.params.setYawResidentialEnable(yawResidentialEnable);
            return this;
        }

        public Builder newAccidentBubbleEnable(boolean newAccidentBubbleEnable) {
            this.params.setNewAccidentBubbleEnable(newAccidentBubbleEnable);
            return this;
        }

        /**
         * Named like a getter but sets the flag through setBTSScene and returns the builder.
         */
        public Builder isBTSScene(boolean isBTSScene) {
            this.params.setBTSScene(isBTSScene);
            return this;
        }

        public Builder newVecEnlargeMapEnable(boolean newVecEnlargeMapEnable){
            this.params.setNewVecEnlargeMapEnable(newVecEnlargeMapEnable);
            return this;
        }

        public Builder pageType(PageType pageType) {
            this.params.setPageType(pageType);
            return this;
        }

        public Builder tripId(String tripId){
            this.params.setTripId(tripId);
            return this;
        }

        public Builder plateNumber(String plateNumber){
            this.params.setPlateNumber(plateNumber);
            return this;
        }

        public Builder routeStrategy(RouteStrategy routeStrategy) {
            this.params.setRouteStrategy(routeStrategy);
            return this;
        }

        public Builder dolphin(boolean dolphin) {
            this.params.setDolphin(dolphin);
            return this;
        }

        /**
         * No range check: naviPage(5) is stored and built as 5.
         */
        public Builder naviPage(int naviPage) {
            this.params.setNaviPage(naviPage);
            return this;
        }

        public Builder manualStartPoint(boolean manualStartPoint) {
            this.params.setManualStartPoint(manualStartPoint);
            return this;
        }

        /**
         * The list reference passes unchanged into params and then into each built object.
         */
        public Builder haitunPasswayList(List<NaviPoi> list) {
            this.params.setHaitunPasswayList(list);
            return this;
        }

        public Builder guidePoint(GuidePoint guidePoint) {
            this.params.setGuidePoint(guidePoint);
            return this;
        }

        public Builder notAutoArrive(int notAutoArrive) {
            this.params.setNotAutoArrive(notAutoArrive);
            return this;
        }

        public Builder hhSfcType(String hhSfcType) {
            this.params.setHhSfcType(hhSfcType);
            return this;
        }

        /**
         * Example: new Builder().orderId("a").build() returns an object with orderId a and
         * naviPage -1; calling orderId("b") and building again gives a second object while the
         * first keeps a.
         */
        public RequestParam build(){
            return new RequestParam(this.params);
        }
    }
}
