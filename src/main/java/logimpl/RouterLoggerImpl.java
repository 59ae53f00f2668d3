/*
 * Registers as the RouterLogger service provider and passes warnings on to MapRouterLog.
 */
package logimpl;

import n8.MapRouterLog;

@spi.ServiceProvider(logapi.RouterLogger.class)
public class RouterLoggerImpl implements logapi.RouterLogger {
    @Override
    public void logWarn(String tag, String msg) {
        MapRouterLog.logWarn(tag, msg);
    }
}
