package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

/**
 * @Description : 选址结果，SelectBack 选址返回拿到选址结果需要用
 */
public class SolmeLioPointPair implements Serializable, Cloneable {
    /**
     * Changing this id breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = -8924097149589702118L;
    public int addressType;

    public RpcPoi rpcPoi;

    /**
     * 选址数据来源
     */
    public int sourceType;

    public RpcCity rpcCity;

    public SolmeLioPointPair() {
    }

    public SolmeLioPointPair(RpcPoi rpcPoi) {
        this.rpcPoi = rpcPoi;
    }

    /**
     * poi 数据校验
     *
     * @return rpcPoi 有效时为 true
     */
    public boolean isValid() {
        // This is the same check used by SolmeLioParam for start and end validity.
        return null != rpcPoi && rpcPoi.isBaseInfoValid();
    }

    /** Whether the point is the map pin's reverse-geo address (source 2, set by the confirm pages' pin). */
    public boolean isFromMap() {
        return sourceType == 2;
    }

    @Override
    public SolmeLioPointPair clone() {
        SolmeLioPointPair param = null;
        try {
            param = (SolmeLioPointPair) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public String toString() {
        return "SolmeLioPointPair{" +
                "addressType=" + addressType +
                ", rpcPoi=" + rpcPoi +
                ", sourceType=" + sourceType +
                ", rpcCity=" + rpcCity +
                '}';
    }
}
