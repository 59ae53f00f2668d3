/*
 * Callbacks a page registers through VoiceGuideManager.setNavPageCallback. The handlers return
 * booleans and the traffic setter returns an int code.
 */
package b8;

import com.didi.map.sdk.assistant.action.bean.EndPoiData;
import com.didi.nav.sdk.common.assistant.SugPageCallBack;

public interface NavPageCallback {
  boolean handleSolmeLio(EndPoiData.BaseInfo poiInfo);

  boolean handlePoiNavigate(EndPoiData.BaseInfo poiInfo);

  boolean handleSugSearch(String content, SugPageCallBack callBack);

  int setTrafficEnabled(boolean isEnable);
}
