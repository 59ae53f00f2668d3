package sj0

import kotlin.SinceKotlin

/**
 * Marker interface.
 */
@SinceKotlin("1.3")
public interface VersionMarker
