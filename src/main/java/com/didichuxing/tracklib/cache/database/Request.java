package com.didichuxing.tracklib.cache.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A tracker request kept for a later resend, a row of {@code security_tracker_requests}: the api it
 * goes to, its body as JSON, its id, the names of its key and file parts, and its priority and retry
 * state (the columns that z40.RequestDao_Impl binds and reads).
 */
@Entity(tableName = "security_tracker_requests")
public class Request {

    @PrimaryKey(autoGenerate = true)
    public long id;

    public long createTime;

    public String api;

    public String json;

    public String requestId;

    public String keyNames;

    public String fileNames;

    public int priority;

    public int retryCount;

    public int maxRetryCount;

    public int retryInterval;
}
