/*
 * Passes each request through the chain unchanged and, once a response comes back, reports its URL
 * and status code to the tracker under one event name. Failures while tracking are caught and
 * printed, so they never replace the response.
 */
package com.didi.payment.base.net;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tracking.Tracker;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class Ok3HttpLogInterceptor implements Interceptor {
    public final void logRequest(Request request, Response response) {
        if (request == null || response == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("url", request.url().toString());
        params.put("status", response.code());
        Tracker.getInstance().track("pay_request_statistics", params);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Runs only after proceed returns, so a call that throws is never tracked.
        try {
            logRequest(request, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
