/*
 * Holds one order's trip-end data decoded by Gson and exposes it to the IM layer through
 * IMServiceProvider.ImInfoProvider. Most interface methods return a field directly. Driver id,
 * driver phone, IM app key and IM server URL come from app-wide providers instead of the order
 * JSON, and the IM secret key is returned only when imControlInfo allows it. BanInfo carries the
 * ban state plus the text for a confirm dialog, which getDialogInfo turns into a DialogInfo once
 * and then reuses.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import model.ModelInterface;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.DriverServiceProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.carpool.model.PriceInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import java.util.List;

public class TripEndOrderInfo implements IMServiceProvider.ImInfoProvider {

    /**
     * Holds the raw texts for the ban confirmation dialog; BanInfo.getDialogInfo maps title,
     * content, cancel and confrim onto the dialog and its two buttons.
     */
    public class BanInfoDialog {

        @SerializedName("title")
        public String title;

        @SerializedName("sub_title")
        public String content; // 弹窗提示内容

        @SerializedName("button_left")
        public String cancel; // 取消

        @SerializedName("button_right")
        public String confrim; // 确定
    }

    /**
     * hasBaned and isShow are int flags read straight from JSON; only isShow has its meaning
     * documented here, with 1 meaning show.
     */
    public static class BanInfo {
        @SerializedName("has_baned")
        public int hasBaned;

        @SerializedName("not_ban_text")
        public String notBanText; // 不封禁单, 提示信息

        @SerializedName("is_show")
        public int isShow; //是否显示, 1: 显示, 否则不显示

        @SerializedName("not_ban_button_text")
        public String notBanButtonText; //不封禁单, 按钮信息

        @SerializedName("confirm")
        public BanInfoDialog confirm; // 封禁单, 提示信息

        @SerializedName("has_baned_title")
        public String hasBanedTitle;

        /**
         * 由 confirm 构建的弹窗数据, 构建后缓存复用
         */
        @Expose()
        public DialogServiceProvider.DialogInfo dialogInfo;

        @Expose()
        public String orderId; // 订单号

        /**
         * Returns the cached dialog if one exists. Otherwise it builds one from confirm, stores it
         * and returns it. If both are null it returns null, and a later call tries again. Once a
         * dialog is cached, later edits to confirm are not reflected.
         */
        public DialogServiceProvider.DialogInfo getDialogInfo() {
            if (dialogInfo != null) {
                return dialogInfo;
            } else if (confirm != null) {
                // The first button takes the cancel text, has type 2 and keeps the dialog open
                // when clicked. The second takes the confrim text, has type 1 and dismisses the
                // dialog. The dialog itself has type 1.
                dialogInfo = new DialogServiceProvider.DialogInfo.Builder().setTitle(confirm.title)
                        .setContent(confirm.content)
                        .setType(1)
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(2)
                                .setDismissOnClick(false).setText(confirm.cancel).build())
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(1)
                                .setDismissOnClick(true).setText(confirm.confrim).build())
                        .build();
            }
            return dialogInfo;
        }
    }

    /**
     * Returned by getPassengerId; the field name keeps its underscore style while the other IM
     * fields use camel case.
     */
    @SerializedName("im_passenger_id")
    public long im_passenger_id;

    @SerializedName("im_product_id")
    public int mImProductId;

    @SerializedName("im_driver_head_url")
    public String imDriverAvatarUrl;

    @SerializedName("im_control")
    public NOrderInfo.TripEndContactBtnControlInfo imControlInfo;

    /**
     * The IM city id is the area string from the order, returned as-is.
     */
    @Override
    public String cityId() {
        return area;
    }

    @Override
    public long getDriverId() {
        // Reads the currently signed-in driver from DriverServiceProvider on every call, not from
        // the order data.
        return DriverServiceProvider.getDriver().getId();
    }

    @SerializedName("order_status")
    public int status;

    @SerializedName("to")
    public String endPOIName;

    @SerializedName("im_key")
    public String imSecretKey;

    @SerializedName("order_id")
    public String oid;

    @SerializedName("from")
    public String startPOIName;

    @SerializedName("price_info")
    public PriceInfo priceInfo;

    @SerializedName("ban_info")
    public BanInfo banInfo;

    /**
     * 支付状态文案
     */
    @SerializedName("pay_status_txt")
    public String payTypeTxt;

    /**
     * An int status read from pay_status. The matching display text is payTypeTxt, read from
     * pay_status_txt.
     */
    @SerializedName("pay_status")
    public int isPay;

    @SerializedName("car_level")
    public String carLevel;

    /**
     * 城市 area
     */
    @SerializedName("area")
    public String area;

    /**
     * 乘客 name
     */
    @SerializedName("passenger_nickname")
    public String nickname;

    /**
     * 乘客头像
     */
    @SerializedName("passenger_headpic")
    public String mPsgHeadUrl;

    @SerializedName(value = "tag_list")
    public List<ModelInterface> tagList;

    /**
     * 途径点
     */
    @SerializedName("stopover_point_text")
    public String stopoverPointText;

    @Override
    public int getSourceType() {
        // The same constant 0 for every trip-end order.
        return 0;
    }

    @Override
    public String getOrderId() {
        return oid;
    }

    @Override
    public String getDriverPhone() {
        return DriverInfoProvider.getInstance().getPhone();
    }

    @Override
    public String getPassengerName() {
        return nickname;
    }

    @Override
    public int getBgResId() {
        return R.drawable.hh_main_im_text_bg;
    }

    @Override
    public long getPassengerId() {
        return im_passenger_id;
    }

    @Override
    public String getPassengerAvatarUrl() {
        return mPsgHeadUrl;
    }

    @Override
    public int getOrderStatus() {
        return status;
    }

    @Override
    public String getImAppKey() {
        // The app key and the server URL both come from the AbTestConfig singleton, so every order
        // reports the same values.
        return AbTestConfig.getInstance().getImAppKey();
    }

    /**
     * A missing im_control gives the same null result as a disabled one.
     */
    @Override
    public String getImSecretKey() {
        if (imControlInfo != null && imControlInfo.isEnabled()) { // 联系按钮开关打开时返回密钥
            return imSecretKey;
        } else { // 关闭置空
            return null;
        }
    }

    @Override
    public String getDriverAvatarUrl() {
        return imDriverAvatarUrl;
    }

    @Override
    public String getImServerUrl() {
        return AbTestConfig.getInstance().getImServerUrl();
    }

    @Override
    public int getImProductId() {
        return mImProductId;
    }

    @Override
    public String getCarLevel() {
        return carLevel;
    }
}
