/*
 * Checks and requests Android runtime permissions through a headless fragment attached to a
 * FragmentActivity. The companion entry points find or add one CheckFragment per activity by tag.
 * They then either issue a system permission request right away or queue the permission to be
 * re-checked later. Live requests and their callbacks wait in sparse arrays keyed by request code
 * until onRequestPermissionsResult reports the outcome and removes them. Queued checks run only in
 * onStart, after the foreground monitor has reported state 2, so the fragment must register with
 * that monitor in onCreate first.
 */
package com.didi.sdk.foundation.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.AppStateManager
import com.didi.sdk.business.api.ForegroundWatcher as ForegroundStateMonitor
import com.didi.sdk.business.api.PermissionApi.Callback
import com.didi.sdk.business.api.PermissionApi.Permission

/**
 *功能：系统权限检查
 */
class SystemPermissionChecker {

    internal class CheckFragment : Fragment(), AppStateManager.ForegroundStateListener {

        /**
         * Requests now waiting on the system dialog, keyed by request code. savePermission fills
         * them and onRequestPermissionsResult empties them.
         */
        private val permissions = SparseArray<Permission>()
        private val callbacks = SparseArray<Callback?>()

        /**
         * Checks queued to run in a later onStart. A granted live request with the same code
         * removes its entry here too, so it is not reported twice.
         */
        private val permissionsToCheckOnStart: SparseArray<Permission> = SparseArray()
        private val callbacksToCheckOnStart: SparseArray<Callback?> = SparseArray()

        /**
         * Set when the foreground monitor reports state 2. onStart reads and resets it, so queued
         * checks run at most once for each such change.
         */
        private var foregroundStateChangedFlag: Boolean = false

        private fun savePermission(permission: Permission, callback: Callback?) {
            val requestCode = permission.requestCode
            // SparseArray.append acts like put when the key already exists, so a second request
            // with the same code replaces the earlier permission and callback.
            permissions.append(requestCode, permission)
            callbacks.append(requestCode, callback)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Registering here and unregistering in onDestroy limits foreground notifications to
            // the fragment's lifetime.
            ForegroundStateMonitor.getInstance().register(this)
        }

        override fun onDestroy() {
            ForegroundStateMonitor.getInstance().unregister(this)
            AppLogger.logger().debug(TAG, "onDestroy, unregisterForegroundStateChangeListener")
            super.onDestroy()
        }

        override fun onForegroundStateChanged(state: Int) {
            if (state == 2) {
                foregroundStateChangedFlag = true
            }
        }

        @Suppress("DEPRECATION")
        private fun checkCameraPermission(permission: Permission, callback: Callback?) {
            var camera: Camera? = null
            try {
                camera = Camera.open()
                val parameters = camera.parameters
                camera.parameters = parameters
                callback?.onGranted(permission)
            } catch (e: Exception) {
                callback?.onDenied(permission)
            } finally {
                runCatching { camera?.release() }
            }
        }

        /**
         * Nothing is requested from the system here. The stored callback fires only in an onStart
         * that follows a state-2 foreground change.
         */
        fun deferPermissionCheck(permission: Permission, callback: Callback?) {
            permissionsToCheckOnStart.append(permission.requestCode, permission)
            callbacksToCheckOnStart.append(permission.requestCode, callback)
        }

        @Suppress("SameParameterValue")
        private fun requestPermission(
            permission: Permission,
            callback: Callback?,
            checkOnPageStart: Boolean = false
        ) {
            val requestCode = permission.requestCode
            savePermission(permission, callback)
            val permissions = permission.permissions
            // Requesting through the fragment sends the result back to this fragment's
            // onRequestPermissionsResult with the same request code.
            requestPermissions(permissions, requestCode)
        }

        fun checkAndRequest(permission: Permission, callback: Callback?) {
            permission.permissions.let {
                if (it.size == 1 && it.contains(Manifest.permission.CAMERA)) {
                    requestPermission(permission, callback)
                    return
                }
            }
            requestPermission(permission, callback)
        }

