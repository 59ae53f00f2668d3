/*
 * Carries what an address search page needs: request identity, the user's and the selected
 * position, page behaviour flags, callbacks into the host, and int and String constants that
 * classify the address being picked. Instances are Serializable and Cloneable, and clone copies
 * fields one by one, so a copy shares its lists, map, positions and callbacks with the original.
 * buildRequestParams turns an instance into the common key/value map for service requests, reading
 * the token and uid from getUserInfoCallback at call time. getKind and getAddressTitle map
 * addressType to a kind code and a title, and generateOpenAddressKey stamps openAddressKey.
 */
package com.sdk.poibase;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import df0.ActivityActionListener;
import df0.ActivityResultListener;
import bridge.CommonAddressCallback;
import bridge.ManagerCallback;
import bridge.ResultCallback;
import bridge.SearchCallback;
import df0.ServiceAreaChecker;
import bridge.UserInfoCallback;

import s40.DeviceInfo;
import language.LanguageHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Address picking model
 * 搜索地址参数配置
 */

public class AddressParam<A, C> implements Serializable,Cloneable {
    /**
     * Values for addressType; getKind maps 5 and 900 to KIND_WAYPOINT, and getAddressTitle returns
     * null for them.
     */
    public final static int ADDRESS_TYPE_START = 1;
    public final static int ADDRESS_TYPE_END = 2;
    public final static int ADDRESS_TYPE_HOME = 3;
    public final static int ADDRESS_TYPE_COMPANY = 4;
    /** 后台多点的添加 */
    public final static int ADDRESS_TYPE_WAYPOINT = 5;
    /** 无目的 */
    public final static int ADDRESS_TYPE_GENERAL = 900;

    /**
     * Results of getKind; KIND_MIDDLE is never among them.
     */
    public final static int KIND_START = 0;
    public final static int KIND_END = 1;
    public final static int KIND_MIDDLE = 2;
    public final static int KIND_HOME = 4;
    public final static int KIND_WAYPOINT = 5;
    public final static String PASSENGER_TYPE = "1";
    public final static String DRIVER_TYPE = "2";
    public final static String BUSINESSS_PASSENGERR_TYPE = "3";
    public final static String ENTRANCE_FROM_ROUTE_SELECTION_START = "routeselection-start";
    public final static String ENTRANCE_FROM_ROUTE_SELECTION_END = "routeselection-end";
    public final static String ENTRANCE_FROM_HOME_PAGE = "homepage";
    public final static String ENTRANCE_FROM_POI_DETAIL = "poi_detail";
    public final static String ENTRANCE_FROM_POI_SEARCH = "poisearch";
    /** 首页Home/公司选择Company */
    public final static String ENTRANCE_FROM_HOME_COMPANY_SELECTION = "homecompany_selection";
    public final static String CALLER_ID_DOLPHIN = "dolphin";
    public final static String CALLER_ID_DOLPHIN_DESTINATION_REC = "dolphin_destination_rec";
    public final static int CALLFROM_RECDEST = 1;

    // 最后页面 id(不可空)
    public String lastPageId;
    // 当前选址页面id(不可空)
    public String currentPageId;
    /**
     * A fixed value keeps serialized instances readable after compatible class changes instead of
     * relying on a computed default.
     */
    private final static long serialVersionUID = -874601572298034291L;
    public final static String EXTRA_ADDRESS_PARAM = "ExtraAddressParam";

    public int city_id;
    public String departure_time; // 时间
    public String query; // 搜索关键字
    public String order_type; // 订单类型
    public String assist;
    public String mansearch;
    public String is_no_cache;
    public String is_test;
    public int productid;
    public String accKey;
    public String mapType;
    // 坐标类型
    public String coordinate_type;
    public String requester_type; // 打车类型(客戶端>>1、司机端>>2)
    public RpcPoiBaseInfo currentAddress; // 用户所在位置
    public RpcPoiBaseInfo targetAddress; // 选中的地址
    public boolean isSupportHintFromServer;
    public boolean isSupportVoiceAssistant;
    // 支持添加途经点，默认不支持
    public boolean isSupportAddWayPoint;
    // 页面来源
    public int addressType = ADDRESS_TYPE_START;
    // 城市列表页是否展示已选城市
    public boolean showSelectCity = true;
    // 是否展示城市选择
    public boolean canSelectCity = true;
    // 映射用 地图类型
    public String sdkMapType;
    public float fontScale = 0f;
    // 是否允许 异地on
    public boolean isCrossCity = false;
    // 是否支持展示全国城市
    public boolean showAllCity = false;
    // 是否展示路况
    public boolean isDisplayTrafficReport = true;
    public String lang;
    // 是否是导航入口进来
    public boolean isClosePage;
    // 常用地址管理
    public CommonAddressControlType commonAddressControlType;
    // 是否需要隐藏家/公司条目
    public boolean hideHomeCompany = false;
    //是否是全球页面请求
    public boolean isGlobalRequest = false;
    // 设置输入框的提示语
    public String searchHint;
    // 切换城市后是否需要清空搜索框
    public boolean needClearQuery;
    public boolean isSearchResult;
    public int selectTime;
    public int startIndex;

