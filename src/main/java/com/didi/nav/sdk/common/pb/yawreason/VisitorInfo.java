/*
 * Immutable Wire protobuf message holding 14 fields of visitor data, of which tags 1–4 are
 * labelled REQUIRED and the rest optional. Instances are normally made through the nested Builder,
 * whose build() checks the required fields and then hands the builder to a private constructor
 * that copies every builder field across. equals compares all fields, and hashCode folds them
 * together with a multiplier of 37, caching the result in the inherited hashCode field so later
 * calls skip the work.
 */
package com.didi.nav.sdk.common.pb.yawreason;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class VisitorInfo extends Message {

    public static final String DEFAULT_IMEI = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_DIDIVERSION = "";
    public static final String DEFAULT_PHONENUM = "";
    public static final enumOSType DEFAULT_OS = enumOSType.Android;
    public static final Long DEFAULT_TIMESTAMPSEC = 0L;
    public static final String DEFAULT_LANG = "";
    public static final Integer DEFAULT_ACCESS_KEY_ID = 0;
    /**
     * Chained onto DEFAULT_TIMESTAMPSEC, so this and every Long default below it is 0L; changing
     * DEFAULT_TIMESTAMPSEC changes all of them.
     */
    public static final Long DEFAULT_ORIGIN_ID = DEFAULT_TIMESTAMPSEC;
    public static final Long DEFAULT_CLIENT_TYPE = DEFAULT_ORIGIN_ID;
    public static final Long DEFAULT_USER_TYPE = DEFAULT_CLIENT_TYPE;
    public static final Long DEFAULT_TERMINAL_ID = DEFAULT_USER_TYPE;
    public static final String DEFAULT_SDKMAPTYPE = "";
    public static final Long DEFAULT_PLATFORM_TYPE = DEFAULT_TERMINAL_ID;

    /**
     * Tags 1–4 are REQUIRED, so build() refuses a builder that leaves any of imei, token,
     * didiVersion or phoneNum unset.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String imei;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String token;

    @ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String didiVersion;

    @ProtoField(tag = 4, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String phoneNum;

    /**
     * Optional fields stay null when unset; the constructor stores what it is given and never
     * substitutes the DEFAULT_ constants.
     */
    @ProtoField(tag = 5, type = Message.Datatype.ENUM)
    public final enumOSType OS;

    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final Long timeStampSec;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String lang;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer access_key_id;

    @ProtoField(tag = 9, type = Message.Datatype.INT64)
    public final Long origin_id;

    @ProtoField(tag = 10, type = Message.Datatype.INT64)
    public final Long client_type;

    @ProtoField(tag = 11, type = Message.Datatype.INT64)
    public final Long user_type;

    @ProtoField(tag = 12, type = Message.Datatype.INT64)
    public final Long terminal_id;

    @ProtoField(tag = 13, type = Message.Datatype.STRING)
    public final String SDKMapType;

    @ProtoField(tag = 14, type = Message.Datatype.INT64)
    public final Long platform_type;

    /**
     * Calling this constructor directly bypasses build(), so no required-field check runs and no
     * builder is attached.
     */
    public VisitorInfo(String imei, String token, String didiVersion, String phoneNum, enumOSType os, Long timeStampSec, String lang, Integer access_key_id, Long origin_id, Long client_type, Long user_type, Long terminal_id, String sdkMapType, Long platform_type) {
        this.imei = imei;
        this.token = token;
        this.didiVersion = didiVersion;
        this.phoneNum = phoneNum;
        this.OS = os;
        this.timeStampSec = timeStampSec;
        this.lang = lang;
        this.access_key_id = access_key_id;
        this.origin_id = origin_id;
        this.client_type = client_type;
        this.user_type = user_type;
        this.terminal_id = terminal_id;
        this.SDKMapType = sdkMapType;
        this.platform_type = platform_type;
    }

    /**
     * Only build() reaches this; it delegates the field copy to the public constructor and then
     * passes the builder to the base Message via setBuilder.
     */
    private VisitorInfo(Builder builder) {
        this(builder.imei, builder.token, builder.didiVersion, builder.phoneNum, builder.OS, builder.timeStampSec, builder.lang, builder.access_key_id, builder.origin_id, builder.client_type, builder.user_type, builder.terminal_id, builder.SDKMapType, builder.platform_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VisitorInfo)) {
            return false;
        }
        VisitorInfo visitorInfo = (VisitorInfo) obj;
        // Compares all 14 fields in tag order with the inherited two-argument equals helper,
        // stopping at the first difference.
        return equals(this.imei, visitorInfo.imei) && equals(this.token, visitorInfo.token) && equals(this.didiVersion, visitorInfo.didiVersion) && equals(this.phoneNum, visitorInfo.phoneNum) && equals(this.OS, visitorInfo.OS) && equals(this.timeStampSec, visitorInfo.timeStampSec) && equals(this.lang, visitorInfo.lang) && equals(this.access_key_id, visitorInfo.access_key_id) && equals(this.origin_id, visitorInfo.origin_id) && equals(this.client_type, visitorInfo.client_type) && equals(this.user_type, visitorInfo.user_type) && equals(this.terminal_id, visitorInfo.terminal_id) && equals(this.SDKMapType, visitorInfo.SDKMapType) && equals(this.platform_type, visitorInfo.platform_type);
    }

    @Override
    public int hashCode() {
        // Zero doubles as the "not yet computed" marker, so a message whose real hash is 0
        // recomputes it on every call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        String imei = this.imei;
        int platformTypeHash = 0;
        // Each step adds the next field's hash to the running value and multiplies by 37, and a
        // null field adds 0; if only imei is set, with hash h, the result is h·37^13, wrapping on
        // int overflow.
        int withImei = (imei != null ? imei.hashCode() : 0) * 37;
        String token = this.token;
        int withToken = (withImei + (token != null ? token.hashCode() : 0)) * 37;
        String didiVersion = this.didiVersion;
        int withDidiVersion = (withToken + (didiVersion != null ? didiVersion.hashCode() : 0)) * 37;
        String phoneNum = this.phoneNum;
        int withPhoneNum = (withDidiVersion + (phoneNum != null ? phoneNum.hashCode() : 0)) * 37;
        enumOSType os = this.OS;
        int withOs = (withPhoneNum + (os != null ? os.hashCode() : 0)) * 37;
        Long timeStampSec = this.timeStampSec;
        int withTimeStampSec = (withOs + (timeStampSec != null ? timeStampSec.hashCode() : 0)) * 37;
        String lang = this.lang;
        int withLang = (withTimeStampSec + (lang != null ? lang.hashCode() : 0)) * 37;
        Integer accessKeyId = this.access_key_id;
        int withAccessKeyId = (withLang + (accessKeyId != null ? accessKeyId.hashCode() : 0)) * 37;
        Long originId = this.origin_id;
        int withOriginId = (withAccessKeyId + (originId != null ? originId.hashCode() : 0)) * 37;
        Long clientType = this.client_type;
        int withClientType = (withOriginId + (clientType != null ? clientType.hashCode() : 0)) * 37;
        Long userType = this.user_type;
        int withUserType = (withClientType + (userType != null ? userType.hashCode() : 0)) * 37;
        Long terminalId = this.terminal_id;
        int withTerminalId = (withUserType + (terminalId != null ? terminalId.hashCode() : 0)) * 37;
        String sdkMapType = this.SDKMapType;
        int withSdkMapType = (withTerminalId + (sdkMapType != null ? sdkMapType.hashCode() : 0)) * 37;
        Long platformType = this.platform_type;
        if (platformType != null) {
            platformTypeHash = platformType.hashCode();
        }
        // platform_type is the last field, so its hash is added without a further multiply by 37.
        int result = withSdkMapType + platformTypeHash;
        this.hashCode = result;
        return result;
    }

    /**
     * Mutable staging area whose public fields mirror the message; fields can be set directly or
     * through the chained setters below.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<VisitorInfo> {
        public Integer access_key_id;
        public Long client_type;
        public String didiVersion;
        public String imei;
        public String lang;
        public Long origin_id;
        public String phoneNum;
        public Long platform_type;
        public enumOSType OS;
        public String SDKMapType;
        public Long terminal_id;
        public Long timeStampSec;
        public String token;
        public Long user_type;

        public Builder() {
        }

        /**
         * Copies every field of an existing message so it can be edited and rebuilt; a null
         * argument yields an empty builder.
         */
        public Builder(VisitorInfo visitorInfo) {
            super(visitorInfo);
            if (visitorInfo != null) {
                this.imei = visitorInfo.imei;
                this.token = visitorInfo.token;
                this.didiVersion = visitorInfo.didiVersion;
                this.phoneNum = visitorInfo.phoneNum;
                this.OS = visitorInfo.OS;
                this.timeStampSec = visitorInfo.timeStampSec;
                this.lang = visitorInfo.lang;
                this.access_key_id = visitorInfo.access_key_id;
                this.origin_id = visitorInfo.origin_id;
                this.client_type = visitorInfo.client_type;
                this.user_type = visitorInfo.user_type;
                this.terminal_id = visitorInfo.terminal_id;
                this.SDKMapType = visitorInfo.SDKMapType;
                this.platform_type = visitorInfo.platform_type;
            }
        }

        /**
         * Each setter stores its argument without validation, null included, and returns this so
         * calls can be chained.
         */
        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder didiVersion(String didiVersion) {
            this.didiVersion = didiVersion;
            return this;
        }

        public Builder phoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        public Builder OS(enumOSType os) {
            this.OS = os;
            return this;
        }

        public Builder timeStampSec(Long timeStampSec) {
            this.timeStampSec = timeStampSec;
            return this;
        }

        public Builder lang(String lang) {
            this.lang = lang;
            return this;
        }

        public Builder access_key_id(Integer access_key_id) {
            this.access_key_id = access_key_id;
            return this;
        }

        public Builder origin_id(Long origin_id) {
            this.origin_id = origin_id;
            return this;
        }

        public Builder client_type(Long client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder user_type(Long user_type) {
            this.user_type = user_type;
            return this;
        }

        public Builder terminal_id(Long terminal_id) {
            this.terminal_id = terminal_id;
            return this;
        }

        public Builder SDKMapType(String sdkMapType) {
            this.SDKMapType = sdkMapType;
            return this;
        }

        public Builder platform_type(Long platform_type) {
            this.platform_type = platform_type;
            return this;
        }

        @Override
        public VisitorInfo build() {
            // Must run before construction, because the message fields are final and cannot be
            // checked or corrected afterwards.
            checkRequiredFields();
            return new VisitorInfo(this);
        }
    }
}
