/*
 * Presenter that turns a ListenModeResponse into calls on its OtherView. bindModel first decides
 * whether the whole panel is shown, then pushes each present sub-section to a matching setter. The
 * view reference comes from BasePresenter, filled by the constructor.
 */
package other;

import android.content.Context;

import com.didi.sdk.business.core.modesettings.SpiDepsApi;
import com.didi.sdk.business.core.modesettings.model.FiterOrder;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

import oj.BasePresenter;

public class OtherPresenter extends BasePresenter<OtherView> {

    public static final String TAG = "OtherPresenter";

    public OtherPresenter(Context _context, OtherView view) {
        super(_context, view);
    }

    @Override
    public void bindModel(ListenModeResponse data) {
        // Because && binds tighter than ||, this hides the panel when data or data.data is null,
        // or when the filter, goods and county sections are all empty at once. realOrder plays no
        // part here, so a response with only realOrder still hides the panel.
        if (data == null || data.data == null
                || (data.data.fiterOrder == null || data.data.fiterOrder.settingItems == null)
                && (data.data.goodOrder == null || (data.data.goodOrder.getInfo() == null) && (data.data.goodOrder.getExtra() == null))
                && (data.data.countyOrder == null || data.data.countyOrder.getData() == null || (data.data.countyOrder.getData().getItems() == null))) {
            // On this branch no other setter runs, so the view keeps whatever it showed before.
            view.setVisible(false);
            SpiDepsApi.log(TAG + ":fiter data is null,view gone!");
        } else {
            // goodOrder and countyOrder below are passed without a null check, so those setters
            // may receive null.
            view.setVisible(true);
            //  设置过滤组标题
            FiterOrder fiterOrder = data.data.fiterOrder;
            // The filter order title is bound only when the filter section exists.
            if (fiterOrder != null) {
                view.setGroupTitle(fiterOrder.title);
            }
            //  设置  货运界面
            view.setGoodOrder(data.data.goodOrder);
            //  设置  过滤列表
            if (fiterOrder != null && fiterOrder.settingItems != null) {
                // Buttons and traffic control both need settingItems, which is checked separately
                // from the title.
                view.setButtonList(fiterOrder.settingItems.buttonList);
            }

            // 实时单终点
            if (data.data.realOrder != null && data.data.realOrder.items != null) {
                // Only the realDest item inside realOrder.items reaches the view.
                view.setRealDest(data.data.realOrder.items.realDest);
            }
            //  设置  流量管控
            if (fiterOrder != null && fiterOrder.settingItems != null) {
                view.setTrafficControl(fiterOrder.settingItems.trafficControl);
            }


            // 县域快车
            view.setCountyOrder(data.data.countyOrder);
        }
    }
}
