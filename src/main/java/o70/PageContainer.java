/*
 * Contract for a container that orders attached pages, exposes the current page and host activity,
 * and receives activity results.
 */
package o70;

import android.app.Activity;
import android.content.Intent;

public interface PageContainer {
  BasePage getPageAt(int index);

  void attachPage(BasePage page);

  void attachPage(BasePage page, int order);

  boolean hasPage(BasePage page);

  void detachPage(BasePage page);

  BasePage getCurrentPage();

  /**
   * 和系统有关的事件
   */
  void onActivityResult(int requestCode, int resultCode, Intent data);

  Activity getContext();
}
