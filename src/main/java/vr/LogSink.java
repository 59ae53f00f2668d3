/*
 * Contract for a log destination: configuration setters, three write variants that differ in how
 * many record fields they take, and flush. CLoggerSink implements it by forwarding each call to a
 * delegate.
 */
package vr;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LogSink {

    // 设置前置参数
    void setPrefix(String dir);

    // 设置是否是调试模式
    void setDebugEnabled(boolean enabled);

    // 设置监听
    void setListener(LogListener listener);

    // 写入日志
    void write(String tag, String fileName, String thread, String methodName, String msg);

    // 写入指定tag和level的日志
    void writeWithLevel(String tag, String msg, int level);

    // 写入完整字段的日志记录
    void writeRecord(String tag, String fileName, String thread, String methodName, String msg, long pid, String level, String date, int appendDiskEnabled);

    // 刷新日志
    void flush();
}
