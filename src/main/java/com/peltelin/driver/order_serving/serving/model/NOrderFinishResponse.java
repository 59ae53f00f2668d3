/*
 * Gson model of the reply to finishing an order. Its data block carries three things: an optional
 * delay record, an optional bargain-intercept prompt offering a left and a right choice, and a
 * pre-finish flag. The three static codes name the possible selections of none, finish or cancel.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NOrderFinishResponse extends BaseNetResponse implements Serializable {

    /**
     * The three codes read as no selection, finish and cancel.
     */
    public static int DEFAULT_SELECT_TYPE = -1;
    public static int FINISH_ORDER = 1;
    public static int CANCEL_ORDER = 2;

    @SerializedName("data")
    public NOrderFinishData data;

    public static class NOrderFinishData implements Serializable {

        @SerializedName("record_delay_info")
        public RecordDelayInfo recordDelayInfo;
        @SerializedName("bargain_intercept_info")
        public BargainInterceptInfo bargainInterceptInfo;
        /**
         * Sent as an int. isPreFinished treats exactly 1 as true, so 0, a missing key (default 0)
         * or any other value is false.
         */
        @SerializedName("is_pre_finish")
        public int isOrderPreFinished;

        public boolean isPreFinished() {
            return isOrderPreFinished == 1;
        }

        /**
         * Holds an order id and a prolonged duration; missing keys give null and 0.
         */
        public static class RecordDelayInfo implements Serializable {

            @SerializedName("oid")
            public String oid;
            @SerializedName("prolonged_duration")
            public int prolongedDuration;

        }

        /**
         * leftData and rightData are the two options shown with title and playTxt. Each option
         * carries its own button text, button token, selectType and nextStep.
         */
        public static class BargainInterceptInfo implements Serializable {

            @SerializedName("strategy_type")
            public String strategyType;
            @SerializedName("left_data")
            public CommonData leftData;
            @SerializedName("right_data")
            public CommonData rightData;
            @SerializedName("play_txt")
            public String playTxt;
            @SerializedName("title")
            public String title;

            public static class CommonData implements Serializable {

                @SerializedName("content")
                public String content;
                @SerializedName("price")
                public String price;
                @SerializedName("tips")
                public String tips;
                /**
                 * A missing select_type key leaves 0, not DEFAULT_SELECT_TYPE.
                 */
                @SerializedName("select_type")
                public int selectType;
                @SerializedName("next_step")
                public int nextStep;
                @SerializedName("button_text")
                public String buttonText;
                @SerializedName("button_token")
                public String buttonToken;
            }
        }
    }
}
