/*
 * Builds EngineTrack reporters for DownloadMgr and reports start and result events, tagging each
 * event's extras with the download core's version under "o_xenv". trackStart and trackResult both
 * take a track made by createTrack, which fixes the SDK type and version on its TrackModel.
 * buildExtras returns a similar map that can also carry "o_pkgtype".
 */
package h30

import com.didi.crossplatform.track.model.EngineItem
import com.didichuxing.pkg.download.core.DownloadMgr
import q0.EngineTrack
import r0.TrackModel

/**
 * DownloadMgr埋点工具类
 *
 */
internal object DownloadTracker {

    private const val SDK_TYPE = "Offline";
    private const val SDK_VERSION = "1.9.4";

    /** 创建 Track */
    internal fun createTrack(moduleName: String? = null, moduleVersion: String?= null, resource: String? = null): EngineTrack {
        return EngineTrack(TrackModel().apply {
            sdkType = SDK_TYPE
            sdkVersion = SDK_VERSION
            // A null or empty argument leaves that model field at its default value.
            if (moduleName.isNullOrEmpty().not()) {
                this.moduleName = moduleName
            }
            if (moduleVersion.isNullOrEmpty().not()) {
                this.moduleVersion = moduleVersion
            }
            if (resource.isNullOrEmpty().not()) {
                this.pageUrl = resource
            }
        })
    }

    /** 上报开始 */
    internal fun trackStart(track: EngineTrack,indicator: EngineItem.CommonIndicator) {
        track.reportStart(indicator, hashMapOf<String, Any>().apply {
            this["o_xenv"] = DownloadMgr.getCore().getVersion()
        })
    }

    /** 上报结果 */
    internal fun trackResult(track: EngineTrack,indicator: EngineItem.CommonIndicator, success: Boolean, errorMsg: String = "", errorCode: Int = 0) {
        // errorMsg "" and errorCode 0 are passed through when the caller gives only success.
        track.reportResult(indicator, success, errorMsg, errorCode, hashMapOf<String, Any>().apply {
            this["o_xenv"] = DownloadMgr.getCore().getVersion()
        })
    }

    internal fun buildExtras(pkgType: String?): HashMap<String, Any> {
        val extras = hashMapOf<String, Any>()
        // A null or empty pkgType leaves the "o_pkgtype" key out, so the map then holds only
        // "o_xenv".
        if (!pkgType.isNullOrEmpty()) {
            extras["o_pkgtype"] = pkgType
        }
        extras["o_xenv"] = DownloadMgr.getCore().getVersion()
        return extras
    }
}
