/*
 * Adds no members; inherits from hundredthirteenbefbav_2, the second name in its metadata.
 */
package kotlin.collections;

@kotlin.Metadata(d1 = {"kotlin/collections/hundredthirteengjigpuez", "kotlin/collections/hundredthirteenbefbav"}, d2 = {}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class hundredthirteenvmeeowib_2 extends hundredthirteenbefbav_2 {
}
