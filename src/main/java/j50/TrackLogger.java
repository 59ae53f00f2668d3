/*
 * Logging contract with five level methods plus logFeature, which takes a feature and function
 * name with the message.
 */
package j50;

/**
 * 埋点日志接口
 */
public interface TrackLogger {
    void debug(String msg);

    void error(String msg);

    void warn(String msg);

    void logFeature(String feature, String funName, String msg);

    void trace(String msg);

    void info(String msg);

}
