/*
 * Splits each motion sample into a slowly tracked gravity estimate and the remaining linear
 * acceleration, rotates that remainder into a frame whose Z axis follows gravity, and smooths it
 * with an adaptive low-pass filter. process stores the sample in data and runs the steps in a
 * fixed order, and every step rewrites that same MotionData in place. Gravity, gyro bias, two
 * 20-slot sliding windows and the smoothing gain persist between calls, and updateHistory snaps
 * the gravity estimate back to the raw accelerometer reading whenever the window statistics leave
 * their limits.
 */
package fusion;

import java.util.Arrays;
import processor.MotionProcessor;
import sensor.MotionData;
import sensor.Vector3;

public class GravityFusionFilter implements MotionProcessor {

    // Gyro-based reset check; active when set to 1
    public int linGyroEnabled = 1;

    // --- Gravity estimate ---
    public Vector3 gravityEstimate = new Vector3(0, 0, 0);

    // --- Adaptive low-pass filter states (linear acceleration) ---
    public Vector3 filteredLinAcc = new Vector3(0, 0, 0);
    /**
     * Running error estimate for smoothLinAcc. It starts at 1.0 so the first outputs pass almost
     * unsmoothed, and the resets in updateHistory never touch it.
     */
    public double gain = 1.0;

    // --- Sliding-window statistics ---
    private static final int HISTORY_SIZE = 20;
    /**
     * Running per-axis sum and sum of squares over the 20 grav samples in gravHistory, kept up to
     * date by adding the newest sample and subtracting the one it overwrites.
     */
    public double[] gravSum = new double[3];
    public double[] accSquareSum = new double[3];
    public double[] gyroBias = new double[3];
    public double[][] linGyroHistory = new double[HISTORY_SIZE][3];
    public double[] linGyroSum = new double[3];
    public double[] linGyroSquareSum = new double[3];
    /**
     * Per-axis running sum of |linGyro|/10 over the gyro window, which equals twice the mean
     * absolute rate.
     */
    public double[] linGyroAbsSum = new double[3];
    public double[][] gravHistory = new double[HISTORY_SIZE][3];
    /**
     * Each index points at the slot written most recently, so index+1 (mod 20) is the oldest slot.
     */
    public int gravHistoryIndex = 0;
    public int gyroHistoryIndex = 0;
    /**
     * Current sample shared by all steps, so calling a step method directly requires this to be
     * set first.
     */
    public MotionData data;
    {
        Arrays.fill(gravSum, 0.0);
        Arrays.fill(accSquareSum, 0.0);
        Arrays.fill(gyroBias, 0.0);
        Arrays.fill(new double[3], 0.0);
    }

    // =========================================================================
    // INTERFACE ENTRY POINT
    // =========================================================================
    @Override
    public MotionData process(MotionData motionData) {
        this.data = motionData;

        // Execute fusion pipeline step-by-step
        this.predict();             // 1. Source Separation (Gravity vs LinAcc)
        // Must follow predict because it windows the grav and linGyro values just written. A reset
        // here zeroes linAcc, so the next two steps then output zero.
        this.updateHistory();       // 2. Circular Buffer Update & Variance Gating
        this.rotateToVertical();    // 3. Rotate linear acceleration so gravity lies on the Z axis
        this.smoothLinAcc();        // 4. Adaptive low-pass smoothing

        // Update object reference and return
        return this.data;
    }

    // =========================================================================
    // STEP 1: PREDICT (Signal Separation)
    // =========================================================================
    public final void predict() {
        separateGravity();
        updateGyroBias();
    }

