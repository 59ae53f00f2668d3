package com.didi.tools.ultron.loader

/** Where the loader's events go (the library's load start/success/failure and each download), under the configured event key. */
interface Reporter {
    fun report(key: String, info: Map<String, Any>)
}
