/*
 * Carries the configuration and request state for the start and end address selection pages, as
 * public fields that callers fill before use. buildSelectParams adds the user's token, the user's
 * uid and the search-tab flag to the inherited base parameters. The token and uid come from
 * getUserInfoCallback, which getUserId also reads. Start and end validity are checked through the
 * two SolmeLioPointPair fields. The constants name entry pages, place and address types and
 * display modes for the int and String fields below.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationInfo;

import df0.ActivityActionListener;
import bridge.CommonAddressCallback;
import bridge.ManagerCallback;
import bridge.UserInfoCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description : 起终点选址请求参数
 */
public class SolmeLioParam<A, C> extends CommonParam implements Cloneable {

    public @interface EntrancePageType {
    }

    private static final long serialVersionUID = 1743290509223551494L;

    /**
     * 选址入口
     */
    public static final String HOMEPAGE = "homepage";// 首页
    // 首页小地图
    public static final String SMALL_MAP_HOME_PAGE = "smallmaphomepage";
    // 首页无地图样式
    public static final String HOMEPAGE_NOMAP = "homepage_nomap";
    public static final String BOOK = "book";
    public static final String DISABLE_CAR = "disable_car";// 无障碍车
    public static final String CALL_CAR = "call_car";// 叫车
    public static final String COMMON_ADDRESS = "address";// 公司家的设置用这个
    public static final String PICKUPCONFIRM = "pickupconfirm";
    public static final String CONFIRMPAGE = "confirmpage";
    public static final String INDVDESTINATION = "indvdestination";// 非接驾终点
    public static final String INDVPICKUP = "indvpickup";// 非接驾起点
    public static final String AIRPORT_DESTINATION = "airport_destination";
    public static final String BABY_CAR = "baby_car";
    public static final String CHANGE_DESTINATION = "change";// 修改终点
    public static final String BUSINESS_CAR = "business_car";// 商务车
    public static final String DROP_ARIPORT = "drop_ariport";
    public static final String PINCHECHE = "pincheche";
    public static final String TRIP_ASSISTANT = "trip_assistant";
    public static final String YUEGANG = "yuegang";
    public static final String INTERCITY_CARPOOL = "intercity_carpool";
    // 目的地确认页
    public static final String DESTIANTION_CONFIRM_PAGE = "dropoff_confirm";
    // 目的地确认页列表
    public static final String DESTINATION_CONFIRM_PAGE_LIST = "dropoff_confirm_list";
    public static final String PICK_AIRPORT = "pick_airport";
    // 上车点确认页列表
    public static final String PICKUPCONFIRMLIST = "pickupconfirm_list";
    // 目的地地图选址页
    public static final String SELECT_DROP_OFF_MAP = "select_dropoff_map";
    public static final String SFC_CONFIRMPAGE = "sfcconfirmpage";
    public static final String SFC_HOMEPAGE = "sfchomepage";

    /**
     * 选址入口类型
     */
    public static final int ENTRANCE_SUG_TYPE = 1;
    public static final int ENTRANCE_ORDER_CONFORM_PAGE = 2;
    public static final int ENTRANCE_ORDER_BLOCK_TYPE = 3;
    public static final int ENTRANCE_AIRPORT_BLOCK_TYPE = 4;

    // 常用地址类型
    public static final String EXTRA_ADDRESS_PARAM = "ExtraAddressParam";
    public static final String HOME = "home";
    public static final String COMPANY = "company";

    public static final int NO_NEED_COMMON_ADDRESS = 0; // 不需要家和公司的回调
    public static final int NEED_COMMON_ADDRESS = 1; // 需要家和公司的回调


    // 地址类型
    public static final int PLACE_TYPE_START = 1; // 起点
    public static final int PLACE_TYPE_DESTINATION = 2; // 终点
    public static final int PLACE_TYPE_UN_KNOW = 8; // 未知