        override fun onRequestPermissionsResult(
            requestCode: Int, permis: Array<out String>, grantResults: IntArray
        ) {
            super.onRequestPermissionsResult(requestCode, permis, grantResults)

            // Every permission's result is checked. For a multi-permission request, the callback
            // reports a grant only when all entries are granted.
            val firstPermission = permis.getOrNull(0)
            // The reduction works like this: [GRANTED, DENIED] gives DENIED, the first non-granted
            // value. [GRANTED, GRANTED] finds no such value and falls back to GRANTED. An empty
            // array gives null.
            val grantResult = if (grantResults.isEmpty()) null else
                grantResults.firstOrNull { it != PackageManager.PERMISSION_GRANTED }
                    ?: PackageManager.PERMISSION_GRANTED

            // An early return here also skips the removals at the end, so the stored entries stay
            // until a later request with that code replaces them.
            if (firstPermission == null || grantResult == null) return

            permissions[requestCode]?.takeIf { it.requestCode == requestCode }?.let { permission ->
                val callback = callbacks[requestCode]
                when (grantResult) {
                    PackageManager.PERMISSION_GRANTED -> {
                        callback?.onGranted(permission)
                        // 避免重复检测 如果授权成功了，那么清空检测队列。即使用户在前后台化切换，也不会检测之前的权限
                        permissionsToCheckOnStart.remove(requestCode)
                        callbacksToCheckOnStart.remove(requestCode)
                    }
                    else -> {
                        // A denial is reported through PermissionReporter before the caller's
                        // callback runs.
                        PermissionReporter.report(permission)
                        callback?.onDenied(permission)
                    }
                }
            }

            // Entries are removed after either outcome, and also when no stored permission matched
            // the code.
            permissions.remove(requestCode)
            callbacks.remove(requestCode)
        }

        override fun onStart() {
            super.onStart()
            
            if (!foregroundStateChangedFlag) {
                return
            }
            foregroundStateChangedFlag = false

            // 权限检查
            for (index in 0 until permissionsToCheckOnStart.size()) {
                // Each queued permission is checked again against the host activity's current
                // grants. Its callback then gets onGranted or onDenied.
                val requestCode = permissionsToCheckOnStart.keyAt(index)
                val permission = permissionsToCheckOnStart.valueAt(index)
                requireActivity().let {
                    when {
                        hasPermissions(it, permission.permissions) -> {
                            callbacksToCheckOnStart[requestCode]?.onGranted(permission)
                        }

                        else -> {
                            callbacksToCheckOnStart[requestCode]?.onDenied(permission)
                        }
                    }
                }
            }
            // Both queues are cleared whatever the outcome, so each deferred check reports only
            // once.
            permissionsToCheckOnStart.clear()
            callbacksToCheckOnStart.clear()
        }

        companion object {
            const val TAG = "CheckFragment"
            const val PERMISSION_FRAGMENT_TAG = "KfCheckFragment"
            /**
             * Looking up by tag means repeated calls for one activity share one fragment and its
             * pending state. commitNowAllowingStateLoss adds the fragment synchronously, so it is
             * attached before the caller uses it. If a different fragment type holds this tag, the
             * cast throws.
             */
            fun getOrCreate(activity: FragmentActivity): CheckFragment {
                val fm = activity.supportFragmentManager
                var permissionFragment = fm.findFragmentByTag(PERMISSION_FRAGMENT_TAG)
                if (permissionFragment == null) {
                    permissionFragment = CheckFragment()
                    fm.beginTransaction().add(permissionFragment, PERMISSION_FRAGMENT_TAG)
                        .commitNowAllowingStateLoss()
                }
                return permissionFragment as CheckFragment
            }
        }
    }

    companion object {

        /**
         * 检查所需的默认权限是否已经授权。
         *
         * @return 如果已经授权，则返回true，否则返回false
         */
        @JvmStatic
        @JvmOverloads
        fun hasPermissions(context: Context? = null, permissions: Array<String>): Boolean {
            // Returns false at the first permission that is not granted. An empty array returns
            // true.
            permissions.forEach { permission ->
                if (!hasPermission(context, permission)) {
                    return false
                }
            }
            return true
        }

        /**
         * 检查所需的权限是否已经授权。
         *
         * @val permission 待检测的[Manifest.permission]
         * @return 如果已经授权，则返回true，否则返回false
         */
        @JvmStatic
        @JvmOverloads
        fun hasPermission(
            context: Context? = null, permission: String
        ): Boolean {
            // A null context falls back to the application context from AppContextProvider.
            val context = context ?: AppContextProvider.instance().getAppContext()
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        }

        @Throws(Exception::class)
        fun requestPermissionWith(
            activity: FragmentActivity, permission: Permission, callback: Callback?
        ) {
            // The request goes through the activity's shared CheckFragment, which keeps the
            // callback until the system returns a result.
            CheckFragment.getOrCreate(activity).checkAndRequest(permission, callback)
        }

        fun deferPermissionCheck(
            activity: FragmentActivity, permission: Permission, callback: Callback?
        ) {
            // The activity's shared CheckFragment only queues the permission here, and it is
            // checked in a later onStart.
            CheckFragment.getOrCreate(activity).deferPermissionCheck(permission, callback)
        }


        /**
         * * Check to see if the user denied the permission for last time
         *
         * @param activity The app activity. Rationale Permission is activity-based.
         * @param permission The permission to be requested next time
         * @return true if user have denied but ignored rationale. Otherwise return false.
         */
        fun shouldShowRationale(activity: Activity, permission: String): Boolean {
            // Delegates to ActivityCompat, which answers for this activity and this single
            // permission.
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }
    }
}
