/*
 * Shows a permission explanation overlay by inflating one layout onto the current Activity's
 * window decor view, and removes it again. Each show method calls dismiss, stores the decor view
 * and new overlay in the object's fields, and fills the name and description views. It attaches
 * the overlay only when both texts are non-empty. showCustom takes the texts as given, while
 * showPermission reads them from string resources chosen by the permission. A null or non-Activity
 * context does nothing.
 */
package selnetra

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.permission.Permisssion

/**
 * Views live in fields of a singleton; dismiss detaches rootView but both references stay until
 * the next show overwrites them.
 */
@SuppressLint("StaticFieldLeak")
object SelneTra {

    private lateinit var decorView: ViewGroup
    /**
     * Only the most recent overlay is remembered. A second show before dismiss removes the
     * earlier one before replacing it.
     */
    private lateinit var rootView: View

    fun showCustom(context: Context?, name: String?, desc: String?) {
        context?.let { mContext ->
            if (mContext is Activity) {
                // Must run before the fields are reassigned, because dismiss removes through
                // decorView and rootView.
                dismiss()
                decorView = mContext.window.decorView as ViewGroup
                // Inflated with attachToRoot false so the decor view supplies layout params but
                // the view is attached only after its text is set.
                rootView = LayoutInflater.from(mContext)
                    .inflate(R.layout.map_common_permission_desc_view, decorView, false)
                val mPermission_name: TextView = rootView.findViewById(R.id.permission_name)
                val mPermission_desc: TextView = rootView.findViewById(R.id.permission_desc)
                // decorView was just assigned, so the texts decide: if name or desc is null or
                // empty, the inflated view is never attached.
                if (!name.isNullOrEmpty() && !desc.isNullOrEmpty() && ::decorView.isInitialized) {
                    decorView.let {
                        mPermission_name.text = name
                        mPermission_desc.text = desc
                        it.addView(rootView)
                    }
                }
            }
        }
    }

    fun showPermission(context: Context?, permission: Permisssion) {
        context?.let { mContext ->
            if (mContext is Activity) {
                dismiss()
                decorView = mContext.window.decorView as ViewGroup
                rootView = LayoutInflater.from(mContext)
                    .inflate(R.layout.map_common_permission_desc_view, decorView, false)
                val mPermission_name: TextView = rootView.findViewById(R.id.permission_name)
                val mPermission_desc: TextView = rootView.findViewById(R.id.permission_desc)
                // Both start empty, so a permission that reaches the else branch leaves them empty
                // and nothing is shown.
                var title = ""
                var desc = ""

                when (permission) {
                    Permisssion.LOCTION -> {
                        title = mContext.getString(R.string.map_permission_loction_title)
                        desc = mContext.getString(R.string.map_permission_loction_desc)
                    }
                    Permisssion.CAMERA -> {
                        title = mContext.getString(R.string.map_permission_camera_title)
                        desc = mContext.getString(R.string.map_permission_camera_desc)
                    }
                    Permisssion.CONTACT -> {
                        title = mContext.getString(R.string.map_permission_contacter_title)
                        desc = mContext.getString(R.string.map_permission_contacter_desc)
                    }
                    Permisssion.EXTERNAL_STORAGE -> {
                        title = mContext.getString(R.string.map_permission_external_storage_title)
                        desc = mContext.getString(R.string.map_permission_external_storage_desc)
                    }
                    Permisssion.RECORD_AUDIO -> {
                        title = mContext.getString(R.string.map_permission_record_audio_title)
                        desc = mContext.getString(R.string.map_permission_record_audio_desc)
                    }
                    else -> {

                    }
                }

                // Same gate as showCustom: both resource strings must be non-empty for the overlay
                // to be added.
                if (title.isNotEmpty() && desc.isNotEmpty() && ::decorView.isInitialized) {
                    decorView.let {
                        mPermission_name.text = title
                        mPermission_desc.text = desc
                        it.addView(rootView)
                    }
                }
            }
        }
    }

    /**
     * Does nothing before the first show; after that it removes the most recently inflated view
     * from the most recent decor view.
     */
    fun dismiss() {
        if (::decorView.isInitialized) {
            decorView.removeView(rootView)
        }
    }
}
