/*
 * Runs a native dead-reckoning fusion engine and relays each fused location it reports to
 * registered listeners and status callbacks. start() queues native setup on a work dispatcher and
 * then hooks the native location listener to locationOutPutStrategy. locationOutPutStrategy drops
 * NaN or failed-check fixes and fans the rest out to four callback sets. The isRunning flag guards
 * start() and stop(), so repeated calls in the same state do nothing.
 */
package com.didi.flp.v3

import androidx.annotation.Keep
import com.didi.flp.utils.ApolloProxy
import com.didi.flp.v3.jni.JniUtils
import com.didi.flp.v3.jni.NativeUtils
import com.didichuxing.bigdata.dp.locsdk.common.DLocation
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraGNSSCalInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener
import com.didichuxing.bigdata.dp.locsdk.common.DLocationPlugin
import com.didichuxing.bigdata.dp.locsdk.common.ext.locCorrect
import com.didichuxing.bigdata.dp.locsdk.common.ext.isNaNError
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import reporter.LocationReporter
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import provider.ServiceProvider
import xy.EskfConstants

@Keep
@ServiceProvider(DLocationPlugin::class, alias = "alias_didi_vdr")
open class VDRLocationPlugin : DLocationPlugin {
    /**
     * Receives tunnel entry or exit derived from the VDR extra's slopeStatus of each delivered
     * location.
     */
    interface SlopeStatusCallBack {
        fun onSlopeStatusChanged(slopeStatus: SlopeStatusEnum)
    }

    /**
     * Receives the confidence level read from the VDR extra's lowConfidenceStatus of each
     * delivered location.
     */
    interface LowConfidenceStatusCallBack {
        fun onLowConfidenceStatusChanged(lowConfidenceStatusEnum: LowConfidenceStatusEnum)
    }

    interface GnssCalResultCallBack {
        fun onGnssCalResult(dLocationExtraGNSSCalInfo: DLocationExtraGNSSCalInfo)
    }

    enum class SlopeStatusEnum {
        TUNNEL_OUT,
        TUNNEL_IN
    }

    enum class LowConfidenceStatusEnum {
        LOW,
        HIGH,
    }

    companion object {
        /**
         * Shared instance built eagerly with the companion; the open public constructor still
         * allows other instances, each with its own flag and callback sets.
         */
        private val vdrLocationPlugin: VDRLocationPlugin = VDRLocationPlugin()
        fun getInstance(): VDRLocationPlugin {
            return vdrLocationPlugin
        }
    }

    /**
     * Set as soon as start() queues its work, before native init has run, so a second start() in
     * that gap returns at once.
     */
    val isRunning: AtomicBoolean by lazy { AtomicBoolean(false) }
    /**
     * The four sets use copy-on-write iteration, so callbacks may be added or removed during a
     * dispatch without breaking the loop, and re-adding the same callback has no effect.
     */
    private val mDLocationListenerList: CopyOnWriteArraySet<DLocationListener> by lazy { CopyOnWriteArraySet() }
    private val mSlopeStatusCallBackList: CopyOnWriteArraySet<SlopeStatusCallBack> by lazy { CopyOnWriteArraySet() }
    private val mLowConfidenceStatusCallBackList: CopyOnWriteArraySet<LowConfidenceStatusCallBack> by lazy { CopyOnWriteArraySet() }
    private val mGnssCalResultCallBackCallBackList: CopyOnWriteArraySet<GnssCalResultCallBack> by lazy { CopyOnWriteArraySet() }

    private fun locationOutPutStrategy(location: DLocation?) {
        // Both checks test location != null, so a null location passes them; every loop below then
        // skips it.
        if (location != null && location.isNaNError()) {
            LogHelper.info("[ESKF] --> DLocation isNaNError")
            LocationReporter.report("Nan", location)
            return
        }
        // A fix that fails locCorrect() is reported and withheld from every callback set, as with
        // NaN fixes.
        if (location != null && !location.locCorrect()) {
            LogHelper.info("[ESKF] --> DLocation locCorrect")
            LocationReporter.report("Correct", location)
            return
        }

        // 默认输出点
        for (listener in mDLocationListenerList) {
            location?.let {
                listener.onLocationChanged(it)
            }
        }
        // 隧道点
        for (slopeStatusCallBack: SlopeStatusCallBack in mSlopeStatusCallBackList) {
            // The extra is looked up again for each callback, so every callback in one pass sees
            // the same value.
            val slopeStatus =
                location?.getDLocationExtra(DLocationExtraVDRInfo::class.java)?.slopeStatus
            if (null != slopeStatus) {
                // Only 0 (out) and 1 (in) are mapped; any other slopeStatus value sends nothing.
                when (slopeStatus) {
                    0 -> {
                        slopeStatusCallBack.onSlopeStatusChanged(SlopeStatusEnum.TUNNEL_OUT)
                    }
                    1 -> {
                        slopeStatusCallBack.onSlopeStatusChanged(SlopeStatusEnum.TUNNEL_IN)
                    }
                }
            }
        }
        // 低信任度
        for (lowConfidenceStatusCallBack: LowConfidenceStatusCallBack in mLowConfidenceStatusCallBackList) {
            val dLocationExtra =
                location?.getDLocationExtra(DLocationExtraVDRInfo::class.java)
            if (null != dLocationExtra) {
                // Mapping is inverted relative to the enum names' order: 0 means HIGH confidence
                // and 1 means LOW; other values send nothing.
                when (dLocationExtra.lowConfidenceStatus) {
                    0 -> {
                        lowConfidenceStatusCallBack.onLowConfidenceStatusChanged(LowConfidenceStatusEnum.HIGH)
                    }
                    1 -> {
                        lowConfidenceStatusCallBack.onLowConfidenceStatusChanged(LowConfidenceStatusEnum.LOW)
                    }
                }
            }
        }
        // gnss 纠偏点
        for (calCallBack: GnssCalResultCallBack in mGnssCalResultCallBackCallBackList) {
            // Looked up by the class's full name as the map key; the safe cast gives null if the
            // key is missing or holds another type, and then nothing is sent.
            val gnssCalInfo = location?.dLocationExtraMap?.get(
                DLocationExtraGNSSCalInfo::class.java.name
            ) as? DLocationExtraGNSSCalInfo
            if (null != gnssCalInfo) {
                calCallBack.onGnssCalResult(gnssCalInfo)
            }
        }
    }

