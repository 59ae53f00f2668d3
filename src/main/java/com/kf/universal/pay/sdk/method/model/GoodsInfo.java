package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/** A good sold on the cashier (1 saving card, 7 member card, 11 discount package). */
public class GoodsInfo implements Serializable {

    public int type;
    public String goodsId;
    public String outTradeId;
    public String title;
    public String price;
    /** The good is in the bill. */
    public boolean selected;
}
