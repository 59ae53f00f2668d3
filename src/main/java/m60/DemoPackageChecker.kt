/*
 * Returns true only for the fixed demo package name; a null name or any exception gives false.
 */
package m60

import s40.DeviceInfo

object DemoPackageChecker {
    fun isDemoPackage(): Boolean {
        try {
            val pkgName = DeviceInfo.packageName()
            return (pkgName ?: "") == "com.didiglobal.lolly.demo"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
