/*
 * Declares no members; inherits from hundredthirteenklkvqnl_2, the last of five metadata names.
 */
package kotlin;

@Metadata(d1 = {"kotlin/hundredthirteengjigpuez", "kotlin/hundredthirteenbefbav", "kotlin/priberix", "kotlin/hundredthirteenjqfrksopq", "kotlin/hundredthirteenklkvqnl"}, d2 = {}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class hundredthirteenvmeeowib_2 extends hundredthirteenklkvqnl_2 {
}
