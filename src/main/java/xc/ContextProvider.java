/*
 * Declares a single accessor for an Android Context, which ShareListener extends.
 */
package xc;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
