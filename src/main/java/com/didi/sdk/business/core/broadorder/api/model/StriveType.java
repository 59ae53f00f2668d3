/*
 * Strive type codes, with GRAB at 0 and PULL_GRAB at 1.
 */
package com.didi.sdk.business.core.broadorder.api.model;

public interface StriveType {

    /**
     * 0-抢
     */
    int GRAB = 0;

    /**
     * 1-拉抢
     */
    int PULL_GRAB = 1;
}
