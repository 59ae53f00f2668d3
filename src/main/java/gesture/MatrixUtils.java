/*
 * Matrix helpers on float arrays that together run a small neural network: multiply, add, ReLU and
 * transpose. multiply, relu and transpose first pass their input through copy, which pads ragged
 * rows with zeros to the widest row, so their loops can read every row at the width of row 0. None
 * of the methods changes its arguments; each returns a new array.
 */
package gesture;

public class MatrixUtils {

    public static float[][] multiply(float[][] a, float[][] b) throws Exception {
        a = MatrixUtils.copy(a);
        b = MatrixUtils.copy(b);
        // The check runs after padding, so a ragged A is judged by its widest row; a 1x8 times an
        // 8x4 passes and gives a 1x4.
        if (a[0].length != b.length) {
            throw new Exception("矩阵A的列不等于矩阵B的行！");
        }
        float[][] matrix = new float[a.length][b[0].length];
        for (int i = 0; i < a.length; i++) {
            // b[0].length is used as the column count because copy pads every row to the widest,
            // giving equal widths.
            for (int j = 0; j < b[0].length; j++) {
                for (int k = 0; k < a[i].length; k++) {
                    matrix[i][j] += a[i][k] * b[k][j];
                }
            }
        }
        return matrix;
    }

    /**
     * 矩阵深复制
     */
    public static float[][] copy(float[][] testArray) {
        // The result is as wide as the widest row, and shorter rows keep zeros at the end: rows of
        // length 2 and 3 become two rows of 3.
        int maxLength = 0;
        for (int i = 0; i < testArray.length; i++) {
            if (maxLength < testArray[i].length) {
                maxLength = testArray[i].length;
            }
        }
        float[][] temp = new float[testArray.length][maxLength];
        for (int i = 0; i < testArray.length; i++) {
            for (int j = 0; j < testArray[i].length; j++) {
                temp[i][j] = testArray[i][j];
            }
        }
        //返回复制的数组
        return temp;
    }


    public static float[][] relu(float[][] features) {
        float[][] temp = copy(features);
        float[][] mat = new float[temp.length][temp[0].length];
        for (int i = 0; i < mat.length; i++) {
            for (int j = 0; j < mat[0].length; j++) {
                mat[i][j] = temp[i][j] < 0 ? 0 : temp[i][j];
            }
        }
        return mat;
    }


    /**
     * The result takes its size from mat1, so mat2 must have at least as many rows and columns or
     * indexing throws.
     */
    public static float[][] add(float[][] mat1, float[][] mat2) {
        float[][] temp = new float[mat1.length][mat1[0].length];
        for (int i = 0; i < mat1.length; i++) {
            for (int j = 0; j < mat1[0].length; j++) {
                temp[i][j] = mat1[i][j] + mat2[i][j];
            }
        }
        return temp;
    }


    /**
     * 矩阵转置
     */
    public static float[][] transpose(float[][] testArray) {
        //复制二维数组
        float[][] temp = copy(testArray);
        //定义目标二维数组(长=原数组的宽，宽=原数组的长)
        float[][] rarray = new float[temp[0].length][temp.length];
        for (int i = 0; i < rarray.length; i++) {
            for (int j = 0; j < rarray[i].length; j++) {
                rarray[i][j] = temp[j][i];
            }
        }
        //返回目标二维数组
        return rarray;
    }
}
