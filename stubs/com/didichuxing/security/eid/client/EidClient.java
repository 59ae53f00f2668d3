/*
 * Stands in for the eID reader SDK's cloud client (outside code: it reads the ID card's chip over
 * NFC with the card maker's cloud service). The appeal page sets it up before the OneSdk's eID run;
 * this keeps what it was given and reaches no server.
 */
package com.didichuxing.security.eid.client;

public final class EidClient {

    public static boolean initialized;
    public static String appId;
    public static String host;
    public static int port;
    public static int backupPort;

    private EidClient() {
    }

    public static void initialize() {
        initialized = true;
    }

    public static void configure(String appId, String host, int port, int backupPort) {
        EidClient.appId = appId;
        EidClient.host = host;
        EidClient.port = port;
        EidClient.backupPort = backupPort;
    }
}
