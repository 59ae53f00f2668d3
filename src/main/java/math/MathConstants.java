/*
 * Holds double constants for Euler's number and pi, and inherits from MathConstantsPart.
 */
package math;

import kotlin.Metadata;

@Metadata(d1 = {"gk0/hundredthirteengomzpfq", "gk0/hundredthirteenpcuaoppbf"}, d2 = {}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class MathConstants extends MathConstantsPart {
    public static final double E = 2.718281828459045;
    public static final double PI = 3.141592653589793;
}