    // =========================================================================
    // STEP 3: ROTATION OF LINEAR ACCELERATION ONTO THE VERTICAL AXIS
    // Rotates linear acceleration so that the gravity direction maps to Z.
    // =========================================================================
    public final void rotateToVertical() {
        double gNorm = VectorMath.magnitude(gravityEstimate);
        double[] zAxis = {0.0, 0.0, 1.0};
        double[] rotated = new double[3];
        double[][] s = new double[3][3];
        double[][] M = new double[3][3];
        double[][] T = new double[3][3];
        double[][] R = new double[3][3];
        Vector3 x = data.linAcc;
        double[] accVec = {x.x, x.y, x.z};
        x = gravityEstimate;
        double[] G = {x.x, x.y, x.z};

        // Example: gravity (0, 9.8, 0) gives unit (0,1,0), axis (1,0,0), cos 0 and sin 1. R
        // becomes rows (1,0,0), (0,0,-1), (0,1,0), which maps gravity to (0,0,9.8) and a linAcc of
        // (0,1,0) to (0,0,1).
        double[] gravityUnit = VectorMath.divide(G, gNorm, 3);
        double[] vAxis = VectorMath.cross(gravityUnit, zAxis);
        double cosTheta = VectorMath.dot(gravityUnit, zAxis, 3);
        double sinTheta = VectorMath.norm(vAxis, 3);
        vAxis = VectorMath.divide(vAxis, sinTheta, 3);

        // Skew-symmetric matrix representing cross product
        s[0][1] = -vAxis[2]; s[0][2] = vAxis[1];
        s[1][0] = vAxis[2];  s[1][2] = -vAxis[0];
        s[2][0] = -vAxis[1]; s[2][1] = vAxis[0];

        double oneMinusCos = 1.0 - cosTheta;
        M = VectorMath.scale(VectorMath.outerProduct(vAxis), oneMinusCos);

        T[0][0] = cosTheta;
        T[1][1] = cosTheta;
        T[2][2] = cosTheta;

        // R = (1 - cos)*M + cos*I + sin*S
        R = VectorMath.add(M,
                VectorMath.add(T,
                        VectorMath.scale(s, sinTheta)));

        // Multiply rotation matrix by local linAcc vector
        for (int i = 0; i < 3; i++) {
            // Each row of R dotted with the vector gives one component of R·accVec.
            rotated[i] = VectorMath.dot(R[i], accVec, 3);
        }
        data.linAcc.x = rotated[0];
        data.linAcc.y = rotated[1];
        data.linAcc.z = rotated[2];
    }

    // =========================================================================
    // STEP 4: ADAPTIVE LOW PASS FILTER
    // The smoothing coefficient follows a running gain estimate.
    // =========================================================================
    public final void smoothLinAcc() {
        final double SIGMA_S = 9.999999747378752e-06;
        final double SIGMA_M = 3.600000127335079e-05;

        // Grows the estimate, then derives the blend weight from it. From gain 1.0 the first alpha
        // is about 0.99996; the gain update below shrinks it each call until alpha settles near
        // 0.41, where the added 1e-5 balances the shrink.
        gain = gain + SIGMA_S;
        double alpha = gain / (gain + SIGMA_M);

        // Smooth input signal
        double filteredX = filteredLinAcc.x + alpha * (data.linAcc.x - filteredLinAcc.x);
        double filteredY = filteredLinAcc.y + alpha * (data.linAcc.y - filteredLinAcc.y);
        double filteredZ = filteredLinAcc.z + alpha * (data.linAcc.z - filteredLinAcc.z);

        // Update gain
        gain = (1.0 - alpha) * gain;

        // Update coordinates
        filteredLinAcc.x = filteredX; filteredLinAcc.y = filteredY; filteredLinAcc.z = filteredZ;
        data.linAcc.x = filteredLinAcc.x;
        data.linAcc.y = filteredLinAcc.y;
        data.linAcc.z = filteredLinAcc.z;
    }

