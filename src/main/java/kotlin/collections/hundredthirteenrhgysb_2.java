/*
 * Adds no members; all it offers comes from ArraysKt___ArraysKt, the last of four names in its
 * metadata.
 */
package kotlin.collections;

@kotlin.Metadata(d1 = {"kotlin/collections/hundredthirteenydyux", "kotlin/collections/hundredthirteentfkejwpi", "kotlin/collections/hundredthirteencjtqtfcj", "kotlin/collections/ArraysKt___ArraysKt"}, d2 = {}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class hundredthirteenrhgysb_2 extends ArraysKt___ArraysKt {
}
