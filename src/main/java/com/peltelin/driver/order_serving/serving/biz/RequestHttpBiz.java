/*
 * Wraps order-serving HTTP endpoints. Each method queues a Runnable on Schedulers that builds a
 * NetParam and passes it, with the caller's callback or listener, to NetRequestManager. Location
 * values (lat, lng, city id) are read from LocationProvider inside the Runnable, so they reflect
 * the moment the task runs. Requests built here carry the thread type fixed at construction, MAIN
 * by default. Some endpoints also set the API name to HostResolver's current host and use a path
 * without "/index".
 */
package com.peltelin.driver.order_serving.serving.biz;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.carpool.model.QueryRoutePlanningResponse;
import com.peltelin.driver.order_serving.serving.component.stopoverpoint.model.NArriveStopoverPointResponse;
import com.peltelin.driver.order_serving.serving.model.ApplyArrivedResponse;
import com.peltelin.driver.order_serving.serving.model.NCheckVoiceRecordResponse;
import com.peltelin.driver.order_serving.serving.model.NGetVirtualPhoneResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderArrivedResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderBeginChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderStateResponse;
import com.peltelin.driver.order_serving.serving.model.NRunningOrderResponse;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.util.TimeUtil;
import com.peltelin.driver.util.StringUtil;

import java.util.Map;

public class RequestHttpBiz {
    /**
     * Applied through setThreadType to every NetParam this class builds. finishOrder receives a
     * ready NetParam, so it does not use this field.
     */
    public final ThreadType threadType;

    public RequestHttpBiz() {
        this(ThreadType.MAIN);
    }

