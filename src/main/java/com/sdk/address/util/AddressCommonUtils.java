/*
 * Turns a recommendation response's home and company POIs into a common-address list, and converts
 * single POIs between the RpcPoi and RpcCommonPoi shapes. Both builders run toRpcCommonPoi on each
 * slot and skip any slot that comes back null. They then set the name from a localized string and
 * replace the search id with the response-level one. Home is added before company, so the list
 * holds zero, one or two entries. toRpcPoi copies the same fields back the other way.
 */
package com.sdk.address.util;

import android.content.Context;

import com.sdk.address.R;
import com.sdk.address.fastframe.BaseView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

/**
 * 常用地址选择工具
 */

public class AddressCommonUtils {

    /**
     * 组建常用地址
     *
     * @param view
     * @param recSug
     * @return
     */
    public static RpcCommon buildCommonAddresses(BaseView view, RpcRecSug recSug) {
        // errno is set to 0 so that the locally assembled object reads as a successful result. The
        // list starts empty rather than null, so callers get an empty list when neither slot
        // converts.
        RpcCommon common = new RpcCommon();
        common.errno = 0;
        common.commonAddresses = new ArrayList<>();
        RpcCommonPoi homePoi = toRpcCommonPoi(recSug.home_poi);
        if (homePoi != null) {
            homePoi.name = view.getString(R.string.poi_one_address_home_param);
            // type is 3 for the home entry and 4 for the company entry here. The Context-based
            // builder does not assign type at all.
            homePoi.type = 3;
            // This replaces the searchId that toRpcCommonPoi copied from the POI itself with the
            // response's search_id, so both entries share one id.
            homePoi.searchId = recSug.search_id;
            common.commonAddresses.add(homePoi);
        }
        RpcCommonPoi companyPoi = toRpcCommonPoi(recSug.company_poi);
        if (companyPoi != null) {
            companyPoi.name = view.getString(R.string.poi_one_address_company_param);
            companyPoi.type = 4;
            companyPoi.searchId = recSug.search_id;
            common.commonAddresses.add(companyPoi);
        }
        return common;
    }

    /**
     * Same flow as buildCommonAddresses, but the strings come from a Context and type is never
     * assigned. Each entry keeps whatever type a new RpcCommonPoi starts with.
     */
    public static RpcCommon buildCommonAddressesFromContext(Context context, RpcRecSug recSug) {
        RpcCommon common = new RpcCommon();
        common.errno = 0;
        common.commonAddresses = new ArrayList<>();
        RpcCommonPoi homePoi = toRpcCommonPoi(recSug.home_poi);
        if (homePoi != null) {
            homePoi.name = context.getString(R.string.poi_one_address_home_param);
            homePoi.searchId = recSug.search_id;
            common.commonAddresses.add(homePoi);
        }
        RpcCommonPoi companyPoi = toRpcCommonPoi(recSug.company_poi);
        if (companyPoi != null) {
            companyPoi.name = context.getString(R.string.poi_one_address_company_param);
            companyPoi.searchId = recSug.search_id;
            common.commonAddresses.add(companyPoi);
        }
        return common;
    }

    /**
     * 将 RpcPoi 转换为常用地址
     *
     * @param rpcPoi
     * @return
     */
    public static RpcCommonPoi toRpcCommonPoi(RpcPoi rpcPoi) {
        // A POI without base_info yields null, which both builders treat as an absent slot.
        if (rpcPoi == null || rpcPoi.base_info == null) {
            return null;
        }
        RpcCommonPoi rpcCommonPoi = new RpcCommonPoi();
        RpcPoiBaseInfo baseInfo = rpcPoi.base_info;
        // Field names differ between the two shapes; for example addressAll maps to addressDetail.
        // fullname and coordinate_type are not carried over, and name and type are left for the
        // caller.
        rpcCommonPoi.displayName = baseInfo.displayname;
        rpcCommonPoi.address = baseInfo.address;
        rpcCommonPoi.addressDetail = baseInfo.addressAll;
        rpcCommonPoi.latitude = baseInfo.lat;
        rpcCommonPoi.longitude = baseInfo.lng;
        rpcCommonPoi.cityId = baseInfo.city_id;
        rpcCommonPoi.cityName = baseInfo.city_name;
        rpcCommonPoi.poi_id = baseInfo.poi_id;
        rpcCommonPoi.countryID = baseInfo.countryId;
        rpcCommonPoi.countryCode = baseInfo.countryCode;
        rpcCommonPoi.searchId = rpcPoi.searchId;
        rpcCommonPoi.srcTag = baseInfo.srctag;
        return rpcCommonPoi;
    }

    /**
     * 将常用地址转换为 RpcPoi
     *
     * @param rpcCommonPoi
     * @return
     */
    public static RpcPoi toRpcPoi(RpcCommonPoi rpcCommonPoi) {
        if (rpcCommonPoi == null) {
            return null;
        }

        // Fresh objects are always created, so fields with no counterpart in RpcCommonPoi, such as
        // fullname and coordinate_type, stay at their defaults.
        RpcPoi rpcPoi = new RpcPoi();
        RpcPoiBaseInfo baseInfo = new RpcPoiBaseInfo();
        rpcPoi.base_info = baseInfo;

        baseInfo.displayname = rpcCommonPoi.displayName;
        baseInfo.address = rpcCommonPoi.address;
        baseInfo.addressAll = rpcCommonPoi.addressDetail;
        baseInfo.lat = rpcCommonPoi.latitude;
        baseInfo.lng = rpcCommonPoi.longitude;
        baseInfo.city_name = rpcCommonPoi.cityName;
        baseInfo.city_id = rpcCommonPoi.cityId;
        baseInfo.poi_id = rpcCommonPoi.poi_id;
        baseInfo.countryId = rpcCommonPoi.countryID;
        baseInfo.countryCode = rpcCommonPoi.countryCode;
        rpcPoi.searchId = rpcCommonPoi.searchId;
        baseInfo.srctag = rpcCommonPoi.srcTag;
        return rpcPoi;
    }
}
