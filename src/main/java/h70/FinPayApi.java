/*
 * Holds global payment configuration: the logging and event hooks go straight to Logger and
 * EventReporter, and the caller parameters sit in a static field that getInitParam fills from the
 * component registry if init was never called.
 */
package h70;

import com.fin.pay.pay.IFinPayInitParam;

import q70.EventReporter;
import q70.EventTracker;
import q70.LogPrinter;
import q70.Logger;
import registry.ComponentRegistry;

/**
 *
 * 提供支付相关的接口，主要提供初始化和调用功能
 *
 */
public class FinPayApi {
    public static final String TAG = "DidipayAPI";
    public static IFinPayInitParam initParam;

    /**
     * 注入自定义Logger实现
     *
     */
    public static void setLogPrinter(LogPrinter delegate) {
        Logger.setPrinter(delegate);
    }

    /**
     * 注入自定义上报功能
     *
     */
    public static void setEventTracker(EventTracker delegate) {
        EventReporter.setReporter(delegate);
    }

    /**
     *
     * 初始化业务调用方参数
     *
     */
    public static void init(IFinPayInitParam initParam) {
        Logger.logInfo(TAG, "init");
        FinPayApi.initParam = initParam;
    }

    public static IFinPayInitParam getInitParam() {
        if (null == initParam) {
            Logger.logDebug(TAG, "Load BizParam from ServiceProvider");
            // The loaded value is cached in the static field, so later calls skip the registry.
            initParam = (IFinPayInitParam) ComponentRegistry.getProvider(IFinPayInitParam.class).get();
        }

        return initParam;
    }
}