    public RequestHttpBiz(final ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * 获取虚拟号码
     */
    public void getVirtualPhone(final String orderId, final NetRequestCallback<NGetVirtualPhoneResponse> callback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                // Only the order id is sent: no location or city id.
                NetParam netParam = new NetParam.Builder()
                        .setUrlPath("dGetVirtualPhone/index")
                        .addParam("oid", orderId)
                        .setThreadType(threadType)
                        .build();

                NetRequestManager.getInstance().request(netParam, callback);
            }
        });
    }

    /**
     * 开始计价
     */
    public void beginCharge(@NonNull final NOrderInfo order, final NetRequestCallback<NOrderBeginChargeResponse> callback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                // order.mOrderId is read inside run(), so the order must stay non-null until the
                // task executes.
                NetParam netParam = new NetParam.Builder()
                        .setUrlPath("dBeginCharge/index")
                        .addParam("oid", order.mOrderId)
                        .addParam("lat", LocationProvider.getInstance().getLat())
                        .addParam("lng", LocationProvider.getInstance().getLng())
                        .addParam("city_id", LocationProvider.getInstance().getCityId())
                        .setThreadType(threadType)
                        .build();
                NetRequestManager.getInstance().request(netParam, callback);
            }
        });
    }

    /**
     * 上报到达
     */
    public void reportArrived(@NonNull final String orderId,
                              Map<String, String> requireParams,
                              final TravelBaseResponseListener<NOrderArrivedResponse> listener) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                // requireParams is captured by reference and read only when the task runs, so
                // entries the caller changes before then can still reach the request. The listener
                // is passed to request() where the other methods pass a NetRequestCallback.
                NetParam netParam = new NetParam.Builder()
                        .setUrlPath("dArrived/index")
                        .addParam("oid", orderId)
                        .putAllParams(requireParams)
                        .addParam("lat", LocationProvider.getInstance().getLat())
                        .addParam("lng", LocationProvider.getInstance().getLng())
                        .addParam("city_id", LocationProvider.getInstance().getCityId())
                        .setThreadType(threadType)
                        .build();
                NetRequestManager.getInstance().request(netParam, listener);
            }
        });
    }

    /**
     * 结束计价
     */
    public void endCharge(@NonNull final String orderId,
                          @NonNull final NetRequestCallback<NOrderEndChargeResponse> callback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                NetParam netParam = new NetParam.Builder()
                        .setUrlPath("dEndCharge/index")
                        .addParam("oid", orderId)
                        .addParam("lat", LocationProvider.getInstance().getLat())
                        .addParam("lng", LocationProvider.getInstance().getLng())
                        .addParam("city_id", LocationProvider.getInstance().getCityId())
                        .setThreadType(threadType)
                        .build();
                NetRequestManager.getInstance().request(netParam, callback);
            }
        });
    }

    /**
     * Unlike reportArrived, this uses the dApplyArrived path without "/index". Its API name is the
     * host HostResolver returns when the task runs.
     */
    public void applyArrived(@NonNull final String orderId,
                             final NetRequestCallback<ApplyArrivedResponse> callback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                NetParam netParam = new NetParam.Builder()
                        .setUrlPath("dApplyArrived")
                        .setApiName(HostResolver.getInstance().getHost())
                        .addParam("oid", orderId)
                        .addParam("lat", LocationProvider.getInstance().getLat())
                        .addParam("lng", LocationProvider.getInstance().getLng())
                        .addParam("city_id", LocationProvider.getInstance().getCityId())
                        .setThreadType(threadType)
                        .build();
                NetRequestManager.getInstance().request(netParam, callback);
            }
        });
    }

    /**
     * 结束行程
     */
    public void finishOrder(@NonNull final NetParam param,
                            final TravelBaseResponseListener<NOrderFinishResponse> listener) {
        // The caller supplies the whole NetParam, so this method adds no location, thread type or
        // host. It only moves the request onto Schedulers.
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                NetRequestManager.getInstance().request(param, listener);
            }
        });
    }


    /**
     * 到达经停点 or 告诉乘客到经停点
     *
     * @param stopId  经停点ID
     * @param status 经停点状态
     */
    public void arriveStopoverPoint(@NonNull final String orderId,
                                    final int stopId,
                                    final int status,
                                    @NonNull final NetRequestCallback<NArriveStopoverPointResponse> callback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                // Sends stop_id and status as ints plus lat and lng, but no city_id. The host is
                // resolved when run() executes.
                NetParam netParam = new NetParam.Builder()
                        .setApiName(HostResolver.getInstance().getHost())
                        .setUrlPath("dArriveStopoverPoint")
                        .addParam("oid", orderId)
                        .addParam("stop_id", stopId)
                        .addParam("status", status)
                        .addParam("lat", LocationProvider.getInstance().getLat())
                        .addParam("lng", LocationProvider.getInstance().getLng())
                        .setThreadType(threadType)
                        .build();

                NetRequestManager.getInstance().request(netParam, callback);
            }
        });
    }

    /**
     * 开始计价
     * 带下车校验及拦截相关参数
     *
     * @param verifyCode 下车校验的code
     * @param interceptClickValue 对各弹窗的操作项
     * @param guardReportItems 护航上报项集合
     */
    public void beginChargeWithVerify(@NonNull final NOrderInfo order,
                                      final String verifyCode,
                                      final String interceptClickValue,
                                      final String guardReportItems,
                                      final NetRequestCallback<NOrderBeginChargeResponse> callback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                // The builder is kept unbuilt so the optional parameters below can be appended
                // before build(). time is in seconds by integer division: a TimeUtil.now() of
                // 12,999 becomes "12". price_driver, new_price_conf and intercept_status are
                // constants sent on every call of this method.
                NetParam.Builder builder = new NetParam.Builder()
                        .setUrlPath("dBeginCharge/index")
                        .addParam("oid", order.mOrderId)
                        .addParam("time", String.valueOf(TimeUtil.now() / 1000L))
                        .addParam("price_driver", Integer.valueOf(1))
                        .addParam("new_price_conf", Integer.valueOf(1))
                        .addParam("intercept_status", 2)
                        .addParam("lat", LocationProvider.getInstance().getLat())
                        .addParam("lng", LocationProvider.getInstance().getLng())
                        .addParam("city_id", LocationProvider.getInstance().getCityId())
                        .setThreadType(threadType);

                // Each optional value is added only when StringUtil.isEmpty reports it non-empty.
                // With all three empty, the request carries just the fixed set above.
                if(!StringUtil.isEmpty(verifyCode)) {
                    builder.addParam("verify_code", verifyCode);
                }

                if(!StringUtil.isEmpty(interceptClickValue)) {
                    builder.addParam("intercept_click_value", interceptClickValue);
                }

                if(!StringUtil.isEmpty(guardReportItems)) {
                    builder.addParam("guard_report_items", guardReportItems);
                }

                NetParam netParam = builder.build();
                NetRequestManager.getInstance().request(netParam, callback);
            }
        });
    }

    /**
     * 查询顺路拼车路径规划
     */
    public void queryRoutePlanning(@NonNull final String travelId,
                                   @NonNull final NetRequestCallback<QueryRoutePlanningResponse> callback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                // Keyed by travel id rather than order id, and sends lat and lng but no city_id.
                NetParam netParam = new NetParam.Builder()
                        .setApiName(HostResolver.getInstance().getHost())
                        .setUrlPath("dQueryRoutePlanning")
                        .addParam("travel_id", travelId)
                        .addParam("lat", LocationProvider.getInstance().getLat())
                        .addParam("lng", LocationProvider.getInstance().getLng())
                        .setThreadType(threadType)
                        .build();
                NetRequestManager.getInstance().request(netParam, callback);
            }
        });
    }

    public void getOrderDetail(@NonNull final String oid, String travelId, final NetRequestCallback<OrderDetailResponse> callback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                NetParam netParam = new NetParam.Builder()
                        .setUrlPath("dOrderDetail/index")
                        .addParam("oid", oid)
                        .addParam("travel_id", travelId)
                        .addParam("lat", LocationProvider.getInstance().getLat())
                        .addParam("lng", LocationProvider.getInstance().getLng())
                        .addParam("city_id", LocationProvider.getInstance().getCityId())
                        .setThreadType(threadType)
                        .build();
                NetRequestManager.getInstance().request(netParam, callback);
            }
        });
    }

    public void getRunningOrder(final NetRequestCallback<NRunningOrderResponse> callback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                // Sends no parameters at all, only the path and thread type.
                NetParam netParam = new NetParam.Builder()
                        .setUrlPath("dGetRunningOrder/index")
                        .setThreadType(threadType)
                        .build();
                NetRequestManager.getInstance().request(netParam, callback);
            }
        });
    }

    public void checkVoiceRecord(final NetRequestCallback<NCheckVoiceRecordResponse> netRequestCallback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                // Carries no order id: only the city id from LocationProvider and the company id
                // from AbTestConfig, both read when the task runs.
                NetParam netParam = new NetParam.Builder()
                        .setApiName(HostResolver.getInstance().getHost())
                        .setUrlPath("dCheckVoiceRecord")
                        .addParam("city_id", LocationProvider.getInstance().getCityId())
                        .addParam("company_id", AbTestConfig.getInstance().getCompanyId())
                        .setThreadType(threadType)
                        .build();
                NetRequestManager.getInstance().request(netParam, netRequestCallback);
            }
        });
    }

    public void checkOrderStatus(final String oid, final NetRequestCallback<NOrderStateResponse> netRequestCallback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                // Sends just the order id, with no location or city id.
                NetParam netParam = new NetParam.Builder()
                        .setUrlPath("dCheckOrderStatus/index")
                        .addParam("oid", oid)
                        .setThreadType(threadType)
                        .build();
                NetRequestManager.getInstance().request(netParam, netRequestCallback);
            }
        });
    }
}
