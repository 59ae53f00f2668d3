/*
 * Stand-in for the OneSdk's localmodel model pack (an optional model library, outside the tree): no
 * such pack is on this machine, so its model is never ready.
 */
package localmodel;

public final class LocalModelLoader {
    private LocalModelLoader() {
    }

    public static boolean isReady() {
        return false;
    }
}
