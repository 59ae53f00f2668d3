/*
 * Unchecked exception whose message quotes the library name, followed by the failure reason.
 */
package com.didi.tools.ultron.loader

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
class LibraryLoadException(library: String, message: String) :
    RuntimeException("Could not load '$library', $message")
