/*
 * Declares two no-argument void callbacks, onStart and onStop, for implementers.
 */
package com.peltelin.driver.ui;

public interface PlaybackStateListener {

    void onStart();

    void onStop();
}
