package yuv;

/**
 * Turns a camera frame (NV21: the Y plane, then interleaved V and U at half resolution) into RGBA
 * bytes, turned by the angle given (0, 90, 180 or 270 degrees clockwise; at 90 and 270 the width
 * and height of the result swap) and, for the front camera, mirrored left to right.
 */
public final class YuvConverter {

    private static final YuvConverter INSTANCE = new YuvConverter();

    private YuvConverter() {
    }

    public static YuvConverter getInstance() {
        return INSTANCE;
    }

    public void convertYuvToRgba(byte[] nv21, int width, int height, byte[] rgba, int angle, boolean mirror) {
        int turn = ((angle % 360) + 360) % 360;
        boolean swap = turn == 90 || turn == 270;
        int outWidth = swap ? height : width;
        int outHeight = swap ? width : height;
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = (nv21[y * width + x] & 0xff) - 16;
                int uvIndex = frameSize + (y >> 1) * width + (x & ~1);
                int v = (nv21[uvIndex] & 0xff) - 128;
                int u = (nv21[uvIndex + 1] & 0xff) - 128;
                int c = Math.max(luma, 0) * 1192;
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                int outX;
                int outY;
                switch (turn) {
                    case 90:
                        outX = height - 1 - y;
                        outY = x;
                        break;
                    case 180:
                        outX = width - 1 - x;
                        outY = height - 1 - y;
                        break;
                    case 270:
                        outX = y;
                        outY = width - 1 - x;
                        break;
                    default:
                        outX = x;
                        outY = y;
                        break;
                }
                if (mirror) {
                    outX = outWidth - 1 - outX;
                }
                int out = (outY * outWidth + outX) * 4;
                rgba[out] = (byte) r;
                rgba[out + 1] = (byte) g;
                rgba[out + 2] = (byte) b;
                rgba[out + 3] = (byte) 0xff;
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
