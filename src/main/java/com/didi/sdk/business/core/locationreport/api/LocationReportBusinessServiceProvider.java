/*
 * Service contract for location reporting, covering listener management, start and stop, business
 * status, the current order and track upload. LocationReportBusinessService resolves its
 * implementation through ComponentRegistry.
 */
package com.didi.sdk.business.core.locationreport.api;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import serviceannotation.ServiceApi;

@ServiceApi
public interface LocationReportBusinessServiceProvider {
    /**
     * 车上车下的状态
     */
    @Retention(RetentionPolicy.CLASS)
    @interface BizStatus {
        /**
         * Accepted values for setBizStatus, which the shown implementation passes unchanged to
         * CollectLocationInfoManager.updateBizStatus; CLASS retention keeps the annotation in
         * class files but not at runtime.
         */
        int STATUS_ON = 9999;
        int STATUS_OFF = 10000;
        int STATUS_ORDER_SERVING = 1;
    }

    /**
     * 获取位置上报 listeners
     */
    List<IReportListener> getReportListeners();

    /**
     * 开启定位上报
     */
    void startReport();

    /**
     * 上报司机车上车下的状态
     */
    void setBizStatus(@LocationReportBusinessServiceProvider.BizStatus int status);

    /**
     * 添加定位上报监听
     *
     * @param listener {@link IReportListener}
     */
    void addListener(IReportListener listener);

    /**
     * 移除定位上报监听
     *
     * @param listener {@link IReportListener}
     */
    void removeListener(IReportListener listener);

    /**
     * 关闭定位上报
     */
    void stopReport();

    /**
     * 更新当前订单
     */
    void setCurrentOrder(@Nullable FilterOrderI order);

    /**
     * 重置订单完成状态
     */
    void resetFinishServingStatus();

    /**
     * 触发立即上传本地轨迹点
     */
    void uploadTracks();

    /**
     * 服务初始化
     */
    void init();
}
