/*
 * Stand-in for the verification (GreatWall) SDK's HTTP layer entry (outside code): init makes the
 * frame's request service over the tree's RPC library stand-in (gateway.VelsaZaRequesterProvider),
 * whose calls go to the configured server (the backend stand-in on 127.0.0.1 in runs and tests).
 */
package com.didi.greatwall.frame.http;

import android.content.Context;

import gateway.VelsaZaRequesterProvider;

public final class GreatWallHttp {

    private GreatWallHttp() {
    }

    public static void init(Context context) {
        VelsaZaRequesterProvider.getInstance(context.getApplicationContext());
    }
}
