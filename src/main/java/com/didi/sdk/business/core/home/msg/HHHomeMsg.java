/*
 * A Java model for one message card on the home screen, with public fields that Gson fills from
 * JSON through their @SerializedName keys. Nested value beans (tag, bottom, action button,
 * disappear strategy) define their own equals and hashCode, so the outer equals, hashCode and
 * isSameContent can compare whole messages by content. Predicates such as isExpired, isVoice and
 * getCardType read the flag fields against the constants below. fromPayReq builds a message from a
 * Wire protobuf push request instead of JSON. getUid calls fillUid, which fills in the uid or
 * encrypts it relative to the current driver account and writes the result back into mUid.
 */
package com.didi.sdk.business.core.home.msg;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.ServerClock;
import com.didi.sdk.business.core.home.api.HomeMsgApi;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.didi.sdk.tools.utils.EncryptUtils;
import com.didi.sdk.tools.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.Wire;

import java.io.Serializable;
import java.util.Objects;

/**
 * Serves as a HomeMsgApi.CardItem by returning itself from getItem. equals and hashCode both cover
 * mRead and mUid, so markRead, fillUid and getUid change an instance's equality and hash.
 */
public class HHHomeMsg implements HomeMsgApi.CardItem, Serializable {
    // showType 取值
    public static final int SHOW_TYPE_NONE = 0;
    public static final int SHOW_TYPE_NORMAL = 1;
    /**
     * isVoice also needs a non-empty mVoiceUrl, so this value alone does not make a message a
     * voice message.
     */
    public static final int SHOW_TYPE_VOICE = 2;

    /**
     * Used by isMsgTypeOne, and by getCardType together with MSG_SUB_TYPE_EIGHT.
     */
    public static final int MSG_TYPE_NORMAL = 1;

    /**
     * getCardType tests mMsgType against this value together with MSG_SUB_TYPE_FIVE.
     */
    public static final int BC_TYPE_TWO = 2;

    public static final String BROADCAST_CARD = "broadcastcard";

    // 已读状态
    public static final int READ_FLAG_READ = 1;

    public static final int MSG_FLAG_ONE = 1;
    public static final int MSG_FLAG_TWO = 2;

    public static final int CARD_TYPE_ONE = 1;

    public static final int ANNOUNCE_TYPE_TWO = 2;

    // 无效
    private static final int NO_VALUE = 0;
    /**
     * isUrgent is true only for exactly this value.
     */
    public static final int URGENT_ON = 1;

    public static final int REDIRECT_TYPE_NONE = 0;
    public static final int REDIRECT_TYPE_TWO = 2;

    // msg_type 未设置时的默认值
    public static final int MSG_TYPE_UNSET = -999;

    // msg_sub_type 取值
    public static final int MSG_SUB_TYPE_NONE = 0;
    public static final int MSG_SUB_TYPE_FIVE = 5;
    public static final int MSG_SUB_TYPE_EIGHT = 8;

    // 卡片样式
    public static final int CARD_STYLE_LARGE = 1000;
    public static final int CARD_STYLE_MEDIUM = 1001;
    public static final int CARD_STYLE_TALL = 1002;
    public static final int CARD_STYLE_SMALL = 3;

    @SerializedName("tag")
    public TagBean mTag;

    @SerializedName("bottom")
    public BottomBean mBottom;

    @SerializedName("action_button")
    public ActionButtonBean mActionButton;

    @SerializedName("msg_sub_type")
    public int mMsgSubType;

    @SerializedName("msg_type")
    public int mMsgType = MSG_TYPE_UNSET;

    @SerializedName("left_pic_url")
    public String mLeftPicUrl;

    // 消息ID
    @SerializedName("msg_id")
    public String mMsgId;

    @SerializedName("uid")
    public String mUid;

    // 消息标题
    @SerializedName("title")
    public String mTitle;

    @SerializedName("sub_title")
    public String mSubTitle;

    // tts播报文本内容
    @SerializedName("tts_text")
    public String mTtsText;

    // 语音链接
    @SerializedName("voiceUrl")
    public String mVoiceUrl;

    // 消息内容
    @SerializedName("text")
    public String mText;

