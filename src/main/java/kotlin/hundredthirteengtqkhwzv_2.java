/*
 * Declares no members; everything comes from its superclass a_2.
 */
package kotlin;

@Metadata(d1 = {"kotlin/hundredthirteendzdaw", "kotlin/a"}, d2 = {}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class hundredthirteengtqkhwzv_2 extends a_2 {
}
