/*
 * Chains LowConfidenceStatusCallback, so implementers also satisfy BaseCallback; declares nothing
 * itself.
 */
package ck0

interface StatusCallback : LowConfidenceStatusCallback
