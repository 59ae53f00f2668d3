package net.http;

/** Watches the requests of a web page (kept by the web client; the client no longer calls it). */
public interface RequestMonitor {
}
