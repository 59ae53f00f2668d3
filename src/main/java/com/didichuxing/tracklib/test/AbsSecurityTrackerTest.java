package com.didichuxing.tracklib.test;

import android.app.Application;

import java.io.InputStream;

/**
 * The security tracker's test tracker: one that the host sets up with the application, starts with a
 * recorded data stream and its kind, and stops. Written from p50.MockSecurityTracker, with only the
 * members it overrides.
 */
public abstract class AbsSecurityTrackerTest {

    public abstract void init(Application application);

    public abstract void start(InputStream inputStream, int type);

    public abstract void stop();
}
