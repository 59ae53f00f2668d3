/*
 * Single-method callback that receives a value of type T.
 */
package androidx.lifecycle

public interface Observer<T> {
    public fun onChanged(value: T)
}
