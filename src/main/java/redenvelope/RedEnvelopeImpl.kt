package redenvelope

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.carstatus.api.RedEnvelopeServiceProvider
import com.didi.sdk.business.core.home.component.widgets.redenvelope.RedEnvelopeInptDialog

/**
 * The registry's red envelope service: the dialog that the server's red envelope intercept
 * (going offline would lose the reward) shows, with the intercept's texts and button callback.
 */
class RedEnvelopeImpl : RedEnvelopeServiceProvider {
    override fun createDialog(
        context: Context,
        data: OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData,
        listener: DialogServiceProvider.DialogListener?
    ): DialogFragment = RedEnvelopeInptDialog().apply { this.data = data }
}
