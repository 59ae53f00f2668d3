package app.math

import kotlin.SinceKotlin

// Annotation holders for the PI and E constants.
@SinceKotlin("1.2") public fun piAnnotations() {}

/**
 * Empty body; only its annotation carries meaning, like piAnnotations.
 */
@SinceKotlin("1.2") public fun eAnnotations() {}
