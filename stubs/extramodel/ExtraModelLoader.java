/*
 * Stand-in for the OneSdk's extramodel model pack (an optional model library, outside the tree): no
 * such pack is on this machine, so its model is never ready.
 */
package extramodel;

public final class ExtraModelLoader {
    private ExtraModelLoader() {
    }

    public static boolean isReady() {
        return false;
    }
}
