package a8;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 上下文持有者
 *
 */

public abstract class ContextHolder {

    /**
     * Fixed at construction; subclasses use it for location and other platform calls.
     */
    public final Context context;

    /** The same context, under the name the trip detail scene reads it. */
    public final Context mContext;

    public ContextHolder(@NonNull final Context context) {

        this.context = context;
        this.mContext = context;
    }
}
