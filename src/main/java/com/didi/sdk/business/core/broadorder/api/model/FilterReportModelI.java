/*
 * Contract for the filter report model, plus the code constants its fields take: real-time status
 * codes 1001 to 1004, listen status codes 0 to 2, and numbered biz status codes 1 to 6.
 */
package com.didi.sdk.business.core.broadorder.api.model;

public interface FilterReportModelI {

    int RT_STATUS_CALL = 1001;
    int RT_STATUS_NO_LISTEN = 1002;
    int RT_STATUS_INSTANT = 1003;
    int RT_STATUS_PREORDER = 1004;

    int LISTEN_STATUS_DEFAULT = 0;
    int LISTEN_STATUS_NO_ALLOW = 1;
    /**
     * The model's reset() sets listen status to this value.
     */
    int LISTEN_STATUS_ALLOW = 2;

    int BIZ_STATUS_1 = 1;
    int BIZ_STATUS_2 = 2;
    int BIZ_STATUS_3 = 3;
    int BIZ_STATUS_4 = 4;
    int BIZ_STATUS_5 = 5;
    int BIZ_STATUS_6 = 6;

    FilterReportModelI setListenStatus(int listenStatus);

    Integer getRtStatus();

    FilterReportModelI setRtStatus(int rtStatus);

    Integer getFilterType();

    Integer getCarpool();

    Integer getListenStatus();

    Integer getOrderBizType();

    FilterReportModelI setOrderBizType(int orderBizType);

    FilterReportModelI setFilterType(int filterType);

    FilterReportModelI setCarpool(int carpool);

    FilterReportModelI reset();

}
