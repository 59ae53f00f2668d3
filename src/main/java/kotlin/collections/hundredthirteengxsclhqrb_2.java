/*
 * Declares no members and inherits everything from hundredthirteenvuvfnbqfh_2, which is the last
 * of the five names listed in its Kotlin metadata.
 */
package kotlin.collections;

@kotlin.Metadata(d1 = {"kotlin/collections/hundredthirteenrspen", "kotlin/collections/hundredthirteenviqiqwg", "kotlin/collections/hundredthirteenklawg", "kotlin/collections/hundredthirteenpkbnlthiq", "kotlin/collections/hundredthirteenvuvfnbqfh"}, d2 = {}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class hundredthirteengxsclhqrb_2 extends hundredthirteenvuvfnbqfh_2 {
}
