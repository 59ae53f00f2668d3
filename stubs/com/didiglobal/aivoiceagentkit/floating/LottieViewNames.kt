/*
 * Stands in for the Lottie view's member that the kit's floating window calls under the shrunk name of
 * the kit's build (Lottie 6.4.0 in the build has no such member): the call's online animation is
 * stopped before the disconnected window hides it.
 */
package com.didiglobal.aivoiceagentkit.floating

import com.airbnb.lottie.LottieAnimationView

internal fun LottieAnimationView.hundredthirteensegco() {
    cancelAnimation()
}
