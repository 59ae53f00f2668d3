/*
 * Binarizes a luminance image by comparing each pixel with the mean of a power-of-two window
 * around it. adaptiveThreshold keeps running column sums and slides a row sum across them.
 * getBlackMatrix turns its 255 entries into set bits and caches the matrix.
 */
package binarizer;

import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;

public class AdaptiveBinarizer extends GlobalHistogramBinarizer {

	public static final int NUMBER_FF = 255;
	public BitMatrix cachedMatrix;

	public AdaptiveBinarizer(LuminanceSource source) {
		super(source);
	}

	/**
	 * Branch-free minimum: when y < x the mask is all ones, giving x + (y - x) = y; otherwise x is
	 * returned.
	 */
	public final int min(final int x, final int y) {
		return x + (-(y < x ? 1 : 0) & (y - x));
	}

	public final int max(final int x, final int y) {
		return x - (-(y > x ? 1 : 0) & (x - y));
	}

	/**
	 * 使用与图像大小成比例的窗口大小适应图像阈值. 旨在根据图像的内容改变阈值。
	 * 
	 * @param src
	 *            输入图片作为包含像素强度值信息的矩阵
	 * @param width
	 *            输入图片的宽（以像素为单位）
	 * @param height
	 *            输入图片的高（以像素为单位）
	 * @return 包含阈值信息的矩阵（二进制图像）
	 */
	public int[] adaptiveThreshold(byte[] src, int width, int height) {

		if ((width > 0) && (height > 0)) {
			final int[] intMatrix = new int[width];
			int[] output = new int[width * height];
			// 根据宽、高分别确定水平与垂直窗口大小的指数（4 到 8）
			int sw = 4;
			// The exponent grows while 2^i is below about an eighth of the side, capped at 8.
			// Width 640 gives (647)/8 = 80, so sw = 7 and the window is 128 pixels wide.
			for (int i = 4; i < 8 && (1 << i) < (width + 7) / 8; i++) {
				sw++;
			}
			int sh = 4;
			for (int i = 4; i < 8 && (1 << i) < (height + 7) / 8; i++) {
				sh++;
			}

			int windowW = 1 << sw;
			int windowH = 1 << sh;
			int halfW = windowW >> 1;
			int halfH = windowH >> 1;

			// Counting the top row halfH + 1 times replicates the edge, and adding rows 1 to halfH
			// - 1 then gives each column a sum of windowH rows.
			for (int c = 0; c < width; c++) {
				int pixel = src[c] & 0xFF;
				intMatrix[c] = (pixel << (sh - 1)) + pixel;
			}

			for (int i = 1; i < halfH; i++) {
				int offset = min(i, height - 1) * width;
				for (int j = 0; j < width; j++) {
					int pixel = src[offset + j] & 0xFF;
					intMatrix[j] += pixel;
				}
			}

			for (int r = 0; r < height; r++) {
				// Column 0 is likewise counted halfW + 1 times to replicate the left edge.
				int sum = (intMatrix[0] << (sw - 1)) + intMatrix[0];
				for (int i = 1; i < halfW; i++) {
					sum += intMatrix[min(i, width - 1)];
				}
				for (int c = 0; c < width; c++) {
					int offset = (r * width + c);
					int v = src[offset] & 0xFF;
					// Shifting by sw + sh multiplies by the window area instead of dividing the
					// sum. The result is 255 when v + 3 is below the window mean, else 0.
					output[offset] = -(((v + 3) << (sw + sh) < sum) ? 1 : 0)
							& 0xFF;

					if (c + 1 < width) {
						sum += intMatrix[min(c + halfW, width - 1)]
								- intMatrix[max(0, c - halfW)];
					}
				}

				// Slide the vertical window down one row: drop row r - halfH and add row r +
				// halfH, both clamped to the image.
				if (r + 1 < height) {
					int firstLine = max(0, r - halfH) * width;
					int lastLine = min(r + halfH, height - 1) * width;

					for (int c = 0; c < width; c++) {
						intMatrix[c] -= src[firstLine + c] & 0xFF;
						intMatrix[c] += src[lastLine + c] & 0xFF;
					}
				}
			}
			return output;
		}

		return null;
	}

	@Override
	public BitMatrix getBlackMatrix() throws NotFoundException {
		if (cachedMatrix != null) {
			return cachedMatrix;
		}
		LuminanceSource source = getLuminanceSource();
		int width = source.getWidth();
		int height = source.getHeight();
		byte[] luminances = source.getMatrix();
		int[] pixel = adaptiveThreshold(luminances, width, height);
		BitMatrix matrix = new BitMatrix(width, height);
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int value = pixel[i * width + j];
				if (value == NUMBER_FF) {
					matrix.set(j, i);
				}
			}
		}
		cachedMatrix = matrix;
		return matrix;
	}
}