    /**
     * buildRequestParams and getUserId read the token and uid from it at the moment they run; when
     * null, token and user_id are left out and getUserId returns an empty string.
     */
    public UserInfoCallback getUserInfoCallback;
    // 手动搜索结果回调(可空)
    public ManagerCallback managerCallback;
    // 键盘输入页输入框内容改变(可空)
    public ActivityActionListener searchTextCallback;
    // 搜索页和列表页的选址信息回传(可控)
    public ResultCallback resultCallback;
    // 搜索结果处理回调(可空)
    public SearchCallback searchCallback;
    // 统一常用地址回传(可控)
    public CommonAddressCallback commonAddressCallback;
    public ActivityResultListener searchOperationStatusCallback;
    public HashMap<String, ArrayList<String>> searchFilter;

    /**
     * Typed by the class parameter C; reached only through getCities and setCities, and printed by
     * toString.
     */
    private ArrayList<C> cities;
    // 当前手机wifi信号信息
    public String wifiInfor;
    // 途经点列表信息
    public ArrayList<WayPointDataPair> wayPointDataPairList = new ArrayList<WayPointDataPair>();
    // 是否显示途经点第一次进入引导提示气泡
    public boolean isShowWayPointNewGuidebubble = false;
    // 是否支持切换城市
    public boolean isShowCityIndexControlView = true;

    // 是否跳转目的地地图选点
    public boolean isDispalyDestinationMapEntrance = false;
    // 乘客端 目的地确认页面 type 首次确认 targetconfirm 周边推荐confirm
    public String enterPoiConfirmPageType;
    // 是否显示键盘
    public boolean showKeyboard = false;
    public boolean isNeedEnableClickCityTopTab = false;
    // entrance 埋点字段
    public String entrance;
    // 是否需要距离
    public int needDistance;
    // 是否显示当前地址定位
    public boolean isShowLocation = false;
    public String extendParams;

    public String recId;
    // Used to determine whether there is a historical record.
    public int recCount;
    // 是否显示home company
    public boolean isShowCollection = true;
    // 是否需要选择城市控制
    public boolean cityLimit;
    //添加来源字段 用于点击的埋点
    public String openWay;
    public int requestCode;
    /**
     * Filled by generateOpenAddressKey, which replaces any earlier value.
     */
    public String openAddressKey;//搜索页和结果页唯一标识
    //搜索模式 0 普通模式 1 起点和终点(导航跟踪添加目的地) 2 添加途经点
    public int searchMode = 0;
    // 全局loading 控制--一级页面进行二级页面跳转 需要展示loading的页面添加
    public boolean isNeedLoading;
    // h5 标题栏展示控制 0 各个地方 自主控制显示、内容
    //                  1 显示 有标题栏
    //                  2 无标题栏
    public int isNeedToolBar = 1;
    public int accessKeyId;
    // 针对H5 需要透传callfrom
    public int callFrom;
    // 请求一级页面的type
    public int requestSearchType = -1;
    public String callerId;
    public String passengerType;

    /**
     * Reading the constant declared below is legal because static constants are set before any
     * instance initializer runs.
     */
    public String favouritePageModel = FAVOURITE_PAGE_MODEL_DEFAULT;
    public boolean isEditingFavourite;

    public static final String FAVOURITE_PAGE_MODEL_DEFAULT = "default_favourite";
    public static final String FAVOURITE_PAGE_MODEL_EDITING = "editing_favourite";

    // 是否需要资源位聚合 默认聚合 1 聚合 2 不聚合
    public int resPolymerization = 1;

    // 标记为删除选中的地址 不显示
    public boolean isRecSupportDelete = true;

    public boolean isActivityMode = true;

    /**
     * The SEARCH_TYPE_ constants below are the named values for this field.
     */
    public String searchType = SEARCH_TYPE_DEFAULT;
    public static final String SEARCH_TYPE_START = "start";
    public static final String SEARCH_TYPE_END = "end";
    public static final String SEARCH_TYPE_DEFAULT = "default";
    public static final String SEARCH_TYPE_WAY_POINT = "waypoint";

    //是否显示切换地图按钮
    public boolean showAddressSwitch = true;

    public static final int QTYPE_UNKNOW = 8;

