/*
 * Feeds location inputs into the fusion engine: GPS and Wifi fixes, route bytes and ids, order
 * stage, the navigation stop flag, raw GNSS measurements and VDR sensor listeners. Most inputs are
 * posted to flpWorkThreadDispatcher, so the native JniUtils calls run on that worker in posting
 * order rather than on the caller's thread. Route bytes and route ids are also passed to
 * GnssMeasurementsManager straight away on the caller's thread. Adding and removing GNSS listeners
 * both check the same isOpenGnss config flag.
 */
package com.didi.flp.v3

import android.location.Location
import com.didi.flp.utils.ApolloProxy
import com.didi.flp.utils.LogUtils
import com.didi.flp.v3.jni.JniUtils
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import coord.CoordTransform
import eskf.GnssListener
import eskf.GnssMeasurementsManager
import eskf.SensorCollector

/**
 * 这个类主要用来向FLP中分发数据的接口
 */
object LocationDataCenter {

    /**
     * Each listener is created lazily once, so registration and removal pass the same instance.
     */
    private val mVDRSensorListener by lazy(VdrSensorListenerFactory)
    private val mVDRSensorListenerV3 by lazy(VdrSensorListenerV3Factory)

    /**
     * One shared instance lets removeListener match what addListener added; null measurement
     * strings are dropped on the worker thread.
     */
    private val gnssMeasurementsListener by lazy {
        object : GnssListener {
            override fun onGnssMeasurements(eventArgs: String?) {
                flpWorkThreadDispatcher.post {
                    eventArgs?.let { JniUtils.setGNSSMeasurements(it) }
                }
            }
        }
    }

    fun addGnssMeasurements() {
        ApolloProxy.instance.config.run {
            if (isOpenGnss) {
                GnssMeasurementsManager.getInstance().addListener(gnssMeasurementsListener)
                LogHelper.log("addGnssMeasurementsListener")
            }
        }
    }

    fun removeGnssMeasurements() {
        ApolloProxy.instance.config.run {
            if (isOpenGnss) {
                GnssMeasurementsManager.getInstance().removeListener(gnssMeasurementsListener)
                LogHelper.log("removeGnssMeasurementsListener")
            }
        }
    }

    /**
     * 判断当前经纬度是否是84，如果是就不用转换，不是的话进行一个转换
     *
     * 转换完步骤，分发
     */
    fun updateGpsLocation(location: Location) {

        // When the config is not WGS84, the fix is converted to GCJ-02 and written back into the
        // caller's Location object; altitude is passed to the transform but not overwritten.
        if (!ApolloProxy.instance.config.is84) {
            val gcj = CoordTransform.wgs84ToGcj02(location.longitude, location.latitude, location.altitude)
            location.longitude = gcj[0]
            location.latitude = gcj[1]
        }

        flpWorkThreadDispatcher.post(
                GpsLocationUpdater(location)
        )
    }

    /**
     * 只有wifi定位开关打开时才分发wifi定位
     */
    fun dispatchWifiLocation(didiWifiLocation: DidiWifiLocation) {
        if (!ApolloProxy.isWifiLocationEnhanceEnabled()) {
            LogUtils.log("[FLP] --> isOpenWifiLocationNav:false")
        } else {
            flpWorkThreadDispatcher.post(
                    DispatchWifiLocationTask(didiWifiLocation)
            )
        }
    }

    fun updateRgBytes(data: ByteArray) {
        flpWorkThreadDispatcher.post {
            JniUtils.updateRgBytes(data, data.size)
        }
        // Passes the bytes with an empty id array and -1 as the current id; updateRouteIds does
        // the reverse with an empty byte array.
        GnssMeasurementsManager.getInstance()
                .updateRouteInfo(data, LongArray(0), -1)
    }

    fun orderStage(orderStage: Int) {
        flpWorkThreadDispatcher.post(
                OrderStageSetter(orderStage)
        )
    }

    fun setNaviStop(flag: Int) {
        flpWorkThreadDispatcher.post {
            JniUtils.setNaviStop(flag)
        }
    }

    fun startOrder(orderStartFlag: Int, orderId: String) {
        flpWorkThreadDispatcher.post(
                StartOrderTask(orderStartFlag, orderId)
        )
    }

    fun updateRouteIds(allRouteID: LongArray?, currentRouteID: Long) {
        flpWorkThreadDispatcher.post {
            JniUtils.updateRouteIds(allRouteID, currentRouteID)
        }
        GnssMeasurementsManager.getInstance().updateRouteInfo(ByteArray(0), allRouteID, currentRouteID)
    }

    /**
     * Unlike registration, removal is queued, so it runs only after tasks already posted to the
     * worker.
     */
    fun unregisterVdrSensorListener() {
        flpWorkThreadDispatcher.post(
                VdrUnregisterTask
        )
    }

    fun registerVdrSensorListener() {
        SensorCollector.getInstance().addListener(mVDRSensorListener)
    }

    /**
     * Any Throwable, errors included, becomes false so the caller can choose another registration
     * path.
     */
    fun tryRegisterVdrSensorListener(): Boolean {
        return try {
            SensorCollector.getInstance().addSensorListener(mVDRSensorListener)
            true
        } catch (ignore: Throwable) {
            // 注册失败
            false
        }
    }

    /**
     * Same contract as tryRegisterVdrSensorListener, but for the V3 manager and listener.
     */
    fun tryRegisterVdrSensorListenerV3(): Boolean {
        return try {
            VdrSensorManager.getInstance().addListener(mVDRSensorListenerV3)
            true
        } catch (ignore: Throwable) {
            // 注册失败
            false
        }
    }

    fun unregisterVdrSensorListenerV3() {
        VdrSensorManager.getInstance().removeListener(mVDRSensorListenerV3)
    }

}
