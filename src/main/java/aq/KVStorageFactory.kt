/*
 * Builds named key-value storages backed by MMKV or SharedPreferences, chosen by storageType in a
 * shared StorageConfig. create calls initIfNeeded, which builds a default config from the app,
 * debug flag and device settings and passes it to init. init applies a config and initializes MMKV
 * only once, so an earlier explicit init call sets the config that is used.
 */
package aq

import android.os.Build
import bq.DeviceWrapper
import bq.MmkvSwitch
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.AppProvider
import com.didi.sdk.business.api.PreferenceStore
import com.didi.sdk.business.api.StorageConfig
import com.didi.sdk.foundation.storage.core.impl.MmkvStorage
import com.didi.sdk.foundation.storage.core.impl.SharedPreferencesStorage
import com.tencent.mmkv.MMKV

internal class KVStorageFactory : StorageFactory {

    companion object {
        private const val TAG = "KVStorageFactory"
        /**
         * Volatile so a completed init is seen by other threads; the check and set in init run
         * under a lock.
         */
        @Volatile private var isInitialized = false
        /**
         * Assigned only in init, so reading it before init throws; this is why create calls
         * initIfNeeded first.
         */
        lateinit var config: StorageConfig

        private fun initIfNeeded() {
            // Unlocked fast path; init checks the flag again under its lock, so concurrent first
            // callers initialize MMKV once.
            if (isInitialized) return
            init(createConfig())
        }

        @JvmStatic
        @Synchronized
        fun init(config: StorageConfig) {
            if (!isInitialized) {
                this.config = config
                val mmkvInitResult = MMKV.initialize(config.application.applicationContext)
                isInitialized = true
                // The init message is built but not logged
                "$TAG mmkv init: $mmkvInitResult"
            }
        }

        @JvmStatic
        fun createConfig(): StorageConfig {
            val context = AppProvider.getInstance().app
            val isDebug = AbTestConfig.getInstance().isDebuggable

            // Gives 2 when MmkvSwitch is enabled or the device is on neither API 29 nor API 30;
            // for example, API 30 with the switch off gives 1.
            val performanceMode =
                if (MmkvSwitch.isEnabled() || (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q && Build.VERSION.SDK_INT != Build.VERSION_CODES.R)) {
                    2
                } else {
                    1
                }

            return StorageConfig(context, isDebug, performanceMode, true)
        }
    }

    override fun create(name: String): PreferenceStore.Storage {
        return create(name, false)
    }

    override fun create(name: String, systemLog: Boolean): PreferenceStore.Storage {
        initIfNeeded()
        return if (config.storageType == 2) {
            MmkvStorage(name, config.application.applicationContext, systemLog).also {
                DeviceWrapper.log(TAG, "create MmkvStorage: $name", systemLog)
            }
        } else {
            SharedPreferencesStorage(name, config.application.applicationContext, config.sharedPreferencesFlag, systemLog).also {
                DeviceWrapper.log(TAG, "create SharedPreferencesStorage: $name", systemLog)
            }
        }
    }
}
