/*
 * Receives the request code, result code and returned Intent when a started activity finishes.
 */
package p;

import android.content.Intent;

public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
