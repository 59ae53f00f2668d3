/*
 * Two integer codes for how an order is handed out: GRAB 0, ZHIPAI 1.
 */
package com.didi.sdk.business.core.broadorder.api.model;

public interface OrderZhiPaiType {

    /**
     * 0-抢单
     */
    int GRAB = 0;
    int ZHIPAI = 1;
}
