/*
 * Marker interface over BaseCallback; ExtendedSlopeStatusCallback builds on it.
 */
package ck0

interface SlopeStatusCallback : BaseCallback
