/*
 * Forwards a list of laws to the login config API from OneLoginFacade through a static store call.
 */
package yo

import annotations.AnnotationMarker
import com.didi.unifylogin.api.ILoginConfigApi
import com.didi.unifylogin.api.OneLoginFacade

internal class LoginLaws {
    companion object {
        @AnnotationMarker
        fun store(laws: List<ILoginConfigApi.Law>) {
            OneLoginFacade.getConfigApi().setLaws(laws)
        }
    }
}