    // 地址选择类型
    public static final int ADDRESS_TYPE_START = 1; // 起点
    public static final int ADDRESS_TYPE_END = 2; // 终点
    public static final int ADDRESS_TYPE_HOME = 3; // 家
    public static final int ADDRESS_TYPE_COMPANY = 4; // 公司
    public static final int ADDRESS_TYPE_WAYPOINT = 5; // 途径点

    // 展示选点方式
    public static final int SHOW_START_END = 1; // 同时显示起终点
    public static final int SHOW_START_ONLY = 2; // 只显示起点
    public static final int SHOW_END_ONLY = 3; // 只显示终点
    public static final int SHOW_WAY_POINT = 4; // 显示途径点

    // fragment 来自哪
    public static final int FIRST_REC_SUG_PAGE_CONSTANT = 1; // 第一次交互页
    public static final int SECOND_REC_SUG_PAGE_CONSTANT = 2;

    /**
     * UserInfoCallbackType has SOURCE retention, so this annotation is gone after compilation and
     * does not check the assigned value.
     */
    @UserInfoCallbackType
    public UserInfoCallback getUserInfoCallback;// 用户信息
    public int requestPageNum;
    public boolean isShowStationInfo;
    public StationInfo stationInfo;
    public ManagerCallback managerCallback;// manager回调
    public ArrayList<RpcPoi> recommends; // 推荐终点
    public FenceInfo recFenceInfo; // 推荐围栏信息
    @EntrancePageType
    public String entrancePageId;// 选址入口
    public int headerShowType;// 展示类型
    public int city_id;
    public String city_name;
    public String query;
    public String searchHint;
    public String flightNo;
    public String departure_time;
    public String order_type = "0";
    public String assist;
    public String businessType = "";// 业务线判断
    public int isHomeAndCompanySet = 0; // 家和公司是否设置了
    /**
     * addressType defaults to 1, which equals ADDRESS_TYPE_START.
     */
    public int addressType = 1;
    public String confirmEntrancePage;// 确认页入口

    // 测试环境
    public String is_test;
    public String is_no_cache;
    public String mansearch;
    public String requestScene;// 请求场景
    public String primaryId;
    public String wifiInfor;

    /**
     * currentTraceId and textSearchSessionID start as empty strings rather than null, so code
     * reading them before assignment gets "".
     */
    public String currentTraceId = ""; // 输入变化日志需要添加currentTraceid作为变更路径
    public String textSearchSessionID = ""; // 文字搜索session_id

    public SolmeLioPointPair startPoiAddressPair;
    public SolmeLioPointPair endPoiAddressPair;

    public ActivityActionListener searchTextCallback;// 搜索框状态回调
    public CommonAddressControlType commonAddressControlType;
    public CommonAddressCallback commonAddressCallback;// 常用地址回调

    public int entranceDepartureConfirmPageType; // 接驾确定页的入口类型
    public boolean showSelectCity = true;
    public boolean canSelectCity = true;
    public boolean isSearchCityMode = false;
    public boolean showCommonAddress = true; // 是否显示常用地址入口

    public int selectTime;// 预约的时间
    public float fontScale = 0;//大字模式
    public boolean isCrossCity = false; // 是否跨城
    public boolean showAllCity = false; // 是否显示所有城市
    public boolean hideHomeCompany = false; // 是否隐藏家和公司的入口
    public boolean isShowCommonAddress = false; // 是否显示公司家模块
    public boolean isShowLocation = false; // 接驾确定页title中是不是有定位模块 默认没有

    /**
     * placeType starts at PLACE_TYPE_UN_KNOW (8) and isNeedCommon at 0, the value of
     * NO_NEED_COMMON_ADDRESS, until a caller sets them.
     */
    public int placeType = PLACE_TYPE_UN_KNOW; // 地址类型（当前地址类型）
    public int isNeedCommon = 0; // 是否需要家和公司的回调

    public boolean isDisplayTrafficReport = true;
    public boolean isShowCityIndexControlView = true;

    public boolean isConfirmed = false;

    /**
     * 途经点数据列表
     */
    public ArrayList<WayPointDataPair> wayPointDataPairList = new ArrayList<>();

