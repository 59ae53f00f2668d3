/*
 * Callback contract through which a page reports intent results or page events to a listener.
 */
package o70;

import android.content.Intent;

/**
 * @导航的回调
 */
public interface ActivityResultListener {
  void onIntentResult(BasePage from, int requestCode, int resultCode, Intent data,
    boolean onlyFront);

  void onPageResult(BasePage from, int eventType, Object eventData);
}
