package com.garmetro.finance.hebe.util;

import android.app.Activity;
import android.net.Uri;

import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.HebeTask;

import org.json.JSONException;
import org.json.JSONObject;

/** The monthly pay's page helpers. */
public class HebeUtils {

    /** Whether the page can still be shown on or finished. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** The monthly pay's web page for the payment that HebeTask holds: its token and order added. */
    public static String wrapUrl(String url) {
        HebePayParams params = HebeTask.getInstance().getParams();
        if (params == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params.getToken() != null) {
            builder.appendQueryParameter("token", params.getToken());
        }
        if (params.getOrderId() != null) {
            builder.appendQueryParameter("order_id", params.getOrderId());
        }
        return builder.build().toString();
    }

    /** What the password page is told of the payment: its order and scene. */
    public static String getExtInfo() {
        HebePayParams params = HebeTask.getInstance().getParams();
        JSONObject info = new JSONObject();
        try {
            info.put("order_id", params == null ? "" : params.getOrderId());
            info.put("pay_scene", params == null ? "" : params.getSourceScene());
        } catch (JSONException e) {
            // the keys are fixed strings
        }
        return info.toString();
    }
}
