package a6;

import com.didi.map.sdk.assistant.orangeproxy.ActionResultProxy;

/**
 * 依赖方代理结果回传执行器
 */
public interface ResultProxyExecutor {
    /**
     * 结果回传通知
     * @param proxy 代理回传实体
     * @return 上报回传结果执行情况
     */
    ActionExecutResult execute(ActionResultProxy proxy);
}
