/*
 * Describes one way point before address selection: its address type, poi, city, whether it has
 * been passed and whether it may be edited, plus a source tag.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

/**
 * @Description: 途经点选址前的数据
 */
public class WayPointDataPair implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization matching this value instead of one
     * computed from the class shape.
     */
    private static final long serialVersionUID = 44383079964702234L;
    /**
     * 起终点类型
     */
    public int addressType;

    public RpcPoi rpcPoi;


    /**
     * true表示途经点已经经过，false反之
     */
    public boolean isHasPass = false;

    /**
     * 是否可编辑
     */
    public boolean isEnableEdit = true;

    /**
     * 来源类型：sug 或 rec
     */
    public static String SUG_SOUREC_TYPE = "sug";
    public static String REC_SOUREC_TYPE = "rec";
    /**
     * sourceType starts as an empty string, matching neither sug nor rec until a caller assigns
     * one.
     */
    public String sourceType = "";
    public RpcCity rpcCity;

    public WayPointDataPair() {

    }

    /**
     * This constructor leaves sourceType at "", isEnableEdit at true and rpcCity null.
     */
    public WayPointDataPair(int addressType, boolean isHasPass, RpcPoi rpcPoi) {
        this.addressType = addressType;
        this.isHasPass = isHasPass;
        this.rpcPoi = rpcPoi;
    }
    @Override
    public String toString() {
        return "WayPointDataPair{" +
                "addressType=" + addressType +
                ", mRpcPoi=" + (rpcPoi == null ? "null" : rpcPoi) +
                '}';
    }
}
