package com.didi.sdk.business.core.broadorder.api;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

/**
 * One rule that holds back a broadcast order (on a call, offline, on a page that takes no
 * orders...). A rule implements {@link #onFilter} or {@link #filter}; true means the order is
 * held back, and {@link #getFilterType} then says why.
 */
public interface FilterListener {

    @Nullable
    FilterReportModelI getReportModel();

    DriverOrderFilterType getFilterType();

    default boolean onFilter(Object order) {
        return filter(order);
    }

    default boolean filter(Object order) {
        return onFilter(order);
    }

    default boolean matches(Object order) {
        return onFilter(order);
    }
}
