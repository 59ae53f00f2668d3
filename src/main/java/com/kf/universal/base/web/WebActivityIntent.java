/*
 * Builds and launches the host app's web page screen as an intent. The static starter sets the
 * URL, keeps the launch inside the host's own package and reuses an existing top instance. The
 * overridden setWebUrl tags every URL with a fixed query parameter before storing it as the "url"
 * extra. onAttach keeps the hosting activity in a field, and the other lifecycle hooks add nothing
 * beyond the parent's behaviour.
 */
package com.kf.universal.base.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Keep;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.kf.universal.base.log.LogUtil;

import s40.DeviceInfo;

import service.ProxyService;

@ProxyService(AbsPlatformWebPageProxy.class)
@Keep
public class WebActivityIntent extends AbsPlatformWebPageProxy {

    protected Activity mActivity;

    /**
     * The intent is the object itself, so setWebUrl must run before startActivity for the tagged
     * "url" extra to be present; setPackage limits resolution to the package reported for this
     * context.
     */
    public static void startWebActivity(Context context, String url) {
        WebActivityIntent webActivityIntent = new WebActivityIntent();
        webActivityIntent.setWebUrl(url);
        webActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        webActivityIntent.setPackage(DeviceInfo.getPackageName(context));
        context.startActivity(webActivityIntent);
    }

    /**
     * web加特殊标志
     */
    @Override
    public void setWebUrl(String webUrl) {
        super.setWebUrl(webUrl);
        Uri uri = Uri.parse(webUrl);
        // appendQueryParameter encodes the value and adds a new pair even when the key already
        // exists, e.g. "page?a=1" becomes "page?a=1&surcharge_from=billCard".
        uri = uri.buildUpon().appendQueryParameter("surcharge_from", "billCard").build();
        putExtra("url", uri.toString());
        LogUtil.fi("WebActivityIntent", "Extras=" + (getExtras() == null ? "" : getExtras().toString()));
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFinish() {

    }

}
