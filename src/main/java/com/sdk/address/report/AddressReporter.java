/*
 * Builds a report record from the search parameters and the device, pairs it with an order record
 * that carries only a fixed order source, and opens a report detail page for a chosen place. The
 * five-argument report does all the work. The four-argument overload calls it with no extra
 * values. Place data comes from the optional info object, and three extra fields come from the
 * optional values map.
 */
package com.sdk.address.report;

import android.app.Activity;
import android.util.SparseArray;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.util.SystemUtil;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import cr.OrderInfo;

import bridge.UserInfoCallback;

import s40.DeviceInfo;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class AddressReporter {

    public static final String ADDRESS_TYPE_HOME = "home";
    public static final String ADDRESS_TYPE_DROPOFF = "dropoff";
    public static final String ADDRESS_TYPE_COMPANY = "company";
    public static final String ADDRESS_TYPE_PICKUP = "pickup";
    public static final String ADDRESS_TYPE_OTHER = "other";

    /**
     * Maps numeric address types to the names sent in the report. Keys 2 and 5 both map to
     * dropoff. Any key not listed falls back to "other" at the lookup below.
     */
    public static final SparseArray<String> ADDRESS_TYPE_NAMES;

    static {
        ADDRESS_TYPE_NAMES = new SparseArray<String>(5);
        ADDRESS_TYPE_NAMES.put(1, ADDRESS_TYPE_PICKUP);
        ADDRESS_TYPE_NAMES.put(2, ADDRESS_TYPE_DROPOFF);
        ADDRESS_TYPE_NAMES.put(3, ADDRESS_TYPE_HOME);
        ADDRESS_TYPE_NAMES.put(4, ADDRESS_TYPE_COMPANY);
        ADDRESS_TYPE_NAMES.put(5, ADDRESS_TYPE_DROPOFF);
    }

    /**
     * Returns without opening anything when activity or param is null. Info and values may each be
     * null; the place entity then keeps its defaults for the fields they would fill.
     */
    public static void report(Activity activity, SolmeLioParam<?, ?> param, ReportEntry.DetailPageType pageType,
                              RpcPoiBaseInfo info, @Nullable HashMap<String, String> values) {

        if (activity == null || param == null) {
            return;
        }

        FixInfo.Builder fixInfoBuilder = new FixInfo.Builder();

        UserInfoCallback callback = param.getUserInfoCallback;
        // Uid and token are set only when a user-info callback is present; otherwise the builder
        // is left without them.
        if (callback != null) {
            fixInfoBuilder.setUid(callback.getUid());
            fixInfoBuilder.setToken(callback.getToken());
        }

        fixInfoBuilder.setPlatformType("2");
        fixInfoBuilder.setAccKey(param.accKey);
        // The device id is read through the application context, not the activity itself.
        fixInfoBuilder.setDeviceId(DeviceInfo.getDeviceId(activity.getApplicationContext()));
        fixInfoBuilder.setAppVersion(SystemUtil.getVersion());
        fixInfoBuilder.setProductId(String.valueOf(param.productid));
        fixInfoBuilder.setRequesterType(param.requesterType);

        String query = param.query;
        // A null query is sent as an empty string, so the report always carries a query value.
        fixInfoBuilder.setQuery(query == null ? "" : query);

        // City id, longitude and latitude are filled only when a current address exists, each
        // converted with String.valueOf.
        if (param.currentAddress != null) {
            fixInfoBuilder.setCityId(String.valueOf(param.currentAddress.city_id));

            fixInfoBuilder.setLng(String.valueOf(param.currentAddress.lng));
            fixInfoBuilder.setLat(String.valueOf(param.currentAddress.lat));
        }

        // Worked example: addressType 4 gives "company", 5 gives "dropoff", and 7 gives "other"
        // through the default of SparseArray.get.
        fixInfoBuilder.setAddressType(ADDRESS_TYPE_NAMES.get(param.addressType, ADDRESS_TYPE_OTHER));
        // The record is built from the builder here, so any setter called after this line would
        // not reach it.
        FixInfo fixInfo = new FixInfo(fixInfoBuilder);

        // Every getter of this order record returns null except getOrderSource, which returns the
        // fixed string "6".
        OrderInfo orderInfo = new OrderInfo() {
            @Override
            public String getOrderID() {
                return null;
            }

            @Override
            public String getOrderStatus() {
                return null;
            }

            @Override
            public String getOrderType() {
                return null;
            }

            @Override
            public String getOrderSubType() {
                return null;
            }

            @Override
            public String getOrderSource() {
                return "6";
            }

            @Override
            public String getOrderTag() {
                return null;
            }

            @Override
            public String getTravelID() {
                return null;
            }

            @Override
            public String getRouteID() {
                return null;
            }

            @Override
            public String getCityId() {
                return null;
            }

            @Override
            public String getLongitude() {
                return null;
            }

            @Override
            public String getLatitude() {
                return null;
            }

            @Override
            public String getDirection() {
                return null;
            }

            @Override
            public String getDriverId() {
                return null;
            }
        };

        ReportEntry entry = new ReportEntry(activity, fixInfo, orderInfo);

        // The entity is created before the info check so the values map can still fill it when
        // info is null.
        ReportEntry.PoiEntity entity = new ReportEntry.PoiEntity();
        if (info != null) {
            entity = new ReportEntry.PoiEntity();
            entity.poiid = info.poi_id;
            entity.address = info.address;
            entity.displayname = info.displayname;
            // LatLng takes latitude first, then longitude.
            entity.latlng = new LatLng(info.lat, info.lng);
        }

        // Only these three keys are read. A key missing from the map leaves its field null.
        if (values != null) {
            entity.locationType = values.get("location_type");
            entity.entranceType = values.get("entrance_type");
            entity.userid = values.get("userid");
        }

        entry.openDetailPage(pageType, entity);
    }

    /**
     * Passes null values, so location type, entrance type and user id stay unset on the entity.
     */
    public static void report(Activity activity, SolmeLioParam param, ReportEntry.DetailPageType pageType,
                              RpcPoiBaseInfo info) {
        report(activity, param, pageType, info, null);
    }
}
