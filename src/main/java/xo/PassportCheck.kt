/*
 * Declares a single check that reports whether something is valid.
 */
package xo

interface PassportCheck {
    fun isValid(): Boolean
}
