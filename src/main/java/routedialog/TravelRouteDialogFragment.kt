/*
 * Shows a full-width dialog with the route title and the schedule list taken from the model in its
 * arguments. The close button and the cancel area both close it. The host can register a listener
 * that hears every dismissal. Build it with newInstance so the arguments exist;
 * show(fragmentManager) adds it under TAG.
 */
package routedialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import bl.TravelRouteScheduleDialogBinding
import com.didi.sdk.business.core.sfc.pre.model.SFCRouteDialogModel
import su.SimpleBaseDialogFragment

/** The route dialog of a travel: its title and its stops; the close button and the cancel area close it. */
class TravelRouteDialogFragment : SimpleBaseDialogFragment() {

    fun interface OnDismissListener {
        fun onDismiss()
    }

    private var onDismissListener: OnDismissListener? = null

    fun setOnDismissListener(listener: OnDismissListener?) {
        onDismissListener = listener
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    /**
     * False before the dialog exists and after it is gone.
     */
    fun isShowing(): Boolean = dialog?.isShowing == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        applyDialogConfig(SimpleBaseDialogFragment.DialogConfig.Builder().apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }.build())
        val binding = TravelRouteScheduleDialogBinding.inflate(inflater, container, false)
        // A missing model, or one of the wrong type, gives null. The title is then set to null and
        // a null list goes to the schedule view, with no failure here.
        val model = arguments?.getSerializable(KEY_MODEL) as? SFCRouteDialogModel
        binding.travelRouteDialogTitleTv.text = model?.title
        binding.travelRouteDialogScheduleListView.setScheduleList(model?.scheduleList)
        binding.travelRouteDialogCloseBtn.setOnClickListener { dismiss() }
        binding.travelRouteDialogCancelLayout.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // super runs first, so the dialog is already dismissed when the listener hears of it.
        onDismissListener?.onDismiss()
    }

    companion object {
        const val TAG = "TravelRouteDialogFragment"
        private const val KEY_TRAVEL_ID = "travel_id"
        private const val KEY_MODEL = "route_dialog_model"

        @JvmStatic
        fun newInstance(travelId: String, model: SFCRouteDialogModel): TravelRouteDialogFragment {
            val fragment = TravelRouteDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_TRAVEL_ID, travelId)
                putSerializable(KEY_MODEL, model)
            }
            return fragment
        }
    }
}
