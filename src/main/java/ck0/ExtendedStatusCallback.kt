/*
 * Marker interface adding no members beyond those inherited from StatusCallback.
 */
package ck0

interface ExtendedStatusCallback : StatusCallback
