package com.sdk.poibase.model.recsug;

import java.io.Serializable;

/** The body of a text search sent as JSON: the typed text and the session it belongs to. */
public class BodyInfo implements Serializable {
    public String query;
    public String sessionId;
}
