/*
 * In-process callback reporting an integer progress value with a non-null message.
 */
package fg;

import androidx.annotation.NonNull;

public interface ProgressCallback {

    void onProgress(int progress, @NonNull String msg);
}
