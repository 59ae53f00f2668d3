/*
 * Callback receiving a request code, a result code and the returned Intent.
 */
package hn;

import android.content.Intent;

public interface ActivityResultListener {
    void onResult(int requestCode, int resultCode, Intent data);
}
