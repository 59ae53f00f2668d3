/*
 * Maps a zip entry to its full path inside the archive.
 */
package com.didi.tools.ultron.loader

import java.util.zip.ZipEntry

internal object SoInstallerInitSourceAbisClosure1x1x2 : (ZipEntry) -> String {
    override fun invoke(p1: ZipEntry): String = p1.name
}
