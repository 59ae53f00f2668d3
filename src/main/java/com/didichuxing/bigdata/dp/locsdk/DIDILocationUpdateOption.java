package com.didichuxing.bigdata.dp.locsdk;

/**
 * The location SDK's request options: how often a listener wants fixes, and the tag (the module's
 * key) it asks under, which the manager requires; a request that names no module asks under
 * DEFAULT_TAG.
 */
public class DIDILocationUpdateOption {

    /** Update frequencies a listener can ask for: a code and the interval in milliseconds. */
    public enum IntervalMode {
        SUPER_HIGH_FREQUENCY(0, 500L),
        HIGH_FREQUENCY(1, 1000L),
        NORMAL(2, 3000L),
        LOW_FREQUENCY(3, 9000L),
        BATTERY_SAVE(4, 18000L),
        MORE_BATTERY_SAVE(5, 36000L);

        private final int code;
        private final long interval;

        IntervalMode(int code, long interval) {
            this.code = code;
            this.interval = interval;
        }

        public int getCode() {
            return code;
        }

        public long getInterval() {
            return interval;
        }

        public long getIntervalMillis() {
            return interval;
        }
    }

    public static final String DEFAULT_TAG = "default";

    private IntervalMode intervalMode = IntervalMode.NORMAL;
    private String tag = DEFAULT_TAG;
    private String businessTag = "";
    private String orderId = "";
    private boolean requestFlag;
    private boolean singleShot;

    public IntervalMode getIntervalMode() {
        return intervalMode;
    }

    public void setIntervalMode(IntervalMode intervalMode) {
        this.intervalMode = intervalMode;
    }

    public void setInterval(IntervalMode intervalMode) {
        this.intervalMode = intervalMode;
    }

    public long getInterval() {
        return intervalMode.getInterval();
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** The module's key: the tag. */
    public String getModuleKey() {
        return tag;
    }

    public void setModuleKey(String moduleKey) {
        this.tag = moduleKey;
    }

    public String getBusinessTag() {
        return businessTag;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isRequestFlag() {
        return requestFlag;
    }

    public void setRequestFlag(boolean requestFlag) {
        this.requestFlag = requestFlag;
    }

    public boolean isSingleShot() {
        return singleShot;
    }

    public void setSingleShot(boolean singleShot) {
        this.singleShot = singleShot;
    }
}
