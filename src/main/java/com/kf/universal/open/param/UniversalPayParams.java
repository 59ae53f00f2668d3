package com.kf.universal.open.param;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * What the host hands the cashier for one order: the trade and order ids, who pays (token,
 * access key, source), where the pay server is, and how the pages look.
 */
public class UniversalPayParams implements Serializable {

    /** 1: the host's own (HH) look, 2: the default look. */
    @IntDef({1, 2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Theme {
    }

    public String outTradeId;
    public String outToken;
    public int accessKeyId;
    /** 1: prepay before the trip, 2: a saving card. */
    public int source;
    public String wxAppId;
    public String tcTerminal;
    /** The pay server's base; empty means the host's pay host. */
    public String host;
    @Theme
    public int theme = 2;
    public boolean isPrepay;
    public boolean isOriginShow;
    public boolean isNewVersion;
    public String oid;
    public int bid;
    public int cityId;
    public int orderStatus;
    public String carLevel;

    public boolean isHHTheme() {
        return theme == 1;
    }

    public boolean isHhStyle() {
        return isHHTheme();
    }
}
