/*
 * ServiceApi-annotated interface with a single update(Context, int) operation.
 */
package zl;

import android.content.Context;

import spi.ServiceApi;

@ServiceApi public interface LoginApi {
    void update(Context context, int cacheLevel);
}
