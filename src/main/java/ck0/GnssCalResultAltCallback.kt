/*
 * A second StatusCallback subtype, so it also inherits LowConfidenceStatusCallback and
 * BaseCallback.
 */
package ck0

interface GnssCalResultAltCallback : StatusCallback
