package com.kf.universal.pay.onecar.view.listener;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;

/**
 * 支付方式选中的回调
 *
 */
public interface OnPayMethodClickListener {

    /**
     * 选中回调
     *
     * @param position  item 位置
     * @param itemModel 被选中的对象
     */
    void onPayMethodClick(int position, UniversalPayItemModel itemModel);
}
