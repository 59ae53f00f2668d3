/*
 * Records one network transaction: its URL, HTTP method, carrier, duration, status and error
 * codes, byte counts in both directions and WAN type, plus descriptive fields such as priority,
 * network name, foreground state, device model and remark. The constructor stamps the creation
 * time from the system clock; it is not passed in. Most fields are final; the mutable ones are
 * plain fields except errorCode, whose setter and getter synchronize on a dedicated lock object so
 * that a writer and a reader on different threads see a consistent value.
 */
package m10;

public class TransactionData {
    public final long time;
    public final String wanType;
    public final long timestamp;
    public final String httpMethod;
    public final String carrier;
    public final long bytesSent;
    public final long bytesReceived;
    public boolean foreground;
    public final String url;
    public int priority;
    public String networkName;
    public String deviceModel;
    public String remark;
    public final int statusCode;
    public int errorCode;
    /**
     * Guards errorCode in setErrorCode and getErrorCode; it is final so every thread locks the
     * same object.
     */
    public final Object errorCodeLock = new Object();

    public TransactionData(String path, String method, String carrier, long time, int statusCode, int errorCode, long bytesSent, long bytesReceived, String wanType, int priority, String networkName, boolean foreground, String deviceModel, String remark) {
        this.url = path;
        this.httpMethod = method;
        this.carrier = carrier;
        this.time = time;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
        this.wanType = wanType;
        // Taken from the wall clock at construction, so a clone carries its own creation time, not
        // the original's.
        this.timestamp = System.currentTimeMillis();
        this.priority = priority;
        this.networkName = networkName;
        this.foreground = foreground;
        this.deviceModel = deviceModel;
        this.remark = remark;
    }

    public void setErrorCode(int errorCode) {
        synchronized (this.errorCodeLock) {
            this.errorCode = errorCode;
        }
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNetworkName() {
        return this.networkName;
    }

    public void setPriority(int p) {
        this.priority = p;
    }

    public int getErrorCode() {
        int i;
        // The value is copied while the lock is held and returned after it is released.
        synchronized (this.errorCodeLock) {
            i = this.errorCode;
        }
        return i;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public long getBytesReceived() {
        return this.bytesReceived;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getWanType() {
        return this.wanType;
    }

    public long getBytesSent() {
        return this.bytesSent;
    }

    public String getHttpMethod() {
        return this.httpMethod;
    }

    public String getUrl() {
        return this.url;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public boolean isForeground() {
        return this.foreground;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public TransactionData clone() {
        // Builds a new instance through the constructor rather than Object.clone, so the class
        // needs no Cloneable; every constructor argument comes from this instance, while timestamp
        // and errorCodeLock are new.
        return new TransactionData(this.url, this.httpMethod, this.carrier, this.time, this.statusCode, this.errorCode, this.bytesSent, this.bytesReceived, this.wanType, this.priority, this.networkName, this.foreground, this.deviceModel, this.remark);
    }

    public long getTime() {
        return this.time;
    }

    public String getCarrier() {
        return this.carrier;
    }

    @Override
    public String toString() {
        // Leaves out priority, networkName, deviceModel and remark, and labels foreground as
        // forground, a spelling that any parser of this text must match.
        return "TransactionData{timestamp=" + this.timestamp + ", url='" + this.url + '\'' + ", httpMethod='" + this.httpMethod + '\'' + ", carrier='" + this.carrier + '\'' + ", time=" + this.time + ", statusCode=" + this.statusCode + ", errorCode=" + this.errorCode + ", errorCodeLock=" + this.errorCodeLock + ", bytesSent=" + this.bytesSent + ", bytesReceived=" + this.bytesReceived + ", wanType='" + this.wanType + '\'' + ", forground=" + this.foreground + '}';
    }
}
