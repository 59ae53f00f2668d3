/*
 * Part of the push stand-in (stands in for the maker's tpush connection SDK): who connects (device,
 * user, phone, token) and to what.
 */
package com.didi.sdk.tpush.entity;

import android.content.Context;

/**
 * Holds the connection parameters that build() copies field by field from a
 * TPushConnParamsBuilder. Any field the builder never set stays null, or 0 for bizType.
 * TPushManager.startPush reads only the token of these parameters.
 */
public class TPushConnParams {
    public final Context context;
    public final String deviceId;
    public final String userId;
    public final String phone;
    public final String token;
    public final PushAddress pushAddress;
    public final String channel;
    public final int bizType;
    public final ExtraParams extraParams;

    TPushConnParams(TPushConnParamsBuilder b) {
        context = b.context;
        deviceId = b.deviceId;
        userId = b.userId;
        phone = b.phone;
        token = b.token;
        pushAddress = b.pushAddress;
        channel = b.channel;
        bizType = b.bizType;
        extraParams = b.extraParams;
    }

    /** Extra values sent when connecting: the app's package. */
    public static final class ExtraParams {
        public final String packageName;

        private ExtraParams(String packageName) {
            this.packageName = packageName;
        }

        public static ExtraParams of(Context context) {
            return new ExtraParams(context == null ? "" : context.getPackageName());
        }
    }

    /** Collects the parameters. */
    public static class TPushConnParamsBuilder {
        Context context;
        String deviceId;
        String userId;
        String phone;
        String token;
        PushAddress pushAddress;
        String channel;
        int bizType;
        ExtraParams extraParams;

        public TPushConnParamsBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public TPushConnParamsBuilder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public TPushConnParamsBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public TPushConnParamsBuilder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public TPushConnParamsBuilder token(String token) {
            this.token = token;
            return this;
        }

        public TPushConnParamsBuilder pushAddress(PushAddress pushAddress) {
            this.pushAddress = pushAddress;
            return this;
        }

        public TPushConnParamsBuilder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public TPushConnParamsBuilder bizType(int bizType) {
            this.bizType = bizType;
            return this;
        }

        public TPushConnParamsBuilder extraParams(ExtraParams extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public TPushConnParams build() {
            return new TPushConnParams(this);
        }
    }
}
