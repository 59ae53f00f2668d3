package com.didichuxing.tracklib.component.http.model.request;

/**
 * The tracker's request models' common type: what {@code a50.RetryHandler} resends. The models (risk
 * reports, GPS uploads, journey start and stop...) carry their own fields; no caller reads one here.
 */
public class BaseRequest {
}
