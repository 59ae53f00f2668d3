/*
 * Declares no members; inherits everything from FilesKt__UtilsKt, the last of four names in its
 * metadata.
 */
package kotlin.io;

import kotlin.Metadata;

@Metadata(d1 = {"kotlin/io/hundredthirteenrhgysb", "kotlin/io/FilesKt__FileReadWriteKt", "kotlin/io/hundredthirteenydyux", "kotlin/io/FilesKt__UtilsKt"}, d2 = {}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class hundredthirteenpkuiepyax_2 extends FilesKt__UtilsKt {
}