    @Override
    public AddressParam clone() {
        // Object.clone copies field by field: primitives and String references become independent,
        // but wayPointDataPairList, searchFilter, cities, both positions and every callback are
        // the same objects, so mutating them through the copy changes the original. Null is
        // returned only if super.clone throws, which Object.clone does not do for a Cloneable
        // class.
        AddressParam addressParam = null;
        try {
            addressParam = (AddressParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return addressParam;
    }

    /**
     * 一级页面搜索起终点参数 = 搜索起点 | 搜索终点
     */
    public static final int SEARCH_MODE_NORMAL = 0;
    /**
     * Values for searchMode, whose default 0 equals SEARCH_MODE_NORMAL.
     */
    public static final int SEARCH_MODE_START_AND_END = 1;
    public static final int SEARCH_MODE_ADD_WAY_POINT = 2;

    /**
     * 构建请求参数
     */
    public static Map<String, Object> buildRequestParams(Context context, AddressParam addressParam) {
        // A new map on each call. Values go in as they are, so null accKey, mapType,
        // requester_type or passengerType still appear as keys mapped to null; only token,
        // user_id, access_key_id, app_version, app_id, both coordinate pairs and extend_params are
        // left out when missing.
        HashMap<String, Object> paramsMap = new HashMap<>();
        if (addressParam.getUserInfoCallback != null) {
            String userToken = addressParam.getUserInfoCallback.getToken();
            if (!TextUtils.isEmpty(userToken)) {
                paramsMap.put("token", userToken);
            }
            String userId = addressParam.getUserInfoCallback.getUid();
            if (!TextUtils.isEmpty(userId)) {
                paramsMap.put("user_id", userId);
            }
        }
        // Zero or negative ids count as unset.
        if (addressParam.accessKeyId > 0) {
            paramsMap.put("access_key_id", addressParam.accessKeyId);
        }
        paramsMap.put("api_version", "1.0.1");
        paramsMap.put("product_id", addressParam.productid);
        paramsMap.put("acc_key", addressParam.accKey);
        // A null context drops app_version and app_id instead of failing; DeviceInfo receives the
        // application context.
        if (context != null) {
            paramsMap.put("app_version", DeviceInfo.getAppVersion(context.getApplicationContext()));
            paramsMap.put("app_id", DeviceInfo.getAppId(context.getApplicationContext()));
        }
        paramsMap.put("platform", "2");
        paramsMap.put("map_type", addressParam.mapType);
        // wgs84 is sent when ServiceAreaChecker.isAddressInServiceArea returns true for this
        // object, otherwise coordinate_type as set, possibly null; CommonParam makes the same
        // choice from its isGlobalRequest flag.
        paramsMap.put("coordinate_type", ServiceAreaChecker.isAddressInServiceArea(addressParam) ? "wgs84" : addressParam.coordinate_type);

        paramsMap.put("requester_type", addressParam.requester_type);
        // An empty lang falls back to LanguageHelper, so the lang key is always present.
        if (!TextUtils.isEmpty(addressParam.lang)) {
            paramsMap.put("lang", addressParam.lang);
        } else {
            paramsMap.put("lang", LanguageHelper.getInstance().getLanguage());
        }
        paramsMap.put("passenger_type", addressParam.passengerType);
        // Only targetAddress supplies select_lat and select_lng; when it is null both keys are
        // absent, whereas CommonParam falls back to currentAddress or 0.0.
        if (addressParam.currentAddress != null) {
            paramsMap.put("user_loc_lat", addressParam.currentAddress.lat);
            paramsMap.put("user_loc_lng", addressParam.currentAddress.lng);
        }
        if (addressParam.targetAddress != null) {
            paramsMap.put("select_lat", addressParam.targetAddress.lat);
            paramsMap.put("select_lng", addressParam.targetAddress.lng);
        }
        // An empty callerId becomes map_default, so caller_id is always set.
        if (!TextUtils.isEmpty(addressParam.callerId)) {
            paramsMap.put("caller_id", addressParam.callerId);
        } else {
            paramsMap.put("caller_id", "map_default");
        }

        if (!TextUtils.isEmpty(addressParam.extendParams)) {
            paramsMap.put("extend_params", addressParam.extendParams);
        }
        return paramsMap;
    }

    /**
     * Example: ADDRESS_TYPE_COMPANY (4) returns KIND_WAYPOINT (5), as do 5, 900 and any other
     * value not matched above.
     */
    public int getKind() {
        if (addressType == ADDRESS_TYPE_START) {
            return KIND_START;
        } else if (addressType == ADDRESS_TYPE_END) {
            return KIND_END;
        } else if (addressType == ADDRESS_TYPE_HOME) {
            return KIND_HOME;
        } else{
            return KIND_WAYPOINT;
        }
    }

    /**
     * A fresh empty map on each call, so anything a caller adds is not kept by this object.
     */
    public HashMap<String, Object> getExtraParams() {
        // 对扩展参数的支持
        return new HashMap<>();
    }

    public String generateOpenAddressKey(){
        // Example: entrance homepage and lastPageId p1 give homepage_p1_ followed by the current
        // time in milliseconds; a null part is appended as the text null, and two calls in the
        // same millisecond with the same parts produce the same key.
        openAddressKey = new StringBuffer().append(entrance).append("_").append(lastPageId).append("_").append(System.currentTimeMillis()).toString();
        return openAddressKey;
    }

    public String getAddressTitle(Context context) {
        // Null for a null context and for any addressType other than 1 to 4, so waypoint and
        // general searches get no title.
        if (context == null) return null;
        String title = null;
        Resources resources = context.getResources();
        if (ADDRESS_TYPE_START == this.addressType) {
            title = resources.getString(R.string.base_one_address_from);
        } else if (ADDRESS_TYPE_END == this.addressType) {
            title = resources.getString(R.string.base_one_address_to);
        } else if (ADDRESS_TYPE_HOME == this.addressType) {
            title = resources.getString(R.string.base_one_address_input_home);
        } else if (ADDRESS_TYPE_COMPANY == this.addressType) {
            title = resources.getString(R.string.base_one_address_input_company);
        }
        return title;
    }

    public ArrayList<C> getCities() {
        return cities;
    }

    public void setCities(ArrayList<C> cities) {
        this.cities = cities;
    }

    @Override
    public String toString() {
        // Fields are listed by hand; searchCallback, commonAddressCallback and searchFilter are
        // among those left out, so a new field shows up here only when added explicitly.
        return "AddressParam{" +
                "city_id=" + city_id +
                ", departure_time='" + departure_time + '\'' +
                ", query='" + query + '\'' +
                ", order_type='" + order_type + '\'' +
                ", assist='" + assist + '\'' +
                ", mansearch='" + mansearch + '\'' +
                ", is_no_cache='" + is_no_cache + '\'' +
                ", is_test='" + is_test + '\'' +
                ", productid=" + productid +
                ", accKey='" + accKey + '\'' +
                ", mapType='" + mapType + '\'' +
                ", coordinate_type='" + coordinate_type + '\'' +
                ", requester_type='" + requester_type + '\'' +
                ", currentAddress=" + currentAddress +
                ", targetAddress=" + targetAddress +
                ", addressType=" + addressType +
                ", showSelectCity=" + showSelectCity +
                ", canSelectCity=" + canSelectCity +
                ", sdkMapType='" + sdkMapType + '\'' +
                ", fontScale=" + fontScale +
                ", isCrossCity=" + isCrossCity +
                ", showAllCity=" + showAllCity +
                ", isDisplayTrafficReport=" + isDisplayTrafficReport +
                ", lang='" + lang + '\'' +
                ", commonAddressControlType=" + commonAddressControlType +
                ", hideHomeCompany=" + hideHomeCompany +
                ", isGlobalRequest=" + isGlobalRequest +
                ", searchHint='" + searchHint + '\'' +
                ", cities=" + cities +
                ", passengerType='" + passengerType + '\'' +
                ", callerId='" + callerId + '\'' +
                ", extendParams='" + extendParams + '\'' +
                ", searchTextCallback=" + searchTextCallback +
                ", managerCallback=" + managerCallback +
                ", getUserInfoCallback=" + getUserInfoCallback +
                ", searchOperationStatusCallback=" + searchOperationStatusCallback +
                ", resultCallback=" + resultCallback +
                ", wifiInfor='" + wifiInfor + '\'' +
                ", wayPointDataPairList=" + wayPointDataPairList +
                ", isShowWayPointNewGuidebubble=" + isShowWayPointNewGuidebubble +
                ", isShowCityIndexControlView=" + isShowCityIndexControlView +
                ", isDispalyDestinationMapEntrance=" + isDispalyDestinationMapEntrance +
                ", enterPoiConfirmPageType='" + enterPoiConfirmPageType + '\'' +
                ", showKeyboard=" + showKeyboard +
                ", entrance='" + entrance + '\'' +
                ", needDistance=" + needDistance +
                ", isShowLocation=" + isShowLocation +
                ", isShowCollection=" + isShowCollection +
                ", searchMode=" + searchMode +
                ", cityLimit=" + cityLimit +
                ", recId='" + recId + '\'' +
                ", recCount=" + recCount +
                ", isClosePage=" + isClosePage +
                ", currentPageId='" + currentPageId + '\'' +
                ", lastPageId='" + lastPageId + '\'' +
                ", searchType='" + searchType + '\'' +
                ", callFrom=" + callFrom +
                '}';
    }

    /**
     * Empty string without a callback; otherwise whatever getUid returns, unchecked for null or
     * empty.
     */
    public String getUserId(){
        String userId ="";
        if (getUserInfoCallback != null) {
            userId = getUserInfoCallback.getUid();
        }
        return userId;
    }
}