    // Pushes the newest samples into the circular buffers and resets the
    // estimates when the motion statistics exceed their thresholds.
    public void updateHistory() {
        // The slot after the newest holds the oldest sample, which is read before being
        // overwritten so its contribution can be removed from the running sums.
        int prevHist = (gravHistoryIndex + 1) % HISTORY_SIZE;
        double[] oldAcc = {gravHistory[prevHist][0], gravHistory[prevHist][1], gravHistory[prevHist][2]};

        Vector3 ge = data.grav;
        double[] newAcc = {ge.x, ge.y, ge.z};

        gravHistoryIndex = prevHist;
        gravHistory[gravHistoryIndex][0] = newAcc[0]; gravHistory[gravHistoryIndex][1] = newAcc[1]; gravHistory[gravHistoryIndex][2] = newAcc[2];

        double maxAccVar = 0.0;
        for (int i = 0; i < 3; i++) {
            gravSum[i] += (newAcc[i] - oldAcc[i]);
            accSquareSum[i] += (newAcc[i] * newAcc[i] - oldAcc[i] * oldAcc[i]);
            double mean = gravSum[i] / HISTORY_SIZE;
            // Equals sumSq/N - mean², the population variance over the window. The buffer starts
            // zero-filled, so one sample of 9.8 among 19 zeros gives 96.04/20 - 0.49² ≈ 4.56, well
            // above 0.5. Resets therefore keep firing until the window fills with steady values.
            double variance = (accSquareSum[i] - 2.0 * gravSum[i] * mean + mean * mean * HISTORY_SIZE) / HISTORY_SIZE;
            if (variance > maxAccVar) maxAccVar = variance;
        }

        if (this.linGyroEnabled == 1) {
            // Same circular-window bookkeeping as for grav, applied to the bias-corrected gyro
            // rate.
            int prevGyroHist = (gyroHistoryIndex + 1) % HISTORY_SIZE;
            double[] oldGyro = {linGyroHistory[prevGyroHist][0], linGyroHistory[prevGyroHist][1], linGyroHistory[prevGyroHist][2]};
            ge = data.linGyro;
            double[] newGyro = {ge.x, ge.y, ge.z};

            gyroHistoryIndex = prevGyroHist;
            linGyroHistory[gyroHistoryIndex][0] = newGyro[0]; linGyroHistory[gyroHistoryIndex][1] = newGyro[1]; linGyroHistory[gyroHistoryIndex][2] = newGyro[2];
            double maxGyroVar = 0.0;
            for (int i = 0; i < 3; i++) {
                linGyroSum[i] += (newGyro[i] - oldGyro[i]);
                linGyroSquareSum[i] += (newGyro[i] * newGyro[i] - oldGyro[i] * oldGyro[i]);
                double g_mean = linGyroSum[i] / HISTORY_SIZE;
                double g_var = (linGyroSquareSum[i] - 2.0 * linGyroSum[i] * g_mean + g_mean * g_mean * HISTORY_SIZE) / HISTORY_SIZE;
                if (g_var > maxGyroVar) maxGyroVar = g_var;
            }

            double maxLinGyroBias = 0.0;
            for (int i = 0; i < 3; i++) {
                // Divided by 10 over 20 slots, the threshold of 4.0 below corresponds to a mean
                // absolute rate of 2.0 on some axis.
                linGyroAbsSum[i] += (Math.abs(newGyro[i]) - Math.abs(oldGyro[i])) / 10.0;
                if (linGyroAbsSum[i] > maxLinGyroBias) maxLinGyroBias = linGyroAbsSum[i];
            }

            // Resets snap gravity to the raw reading, clear both the output and the filter state,
            // and mark the sample with timestamp -1. The window sums are left as they are.
            if (maxGyroVar >= 3.0 || maxLinGyroBias >= 4.0) {
                data.grav.x = gravityEstimate.x = data.acc.x;
                data.grav.y = gravityEstimate.y = data.acc.y;
                data.grav.z = gravityEstimate.z = data.acc.z;
                data.linAcc.x = filteredLinAcc.x = 0.0;
                data.linAcc.y = filteredLinAcc.y = 0.0;
                data.linAcc.z = filteredLinAcc.z = 0.0;
                data.timestamp = -1L;
            }
        }

        // Uses newAcc, captured before any gyro reset, so this check always sees the filtered
        // estimate. On the first call that estimate is only 0.004995 times the reading, so its
        // norm falls below 9.3 and gravity snaps straight to the raw sample.
        double gNorm = VectorMath.norm(newAcc, 3);
        if (gNorm <= 9.3 || gNorm >= 10.3 || maxAccVar >= 0.5) {
            data.grav.x = gravityEstimate.x = data.acc.x;
            data.grav.y = gravityEstimate.y = data.acc.y;
            data.grav.z = gravityEstimate.z = data.acc.z;
            data.linAcc.x = filteredLinAcc.x = 0.0;
            data.linAcc.y = filteredLinAcc.y = 0.0;
            data.linAcc.z = filteredLinAcc.z = 0.0;
            data.timestamp = -1L;
        }
    }

    // Low-pass gravity estimate; linear acceleration is the remainder
    public final void separateGravity() {
        // Each call moves the estimate 0.004995 of the way toward the raw reading, so only slow
        // changes in acceleration end up in gravity.
        double alpha = 0.995005;
        gravityEstimate.x = alpha * gravityEstimate.x + (1 - alpha) * data.acc.x;
        gravityEstimate.y = alpha * gravityEstimate.y + (1 - alpha) * data.acc.y;
        gravityEstimate.z = alpha * gravityEstimate.z + (1 - alpha) * data.acc.z;
        data.grav.x = gravityEstimate.x;
        data.grav.y = gravityEstimate.y;
        data.grav.z = gravityEstimate.z;
        data.linAcc.x = data.acc.x - gravityEstimate.x;
        data.linAcc.y = data.acc.y - gravityEstimate.y;
        data.linAcc.z = data.acc.z - gravityEstimate.z;
    }

    public final void updateGyroBias() {
        // The bias moves 0.000995 of the way toward each gyro reading, even slower than gravity,
        // so only a steady offset is removed from linGyro.
        double alpha = 0.999005;
        gyroBias[0] = alpha * gyroBias[0] + (1 - alpha) * data.gyro.x;
        gyroBias[1] = alpha * gyroBias[1] + (1 - alpha) * data.gyro.y;
        gyroBias[2] = alpha * gyroBias[2] + (1 - alpha) * data.gyro.z;
        data.linGyro.x = data.gyro.x - gyroBias[0];
        data.linGyro.y = data.gyro.y - gyroBias[1];
        data.linGyro.z = data.gyro.z - gyroBias[2];
    }
}