    @SerializedName("sub_text")
    public String mSubText;

    // 是否已读，1：已读
    @SerializedName("is_read")
    public int mRead;

    // 场景类型
    @SerializedName("scene_type")
    public int mSceneType;

    // 消息过期时间，为0时不过期
    @SerializedName("disappear_time")
    public long mDisappearTime;

    @SerializedName("source")
    public String mSource;

    @SerializedName("show_in_msg_list")
    public int mShowInMsgList;

    @SerializedName("posType")
    public int mPosType;

    // 推送秒时间
    @SerializedName("pushTime")
    public long mPushTimeInSeconds;

    @SerializedName("expireTime")
    public int mExpireTime;

    @SerializedName("showType")
    public int mShowType;

    @SerializedName("could_cancel")
    public int mCouldCancel;

    @SerializedName("portalUrl")
    public String mPortalUrl;

    @SerializedName("portalType")
    public int mPortalType;

    // 扩展字段
    @SerializedName("extendValue")
    public String mExtendValue;

    // 跳转类型
    @SerializedName("redirect_type")
    public int mRedirectType;

    @SerializedName("oid")
    public String mOid;

    // 统计数据
    @SerializedName("statistics_content")
    public String mStatisticsContent;

    public int msgTabType;

    @SerializedName("announceType")
    public int mAnnounceType;

    @SerializedName("bc_type")
    public int mBcType;

    @SerializedName("needPublicParams")
    public int mNeedPublicParams;

    @SerializedName("h5_text")
    public String mH5Text;

    @SerializedName("needShow")
    public int mNeedShow;

    @SerializedName("picUrl")
    public String mPicUrl;

    // 1：加急
    @SerializedName("urgent")
    public int mUrgent;

    @SerializedName("disappear_strategy")
    public DisappearStrategy mDisappearStrategy;

    /**
     * Value equality over color, text and picture URL, with null-safe comparisons through
     * Objects.equals. hashCode uses the same three fields, which the outer message's equals and
     * hashCode depend on.
     */
    public static class TagBean implements Serializable {
        @SerializedName("color")
        public String mColor;

        @SerializedName("text")
        public String mText;

