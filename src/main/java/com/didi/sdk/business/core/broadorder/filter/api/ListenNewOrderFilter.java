package com.didi.sdk.business.core.broadorder.filter.api;

/**
 * 新订单监听过滤器
 */
public interface ListenNewOrderFilter {

    /**
     * 业务是否接收当前推送订单
     * @return true 放行; false 拦截
     */
    boolean accept();
}
