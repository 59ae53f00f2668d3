/*
 * Adds no members; inherits all from hundredthirteencfcthdz_2 alone.
 */
package kotlin;

@Metadata(d1 = {"kotlin/hundredthirteenogckr", "kotlin/hundredthirteencfcthdz"}, d2 = {}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class hundredthirteenvcvcv_2 extends hundredthirteencfcthdz_2 {
}
