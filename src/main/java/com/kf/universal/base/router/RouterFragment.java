/*
 * Headless platform fragment that starts activities with random request codes and maps each code
 * to its Callback, running and dropping that callback when the matching result arrives. It keeps
 * its instance across configuration changes so pending callbacks survive rotation.
 */
package com.kf.universal.base.router;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Random;

public class RouterFragment extends Fragment {

    public SparseArray<ActivityLauncher.Callback> callbacks = new SparseArray<>();
    public Random random = new Random();

    public RouterFragment() {
    }

    public static RouterFragment newInstance() {
        return new RouterFragment();
    }

    public void launch(Intent intent, ActivityLauncher.Callback callback) {
        int requestCode = generateRequestCode();
        // Registered before starting so a result that arrives at once still finds its callback; a
        // code still in use after the retries replaces the earlier callback under it.
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    // Picks a random request code, retrying at most 10 times on collision
    public final int generateRequestCode() {
        int n;
        int retryCount = 0;

        do {
            // Draws from 0 to 65534; a draw that is already pending triggers another, up to ten
            // draws in all, and the tenth is used even if taken.
            n = random.nextInt(65535);
            retryCount++;
        } while (callbacks.indexOfKey(n) >= 0 && retryCount < 10);

        return n;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ActivityLauncher.Callback callback = callbacks.get(requestCode);
        // Removed before the callback runs, so the code is free again even if onResult launches
        // another activity.
        callbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the callbacks map outlives activity recreation; after process death the map
        // starts empty and the result finds no callback.
        setRetainInstance(true);
    }
}
