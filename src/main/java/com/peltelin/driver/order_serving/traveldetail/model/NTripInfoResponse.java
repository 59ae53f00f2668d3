/*
 * Maps the driver's trip detail response through Gson: the response's data object becomes a
 * TravelDetail with the order list, a pickup/drop-off sequence flag, serial-trip labels and a
 * special tag tip. Each OrderInfo bundles one order's detail, passenger, price and contact
 * controls, plus operation buttons that may carry an alert. OrderInfo also answers the IM session
 * and contact-order interfaces. It reads its own fields and falls back to empty or zero values
 * when order_detail or passenger is missing. Driver id, token and theme colors come from global
 * providers at call time. The nested types shown all implement Serializable.
 */
package com.peltelin.driver.order_serving.traveldetail.model;

import android.text.TextUtils;

import model.ModelInterface;

import com.didi.sdk.business.api.ContactServiceProvider;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.DriverServiceProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.carpool.model.PriceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ThemeColors;

public class NTripInfoResponse extends BaseNetResponse implements Serializable {

    /**
     * Gson maps the JSON key data here; it stays null when the server sends no data object, which
     * TripInfoModel checks before use.
     */
    @SerializedName("data")
    public TravelDetail travel_list;

    public static class TravelDetail implements Serializable {
        @SerializedName("order_list")
        public ArrayList<OrderInfo> order_list;

        //策略 - 是否显示上下车/送达状态描述
        @SerializedName("show_pickup_send_sequence")
        public int showPickupSendSequence;

        //上下车状态描述 1.显示该描述 0.不显示
        public boolean shouldShowPickupSendSequence() {
            // Only the exact value 1 turns the description on; 0, 2 or an absent field (left at
            // the int default 0) all return false.
            return showPickupSendSequence == 1;
        }

        //联程
        @SerializedName("serial_info")
        public SerialInfo serial_info;

        /**
         * The JSON key special_tag is read into Tips; url, text, icon and colors are kept as raw
         * strings, so colors are not parsed or checked here.
         */
        @SerializedName("special_tag")
        public Tips tips;
    }

    /**
     * 联程信息
     */
    public static class SerialInfo implements Serializable {
        @SerializedName("show_button")
        public int show_button; //1: 显示联程标签，0: 不显示

        @SerializedName("offline_text")
        public String offline_text; //未接单标题

        @SerializedName("online_text")
        public String online_text; //已接单标题

        @SerializedName("explain_text")
        public String explain_text; //说明入口文案
    }


    public static class Tips implements Serializable {

        @SerializedName("url")
        public String url;

        @SerializedName("text")
        public String tipsText;

        @SerializedName("icon")
        public String tipsIcon;

        @SerializedName("font_color")
        public String fontColor;

        @SerializedName("background_color")
        public String backgroundColor;

    }


