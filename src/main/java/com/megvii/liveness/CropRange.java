/*
 * Holds a crop offset together with a validity flag.
 */
package com.megvii.liveness;

/**
 * 720p 采集裁切范围 ("$cropX,$cropY")：未配置时为 DEFAULT，配置了但不合法时为 INVALID。
 */
public class CropRange {
    /**
     * DEFAULT and INVALID both have zero offsets and differ only in valid, so callers must check
     * valid rather than the coordinates.
     */
    public static final CropRange DEFAULT = new CropRange(0, 0, true);
    public static final CropRange INVALID = new CropRange(0, 0, false);

    public final int x;
    public final int y;
    public final boolean valid;

    public CropRange(int x, int y, boolean valid) {
        this.x = x;
        this.y = y;
        this.valid = valid;
    }

    /** 仅由数字组成的非空串。 */
    public static boolean isNumeric(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            // Any sign or space fails the check, so "-5" and " 5" both give false.
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
