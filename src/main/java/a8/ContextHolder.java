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

    public ContextHolder(@NonNull final Context context) {

        this.context = context;
    }
}
