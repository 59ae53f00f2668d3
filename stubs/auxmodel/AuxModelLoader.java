/*
 * Stand-in for the OneSdk's auxmodel model pack (an optional model library, outside the tree): no
 * such pack is on this machine, so its model is never ready.
 */
package auxmodel;

public final class AuxModelLoader {
    private AuxModelLoader() {
    }

    public static boolean isReady() {
        return false;
    }
}
