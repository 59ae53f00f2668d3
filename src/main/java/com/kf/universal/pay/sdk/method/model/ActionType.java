package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/** A link the bill offers beside its fee: the price explanation or the cancel-fee rules. */
public class ActionType implements Serializable {

    public static final int ACTION_TYPE_EXPLAIN = 1;
    public static final int ACTION_TYPE_CANCEL_FEE = 2;

    public int type;
    public String name;
    public String text;
    public String url;
    public String iconUrl;
    public String scene;
}