    /**
     * One entry of order_list; besides carrying the server fields, it acts as the session and
     * contact source for IM and contact features through the overriding getters below.
     */
    public static class OrderInfo implements Serializable, IMServiceProvider.IMSessionInfo,
            ContactServiceProvider.ContactOrderInfo {
        //im产品线
        @SerializedName("im_product_id")
        public int imProductId;

        //IM secret key, 发起IM的时候，后端给司机的secret
        @SerializedName("im_key")
        public String imSecretKey;

        /**
         * The passenger id used for IM comes from this top-level field, not from
         * passenger.passenger_id; getPassengerId returns it.
         */
        @SerializedName("im_passenger_id")
        public long im_passenger_id;

        @SerializedName("order_detail")
        public OrderDetail order_detail;

        @SerializedName("passenger")
        public PassengerInfo passenger;

        //距离信息和付款方式信息
        @SerializedName("price_info")
        public PriceInfo priceInfo;

        //联系乘客 - 联系电话
        @SerializedName("phone_control")
        public IMServiceProvider.ContactBtnControlInfo phoneControlInfo;

        //联系乘客 - im聊天
        @SerializedName("im_control")
        public IMServiceProvider.ContactBtnControlInfo imControlInfo;

        //联系乘客 - 是否展示客服电话
        @SerializedName("customer_link")
        public String customerLink;

        @SerializedName("operations")
        public List<Operation> operations;

        @SerializedName("tag_list")
        public List<ModelInterface> tagList;

        //端上自定义的拼接文本
        @SerializedName("order_tag_desc")
        public String orderTagDesc;

        @Override
        public long getDriverId() {
            // Looked up from the global driver provider on each call rather than taken from the
            // response.
            return DriverServiceProvider.getDriver().getId();
        }

        @Override
        public String getOrderId() {
            // Falls back to an empty string when order_detail is missing; getSid, cityId,
            // getBusinessId and getCarLevel follow the same pattern with an empty string or 0.
            return order_detail != null ? order_detail.oid : "";
        }

        @Override
        public int getSid() {
            return order_detail != null ? order_detail.sid : 0;
        }

        @Override
        public String cityId() {
            return (order_detail != null) ? order_detail.area : "";
        }

        @Override
        public long getPassengerId() {
            return im_passenger_id;
        }

        // 无订单详情时默认状态为 12
        @Override
        public int getOrderStatus() {
            return order_detail != null ? order_detail.status : 12;
        }

        @Override
        public int getBusinessId() {
            return (order_detail != null) ? order_detail.bussines_id : 0;
        }

        @Override
        public String getSecretKey() {
            return imSecretKey;
        }

        /**
         * Fixed values whatever the order contains: no scene name, extra info or description, chat
         * type 0 and no extra feature.
         */
        @Override
        public String getSceneName() {
            return null;
        }

        @Override
        public String getExtraInfo() {
            return null;
        }

        @Override
        public String getCarLevel() {
            return (order_detail != null) ? order_detail.strive_car_level : "";
        }

        @Override
        public int getChatType() {
            return 0;
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public String getDriverToken() {
            // The token is read from DriverInfoProvider at call time.
            return DriverInfoProvider.getInstance().getToken();
        }

        @Override
        public String getPassengerNickname() {
            // The default 乘客 text is used only when passenger itself is null; a present passenger
            // with a null nickname returns null, and an empty one returns empty.
            String name = (passenger != null)? passenger.nickname : "乘客";
            // Strips every brace from the name, e.g. {abc} becomes abc and a{b}c becomes abc; the
            // isEmpty check keeps the replace calls away from a null nickname.
            if (!TextUtils.isEmpty(name)) {
                name = name.replace("{", "");
                name = name.replace("}", "");
            }
            return name;
        }

        @Override
        public int getProductId() {
            return imProductId;
        }

        @Override
        public boolean hasExtraFeature() {
            return false;
        }

        @Override
        public String getThemeFirstColorName() {
            // Theme colors come from ThemeColors, not from the response.
            return ThemeColors.getFirstColorName();
        }

        @Override
        public String getThemeMainColor() {
            return ThemeColors.getMainColor();
        }

        @Override
        public String getPassengerAvatar() {
            // Empty string when passenger is missing.
            return passenger != null ? passenger.headpic : "";
        }

        @Override
        public int getTextBackgroundRes() {
            // Always the same drawable resource for the IM text background.
            return R.drawable.hh_main_im_text_bg;
        }

    }


    public static class OrderDetail implements Serializable {
        //业务线id
        @SerializedName("business_id")
        public int bussines_id;

        //计价id
        @SerializedName("sid")
        public int sid;

        //订单id
        @SerializedName("oid")
        public String oid;

        //城市id
        @SerializedName("area")
        public String area;

        //passengers 返回给端上的乘客描述信息，比如：2人出行
        @SerializedName("passenger_count_desc")
        public String passenger_count;

        @SerializedName("order_departure_time")
        public String orderDepartureTime;

        @SerializedName("strive_car_level")
        public String strive_car_level;

        //计价状态
        @SerializedName("status")
        public int status;

        //乘客导航开始点描述 from: xxxx
        @SerializedName("from")
        public String from;

        //乘客导航结束点描述 to: xxxx
        @SerializedName("to")
        public String to;

        //经停点文本 乘客从xx上车，经停XX停靠
        @SerializedName("stopover_point_text")
        public String stopoverPointText;
    }


    public static class PassengerInfo implements Serializable {
        @SerializedName("passenger_id")
        public long passenger_id;
        @SerializedName("headpic")
        public String headpic;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("star")
        public String star;
    }


    public static class Operation implements Serializable {
        @SerializedName("title")
        public String title;

        //格式为 单位为分钟:单位为秒  , 左占位 9:59
        @SerializedName("sub_title")
        public String subTitle;

        @SerializedName("url")
        public String url;

        @SerializedName("icon_url")
        public String icon;

        /**
         * Raw int from countdown_left_time; nothing in this class converts it to the subTitle
         * format.
         */
        @SerializedName("countdown_left_time")
        public int countdownLeftTime;

        /**
         * The JSON key disabled_title is stored in disabledTips, so the field and key names
         * differ.
         */
        @SerializedName("disabled")
        public boolean disabled;

        @SerializedName("disabled_title")
        public String disabledTips;
        @SerializedName("event_id")
        public String event_id;

        //页面类型
        @SerializedName("page_type")
        public int page_type;

        @SerializedName("alert")
        public OperationAlert alert;

        /**
         * question_id is read into drunkReportQuestionId; the public no-arg constructor lets the
         * class be built empty.
         */
        public static class ExtraInfo implements Serializable {
            public ExtraInfo() {

            }

            @SerializedName("question_id")
            public String drunkReportQuestionId;
        }
        @SerializedName("extra_info")
        public ExtraInfo extraInfo;

        /**
         * True only when an alert exists and its type is not ALERT_TYPE_NONE (0). For example,
         * type 2 (half screen) gives true, while a missing alert or type 0 gives false. Nonzero
         * types without a constant also count as an alert.
         */
        public boolean hasAlert() {
            return alert != null && alert.type != 0;
        }
    }

    /**
     * Alert carried by an Operation; type picks one of the ALERT_TYPE constants, and msg, tts, the
     * button texts and the submit and interrupt URLs are kept as raw strings from the JSON.
     */
    public static class OperationAlert implements Serializable {
        /**
         * 弹框提示类型
         */
        public static final int ALERT_TYPE_NONE = 0; //无弹框
        public static final int ALERT_TYPE_DIALOG = 1; //弹窗
        public static final int ALERT_TYPE_HALF_SCREEN_DIALOG = 2; //半屏
        public static final int ALERT_TYPE_FULL_SCREEN_DIALOG = 3; //全屏
        public static final int ALERT_TYPE_INTERRUPT_WEB = 4; //打断用户操作的web弹框

        //弹框提示的文本内容
        @SerializedName("msg")
        public String msg;

        @SerializedName("tts")
        public String tts;

        //提示类型
        @SerializedName("type")
        public int type;

        //取消文本
        @SerializedName("btn_cancel")
        public String btn_cancel;

        //确认文本
        @SerializedName("btn_submit")
        public String btn_submit;

        //新版取消接口
        @SerializedName("hook_info")
        public DialogServiceProvider.DialogInfo hook_info;

        //确认交互接口
        @SerializedName("submit_url")
        public String submit_url;

        //打断交互接口
        @SerializedName("interrupt_url")
        public String interrupt_url;

    }




}
