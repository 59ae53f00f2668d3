/*
 * Receives forwarded events as a level, key, code, message and value map.
 */
package b6;

import android.content.Context;

import t00.Keep;

import java.util.Map;

@Keep
public interface EventSink
{
    void report(Context context, int level, String key, int code, String message, Map values);
}
