/*
 * Attaches a native JVMTI agent to the running app and exposes the native helper's class-listing,
 * listener and stack-trace calls. On API 28+, init wraps Debug.attachJvmtiAgent between
 * applyReleaseHack and resetHack, which turn JDWP and Java-debuggable state on and back off
 * through NativeLib. The two share isHack, so the revert runs only once the enable step has begun.
 * addListener and removeListener are paired through startTiListener.
 */
package ay

import android.content.Context
import android.os.Build
import android.os.Debug
import com.didi.tools.jvmti.NativeLib
import com.didi.tools.jvmti.enum_.RuntimeDebugState
import com.didi.tools.jvmti.exception.JvmTiEnvFailException
import dy.Initializer
import gy.StateReporter
import hy.DeviceCheck
import hy.Logger
import s40.DeviceInfo

object JvmtiManager {

    private const val LIB_NAME = "libjvmtiapm.so"

    private const val SUPPORT_ABI = "arm64-v8a"

    private const val TAG = "jvmti"

    var jvmTiEnable = false

    private var startTiListener = false

    private var isHack = false

    private val jvmtiLib = NativeLib()

    fun init(context: Context) {
        Logger.getInstance().debug(TAG, "JVMTI core init start...")
        Initializer.prepare(context)
        if (DeviceCheck.isSupported(28, 34, SUPPORT_ABI, context)) {
            // Loads libjvmtiapm.so, the same file named in LIB_NAME, so the attach below can find
            // it by its bare file name through this class loader.
            System.loadLibrary("jvmtiapm")
            val loader = JvmtiManager.javaClass.classLoader
            attachJvmtiAgent(LIB_NAME, loader!!)
            // Reached only if attach did not throw; an exception from a failed hack propagates out
            // of init, leaving the flag false and skipping the report.
            jvmTiEnable = true
            StateReporter.report(mapOf("jvmti_state" to "enable"))
        }
    }

    fun loadClasses(list: List<String>) {
        jvmtiLib.getLoadedClasses(list)
    }

    /**
     * 根据需要移除listener
     */
    fun removeListener() {
        // The flag makes a second call, or a call without a prior addListener, log a message
        // instead of releasing again.
        if (startTiListener) {
            jvmtiLib.attachRelease()
            startTiListener = false
        } else {
            Logger.getInstance().debug(TAG, "TiListener has been removed already!")
        }
    }

    private fun attachJvmtiAgent(agentPath: String, classLoader: ClassLoader) {
        if (Build.VERSION.SDK_INT >= 28) {
            Logger.getInstance().debug(TAG, "package Release need hack")
            // Release builds must be made debuggable temporarily to attach the agent
            try {
                applyReleaseHack()
                Debug.attachJvmtiAgent(agentPath, null, classLoader)
            } finally {
                resetHack()
            }
        } else {
            Logger.getInstance()
                .info(TAG, "The current system version does not support jvmti! Do nothing...")
        }
    }

    fun addListener() {
        jvmtiLib.attachInit()
        startTiListener = true
    }

    private fun applyReleaseHack() {
        // Set before the native toggles so resetHack reverts them even if one of them fails.
        isHack = true
        // Both native toggles run while the sequence's arguments are built, before forEach checks
        // either code.
        sequenceOf(
            jvmtiLib.setJdwpAllow(true),
            jvmtiLib.setJavaDebuggable(
                true,
                RuntimeDebugState.KJavaDebuggableAtInit.ordinal
            )
        ).forEach { errorCode ->
            if (errorCode != 0)
                // Any non-zero code aborts init; isHack is already set so resetHack reverts both toggles.
                throw JvmTiEnvFailException(
                    DeviceInfo.getSdkInt(),
                    DeviceInfo.getBrand(),
                    DeviceInfo.getModel(),
                    DeviceInfo.getOsVersion()
                )
        }
        Logger.getInstance().debug(TAG, "hackRelease")
    }

    private fun resetHack() {
        if (isHack) {
            // Both disable calls run as the arguments are built, and their codes are not checked.
            sequenceOf(
                jvmtiLib.setJdwpAllow(false),
                jvmtiLib.setJavaDebuggable(
                    false,
                    RuntimeDebugState.KNonJavaDebuggable.ordinal
                )
            )
            isHack = false
            Logger.getInstance().debug(TAG, "resetHack")
        }
    }

    fun getThreadStackTrace(thread: Thread, maxCount: Int): String {
        // The result is logged in full before it is returned.
        val stack = jvmtiLib.getStackTrace(thread, maxCount)
        Logger.getInstance().debug(TAG, "getStackTrace\r\n$stack")
        return stack
    }
}
