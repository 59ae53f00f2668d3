/*
 * Empty interface on BaseCallback; StatusCallback and its subtypes extend it.
 */
package ck0

interface LowConfidenceStatusCallback : BaseCallback {

}
