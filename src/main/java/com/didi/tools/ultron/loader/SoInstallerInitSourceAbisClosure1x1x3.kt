/*
 * Returns the first ABI, in array order, whose lib/<abi>/ directory contains the given .so path,
 * or null.
 */
package com.didi.tools.ultron.loader

internal class SoInstallerInitSourceAbisClosure1x1x3(
    private val supportedAbis: Array<String>
) : (String) -> String? {

    override fun invoke(p1: String): String? {
        return supportedAbis.find { abi ->
            "lib/$abi/.*\\.so".toRegex().matches(p1)
        }
    }

}
