package com.didi.sdk.foundation.core.audiorecorder.mic_permission

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizPermissionFloatCardView
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.permission.SystemPermissionChecker

/**
 * The microphone permission on a page: asked for through the system dialog, or, once the driver was
 * sent to the app's settings to turn it on, checked again when the page comes back (this headless
 * fragment waits on the page for that).
 */
class MicPermissionCheckFragment : Fragment() {

    private var callback: MicPermissionCheckCallback? = null
    private var leftForSettings = false

    override fun onResume() {
        super.onResume()
        if (!leftForSettings) {
            return
        }
        leftForSettings = false
        val answer = callback
        callback = null
        if (isMicPermissionGranted(requireContext())) answer?.onGranted() else answer?.onDenied()
    }

    companion object {
        private const val TAG = "MicPermissionCheckFragment"

        private val MICROPHONE = PermissionApi.Permission(
            "microphone", 1104, arrayOf(Manifest.permission.RECORD_AUDIO), "", false, false
        )

        @JvmStatic
        fun isMicPermissionGranted(context: Context): Boolean =
            SystemPermissionChecker.hasPermission(context, Manifest.permission.RECORD_AUDIO)

        /** Asks for the microphone on the page; the app's card says why while the system asks. */
        @JvmStatic
        fun requestPermission(
            scene: Int,
            activity: FragmentActivity,
            callback: MicPermissionCheckCallback,
            acquireCard: () -> BizPermissionFloatCardView?
        ) {
            if (isMicPermissionGranted(activity)) {
                callback.onGranted()
                return
            }
            acquireCard()
            try {
                SystemPermissionChecker.requestPermissionWith(activity, MICROPHONE, object : PermissionApi.Callback {
                    override fun onGranted(permission: PermissionApi.Permission) {
                        callback.onGranted()
                    }

                    override fun onRejected(permission: PermissionApi.Permission) {
                        callback.onDenied()
                    }
                })
            } catch (e: Exception) {
                callback.onDenied()
            }
        }

        /** Sends the driver to the app's settings; the callback hears the permission when the page is back. */
        @JvmStatic
        fun showFragment(scene: Int, activity: FragmentActivity, callback: MicPermissionCheckCallback, logger: AppLogger) {
            val manager = activity.supportFragmentManager
            val fragment = manager.findFragmentByTag(TAG) as? MicPermissionCheckFragment
                ?: MicPermissionCheckFragment().also {
                    manager.beginTransaction().add(it, TAG).commitNowAllowingStateLoss()
                }
            fragment.callback = callback
            fragment.leftForSettings = true
            logger.info("MicPermissionCheckFragment -> settings opened, scene = $scene")
            ConfigCenter2.getInstance().openPermissionPage(activity, "microphone")
        }
    }
}
