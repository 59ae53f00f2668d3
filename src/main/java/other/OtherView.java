/*
 * View contract that OtherPresenter.bindModel drives. It is one setter per section of the
 * listen-mode settings response, plus a visibility switch and a group title.
 */
package other;

import com.didi.sdk.business.core.modesettings.model.CountyOrder;
import com.didi.sdk.business.core.modesettings.model.FiterOrder;
import com.didi.sdk.business.core.modesettings.model.GoodOrderInfo;
import com.didi.sdk.business.core.modesettings.model.RealItems;
import com.didi.sdk.business.core.modesettings.model.Switch;

import java.util.List;

import oj.PresenterFactory;

public interface OtherView extends PresenterFactory {
  // 设置货运订单
  void setGoodOrder(GoodOrderInfo data);

  // 设置实时单详情
  void setRealDest(RealItems.RealDest data);

  /**
   * May receive null when the response has no county section.
   */
  void setCountyOrder(CountyOrder data);

  /**
   * Gets the filter's button list, only when settingItems is non-null.
   */
  void setButtonList(List<Switch> buttonList);

  void setTrafficControl(FiterOrder.TrafficControl data);

  void setGroupTitle(String title);

  /**
   * Called first in every bind; false ends that bind with no other setter calls.
   */
  void setVisible(boolean visible);
}
