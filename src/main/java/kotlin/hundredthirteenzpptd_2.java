/*
 * Adds no members; inherits all from hundredthirteenrspen_2 alone.
 */
package kotlin;

@Metadata(d1 = {"kotlin/hundredthirteengxsclhqrb", "kotlin/hundredthirteenrspen"}, d2 = {}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class hundredthirteenzpptd_2 extends hundredthirteenrspen_2 {
}
