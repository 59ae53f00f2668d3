package com.peltelin.driver.order_serving.traveldetail.data;

/**
 * Page type codes compared against Operation.page_type; values must match the codes the server
 * sends, and are not contiguous.
 */
public interface IPageType {
    /**
     * 酒驾约束: 口述问题报备
     */
    int DRUNK_REPORT = 20;

    /**
     * 跳转约车列表
     */
    int GO_BOOK_LIST = 6;

    /**
     * 联系我们
     */
    int CONNECT_US = 9;

    /**
     * 取消订单
     */
    int CANCEL_ORDER = 10;


    /**
     * 新单 提醒弹框
     */
    int NEW_ONE_ALARM = 16;

    //取消中间页
    int CANCEL_ORDER_MIDDLE_PAGE = 21;

}
