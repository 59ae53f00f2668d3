/*
 * Kotlin multifile-class facade (metadata kind 4) whose d1 lists its part classes; it adds no
 * members beyond MultifileFacadePart.
 */
package oj0;

import kotlin.Metadata;

@Metadata(d1 = { "oj0/hundredthirteenkgwxvmefm", "oj0/hundredthirteenfhsyc", "oj0/hundredthirteenpkuiepyax" }, d2 = {}, k = 4, mv = { 1, 9, 0 }, xi = 49)
public final class MultifileFacade extends MultifileFacadePart {
}
