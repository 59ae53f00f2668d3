/*
 * Holds one report event as plain mutable data that callers fill in through setters or public
 * fields. Nothing is validated or copied on the way in or out.
 */
package gr;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.unity.EventDetail;

import java.util.HashMap;

public class ReportEvent {
    /**
     * 事件项
     */
    public EventDetail eventDetail;
    /**
     * 事件名
     */
    public String eventName;
    /**
     * 序列号
     */
    public int sequence;
    /**
     * 定位信息
     */
    public FixInfo fixInfo;
    /**
     * Defaults to false until setEnabled is called; nothing in this class changes behaviour based
     * on it.
     */
    public boolean enabled;
    /**
     * Stays null until setExtraParams is called. The setter keeps the caller's own map, so later
     * changes to that map show up here.
     */
    public HashMap<String, String> extraParams;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public EventDetail getEventDetail() {
        return eventDetail;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getEventName() {
        return eventName;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public FixInfo getFixInfo() {
        return fixInfo;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventDetail(EventDetail eventDetail) {
        this.eventDetail = eventDetail;
    }

    public void setExtraParams(HashMap<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public int getSequence() {
        return sequence;
    }

    public void setFixInfo(FixInfo fixInfo) {
        this.fixInfo = fixInfo;
    }

    /**
     * Returns the stored map itself, so callers can change this event's parameters through it, and
     * may get null.
     */
    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }
}
