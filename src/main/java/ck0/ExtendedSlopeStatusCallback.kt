/*
 * Empty marker interface that narrows SlopeStatusCallback without adding any members.
 */
package ck0

interface ExtendedSlopeStatusCallback : SlopeStatusCallback {

}
