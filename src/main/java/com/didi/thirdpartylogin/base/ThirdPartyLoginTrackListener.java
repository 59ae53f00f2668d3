package com.didi.thirdpartylogin.base;

import java.util.Map;

/**
 * 第三方登录事件监听类主要用于统计登录过程中第三方登录接入各阶段状态
 *
 */

public interface ThirdPartyLoginTrackListener {

    /**
     * 旧版事件统计
     *
     * @param mode         具体事件
     * @param trackContext 事件产生的上下文
     */
    void onLegacyEvent(String mode, AbsThirdPartyLoginBase trackContext);

    /**
     * 事件统计
     *
     * @param ctx         事件产生的上下文
     * @param event       具体事件
     * @param kv          需要传递的参数
     */
    void onEvent(AbsThirdPartyLoginBase ctx, String event, Map<String, Object> kv);
    /**
     * 事件统计
     *
     * @param ctx         事件产生的上下文
     * @param event       具体事件
     * @param label       事件标签
     * @param kv          需要传递的参数
     */
    void onEventWithLabel(AbsThirdPartyLoginBase ctx, String event, String label, Map<String, Object> kv);

}
