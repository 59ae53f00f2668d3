/*
 * Gson model of the reply carrying a status-bar or popup message, whose payload GetMsgBox is also
 * parsed straight from push JSON by StatusDataManager. The status field of GetMsgBox is what
 * StatusCache compares to keep messages in order, and what getMsg compares with the order's own
 * status.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.NetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 弹框和状态栏接口
 */
public class MsgBoxData extends NetResponse<MsgBoxData.GetMsgBox> {
    /**
     * Values of GetMsgBox.broadcast_type, in the order given by that field's comment.
     */
    public static final int BROAD_TEXT = 0;
    public static final int BROAD_NULL = 1;
    public static final int BROAD_VOICE = 2;

    public static class GetMsgBox implements Serializable {
        @SerializedName("oid")
        public String oid;
        // 订单状态值
        @SerializedName("status")
        public int status;
        // 文字消息
        @SerializedName("text")
        public String text;
        // 语音播报
        @SerializedName("tts")
        public String tts;
        // 语音优先级
        @SerializedName("tts_priority")
        public int tts_priority;
        // 消息类型
        @SerializedName("type")
        public int type;
        // 跳转链接
        @SerializedName("url")
        public String url;
        // 场景 id
        @SerializedName("scene_id")
        public int sceneId;
        // 语音url
        @SerializedName("voiceUrl")
        public String voiceUrl;
        // 播报内容,0为播报文字,1为不播报文字,2为播报语音
        @SerializedName("broadcast_type")
        public int broadcast_type;

        /**
         * Nested object under key statistics_content; null when the key is absent.
         */
        @SerializedName("statistics_content")
        public Statistics statistics_content;

        @Override
        public String toString() {
            // Prints every field, including text, tts and url, so logging this object logs the
            // message content.
            return "GetMsgBox{" +
                    "oid='" + oid + '\'' +
                    ", status=" + status +
                    ", text='" + text + '\'' +
                    ", tts='" + tts + '\'' +
                    ", tts_priority=" + tts_priority +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    ", sceneId=" + sceneId +
                    ", voiceUrl='" + voiceUrl + '\'' +
                    ", broadcast_type=" + broadcast_type +
                    ", statistics_content=" + statistics_content +
                    '}';
        }

        /**
         * Two string fields read from statistics_content; either is null when its key is missing.
         */
        public static class Statistics implements Serializable {
            @SerializedName("msg_event_id")
            public String msg_event_id;
            @SerializedName("statis_params")
            public String statis_params;

            @Override
            public String toString() {
                return "Statistics{" +
                        "msg_event_id='" + msg_event_id + '\'' +
                        ", statis_params='" + statis_params + '\'' +
                        '}';
            }
        }
    }
}
