/*
 * Pull type codes, with GRAB at 3 and PULL_GRAB at 4.
 */
package com.didi.sdk.business.core.broadorder.api.model;

public interface PullType {

    int GRAB = 3;//抢
    int PULL_GRAB = 4;//拉抢
}
