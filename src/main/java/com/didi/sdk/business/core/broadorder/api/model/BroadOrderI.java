/*
 * Describes one broadcast order through read-only getters. Default methods derive aliases and
 * flags from those getters, so an implementation needs to supply only the abstract methods, and
 * the defaults change with whatever those return.
 */
package com.didi.sdk.business.core.broadorder.api.model;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.MapServiceProvider;

import java.util.List;

public interface BroadOrderI {

    int FLAG_FORCE_BROAD = 2;

    List<MapServiceProvider.Poi> getPassPois();

    int getBroadType();

    String getOrderId();

    boolean isRealTime();

    boolean isGrabAllowed();

    boolean isSupportAssign();

    String getOrderTitle();

    String getCityName();

    boolean isSerialBroad();

    boolean isAutoBroad();

    boolean isSelfStrive();

    /**
     * 业务类型
     */
    int getBizType();


    @NonNull
    MapServiceProvider.Poi getStartPoi();

    boolean isTimeout();

    int getPullType();

    int getPriority();

    String getOrderNo();

    boolean isDispatching();

    boolean isVip();

    @NonNull
    MapServiceProvider.Poi getEndPoi();

    int getBroadSource();

    int getHistoryNum();

    /**
     * Same value as getOrderId unless an implementation overrides this method.
     */
    default String getOid() {
        return getOrderId();
    }

    /** A forced broadcast plays even where orders are otherwise held back. */
    default boolean isForcePlay() {
        // Compares against FLAG_FORCE_BROAD, so broad type 2 is forced and every other value is
        // not.
        return getBroadType() == FLAG_FORCE_BROAD;
    }

    /**
     * Same value as isSerialBroad unless overridden.
     */
    default boolean isSerialOrder() {
        return isSerialBroad();
    }

    default boolean isPriority() {
        // Only a strictly positive priority counts: 0 or -1 gives false, 1 gives true.
        return getPriority() > 0;
    }
}
