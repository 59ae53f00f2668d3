/*
 * A lazily created singleton that forwards a virtual-phone request for an order to
 * DriverPhoneHelper.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;

import com.peltelin.driver.util.DriverPhoneHelper;

/**
 * 订单操作工具类
 * 提供订单相关操作功能
 */
public final class OperateUtils {
    /** 单例实例 */
    public static OperateUtils instance;

    /**
     * 私有构造方法
     */
    private OperateUtils() {
        // 防止实例化
    }

    /**
     * 获取单例实例
     *
     * @return OperateUtils实例
     */
    public static synchronized OperateUtils getInstance() {
        // Because getInstance is synchronized, concurrent first calls create only one instance.
        if (instance == null) {
            instance = new OperateUtils();
        }
        return instance;
    }

    /**
     * 请求虚拟电话
     *
     * @param activity 当前Activity
     * @param oid 订单ID
     */
    public void requestVirtualPhone(final Activity activity, final String oid) {
        // A null activity or oid returns without any request, but an empty oid is still forwarded.
        if (activity == null || oid == null) {
            return;
        }

        // 使用公共工具类处理电话请求
        DriverPhoneHelper.requestVirtualPhone(activity, oid);
    }
}