        @SerializedName("pic_url")
        public String mPicUrl;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TagBean)) {
                return false;
            }
            TagBean tagBean = (TagBean) o;
            return Objects.equals(mColor, tagBean.mColor)
                    && Objects.equals(mText, tagBean.mText)
                    && Objects.equals(mPicUrl, tagBean.mPicUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mColor, mText, mPicUrl);
        }

        @Override
        public String toString() {
            return "TagBean{"
                + "mColor='" + mColor + '\''
                + ", mText='" + mText + '\''
                + ", mPicUrl='" + mPicUrl + '\''
                + '}';
        }
    }

    /**
     * Compares and hashes on all three fields, so two bottoms with the same type, text and URL are
     * equal.
     */
    public static class BottomBean implements Serializable {
        @SerializedName("type")
        public int mType;

        @SerializedName("text")
        public String mText;

        @SerializedName("url")
        public String mUrl;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BottomBean)) {
                return false;
            }
            BottomBean that = (BottomBean) o;
            return mType == that.mType
                    && Objects.equals(mText, that.mText)
                    && Objects.equals(mUrl, that.mUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mType, mText, mUrl);
        }

        @Override
        public String toString() {
            return "BottomBean{"
                + "mType=" + mType
                + ", mText='" + mText + '\''
                + ", mUrl='" + mUrl + '\''
                + '}';
        }
    }

    /**
     * getCardType reads mText: a null button, or a button with empty text, counts as no button.
     */
    public static class ActionButtonBean implements Serializable {
        @SerializedName("type")
        public int mType;

        @SerializedName("text")
        public String mText;

        @SerializedName("url")
        public String mUrl;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ActionButtonBean)) {
                return false;
            }
            ActionButtonBean that = (ActionButtonBean) o;
            return mType == that.mType
                    && Objects.equals(mText, that.mText)
                    && Objects.equals(mUrl, that.mUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mType, mText, mUrl);
        }

        @Override
        public String toString() {
            return "ActionButtonBean{"
                + "mType=" + mType
                + ", mText='" + mText + '\''
                + ", mUrl='" + mUrl + '\''
                + '}';
        }
    }

    /**
     * Equal when both the disappear type and the disappear message id match. toString labels it
     * DisappearStrategyBean.
     */
    public static class DisappearStrategy implements Serializable {
        @SerializedName("disappear_msg_id")
        public String mDisappearMsgId;
        @SerializedName("disappear_type")
        public int mDisappearType;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DisappearStrategy)) {
                return false;
            }
            DisappearStrategy that = (DisappearStrategy) o;
            return mDisappearType == that.mDisappearType
                    && Objects.equals(mDisappearMsgId, that.mDisappearMsgId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mDisappearMsgId, mDisappearType);
        }

        @Override
        public String toString() {
            return "DisappearStrategyBean{"
                + "mDisappearMsgId='" + mDisappearMsgId + '\''
                + ", mDisappearType=" + mDisappearType
                + '}';
        }
    }


    /**
     * False both for the unset default -999 and for the 0 that fromPayReq writes.
     */
    public boolean isMsgTypeOne() {
        return mMsgType == MSG_TYPE_NORMAL;
    }

    public boolean hasShowType() {
        return mShowType != SHOW_TYPE_NONE;
    }

    /**
     * A value of 0 short-circuits, so the server clock is not read. Otherwise the test is strict:
     * with mDisappearTime 1000 and server time 1000 the message is still live, and at 1001 it is
     * expired. The device clock is not used.
     */
    public boolean isExpired() {
        return mDisappearTime != 0 && mDisappearTime < ServerClock.getInstance().getNow().getMillis();
    }

    /**
     * Needs both the voice show type and a non-empty URL. A message from fromPayReq always has
     * SHOW_TYPE_NONE, so it is never a voice message even when voiceUrl was pushed.
     */
    public boolean isVoice() {
        return mShowType == SHOW_TYPE_VOICE && !StringUtils.isEmpty(mVoiceUrl);
    }

    public boolean isUrgent() {
        return mUrgent == URGENT_ON;
    }

    public boolean isRead() {
        return mRead == READ_FLAG_READ;
    }

    /**
     * Mutates this instance in place and returns it for chaining. Because mRead takes part in
     * equals and hashCode, the message is no longer equal to an unread copy afterwards.
     */
    public HHHomeMsg markRead() {
        this.mRead = READ_FLAG_READ;
        return this;
    }

    /**
     * The two type/subtype pairs are checked before the picture rule, so they win even when a left
     * picture exists. Examples: type 2 with subtype 5 gives 6; type 1 with subtype 8 gives 20;
     * type 1 with subtype 0, a left picture and a null button gives 5; the same with button text
     * gives 3. A message with no left picture always ends at 3.
     */
    @Override
    public int getCardType() {
        if(mMsgType == BC_TYPE_TWO && mMsgSubType == MSG_SUB_TYPE_FIVE) {
            return 6;
        } else if (mMsgType == MSG_TYPE_NORMAL && mMsgSubType == MSG_SUB_TYPE_EIGHT) {
            return 20;
        }

        // 有左侧图片且没有按钮文字
        if (!StringUtils.isEmpty(mLeftPicUrl)) {
            // A missing button and a button with empty text are treated the same way.
            if (mActionButton == null || StringUtils.isEmpty(mActionButton.mText)) {
                return 5;
            }
        }

        return 3;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here. Subclasses pass this
        // check.
        if (!(o instanceof HHHomeMsg)) {
            return false;
        }
        HHHomeMsg hhHomeMsg = (HHHomeMsg) o;
        // Compares every serialized field, including msg id, read flag and the three time fields,
        // and leaves out only msgTabType. hashCode covers the same set, so equal messages hash
        // equally.
        return !(mRead != hhHomeMsg.mRead
                || mSceneType != hhHomeMsg.mSceneType || mDisappearTime != hhHomeMsg.mDisappearTime
                || mMsgType != hhHomeMsg.mMsgType || mMsgSubType != hhHomeMsg.mMsgSubType
                || mCouldCancel != hhHomeMsg.mCouldCancel || mShowInMsgList != hhHomeMsg.mShowInMsgList
                || mPosType != hhHomeMsg.mPosType || mShowType != hhHomeMsg.mShowType
                || mPushTimeInSeconds != hhHomeMsg.mPushTimeInSeconds || mExpireTime != hhHomeMsg.mExpireTime
                || mPortalType != hhHomeMsg.mPortalType || mUrgent != hhHomeMsg.mUrgent
                || mRedirectType != hhHomeMsg.mRedirectType
                || mAnnounceType != hhHomeMsg.mAnnounceType || mBcType != hhHomeMsg.mBcType
                || mNeedPublicParams != hhHomeMsg.mNeedPublicParams
                || mNeedShow != hhHomeMsg.mNeedShow
                || !Objects.equals(mMsgId, hhHomeMsg.mMsgId) || !Objects.equals(mUid, hhHomeMsg.mUid)
                || !Objects.equals(mTitle, hhHomeMsg.mTitle) || !Objects.equals(mSubTitle, hhHomeMsg.mSubTitle)
                || !Objects.equals(mTtsText, hhHomeMsg.mTtsText) || !Objects.equals(mText, hhHomeMsg.mText)
                || !Objects.equals(mSubText, hhHomeMsg.mSubText) || !Objects.equals(mLeftPicUrl, hhHomeMsg.mLeftPicUrl)
                || !Objects.equals(mSource, hhHomeMsg.mSource) || !Objects.equals(mVoiceUrl, hhHomeMsg.mVoiceUrl)
                || !Objects.equals(mPortalUrl, hhHomeMsg.mPortalUrl) || !Objects.equals(mPicUrl, hhHomeMsg.mPicUrl)
                || !Objects.equals(mH5Text, hhHomeMsg.mH5Text) || !Objects.equals(mExtendValue, hhHomeMsg.mExtendValue)
                || !Objects.equals(mOid, hhHomeMsg.mOid)
                || !Objects.equals(mStatisticsContent, hhHomeMsg.mStatisticsContent)
                || !Objects.equals(mTag, hhHomeMsg.mTag)
                || !Objects.equals(mActionButton, hhHomeMsg.mActionButton)
                || !Objects.equals(mBottom, hhHomeMsg.mBottom)
                || !Objects.equals(mDisappearStrategy, hhHomeMsg.mDisappearStrategy));
    }

    // 比较内容，不比较消息ID、已读状态和时间字段
    public boolean isSameContent(Object o) {
        // The same instance is equal to itself. Null and objects of other types fall to the false
        // branch below.
        if (this == o) {
            return true;
        }
        if (!(o instanceof HHHomeMsg)) {
            return false;
        }
        HHHomeMsg hhHomeMsg = (HHHomeMsg) o;
        // Leaves out mMsgId, mRead, mDisappearTime, mPushTimeInSeconds and mExpireTime, but keeps
        // mUid. A copy before fillUid and a copy after fillUid can therefore differ in content.
        // There is no matching hash method, so this check has no hashCode counterpart.
        return !(mSceneType != hhHomeMsg.mSceneType
                || mMsgType != hhHomeMsg.mMsgType || mMsgSubType != hhHomeMsg.mMsgSubType
                || mCouldCancel != hhHomeMsg.mCouldCancel || mShowInMsgList != hhHomeMsg.mShowInMsgList
                || mPosType != hhHomeMsg.mPosType || mShowType != hhHomeMsg.mShowType
                || mPortalType != hhHomeMsg.mPortalType || mUrgent != hhHomeMsg.mUrgent
                || mRedirectType != hhHomeMsg.mRedirectType
                || mAnnounceType != hhHomeMsg.mAnnounceType || mBcType != hhHomeMsg.mBcType
                || mNeedPublicParams != hhHomeMsg.mNeedPublicParams
                || mNeedShow != hhHomeMsg.mNeedShow
                || !Objects.equals(mUid, hhHomeMsg.mUid)
                || !Objects.equals(mTitle, hhHomeMsg.mTitle) || !Objects.equals(mSubTitle, hhHomeMsg.mSubTitle)
                || !Objects.equals(mTtsText, hhHomeMsg.mTtsText) || !Objects.equals(mText, hhHomeMsg.mText)
                || !Objects.equals(mSubText, hhHomeMsg.mSubText) || !Objects.equals(mLeftPicUrl, hhHomeMsg.mLeftPicUrl)
                || !Objects.equals(mSource, hhHomeMsg.mSource) || !Objects.equals(mVoiceUrl, hhHomeMsg.mVoiceUrl)
                || !Objects.equals(mPortalUrl, hhHomeMsg.mPortalUrl) || !Objects.equals(mPicUrl, hhHomeMsg.mPicUrl)
                || !Objects.equals(mH5Text, hhHomeMsg.mH5Text) || !Objects.equals(mExtendValue, hhHomeMsg.mExtendValue)
                || !Objects.equals(mOid, hhHomeMsg.mOid)
                || !Objects.equals(mStatisticsContent, hhHomeMsg.mStatisticsContent)
                || !Objects.equals(mTag, hhHomeMsg.mTag)
                || !Objects.equals(mActionButton, hhHomeMsg.mActionButton)
                || !Objects.equals(mBottom, hhHomeMsg.mBottom)
                || !Objects.equals(mDisappearStrategy, hhHomeMsg.mDisappearStrategy));
    }

    @Override
    public int hashCode() {
        // Covers exactly the fields equals compares, so the equals/hashCode contract holds.
        // msgTabType is excluded here too.
        return Objects.hash(mMsgId, mUid, mRead, mSceneType, mTitle, mSubTitle, mTtsText, mDisappearTime,
                mText, mSubText, mMsgType, mMsgSubType, mLeftPicUrl, mCouldCancel, mShowInMsgList, mSource,
                mPosType, mShowType, mPushTimeInSeconds, mExpireTime, mVoiceUrl, mPortalType, mPortalUrl,
                mUrgent, mPicUrl, mRedirectType, mAnnounceType, mBcType, mH5Text,
                mNeedPublicParams, mNeedShow, mExtendValue, mOid, mStatisticsContent, mTag,
                mActionButton, mBottom, mDisappearStrategy);
    }

    @Override
    public String toString() {
        // Prints under the label HomeMsg and shows the push time as mPushTime. msgTabType is
        // omitted.
        return "HomeMsg{"
            + "mMsgId='" + mMsgId + '\''
            + ", mUid='" + mUid + '\''
            + ", mRead=" + mRead
            + ", mSceneType=" + mSceneType
            + ", mTitle='" + mTitle + '\''
            + ", mSubTitle='" + mSubTitle + '\''
            + ", mTtsText='" + mTtsText + '\''
            + ", mDisappearTime=" + mDisappearTime
            + ", mText='" + mText + '\''
            + ", mSubText='" + mSubText + '\''
            + ", mMsgType=" + mMsgType
            + ", mMsgSubType=" + mMsgSubType
            + ", mLeftPicUrl='" + mLeftPicUrl + '\''
            + ", mCouldCancel=" + mCouldCancel
            + ", mShowInMsgList=" + mShowInMsgList
            + ", mSource='" + mSource + '\''
            + ", mPosType=" + mPosType
            + ", mShowType=" + mShowType
            + ", mPushTime=" + mPushTimeInSeconds
            + ", mExpireTime=" + mExpireTime
            + ", mVoiceUrl='" + mVoiceUrl + '\''
            + ", mPortalType=" + mPortalType
            + ", mPortalUrl='" + mPortalUrl + '\''
            + ", mUrgent=" + mUrgent
            + ", mPicUrl='" + mPicUrl + '\''
            + ", mRedirectType=" + mRedirectType
            + ", mAnnounceType=" + mAnnounceType
            + ", mBcType=" + mBcType
            + ", mH5Text='" + mH5Text + '\''
            + ", mNeedPublicParams=" + mNeedPublicParams
            + ", mNeedShow=" + mNeedShow
            + ", mExtendValue='" + mExtendValue + '\''
            + ", mOid='" + mOid + '\''
            + ", mStatisticsContent='" + mStatisticsContent + '\''
            + ", mTag=" + mTag
            + ", mActionButton=" + mActionButton
            + ", mBottom=" + mBottom
            + ", mDisappearStrategy=" + mDisappearStrategy
            + '}';
    }

    public static HHHomeMsg fromPayReq(DriverMsgPayReq payReq) {
        // Fills a fresh instance. The result can be null if reading the request throws.
        return fromPayReq(payReq, new HHHomeMsg());
    }

    /** As fromPayReq, into the given message (HomeMsg.fromDriverMsg fills a HomeMsg). */
    protected static <T extends HHHomeMsg> T fromPayReq(DriverMsgPayReq payReq, T msg) {
        // Any exception while reading the request returns null instead of propagating, so callers
        // must check for null. With the generic overload, the caller's msg may already be partly
        // filled when that happens.
        try {
            // Wire.get returns the default when the proto field is null, so every string set on
            // this path is empty instead of null.
            msg.mOid = Wire.get(payReq.oid, "");
            msg.mPosType = Wire.get(payReq.posType, DriverMsgPayReq.DEFAULT_POSTYPE);
            // intValue() narrows the 64-bit push time before it is widened back into the long
            // field.
            msg.mPushTimeInSeconds = Wire.get(payReq.pushTime, DriverMsgPayReq.DEFAULT_PUSHTIME).intValue();
            msg.mExpireTime = Wire.get(payReq.expireTime, DriverMsgPayReq.DEFAULT_EXPIRETIME);
            msg.mTitle = Wire.get(payReq.title, "");
            msg.mText = Wire.get(payReq.text, "");
            msg.mPortalType = Wire.get(payReq.portalType, DriverMsgPayReq.DEFAULT_PORTALTYPE);
            msg.mPortalUrl = Wire.get(payReq.portalUrl, "");
            msg.mVoiceUrl = Wire.get(payReq.voiceUrl, "");
            msg.mMsgId = Wire.get(payReq.msg_id, "");
            // A pushed message has no show type and message type 0, so getCardType skips both type
            // pairs. On a fresh instance mLeftPicUrl stays null, so the card type comes out as 3.
            msg.mShowType = SHOW_TYPE_NONE;
            msg.mMsgType = 0;
            return msg;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Gson maps the keys type and oid onto these fields. Equality and hash use both fields. Unlike
     * the other nested beans, this class is not Serializable.
     */
    public static class JumpInfo {
        @SerializedName("type")
        public int jumpType;

        @SerializedName("oid")
        public String orderId;

        /**
         * A null or empty order id both count as absent.
         */
        public boolean hasOrderId() {
            return !StringUtils.isEmpty(orderId);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof JumpInfo)) {
                return false;
            }
            JumpInfo jumpInfo = (JumpInfo) o;
            return jumpType == jumpInfo.jumpType
                    && Objects.equals(orderId, jumpInfo.orderId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(orderId, jumpType);
        }
    }


    public String getUid() {
        // Reading the uid runs fillUid first, so this getter can rewrite mUid. On a later call the
        // stored value is the encrypted form, which isOtherUser treats as another user as long as
        // the encrypted form differs from the plain uid, so it is not encrypted a second time.
        fillUid();
        return mUid;
    }

    /**
     * uid 为空时填入当前账号加密后的 uid；若为当前账号的明文 uid，则替换为加密后的值
     */
    public HHHomeMsg fillUid() {
        // An empty uid takes the current driver's uid in encrypted form. If the provider's uid is
        // also empty, encodeUid returns null and mUid becomes null.
        if (StringUtils.isEmpty(mUid)) {
            mUid = encodeUid(DriverInfoProvider.getInstance().getUid());
        } else if (!isOtherUser(mUid)) {
            mUid = encodeUid(mUid);
        }
        return this;
    }

    public static String encodeUid(String uid) {
        // An empty or null input gives null, not an empty string, and the encryptor is never
        // called with it.
        return !StringUtils.isEmpty(uid) ? EncryptUtils.encrypt(uid) : null;
    }

    public static boolean isOtherUser(String uid) {
        // True whenever the given uid differs from the one DriverInfoProvider reports for the
        // signed-in account.
        return !StringUtils.equals(DriverInfoProvider.getInstance().getUid(), uid);
    }

    /**
     * The card item and its payload are the same object.
     */
    @Override
    public Object getItem() {
        return this;
    }
}
