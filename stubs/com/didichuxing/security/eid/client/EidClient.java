/*
 * Stands in for the eID reader SDK's cloud client (outside code: it reads the ID card's chip over
 * NFC with the card maker's cloud service). The appeal page sets it up before the OneSdk's eID run:
 * its settings (the app id, the cloud's host, environment code and port) are the reader's
 * (y30.EidManager.configure, the same four in the same order), which its next init uses.
 */
package com.didichuxing.security.eid.client;

public final class EidClient {

    public static boolean initialized;

    private EidClient() {
    }

    public static void initialize() {
        initialized = true;
    }

    public static void configure(String appId, String host, int envCode, int port) {
        y30.EidManager.configure(appId, host, envCode, port);
    }
}
