/*
 * Record of a failed HTTP request, tagged with the HttpError measurement type. The constructor
 * fills the url, sets the name to that same url, stores the status code and stamps the start time
 * from the wall clock at construction. The error message, response body and headers stay null
 * until their setters run.
 */
package http;

import com.didichuxing.mas.sdk.quality.collect.ditest.agent.android.measurement.MeasurementType;

import java.util.Map;

import measurement.BaseMeasurement;

public class HttpErrorMeasurement extends BaseMeasurement {

    public String url;
    public String errorMessage;
    public String responseBody;
    public int statusCode;
    /**
     * The map is stored by reference, so later changes the caller makes to it show through
     * getHeaders.
     */
    public Map<String, String> headers;

    public HttpErrorMeasurement(String url, int statusCode) {
        super(MeasurementType.HttpError);
        setUrl(url);
        setName(url);
        setStatusCode(statusCode);
        setStartTime(System.currentTimeMillis());
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
