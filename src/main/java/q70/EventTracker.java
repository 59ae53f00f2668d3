package q70;

import java.util.Map;

/**
 * 监控回调
 */
public interface EventTracker {

    /**
     * 事件通知
     */
    void track(String type, String str, String text, Map<String, Object> params);

    /**
     * 事件通知
     */
    void trackEvent(String eventName, Map<String, Object> params);
}
