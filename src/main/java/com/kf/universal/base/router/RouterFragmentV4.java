/*
 * Support-library twin of RouterFragment used for FragmentActivity hosts: it launches with a
 * random request code, keeps the Callback under that code, and on the result hands it over and
 * forgets it. Instance retention keeps pending callbacks through configuration changes.
 */
package com.kf.universal.base.router;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import java.util.Random;

public class RouterFragmentV4 extends Fragment {
    public SparseArray<ActivityLauncher.Callback> callbacks = new SparseArray<>();
    public Random random = new Random();

    public RouterFragmentV4() {
    }

    public static RouterFragmentV4 newInstance() {
        return new RouterFragmentV4();
    }

    public void launch(Intent intent, ActivityLauncher.Callback callback) {
        int requestCode = generateRequestCode();
        // Stored before launching so an immediate result still finds it; a colliding code
        // overwrites the callback already stored there.
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    // Picks a random request code, retrying at most 10 times on collision
    private int generateRequestCode() {
        int retryCount = 0;
        int n;
        do {
            // nextInt(65535) gives 0 to 65534, inside the lower 16 bits the support fragment
            // accepts for request codes; if, say, 1200 is pending and drawn, another draw follows.
            n = random.nextInt(65535);
            retryCount = retryCount + 1;
        } while (callbacks.indexOfKey(n) >= 0 && retryCount < 10);

        return n;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ActivityLauncher.Callback callback = callbacks.get(requestCode);
        // A code not issued by this fragment finds null and is ignored after the remove.
        callbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the pending callbacks survive activity recreation on configuration changes.
        setRetainInstance(true);
    }
}
