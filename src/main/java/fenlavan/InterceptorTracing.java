/*
 * Brackets one interceptor's run by opening and closing a node in the record's interceptor tree; a
 * null record skips tracing.
 */
package fenlavan;

import okhttp3.Interceptor;

public class InterceptorTracing {


    public static void begin(Interceptor interceptor, NetRecord record) {
        if (record != null) {
            record.tree.startNode(interceptor);
        }
    }

    public static void end(Interceptor interceptor, NetRecord record) {
        if (record != null) {
            record.tree.endCurrent();
        }
    }
}
