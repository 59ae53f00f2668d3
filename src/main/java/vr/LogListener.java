/*
 * Callback through which a log sink reports a tail string and level.
 */
package vr;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LogListener {
    void onLog(String tail, int level);
}
