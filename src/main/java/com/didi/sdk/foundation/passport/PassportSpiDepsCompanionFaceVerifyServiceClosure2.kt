/*
 * Supplies a FaceVerifyService as a no-argument function, calling FaceVerifyService.getInstance()
 * anew on every invoke.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.FaceVerifyService

internal object PassportSpiDepsCompanionFaceVerifyServiceClosure2 : (() -> FaceVerifyService) {
    override fun invoke(): FaceVerifyService {
        return FaceVerifyService.getInstance()
    }
}
