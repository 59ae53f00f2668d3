/*
 * Holds the string constants for analytics: EventId values name the event passed first to
 * OmegaUtils.trackEvent, and EventKey values name the keys of the attribute map sent with it.
 * OmegaUtils itself writes five of these keys (BUSINESS_ID, ORDER_ID, ORDER_STATUS, CAR_LEVEL,
 * SOURCE) from the current pay params; it writes none of the others. The comments beside the event
 * ids pair the _sw suffix with something being shown and the _ck suffix with a click.
 */
package com.kf.universal.base.omega;

public class OmegaConstant {

    /**
     * Event names; the string value, not the constant's name, is what reaches the tracker, so
     * editing a value changes the reported event while renaming a constant does not.
     */
    public static class EventId {

        // 确认订单页：展示
        public static final String KF_PAY_PAYIT_SUCCESS_SW = "kf_pay_payIt_success_sw";

        // 确认订单页：点击
        public static final String KF_PAY_PAYIT_CK = "kf_pay_payIt_ck";

        /**
         * Click on the economic card button; the showing of that card is the _sw event just below.
         */
        public static final String KF_PAY_ECONOMIC_CARD_BUTTON_CK = "kf_pay_economic_card_button_ck";

        /**
         * Showing counterpart of KF_PAY_ECONOMIC_CARD_BUTTON_CK above.
         */
        public static final String KF_PAY_ECONOMIC_CARD_SW = "kf_pay_economic_card_sw";

        // 选择支付方式：点击
        public static final String KF_PAY_PAYWAY_CK = "kf_pay_payWay_ck";

        // 充值+优惠活动展示
        public static final String KF_PAY_GOODS_TAG_SW = "kf_pay_goods_tag_sw";

        // 充值+优惠活动点击
        public static final String KF_PAY_GOODS_ICON_CK = "kf_pay_goods_icon_ck";

        // 选择支付方式弹窗:选择支付方式
        public static final String KF_BUBBLE_PAYWAY_ITEM_CK = "kf_bubble_payWay_item_ck";

        // 选择支付方式弹窗:确认选择支付方式
        public static final String KF_BUBBLE_PAYWAY_OK_CK = "kf_bubble_payWay_ok_ck";

        // 选择支付方式弹窗:展示
        public static final String KF_BUBBLE_PAYWAY_SW = "kf_bubble_payWay_sw";

        // 选择支付方式弹窗:勾选协议
        public static final String KF_BUBBLE_PREPAY_AGREE_CK = "kf_bubble_prePay_agree_ck";

        // 选择支付方式弹窗:充值方式
        public static final String KF_BUBBLE_PREPAY_ITEM_CK = "kf_bubble_prePay_item_ck";

        // 选择支付方式弹窗:往期账单
        public static final String KF_BUBBLE_PREPAY_MONTHPAY_SW = "kf_bubble_prePay_monthPay_sw";

        // 选择支付方式弹窗:去充值
        public static final String KF_BUBBLE_PREPAY_OK_CK = "kf_bubble_prePay_ok_ck";

        // 选择支付方式弹窗:展示
        public static final String KF_BUBBLE_PREPAY_SW = "kf_bubble_prePay_sw";

        // 支付默认选中渠道
        public static final String KF_PAY_DEFAULT_CHANNEL = "kf_pay_default_channel";

        // 支付页面-查看订单详情
        public static final String KF_PAY_PAGE_BILL_CK = "kf_pay_page_bill_ck";

        // 支付页面-订单详情退款流程点击
        public static final String KF_PAY_PAGE_BILL_REFUND_CK = "kf_pay_page_bill_refund_ck";

        // 确认订单页:结算按钮点击
        public static final String KF_END_PRICE_QUESTIONS_CK = "kf_end_price_questions_ck";

        // 支付页:待支付展示
        public static final String KF_PAY_BILL_SW = "kf_pay_bill_sw";

        // 确认订单页:结算按钮展示
        public static final String KF_END_PRICE_QUESTIONS_SW = "kf_end_price_questions_sw";

        // 确认支付弹窗-取消按钮 OR 额度优惠说明点击
        public static final String KF_PAY_FEEWARNING_CK = "kf_pay_feewarning_ck";

        // 确认支付弹窗展示
        public static final String KF_PAY_FEEWARNING_SW = "kf_pay_feewarning_sw";

        // 费用说明
        public static final String KF_END_PRICE_EXPLAIN_CK = "kf_end_price_explain_ck";

        /**
         * Showing counterpart of KF_END_PRICE_EXPLAIN_CK, under the same 费用说明 heading.
         */
        public static final String KF_END_PRICE_EXPLAIN_SW = "kf_end_price_explain_sw";

        // 签署
        public static final String FIN_PAY_XZYF_CASHIER_CONTRACT_CK = "fin_pay_xzyf_cashier_contract_ck";

        // 签约弹窗曝光
        public static final String FIN_PAY_XZYF_CASHIER_CONTRACT_SW = "fin_pay_xzyf_cashier_contract_sw";

        // 收银台曝光
        public static final String FIN_PAY_XZYF_CASHIER_SW = "fin_pay_xzyf_cashier_sw";

        // 用户选中月结协议
        public static final String MONTH_PROTOCOL_CHECKBOX_CK = "fin_pay_xzyf_cashier_policy_selectbox_ck";
    }

    /**
     * Attribute names for the map sent with an event; several values differ from their constant
     * names (NEED_SIGN is sent as "status", SAVE_CARD_TYPE as "type"), so match reports by the
     * value.
     */
    public static class EventKey {
        // 业务线id
        public static final String BUSINESS_ID = "business_id";

        // 订单ID
        public static final String ORDER_ID = "order_id";

        // 订单状态
        public static final String ORDER_STATUS = "order_status";

        // 车型
        public static final String CAR_LEVEL = "carlevel";

        // 来源
        public static final String SOURCE = "source";

        // 先享后付 面板展开状态进入状态
        public static final String CASH_SHOW_STATUS = "cash_show_status";

        // 费用明细传的tab
        public static final String FEE_TIP_TYPE = "fee_tip_type";

        /**
         * Sent under the value "is_full_screen", not the constant's name.
         */
        public static final String IS_FULL = "is_full_screen";

        // 1-实付，2-月结
        public static final String DEFAULT_CHECKBOX = "default_checkbox";

        // 1代表去签约
        public static final String NEED_SIGN = "status";

        // 付款方式的id
        public static final String PAY_TYPE = "pay_type";

        // 付款的渠道
        public static final String PAY_CHANNEL = "pay_channel";

        // 实名认证状态
        public static final String REALNAME_STATUS = "realname_status";

        // 实名认证名字
        public static final String REALNAME_NAME = "realname_name";

        // 授权状态
        public static final String AUTHORIZATION_STATUS = "authorization_status";

        // 合同名称
        public static final String CONTRACT_NAME = "contract_name";

        // 支付方式
        public static final String PAY_MODEL = "pay_model";

        // 场景
        public static final String SCENE = "scene";

        // 是否账单
        public static final String BILL_STATUS = "bill_status";

        /**
         * Key for the sku id; the map is Map<String, Object>, so nothing here fixes the value's
         * type.
         */
        public static final String SKU_ID = "sku_id";

        /**
         * Paired with SKU_ID above, with the same loose value typing.
         */
        public static final String SKU_TYPE = "sku_type";

        //绑定卡弹窗场景
        public static final String SAVE_CARD_TYPE = "type";

        /**
         * Title attribute for the save-card popup, sent with SAVE_CARD_TYPE as plain "title".
         */
        public static final String SAVE_CARD_TITLE = "title";
    }
}
