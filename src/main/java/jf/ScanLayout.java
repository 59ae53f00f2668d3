/*
 * Public mutable layout data: five integer type codes from 0 to 4, plus float coordinates, preview
 * size, margins and a vertical offset, with no methods acting on them.
 */
package jf;

public class ScanLayout {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_DOORGOD = 1;
    public static final int TYPE_DORVONIX = 2;
    public static final int TYPE_DIFACE = 3;
    public static final int TYPE_DIFACE_GLOBAL = 4;
    public float mX1;
    public float mX2;
    public float mY1;
    public float mY2;
    public float mScanX1;
    public float mScanX2;
    public float mScanY1;
    public float mScanY2;
    public float mPreviewWidth;
    public float mPreviewHeight;

    public float leftMargin;
    public float rightMargin;
    public float topMargin;
    public float bottomMargin;
    public float offsetY;
}
