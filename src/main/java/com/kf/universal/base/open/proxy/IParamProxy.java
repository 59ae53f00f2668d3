/*
 * Host-supplied source of request parameters and of the token, both read per Context.
 */
package com.kf.universal.base.open.proxy;

import android.content.Context;

import java.util.HashMap;

public interface IParamProxy {

    HashMap<String, Object> getParams(Context context);

    String getToken(Context context);
}
