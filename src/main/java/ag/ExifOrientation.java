/*
 * Predicates over an integer orientation code: one accepts any value from 1 to 8, and the others
 * each test the value against a fixed set of codes, with no state shared between them.
 */
package ag;

/**
 * 图片方向
 */
public class ExifOrientation {
    /**
     * 是否有效方向值
     */
    public static boolean isValidOrientation(int orientation) {
        // Range check only, so 5 passes here although it is absent from the known set below.
        return orientation >= 1 && orientation <= 8;
    }

    /**
     * 是否已知方向值
     */
    public static boolean isKnownOrientation(int orientation) {
        // Of the codes 1 to 8, only 5 is left out of this set.
        return orientation == 1 ||    // Normal (no rotation)
                orientation == 3 ||   // 180 degrees
                orientation == 6 ||   // 90 degrees clockwise
                orientation == 8 ||   // 270 degrees clockwise
                orientation == 2 ||   // Horizontal flip
                orientation == 4 ||   // Vertical flip
                orientation == 7;     // Various flips
    }

    /**
     * 是否倒置
     */
    public static boolean isUpsideDown(int orientation) {
        return orientation == 3;
    }

    /**
     * 是否旋转270°
     */
    public static boolean isRotated270(int orientation) {
        return orientation == 8 || orientation == 88;
    }

    /**
     * 是否为方向值3、4或5
     */
    public static boolean isFlipVariant(int orientation) {
        return orientation == 3 || orientation == 5 || orientation == 4;
    }
}
