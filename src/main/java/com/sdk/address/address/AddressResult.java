/*
 * Serializable holder for one address pick: a type code, the picked RpcPoi and two flags; toString
 * prints type, address and isRec but leaves out isInFence.
 */
package com.sdk.address.address;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

public class AddressResult implements Serializable {
    public static final int TYPE_ADDRESS = 1;

    public static final int TYPE_HOME = 2;

    public static final int TYPE_COMPANY = 3;

    public static final String EXTRA_ADDRESS_RESULE = "ExtraAddressResult";
    public static final String EXTRA_DEPARTURE_ADDRESS ="ExtraDepartureAddress";
    public static final int TYPE_MY_LOCATION = 60;

    /**
     * Defaults to TYPE_ADDRESS (1) until a caller sets another type code.
     */
    public int type = TYPE_ADDRESS;
    public RpcPoi address;
    // 是否是推荐地址
    public boolean isRec;
    //是否在地址围栏内
    public boolean isInFence;

    @Override
    public String toString() {
        return "AddressResult{" +
                "type=" + type +
                ", address=" + address +
                ", isRec=" + isRec +
                '}';
    }
}
