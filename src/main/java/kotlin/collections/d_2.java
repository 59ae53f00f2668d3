/*
 * Declares no members; it inherits all from g_2, the last name in its metadata.
 */
package kotlin.collections;

@kotlin.Metadata(d1 = {"kotlin/collections/e", "kotlin/collections/f", "kotlin/collections/g"}, d2 = {}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class d_2 extends g_2 {
}
