/*
 * Declares three ways to report an event message of a given type with a Context.
 */
package gn;

import android.content.Context;

public interface EventReporter {
    void reportEvent(Context context, String message, String type);

    void reportEventAsync(Context context, String message, String type);

    void reportEventOnce(Context context, String message, String type);
}
