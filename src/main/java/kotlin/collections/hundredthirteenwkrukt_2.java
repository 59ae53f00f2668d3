/*
 * Adds no members of its own, so every member callers reach through it is inherited from
 * CollectionsKt___CollectionsKt, which is the last of the ten names listed in its Kotlin metadata
 * of kind 4.
 */
package kotlin.collections;

@kotlin.Metadata(d1 = {"kotlin/collections/hundredthirteenbndoas", "kotlin/collections/CollectionsKt__CollectionsKt", "kotlin/collections/hundredthirteenagvtnveg", "kotlin/collections/hundredthirteenfmwxzjpv", "kotlin/collections/hundredthirteenbsjun", "kotlin/collections/belrotec", "kotlin/collections/hundredthirteensuvgzn", "kotlin/collections/hundredthirteenpjjmcln", "kotlin/collections/hundredthirteenqeiccn", "kotlin/collections/CollectionsKt___CollectionsKt"}, d2 = {}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class hundredthirteenwkrukt_2 extends CollectionsKt___CollectionsKt {
}
