package rh0;

import com.xiaojuchefu.prism.monitor.model.MonitorInfo;

/**
 * Provide Monitor Information
 */
public interface MonitorProvider {

    /**
     * 返回一个监控列表
     */
    MonitorInfo[] getMonitors();

}
