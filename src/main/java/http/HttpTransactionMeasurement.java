/*
 * Holds the timing, byte counts and context of one HTTP exchange under the Network measurement
 * type. Every constructor runs through the nine-argument one, which sets name, start, end and
 * duration from the given start and length. It also samples foreground state, WAN type and carrier
 * at that moment. The two longer constructors then add an error code plus either network type and
 * remark, or retry count, exception and params. Fields a constructor does not take keep their Java
 * defaults.
 */
package http;

import com.didi.mapbizinterface.common.AppStateMonitor;

import com.didichuxing.mas.sdk.quality.collect.ditest.agent.android.NetworkStatus;
import com.didichuxing.mas.sdk.quality.collect.ditest.agent.android.measurement.MeasurementType;

import java.util.Map;

import measurement.BaseMeasurement;

/**
 * Performance data for one http transaction.
 */
public class HttpTransactionMeasurement extends BaseMeasurement {

    public String url;
    public String httpMethod;
    public int retryCount;
    public int statusCode;
    public int errorCode;
    public long bytesSent;
    public long bytesReceived;
    public boolean foreground;
    public String traceId;
    public String networkType;
    /**
     * Every constructor overwrites this default with NetworkStatus.getCarrier(), and wanType
     * likewise with getWanType(), so "unknown" remains only if those calls return it.
     */
    public String carrier = "unknown";
    /**
     * Same value as the long totalTime constructor argument, widened to double.
     */
    public double totalTime;
    public String wanType = "unknown";
    public int businessId;
    public String remark;
    /**
     * Kept by reference as passed, not copied.
     */
    public Map<String, Object> params;
    public Exception exception;

    public HttpTransactionMeasurement(String url, String httpMethod,
                                      int statusCode, long startTime, long totalTime,
                                      long bytesSent, long bytesReceived, int businessId, String traceId) {
        super(MeasurementType.Network);
        setName(url);
        setStartTime(startTime);
        // End is start plus length: a start of 1000 and a totalTime of 250 give an end of 1250 and
        // a duration of 250, in whatever unit the caller used.
        setEndTime(startTime + totalTime);
        setDuration(totalTime);
        this.url = url;
        this.httpMethod = httpMethod;
        this.statusCode = statusCode;
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
        this.totalTime = totalTime;
        this.businessId = businessId;
        this.traceId = traceId;
        // Foreground state, WAN type and carrier describe the app when this object is built, which
        // can differ from when the request actually ran.
        this.foreground = AppStateMonitor.getInstance().isForeground();
        this.wanType = NetworkStatus.getWanType();
        this.carrier = NetworkStatus.getCarrier();
    }

    /**
     * Leaves retryCount at 0 and exception and params null. statusCode comes before errorCode and
     * both are int, so swapped arguments still compile.
     */
    public HttpTransactionMeasurement(String urlString, String httpMethod,
                                      int statusCode, int errorCode, long timestamp, long time, long bytesSent,
                                      long bytesReceived, int businessId, String traceId, String networkType, String remark) {
        this(urlString, httpMethod, statusCode, timestamp, time, bytesSent, bytesReceived, businessId, traceId);
        this.errorCode = errorCode;
        this.networkType = networkType;
        this.remark = remark;
    }

    /**
     * Here retryCount precedes statusCode and errorCode, all int, so the compiler cannot catch a
     * wrong order. networkType and remark stay null.
     */
    public HttpTransactionMeasurement(String urlString, String httpMethod,
                                      int retryCount, int statusCode, int errorCode, long timestamp, long time,
                                      long bytesSent, long bytesReceived, int businessId, String traceId, Exception exception, Map<String, Object> params) {
        this(urlString, httpMethod, statusCode, timestamp, time, bytesSent, bytesReceived, businessId, traceId);
        this.retryCount = retryCount;
        this.errorCode = errorCode;
        this.exception = exception;
        this.params = params;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public Exception getException() {
        return exception;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getRemark() {
        return remark;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * Changes only url; the name set from the url in the constructor keeps its old value.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setWanType(String wanType) {
        this.wanType = wanType;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public String getCarrier() {
        return carrier;
    }

    public boolean isForeground() {
        return foreground;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getUrl() {
        return this.url;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public String getNetworkType() {
        return networkType;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public String getWanType() {
        return wanType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getBusinessId() {
        return businessId;
    }

    @Override
    public String toString() {
        return "HttpTransactionMeasurement{" +
                "url='" + this.url + '\'' +
                ", httpMethod='" + this.httpMethod + '\'' +
                ", totalTime=" + this.totalTime + '\'' +
                ", statusCode=" + this.statusCode + '\'' +
                ", errorCode=" + this.errorCode + '\'' +
                ", bytesSent=" + this.bytesSent + '\'' +
                ", bytesReceived=" + this.bytesReceived + '\'' +
                ", wan=" + this.wanType + '\'' +
                ", carrier=" + this.carrier + '\'' +
                ", businessId=" + this.businessId + '\'' +
                ", traceId=" + this.traceId + '\'' +
                ", forground=" + this.foreground;
    }
}
