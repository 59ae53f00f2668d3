/*
 * Binarizes an image in 8x8 blocks. computeMatrix sharpens a copy of the luminances row by row and
 * reduces each block to one value. A pixel is marked black when it is darker than the average of
 * those values over the surrounding 5x5 blocks. The matrix is built on the first getBlackMatrix or
 * getBlackRow call and kept in matrix.
 */
package binarizer;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

public class BlockBinarizer extends Binarizer {

	public BitMatrix matrix;
	/**
	 * A block whose brightest and darkest pixels differ by 24 or less is treated as flat.
	 */
	public static final int PIXEL_DIFF = 24;
	public static final int NUMBER_FF = 255;
	/**
	 * Number of blocks in the 5x5 neighbourhood whose values are averaged.
	 */
	public static final int BLOCKS = 25;

	public BlockBinarizer(LuminanceSource source) {
		super(source);
	}

	/**
	 * 用周围5X5区块平均值的均值来二值化8X8区块
	 * 
	 * @param luminances
	 * @param subWidth
	 * @param subHeight
	 * @param width
	 * @param blackPoints
	 * @param matrix
	 */
	public static void thresholdBlocks(byte[] luminances, int subWidth,
			int subHeight, int width, int[][] blackPoints, BitMatrix matrix) {
		for (int y = 0; y < subHeight; y++) {
			int yoffset = y << 3;
			for (int x = 0; x < subWidth; x++) {
				// The neighbourhood centre is pushed inward to columns 2..subWidth-3, so an edge
				// block uses a shifted full 5x5 window; block x = 0 averages columns 0 to 4. On a
				// grid narrower than 5 blocks, clamp folds out-of-range indices onto the nearest
				// edge.
				int left = x > 1 ? x : 2;
				left = left < subWidth - 2 ? left : subWidth - 3;
				int top = y > 1 ? y : 2;
				top = top < subHeight - 2 ? top : subHeight - 3;
				int sum = 0;
				for (int z = -2; z <= 2; z++) {
					int[] blackRow = blackPoints[clamp(top + z, subHeight)];
					sum += blackRow[clamp(left - 2, subWidth)]
							+ blackRow[clamp(left - 1, subWidth)]
							+ blackRow[clamp(left, subWidth)]
							+ blackRow[clamp(left + 1, subWidth)]
							+ blackRow[clamp(left + 2, subWidth)];
				}
				int average = sum / BLOCKS;
				fillBlock(luminances, x << 3, yoffset, average, width, matrix);
			}
		}
	}

	private static int clamp(int value, int size) {
		return value < 0 ? 0 : (value >= size ? size - 1 : value);
	}

	/**
	 * 采用最大和最小的差值来决定取块亮度的平均值还是最小亮度的一半
	 * 
	 * @param luminances
	 * @param subWidth
	 * @param subHeight
	 * @param dataWidth
	 * @return
	 */
	public static int[][] calculateBlockAverages(byte[] luminances,
			int subWidth, int subHeight, int dataWidth) {
		int[][] averages = new int[subHeight][subWidth];
		for (int i = 0; i < subHeight; i++) {
			for (int j = 0; j < subWidth; j++) {
				int sum = 0;
				int min = NUMBER_FF;
				int max = 0;
				for (int y = 0; y < 8; y++) {
					int offset = ((i << 3) + y) * dataWidth + (j << 3);
					for (int x = 0; x < 8; x++) {
						int pixel = luminances[offset + x] & 0xff;
						sum += pixel;
						if (pixel < min) {
							min = pixel;
						}
						if (pixel > max) {
							max = pixel;
						}
					}
				}

				// sum >> 6 divides by the 64 pixels. A flat block spanning 200 to 210 gets 100, so
				// a uniformly flat area yields thresholds far below its pixels and stays white.
				int average = max - min > PIXEL_DIFF ? (sum >> 6) : min >> 1;
				averages[i][j] = average;
			}
		}
		return averages;
	}

	/**
	 * 对每一行做锐化滤波，直接修改亮度数组（首尾像素不变）
	 * 
	 * @param luminances
	 * @param width
	 * @param height
	 */
	public static void filterRows(byte[] luminances, int width, int height) {
		for (int i = 0; i < height; i++) {
			int offset = i * width;
			int pix0 = luminances[offset] & 0xff;
			int pix1 = luminances[offset + 1] & 0xff;
			for (int j = 1; j < width - 1; j++) {
				int pix2 = luminances[offset + j + 1] & 0xff;
				// Shift binds looser than subtraction, so this computes (4*centre - left - right)
				// / 2. A flat run of 100 stays 100, while 100, 200, 200 lifts the centre to 250
				// before clamping.
				int average = (pix1 << 2) - pix0 - pix2 >> 1;
				if (average > NUMBER_FF) {
					average = NUMBER_FF;
				} else if (average < 0) {
					average = 0;
				}
				luminances[offset + j] = (byte) average;
				// pix0 and pix1 carry the original values forward, so each output uses unfiltered
				// neighbours even though the row is overwritten in place.
				pix0 = pix1;
				pix1 = pix2;
			}
		}
	}

	/**
	 * 将8X8区块中亮度低于平均值的像素设为黑色
	 * 
	 * @param luminances
	 * @param x
	 * @param y
	 * @param average
	 * @param dataWidth
	 * @param matrix
	 */
	public static void fillBlock(byte[] luminances, int x, int y,
			int average, int dataWidth, BitMatrix matrix) {
		for (int i = 0; i < 8; i++) {
			int offset = (y + i) * dataWidth + x;
			for (int j = 0; j < 8; j++) {
				int pixel = luminances[offset + j] & 0xff;
				// The comparison is strict, so a pixel equal to the threshold stays white.
				if (pixel < average) {
					matrix.set(x + j, y + i);
				}
			}
		}
	}

	@Override
	public BitMatrix getBlackMatrix() throws NotFoundException {
		if (matrix == null) {
			computeMatrix();
		}
		return matrix;
	}

	@Override
	public Binarizer createBinarizer(LuminanceSource source) {
		// The new instance has no cached matrix, so the new source is thresholded on its own first
		// request.
		BlockBinarizer blockBinarizer = new BlockBinarizer(source);
		return blockBinarizer;
	}

	@Override
	public BitArray getBlackRow(int row, BitArray array)
			throws NotFoundException {
		if (matrix == null) {
			computeMatrix();
		}
		return matrix.getRow(row, array);
	}

	/**
	 * Filters a copy of the luminance array, then thresholds. Pixels beyond the last full 8-pixel
	 * block in each direction stay unset.
	 */
	public final void computeMatrix() {
		if (matrix == null) {
			LuminanceSource source = getLuminanceSource();
			// The array is cloned because filterRows writes in place; the array returned by the
			// source is left unchanged.
			byte[] luminances = source.getMatrix().clone();
			int width = source.getWidth();
			int height = source.getHeight();
			filterRows(luminances, width, height);
			int subWidth = width >> 3;
			int subHeight = height >> 3;
			int[][] blackPoints = calculateBlockAverages(luminances, subWidth,
					subHeight, width);

			matrix = new BitMatrix(width, height);
			thresholdBlocks(luminances, subWidth, subHeight, width, blackPoints,
					matrix);
		}
	}
}
