/*
 * Filter that keeps zip entries whose names start with "lib" followed by the platform file
 * separator.
 */
package com.didi.tools.ultron.loader

import java.io.File
import java.util.zip.ZipEntry

internal object SoInstallerInitSourceAbisClosure1x1x1 : (ZipEntry) -> Boolean {
    override fun invoke(p1: ZipEntry): Boolean {
        return p1.name.startsWith("lib${File.separatorChar}")
    }
}
