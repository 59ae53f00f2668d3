package com.didi.tools.ultron.loader

/** Whether a library's file is in the loader's folder with the recorded hash. */
enum class LibStatus {
    NOT_EXIST,
    EXIST
}
