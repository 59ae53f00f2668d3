/*
 * Stand-in for the Omega quality SDK's (outside code) thread pool kinds, which the app's pool classes
 * (a30) key their shared executors by and its pool factory (z20.ThreadPoolFactory) switches over.
 */
package com.didichuxing.mas.sdk.quality.report.threadpool;

public enum ThreadPoolType {
    CACHED, FIXED, SCHEDULED, SINGLE, CUSTOM
}
