/*
 * Marker interface over BaseCallback, with a nested Member marker sharing that base.
 */
package ck0

interface Callbacks : BaseCallback {
    interface Member : BaseCallback
}
