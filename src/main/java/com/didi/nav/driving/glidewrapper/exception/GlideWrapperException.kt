package com.didi.nav.driving.glidewrapper.exception

/** Why an image request failed, as the image library hands it to a request's listener (the loader's own error is the cause). */
class GlideWrapperException(message: String?, cause: Throwable?) : Exception(message, cause)
