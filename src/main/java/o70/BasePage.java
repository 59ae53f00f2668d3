/*
 * Base class for pages held in a page container, carrying a presenter, the host container and an
 * optional result listener. Lifecycle hooks have empty defaults except onCreate, onDestroy and
 * onActivityResult, which subclasses must supply. The two web-page openers register a callback,
 * append UTM parameters to the URL and start the web activity for a result. The dispatch methods
 * forward results to the listener, and the host-based methods do nothing or return null until
 * setHost has been called.
 */
package o70;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fin.pay.pay.FinPayPageSDK;
import com.fin.pay.pay.FinPayTask;
import com.fin.pay.pay.FinPayUtmInfo;
import com.fin.pay.pay.model.pay.AbsParams;
import com.fin.pay.pay.model.pay.FinPayWebParams;
import com.fin.pay.web.FinPayWebActivity;

import p70.PluginManager;

import presenter.Presenter;

/**
 * @基础页面
 */
public abstract class BasePage<V extends Presenter>
    {

  public V presenter;
  public PageContainer host;
  /**
   * Receives both dispatchPageResult and dispatchIntentResult; while it is null, both dispatches
   * are dropped.
   */
  public ActivityResultListener resultListener;

  public void setPresenter(V presenter) {
    this.presenter = presenter;
  }

  public V getPresenter() {
    return presenter;
  }

  public void setHost(PluginManager host) {
    this.host = host;
  }

  public void setResultListener(
    ActivityResultListener resultListener) {
    this.resultListener = resultListener;
  }

  public void onData(Object data) {
  }

  public void onStart() {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onStop() {
  }

  public abstract void onDestroy();

  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

  public abstract void onCreate();

  public void openWebPage(Activity activity, String url, int requestCode) {
    // Registers an empty callback, where openWebPageWithCallback registers the caller's callback
    // instead; the launched activity's result comes back through onActivityResult with
    // requestCode.
    FinPayPageSDK.addEmptyCallBack();
    FinPayWebParams model = new FinPayWebParams();
    model.url = buildUrlWithUtm(url);
    Intent intent = new Intent();
    intent.putExtra("didipay_extra_key_model", model);
    intent.setClass(activity, FinPayWebActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  public void openWebPageWithCallback(Activity activity, String url, int requestCode,
    FinPayPageSDK.hundredthirteenpcuaoppbf_2 pageCallback) {
    FinPayPageSDK.addCallBack(pageCallback);
    FinPayWebParams model = new FinPayWebParams();
    model.url = buildUrlWithUtm(url);
    Intent intent = new Intent();
    intent.putExtra("didipay_extra_key_model", model);
    intent.setClass(activity, FinPayWebActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Returns url unchanged when it is empty or no pay params are set. Otherwise a separator is
   * chosen: "a/b" gets "?", "a/b?x=1" gets "&", and "a/b?" gets none. The four UTM values then
   * follow, giving for example "a/b?utmSource=s&utmMedium=m&utmCampaign=c&channelId=i". If the UTM
   * info is null, only the separator is appended, so "a/b" becomes "a/b?".
   */
  public final String buildUrlWithUtm(String url) {
    //根据入参拼接上 utm 与 channelId 信息
    String realUrl = url;
    if (!TextUtils.isEmpty(url) && FinPayTask.getInstance().getPayParams() != null) {
      AbsParams absParams = FinPayTask.getInstance().getPayParams();

      StringBuilder finUrl = new StringBuilder(url);
      if (!url.contains("?")) {
        finUrl.append("?");
      } else if (!url.endsWith("?")) {
        finUrl.append("&");
      }

      final FinPayUtmInfo model = absParams.getUtmInfo();

      if (model != null) {
        finUrl.append("utmSource=");
        finUrl.append(model.hundredthirteengwpxe());
        finUrl.append("&utmMedium=");
        finUrl.append(model.hundredthirteenydyux());
        finUrl.append("&utmCampaign=");
        finUrl.append(model.hundredthirteenkgwxvmefm());
        finUrl.append("&channelId=");
        finUrl.append(model.hundredthirteenfhsyc());
      }

      realUrl = finUrl.toString();
    }
    return realUrl;
  }

  public void dispatchPageResult(BasePage from, int eventType, Object eventData) {
    if (resultListener != null) {
      resultListener.onPageResult(from, eventType, eventData);
    }
  }

  public void dispatchIntentResult(BasePage from, int requestCode, int resultCode, Intent data,
    boolean onlyFront) {
    if (resultListener != null) {
      resultListener.onIntentResult(from, requestCode, resultCode, data, onlyFront);
    }
  }

  public void startActivityForResult(Intent intent, int requestCode) {
    // Skips the launch when no host or host activity is set, so in that case requestCode never
    // reaches onActivityResult.
    if (host != null && host.getContext() != null) {
      host.getContext().startActivityForResult(intent, requestCode);
    }
  }

  public Context getContext() {
    return host == null ? null : host.getContext();
  }
}
