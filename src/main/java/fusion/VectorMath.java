/*
 * Static helpers that never change their inputs: each returns a new array or a number. norm builds
 * on dot, and outerProduct, scale and add produce and combine the 3x3 terms. The matrix helpers
 * size their output from the first argument, so add needs b at least as large as a.
 */
package fusion;

import sensor.Vector3;

/**
 * The vector and 3x3 matrix arithmetic of the gravity filter (GravityFusionFilter.rotateToVertical,
 * Rodrigues' rotation of the linear acceleration onto the vertical). Written from its caller, with
 * the members it uses; n is the number of leading components taken.
 */
public final class VectorMath {

    private VectorMath() {
    }

    /**
     * Reads the Vector3 fields directly; for example, (3, 4, 0) gives 5.
     */
    public static double magnitude(Vector3 v) {
        return Math.sqrt(v.x * v.x + v.y * v.y + v.z * v.z);
    }

    public static double norm(double[] a, int n) {
        return Math.sqrt(dot(a, a, n));
    }

    public static double dot(double[] a, double[] b, int n) {
        double sum = 0.0;
        for (int i = 0; i < n; i++) {
            sum += a[i] * b[i];
        }
        return sum;
    }

    /**
     * The output has length n even when a is longer. A zero d gives infinite or NaN entries, since
     * double division does not throw.
     */
    public static double[] divide(double[] a, double d, int n) {
        double[] out = new double[n];
        for (int i = 0; i < n; i++) {
            out[i] = a[i] / d;
        }
        return out;
    }

    /**
     * Uses only the first three components; for example, x cross y gives (0, 0, 1).
     */
    public static double[] cross(double[] a, double[] b) {
        return new double[]{
                a[1] * b[2] - a[2] * b[1],
                a[2] * b[0] - a[0] * b[2],
                a[0] * b[1] - a[1] * b[0]};
    }

    /**
     * The result is a square, symmetric v.length by v.length matrix; for example, (1, 2) gives
     * [[1, 2], [2, 4]].
     */
    public static double[][] outerProduct(double[] v) {
        double[][] out = new double[v.length][v.length];
        for (int i = 0; i < v.length; i++) {
            for (int j = 0; j < v.length; j++) {
                out[i][j] = v[i] * v[j];
            }
        }
        return out;
    }

    public static double[][] scale(double[][] m, double s) {
        double[][] out = new double[m.length][];
        for (int i = 0; i < m.length; i++) {
            out[i] = new double[m[i].length];
            for (int j = 0; j < m[i].length; j++) {
                out[i][j] = m[i][j] * s;
            }
        }
        return out;
    }

    public static double[][] add(double[][] a, double[][] b) {
        double[][] out = new double[a.length][];
        for (int i = 0; i < a.length; i++) {
            out[i] = new double[a[i].length];
            for (int j = 0; j < a[i].length; j++) {
                out[i][j] = a[i][j] + b[i][j];
            }
        }
        return out;
    }
}
