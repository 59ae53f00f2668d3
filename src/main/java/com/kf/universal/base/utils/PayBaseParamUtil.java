package com.kf.universal.base.utils;

import android.content.Context;

import com.kf.universal.base.open.proxy.IParamProxy;
import com.kf.universal.base.proxy.ParamProxyHolder;

import java.util.HashMap;

/** What every request of the cashier's verify page carries: the host's parameters and its token. */
public final class PayBaseParamUtil {

    private PayBaseParamUtil() {
    }

    /** The parameters the host's proxy gives (with its token); none before the host sets one. */
    public static HashMap<String, Object> getBaseParams(Context context) {
        IParamProxy proxy = ParamProxyHolder.getParamProxy();
        HashMap<String, Object> params = proxy == null ? null : proxy.getParams(context);
        return params == null ? new HashMap<String, Object>() : params;
    }

    public static String getParam(Context context, String key) {
        Object value = getBaseParams(context).get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
