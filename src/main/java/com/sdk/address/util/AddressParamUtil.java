/*
 * Validates an AddressParam before address calls and builds the shared request fields. Each check
 * method tests its conditions in a fixed order and throws AddressException with a message naming
 * the first missing piece, so a caller learns of only one problem per call. addCommonParams fills
 * or creates a map with device, channel, time and language fields, and stripNonPrintable reduces a
 * string to printable ASCII.
 */
package com.sdk.address.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;
import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;

import s40.DeviceInfo;
import language.LanguageHelper;

import java.util.HashMap;

public class AddressParamUtil {

    /**
     * 是否有传入Address的必要参数信息
     */
    public static void checkAddressParam(AddressParam addressParam, RpcPoi address) throws AddressException {
        if (addressParam == null) {
            throw new AddressException("AddressParam is null");
        }
        // getUserInfoCallback is a field read directly before getToken(), so a null callback ends
        // in NullPointerException rather than AddressException; an empty or null token throws
        // AddressException.
        if (TextUtils.isEmpty(addressParam.getUserInfoCallback.getToken())) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(addressParam.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
        // Only types 3 and 4 pass; the message names them as the home and company types.
        if (addressParam.addressType != 3 && addressParam.addressType != 4) {
            throw new AddressException("AddressParam.addressType illegal(AddressParam.ADDRESS_TYPE_HOME or AddressParam.ADDRESS_TYPE_COMPANY)");
        }
        // The address is checked last, so when both the param and the address are bad, the param's
        // error is the one reported.
        if (address == null) {
            throw new AddressException("Address is null");
        }
    }

    /**
     * 是否有传入Address 名字的必要参数信息
     */
    public static void checkAddressName(AddressParam addressParam, String addressName) throws AddressException {
        if (addressParam == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(addressParam.getUserInfoCallback.getToken())) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(addressName)) {
            throw new AddressException("addressName is null");
        }
    }

    /**
     * 是否有传入通用的必要参数信息
     */
    public static void checkCommonParam(AddressParam addressParam) {

    }

    /**
     * 地址选择必要参数
     *
     * @throws AddressException
     */
    public static void checkTokenParam(AddressParam addressParam) throws AddressException {
        // Same token and map-type checks as checkAddressParam, without the address type or
        // address.
        if (addressParam == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(addressParam.getUserInfoCallback.getToken())) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(addressParam.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
    }

    /**
     * isNull 搜索页参数列表
     *
     * @throws AddressException
     */
    public static void checkNotNull(AddressParam addressParam) throws AddressException {
        if (addressParam == null) {
            throw new AddressException("AddressParam is null");
        }
    }

    /**
     * 搜索页baseparam判断
     *
     * @throws AddressException
     */
    public static void checkBaseParam(AddressParam addressParam) throws AddressException {
        if (addressParam == null) {
            throw new AddressException("AddressParam is null");
        }
    }

    /**
     * 是否有传入全局类型的必要参数信息
     */
    public static void checkSdkParam(AddressParam addressParam) throws AddressException {
        if (addressParam == null) {
            throw new AddressException("AddressParam is null");
        }
        // Order is sdkMapType, then mapType, then targetAddress; an empty string fails the same as
        // null.
        if (TextUtils.isEmpty(addressParam.sdkMapType)) {
            throw new AddressException("AddressParam.sdkMapType is null");
        }
        if (TextUtils.isEmpty(addressParam.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
        if (addressParam.targetAddress == null) {
            throw new AddressException("AddressParam.targetAddress is null");
        }
    }


    /**
     * 地址的channelId 可用方式。
     */
    public static String channelId = SystemUtil.getChannelId();

    /**
     * 添加公共的参数
     */
    public static HashMap<String, Object> addCommonParams(Context context, HashMap<String, Object> params) {
        // A null map is replaced by a new one; otherwise the caller's map is filled in place and
        // returned, and existing keys with these names are overwritten.
        params = params != null ? params : new HashMap<String, Object>();
        if (context != null) {
            // Device fields are added only when a context is given; channel, datatype, time and
            // lang are always added.
            params.put("appversion", DeviceInfo.getAppVersion(context.getApplicationContext()));
            params.put("model", DeviceInfo.getModel(context.getApplicationContext()));
        }
        params.put("channel", channelId);
        params.put("datatype", 1);
        // Wall-clock milliseconds at the moment of the call, so each call stamps a new time.
        params.put("time", System.currentTimeMillis());
        String lang = LanguageHelper.getInstance().getLanguage();
        params.put("lang", lang);
        return params;
    }

    /**
     * 去除字符串中的非法字符，
     *    仅保留 ASCII (32--126)
     */
    public static String stripNonPrintable(String in) {
        // A null input throws NullPointerException. The output buffer is sized to the input, and j
        // counts the kept characters.
        char[] tempArray = in.toCharArray();
        char[] returnArray = new char[tempArray.length];
        int j = 0;
        for (int i = 0; i < tempArray.length; i++) {
            char c = tempArray[i];
            // Keeps codes 32 to 126 only, so tabs, newlines, DEL and all non-ASCII text such as
            // Chinese are dropped; "a\tb c" becomes "ab c".
            if (c > 31 && c < 127) {
                returnArray[j] = c;
                j++;
            }
        }
        // Only the first j slots hold kept characters, so the rest of the buffer is ignored.
        return new String(returnArray, 0, j);
    }
}
