/*
 * Generic contract: read an optional current value, and register or unregister observers.
 */
package cl

interface Observable<T> {

    fun getValue():T?

    fun addObserver(observer: Observer)

    fun removeObserver(observer: Observer)
}