    /**
     * 是否显示途经点新手气泡
     */
    public boolean isShowWayPointNewGuidebubble = false;

    /**
     * 是否显示“完成”按钮
     */
    public boolean isShowWayPointCompleteButton = false;

    public boolean isNeedEnableClickCityTopTab = false;
    public boolean isShowTipsInDepartureConfirmPage = false;
    /**
     * toastTextRes is annotated as a string resource id; its default 0 is Android's null resource
     * id, meaning none has been set.
     */
    @StringRes
    public int toastTextRes = 0;
    public boolean showAddressSwitch = true; // 是否显示地址切换按钮

    public boolean isSupportRespectOldMode = false;

    /**
     * 搜索tab：0表示综合tab，1表示搜索tab
     */
    public int isSearch = 0;

    /**
     * cities is private and reached only through getCities and setCities, which store and return
     * the caller's list itself without copying; its element type is the class parameter C.
     */
    private ArrayList<C> cities;
    /**
     * 是否在底图确定页使用多气泡
     */
    public boolean isUseStationCardInConfirmPage = true;

    /**
     * 是否启用 V5 对应的样式
     */
    public boolean isUseStyleWithV5ForConfirmPage = false;

    @Deprecated
    /**
     * 是否展示目的地地图入口，已废弃
     */
    public boolean isDispalyDestinationMapEntrance = false;
    /**
     * 是否展示目的地地图入口（V6）
     */
    public boolean isDispalyDestinationMapEntranceV6 = false;

    /**
     * Both validity checks return false for a null pair, and otherwise defer to
     * SolmeLioPointPair.isValid, which requires a non-null poi whose isBaseInfoValid holds.
     */
    public boolean isEndPointValid() {
        return null != endPoiAddressPair && endPoiAddressPair.isValid();
    }
    public boolean isStartPointValid() {
        return null != startPoiAddressPair && startPoiAddressPair.isValid();
    }
    /**
     * Returns a new empty HashMap on every call, so callers can fill it without affecting one
     * another.
     */
    public HashMap<String, Object> createExtraParams() {
        return new HashMap<>();
    }

    /**
     * Starts from buildParams(context) and adds only non-empty values. token and user_id are each
     * put only when getUserInfoCallback exists and returns a non-null, non-empty string. getToken
     * and getUid are each called twice, once to test the value and once to store it.
     */
    public Map<String, Object> buildSelectParams(Context context) {
        Map<String, Object> params = buildParams(context);
        if (getUserInfoCallback != null) {
            if (!TextUtils.isEmpty(getUserInfoCallback.getToken())) {
                params.put("token", getUserInfoCallback.getToken());
            }
            if (!TextUtils.isEmpty(getUserInfoCallback.getUid())) {
                params.put("user_id", getUserInfoCallback.getUid());
            }
        }
        // is_search is added only for positive values: with isSearch 1 (search tab) the map gets
        // is_search=1, while the default 0 (comprehensive tab) leaves the key out.
        if (isSearch > 0) {
            params.put("is_search", isSearch);
        }
        return params;
    }

    /**
     * Returns the raw SolmeLioParam type; if super.clone throws CloneNotSupportedException the
     * stack trace is printed and null is returned, so callers must check the result.
     */
    @Override
    public SolmeLioParam clone() {
        SolmeLioParam param = null;
        try {
            param = (SolmeLioParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return param;
    }

    public ArrayList<C> getCities() {
        return cities;
    }

    public void setCities(ArrayList<C> cities) {
        this.cities = cities;
    }

    /**
     * Both annotation types have SOURCE retention and declare no members, so they mark fields for
     * readers only and are discarded by the compiler.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserInfoCallbackType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ManagerCallbackType {
    }

    /**
     * 用户 uid，未设置用户信息回调时为空串
     */
    public String getUserId() {
        // Unlike buildSelectParams, this returns the callback's uid unfiltered, so it may be null
        // or empty when a callback is set.
        return null == getUserInfoCallback ? "" : getUserInfoCallback.getUid();
    }
}
