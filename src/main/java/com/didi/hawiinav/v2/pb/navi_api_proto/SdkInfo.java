/*
 * Describes the app and device making a route request in an immutable Wire message that MapNaviReq
 * carries under tag 4. Five of its six fields are strings and reqTime is an int64. The Builder
 * collects them through chained setters, and build() copies them into the private constructor,
 * which hands the builder to the base class last.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The app and device asking for a route.
 */
public final class SdkInfo extends Message {

    /**
     * The two version strings, at tags 1 and 5, are kept apart, and nothing here relates one to
     * the other.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String didiVersion;

    /**
     * imei and deviceId are separate string fields, and either may be null.
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String imei;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String os;

    /**
     * reqTime is int64, unlike the int32 times in BindInfo, so it has room for values beyond
     * Integer.MAX_VALUE. This class fixes no unit for it.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long reqTime;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String version;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String deviceId;

    private SdkInfo(Builder builder) {
        this.didiVersion = builder.didiVersion;
        this.imei = builder.imei;
        this.os = builder.os;
        this.reqTime = builder.reqTime;
        this.version = builder.version;
        this.deviceId = builder.deviceId;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<SdkInfo> {
        public String didiVersion;
        public String imei;
        public String os;
        public Long reqTime;
        public String version;
        public String deviceId;

        public Builder() {
        }

        public Builder didiVersion(String didiVersion) {
            this.didiVersion = didiVersion;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder os(String os) {
            this.os = os;
            return this;
        }

        public Builder reqTime(Long reqTime) {
            this.reqTime = reqTime;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        @Override
        public SdkInfo build() {
            return new SdkInfo(this);
        }
    }
}
