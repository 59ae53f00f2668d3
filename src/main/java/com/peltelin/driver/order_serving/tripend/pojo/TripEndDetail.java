/*
 * Models the trip-end page data that Gson decodes from the JSON keys named in each
 * @SerializedName. The main order's own fields come from TripEndOrderInfo, and this class adds
 * serial orders, fee display, payment status, tags, cards, countdown, popup, evaluation and
 * empty-drive fee sections. Nested static classes mirror nested JSON objects. The three methods
 * read the inherited oid and the orderList field, and getAllOrders merges the outer order with the
 * serial orders into one list.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.serving.component.scenecard.model.RightCard;
import com.peltelin.driver.order_serving.serving.model.TagEntity;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateInfo;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.SurpriseIncomeInfo;

import b0.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class TripEndDetail extends TripEndOrderInfo {

    /**
     * PopInfo is a non-static inner class, so any instance created in code belongs to an enclosing
     * TripEndDetail.
     */
    public class PopInfo {

        /**
         * 订单列表中的弹框类型
         */
        @SerializedName("type")
        public int type;

        /**
         * 订单列表中的弹框数据
         */
        @SerializedName("hook_info")
        public DialogServiceProvider.DialogInfo hookInfo;
    }

    @SerializedName("serial_order_id")
    public String serialOid;

    /**
     * Orders listed alongside this one; getAllOrders places them after the outer order, keeping
     * their order from the JSON array.
     */
    @SerializedName("order_list")
    public List<TripEndOrderInfo> orderList;

    @SerializedName("customer_link")
    public String customerLink;

    /**
     * 判断是否需要显示车费详情 isShowFeeDetail==1时表示需要
     *
     * @see #isFeeDetailShown()
     */
    @SerializedName("is_show_fee_detail")
    public int isShowFeeDetail;

    /**
     * 账单金额
     */
    @SerializedName("total_fee")
    public String totalFee;

    /**
     * 用户支付提示信息
     */
    @SerializedName("pay_status_title")
    public String payStatusTitle;

    @SerializedName("pay_status_message")
    public String payStatusMessage;

    @SerializedName("soter_detail")
    public SoterDetail soterDetail;

    /**
     * Each top tag entry carries only an icon URL.
     */
    public static class Tags {
        @SerializedName("icon_url")
        public String iconUrl;
    }

    /**
     * 标签信息
     */
    @SerializedName("top_tag_list")
    public ArrayList<Tags> topTags;

    /**
     * Unlike topTags, these entries use the shared TagEntity model from the serving package.
     */
    @SerializedName("small_tag_info")
    public ArrayList<TagEntity> tagEntities;

    @SerializedName("dest_remind")
    public String destRemind;

    @SerializedName("play_txt")
    public String playTxt;

    @SerializedName("right_card")
    public RightCard rightCard;

    public static class FeeTips {
        @SerializedName("text")
        public String feeTipsText;

        @SerializedName("icon")
        public String feeTipsIcon;

        @SerializedName("url")
        public String url;

        @SerializedName("background_color")
        public String backgroundColor;

        @SerializedName("font_color")
        public String fontColor;
    }

    /**
     * The JSON key special_price_tag is stored under the differently named field feeTips, typed
     * FeeTips.
     */
    @SerializedName("special_price_tag")
    public FeeTips feeTips;

    public static class PickupFeeTag {
        @SerializedName("text")
        public String text;

        @SerializedName("icon")
        public String icon;

        @SerializedName("status_text")
        public String statusText;
    }

    /**
     * 接机费详情申请标签
     */
    @SerializedName("fee_tag")
    public PickupFeeTag feeTag;

    public static class CommonCard {
        @SerializedName("fee_text")
        public String feeText;

        @SerializedName("sub_title")
        public String subTitle;

        @SerializedName("title")
        public String title;

        @SerializedName("url")
        public String url;

        @SerializedName("icon")
        public String icon;
    }

    // 通用卡片
    @SerializedName("common_cards")
    public List<CommonCard> commonCards;

    /**
     * A primitive int, so when the key is absent it keeps the Java default of 0.
     */
    @SerializedName("countdown_seconds")
    public int countdownSeconds;

    @SerializedName("countdown_title")
    public String countdownTitle;

    @SerializedName("currency_symbol")
    public String currencySymbol;

    @SerializedName("control_title")
    public String controlTitle;

    @SerializedName("sub_text")
    public String subText;

    @SerializedName("pop_info")
    public PopInfo popInfo;

    @SerializedName("surprise_income_info")
    public SurpriseIncomeInfo surpriseIncomeInfo;

    @SerializedName("sub_icon")
    public String subIcon;

    @SerializedName("driver_level_icon")
    public String driverLevelIcon;

    /**
     * 评价信息
     */
    @SerializedName("evaluate_info")
    public EvaluateInfo evaluateInfo;

    @SerializedName("page_title")
    public String pageTitle;

    /**
     * Read from service_control_detail; it is separate from the plain controlTitle string read
     * from control_title.
     */
    @SerializedName("service_control_detail")
    public TripEndCancelControlDetail controlDetail;

    // 空驶费信息
    @SerializedName("empty_fee_order_detail")
    public EmptyFeeOrderDetail emptyFeeOrderDetail;

    /**
     * The three levels EmptyFeeOrderDetail, EmptyDriveReward and ConditionResult mirror the JSON
     * path empty_fee_order_detail, then empty_drive_reward, then each entry of condition_results.
     */
    public static class EmptyFeeOrderDetail {
        // 空驶费订单标题
        @SerializedName("title")
        public String title;

        // 空驶费状态
        @SerializedName("status")
        public String status;

        // 空驶费信息跳转链接
        @SerializedName("empty_drive_url")
        public String emptyDriveUrl;

        // 空驶费奖励卡片
        @SerializedName("empty_drive_reward")
        public EmptyDriveReward emptyDriveReward;

        public static class EmptyDriveReward {
            // 权益名称
            @SerializedName("rights_name")
            public String rightsName;

            // 权益状态
            @SerializedName("status_desc")
            public String statusDesc;

            // 条件列表
            @SerializedName("condition_results")
            public List<ConditionResult> conditionResultList;

            public static class ConditionResult {
                // 条件名称
                @SerializedName("condition_name")
                public String conditionName;

                // 条件判定结果图标链接
                @SerializedName("judge_result_icon_url")
                public String judgeResultIcon;
            }
        }
    }

    /**
     * Looks only at the inherited oid from order_id. Serial orders in orderList are not
     * considered, so this can be false while getAllOrders still returns entries.
     */
    public boolean hasOrderId() {
        return !TextUtil.isEmpty(oid);
    }

    /**
     * Only the exact value 1 counts. A value of 0 or 2, or a missing key that leaves the field at
     * 0, all mean no fee detail.
     */
    public boolean isFeeDetailShown() {
        return isShowFeeDetail == 1;
    }

    /**
     * Builds a new list on every call and never returns null. For example, oid "A" with orderList
     * [B, C] gives [this, B, C]. An empty oid with orderList [B] gives [B]. An empty oid with an
     * empty orderList gives an empty list.
     */
    public List<TripEndOrderInfo> getAllOrders() {
        List<TripEndOrderInfo> allOrders = new ArrayList<>();
        if (!TextUtil.isEmpty(oid)) {
            // Adds this object itself, so when oid is set the first element is also a
            // TripEndDetail.
            allOrders.add(this);
        }
        if (!EmptyUtils.isEmpty(orderList)) {
            // addAll copies references, so the entries are the same objects held in orderList.
            allOrders.addAll(orderList);
        }
        return allOrders;
    }
}
