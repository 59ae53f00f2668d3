/*
 * Stand-in for the verification (GreatWall) SDK's module lifecycle (outside code): a module found
 * in the registry is told when the SDK starts and when it is torn down.
 */
package lifecycle;

import android.content.Context;

public interface ModuleLifecycle {
    void onInit(Context context);

    void onDestroy(Context context);
}
