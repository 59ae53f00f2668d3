/*
 * Declares a no-argument event callback whose onEvent carries no payload.
 */
package rallator

interface Callback2 {
    fun onEvent()
}
