/*
 * Abstract stream of T items that also carries one value of type K. The value is fixed at
 * construction and may be null.
 */
package observables;

import rxannotations.MaybeNull;

import reactive.ObservableStream;

public abstract class ValueObservable<K, T> extends ObservableStream<T> {

    public final K value;

    public ValueObservable(@MaybeNull final K value) {
        this.value = value;
    }

    @MaybeNull
    public K getValue() {
        return value;
    }

}