    /**
     * Stops VDR if it is running and clears the flag, so a later start() initialises native code afresh.
     */
    override fun destroy() {
        stop()
        super.destroy()
        isRunning.set(false)
    }

    override fun getServiceProvider(): ServiceProvider? {
        return super.getServiceProvider()
    }


    /**
     * Goes through the isRunning guards, so restarting a stopped plugin just starts it.
     */
    override fun reStart() {
        stop()
        start()
    }

    fun removeGnssCalResultCallBack(gnssCalResultCallBack: GnssCalResultCallBack) {
        mGnssCalResultCallBackCallBackList.remove(gnssCalResultCallBack)
    }

    /**
     * Removes from the superclass's record as well as the local set, mirroring
     * setLocationListener.
     */
    override fun removeLocationListener(locationListener: DLocationListener) {
        super.removeLocationListener(locationListener)
        mDLocationListenerList.remove(locationListener)
    }

    fun removeLowConfidenceStatusCallBack(lowConfidenceStatusCallBack: LowConfidenceStatusCallBack) {
        mLowConfidenceStatusCallBackList.remove(lowConfidenceStatusCallBack)
    }

    fun removeSlopeStatusCallBack(slopeStatusCallBack: SlopeStatusCallBack) {
        mSlopeStatusCallBackList.remove(slopeStatusCallBack)
    }

    fun setGnssCalResultCallBack(gnssCalResultCallBack: GnssCalResultCallBack) {
        mGnssCalResultCallBackCallBackList.add(gnssCalResultCallBack)
    }

    /**
     * Registering here is what puts the listener in the default output loop of
     * locationOutPutStrategy.
     */
    override fun setLocationListener(locationListener: DLocationListener) {
        super.setLocationListener(locationListener)
        mDLocationListenerList.add(locationListener)
    }

    fun setLowConfidenceStatusCallBack(lowConfidenceStatusCallBack: LowConfidenceStatusCallBack) {
        mLowConfidenceStatusCallBackList.add(lowConfidenceStatusCallBack)
    }

    fun setSlopeStatusCallBack(slopeStatusCallBack: SlopeStatusCallBack) {
        mSlopeStatusCallBackList.add(slopeStatusCallBack)
    }

    override fun start() {
        if (isRunning.get()) return
        // The three gnssExperiment values are read at the start of each run, so changes take
        // effect on the next start.
        flpWorkThreadDispatcher.execute {
            val isUseGnss: Boolean = ApolloProxy.getInstance().gnssExperiment.isUseGnss
            val fusionVersion: Int = ApolloProxy.getInstance().gnssExperiment.fusionVersion
            val is84: Boolean = ApolloProxy.getInstance().gnssExperiment.is84
            LogHelper.info("ESKF start isMinSystem=" + EskfConstants.isNeedUseEskfMinSystem + ", IS_DEBUG=false, isUseGnss=" + isUseGnss + ", fusionVersion=" + fusionVersion + ", is84=" + is84)
            // initWrapper must come before startVDR, and both before the native listener is
            // attached.
            JniUtils.initWrapper(
                -2, false, EskfConstants.isNeedUseEskfMinSystem,
                isUseGnss, fusionVersion, is84
            )
            JniUtils.startVDR()
            // An ephemeris path is passed only when one has been recorded; an empty path skips the
            // call.
            if (EphemerisHelper.sLastSuccessEphemerisFilePath.isNotEmpty()) {
                JniUtils.setEphFilePath(EphemerisHelper.sLastSuccessEphemerisFilePath)
            }
            // From here on, every fused location native code emits goes through the output filter
            // and callbacks.
            NativeUtils.setFuseLocNativeListener { location: DLocation? ->
                locationOutPutStrategy(
                    location
                )
            }
        }
        isRunning.set(true)
    }

    /**
     * The flag is cleared right after stopVDR is queued, not after it runs, so start() may be
     * accepted again straight away.
     */
    override fun stop() {
        if (!isRunning.get()) return
        flpWorkThreadDispatcher.execute {
            JniUtils.stopVDR()
        }
        isRunning.set(false)
    }

}
