/*
 * Immutable pair of two final references, read through the public fields first and second.
 */
package p50;

public class Pair2<K, V> {
    public final K first;
    public final V second;

    public Pair2(K first, V second) {
        this.first = first;
        this.second = second;
    }

}
