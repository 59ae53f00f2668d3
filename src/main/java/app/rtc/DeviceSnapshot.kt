/*
 * Records SDK level, model and release. hashCode folds model, release, then SDK with factor 31,
 * and toString labels the value RtcDeviceSnapshot.
 */
package app.rtc

internal data class DeviceSnapshot(
    val androidSdkInt: Int,
    val deviceModel: String,
    val androidRelease: String,
) {
    override fun hashCode(): Int {
        var result = deviceModel.hashCode()
        result = 31 * result + androidRelease.hashCode()
        result = 31 * result + androidSdkInt.hashCode()
        return result
    }

    override fun toString(): String {
        return "RtcDeviceSnapshot(deviceModel=$deviceModel, androidRelease=$androidRelease, androidSdkInt=$androidSdkInt)"
    }
}
