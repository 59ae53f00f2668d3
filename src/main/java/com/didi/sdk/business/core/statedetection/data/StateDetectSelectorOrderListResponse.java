package com.didi.sdk.business.core.statedetection.data;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * Answer of dGetCyborgOrderList for the state-detection page's order check (errno and message;
 * the page reads no further field).
 */
public class StateDetectSelectorOrderListResponse extends BaseNetResponse {
}
