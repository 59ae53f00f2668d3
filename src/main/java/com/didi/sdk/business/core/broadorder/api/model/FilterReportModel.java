/*
 * Mutable report of a filter type code and the statuses around it, filled through chained setters
 * that return this same object. create() and resetOf() both go through reset(), which sets listen
 * status to allow, clears the real-time, carpool and biz-type fields to null and sets the filter
 * type to no conflict. Fields left unset read back as null from their getters, except the filter
 * type, which is a primitive.
 */
package com.didi.sdk.business.core.broadorder.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FilterReportModel implements FilterReportModelI {

    /**
     * The initial 3 does not survive create(), because reset() runs right after the private
     * constructor and sets the value to 2.
     */
    public Integer mListenStatus = 3;
    /**
     * Boxed so that null can mean "not set"; the setters take int and box it.
     */
    public Integer mRtStatus;
    public Integer mCarpool;
    public Integer mOrderBizType;
    public int mFilterType = FilterType.NO_CONFLICT;

    private FilterReportModel() {
    }

    /**
     * Resets the given model in place through its own reset() and returns what that call returns;
     * a null model throws NullPointerException.
     */
    public static FilterReportModelI resetOf(FilterReportModelI model) {
        return model.reset();
    }

    public static FilterReportModelI create() {
        return new FilterReportModel().reset();
    }

    @Override
    public FilterReportModelI setListenStatus(int listenStatus) {
        this.mListenStatus = listenStatus;
        return this;
    }

    @Override
    public Integer getRtStatus() {
        return mRtStatus;
    }

    @Override
    public FilterReportModelI setRtStatus(int rtStatus) {
        mRtStatus = rtStatus;
        return this;
    }

    @Override
    public Integer getFilterType() {
        return mFilterType;
    }

    @Override
    public Integer getCarpool() {
        return mCarpool;
    }

    @Override
    public Integer getListenStatus() {
        return mListenStatus;
    }

    @Override
    public Integer getOrderBizType() {
        return mOrderBizType;
    }

    @Override
    public FilterReportModelI setOrderBizType(int orderBizType) {
        this.mOrderBizType = orderBizType;
        return this;
    }

    @Override
    public FilterReportModelI setFilterType(int filterType) {
        this.mFilterType = filterType;
        return this;
    }

    @Override
    public FilterReportModelI setCarpool(int carpool) {
        this.mCarpool = carpool;
        return this;
    }

    @Override
    public FilterReportModelI reset() {
        // Order of assignments does not matter here; each field is set independently and the
        // object itself is returned for chaining.
        mListenStatus = FilterReportModelI.LISTEN_STATUS_ALLOW;
        mRtStatus = null;
        mCarpool = null;
        mOrderBizType = null;
        mFilterType = FilterType.NO_CONFLICT;
        return this;
    }

    /**
     * Retained only in source, so nothing of the annotation remains at run time and callers depend
     * only on the int values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterType {
        int NO_CONFLICT = 0;//没有任何冲突
        int TOP_ACTIVITY_CONFLICT = 1;//当前有全屏弹窗
        int LISTEN_MODE_SETTING_CONFLICT = 2;//当前听单模式为停止接单
        int END_OFF_INTERVENTION_DIALOG_CONFLICT = 3;//收到强制下班消息弹窗
        int HAS_ACTIVE_ORDER_CONFLICT = 4;//已经有有效订单了
        int ONE_ALARM_CONFLICT = 5;//收到一键报警
        int TOP_ACTIVITY_DISPATCHING_ORDER_CONFLICT = 6;
        int HAS_SERVING_ORDER_CONFLICT = 7;//当前正在进行中的订单
        int PHONE_IS_CALLING_CONFLICT = 8;//当前电话正在通话中
        int MANUAL_SET_CONFLICT = 9;
    }
}
