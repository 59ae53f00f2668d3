/*
 * Finds the class names in a list that a set stored in MMKV does not yet hold, and reports them in
 * chunks of at most 2000. Each chunk is compressed, Base64-encoded and passed to AprBridge
 * together with the version. The names are then added to the stored set and written back, so later
 * calls skip them. All chunks share one set instance, which grows chunk by chunk. Tracking is
 * separate: trackClassInfo hands the list to JvmtiManager and logs the time taken.
 */
package ey

import android.util.Base64
import ay.JvmtiManager
import com.tencent.mmkv.MMKV
import dy.VersionUtils
import fy.kryoVPackE
import fy.tokenize
import gy.AprBridge
import hy.CoverageManager
import kotlin.math.ceil
import kotlin.math.min

object ClassInfoReporter {

    private const val TAG = "jvmti_coverage"

    private const val maxReportCount = 2000

    private const val REPORTED_CACHE_KEY = "reported_cache_key"

    /**
     * 处理并上报class data
     */
    fun reportClassData(dataList: List<String>, mmkv: MMKV) {
        val startTime = System.currentTimeMillis()
        CoverageManager.instance.printWithTag(TAG,"trace class size: ${dataList.size}")
        // An absent key yields an empty set, and every reportChunk call extends and re-encodes
        // this same instance.
        val alsoReportedClassCache = mmkv.decodeStringSet(REPORTED_CACHE_KEY, mutableSetOf())
        val needReportData = hashSetOf<String>()
        dataList.forEach {
            if (!alsoReportedClassCache.contains(it)) {
                needReportData.add(it)
            }
        }
        CoverageManager.instance.printWithTag(TAG,"needReportData size: ${needReportData.size}")
        if (needReportData.isNotEmpty()) {
            // Exactly 2000 names take the single-call branch, while 4500 names split into chunks
            // of 2000, 2000 and 500.
            if (needReportData.size > maxReportCount) {
                val chunkList = splitChunks(needReportData, maxReportCount)
                chunkList.forEachIndexed { index, chunk ->
                    CoverageManager.instance.printWithTag(TAG,"分片上传 ---> index: ${index + 1} total: ${chunkList.size}")
                    reportChunk(chunk,mmkv,alsoReportedClassCache)
                }
            } else {
                reportChunk(needReportData,mmkv,alsoReportedClassCache)
            }
        }
        CoverageManager.instance.printWithTag(TAG,"handle and report class info cost: ${System.currentTimeMillis() - startTime} ms")
    }

    private fun reportChunk(data: HashSet<String>,mmkv: MMKV, alsoReportedClassCache: MutableSet<String>) {
        if(data.isEmpty()){
            return
        }
        CoverageManager.instance.printWithTag(TAG,"needReportData count: ${data.size}")
        //上报compress后的数据
        val compressedData = data.tokenize().kryoVPackE()
        val encodeBase64String =
            Base64.encodeToString(compressedData, Base64.NO_WRAP)
        CoverageManager.instance.printWithTag(TAG,"reportData（base64String） size: ${encodeBase64String.length / 1024F} KB")
        val params = hashMapOf(
            Pair("ability_coverage_class_info", encodeBase64String),
            Pair(
                "ability_coverage_compress_size",
                "${encodeBase64String.length / 1024F} KB"
            ),
            Pair("ability_coverage_version", VersionUtils.version)
        )
        // The cache is updated only after bridging returns, so if it throws, this chunk is not
        // recorded and is sent again on a later call.
        AprBridge.bridging(params)
        //添加到MMKV记录列表中
        alsoReportedClassCache.addAll(data)
        mmkv.encode(REPORTED_CACHE_KEY, alsoReportedClassCache)
    }

    /**
     * track使用到的Class
     */
    fun trackClassInfo(dataList: List<String>) {
        val startTime = System.currentTimeMillis()
        JvmtiManager.trackClassInfo(dataList)
        CoverageManager.instance.printWithTag(TAG,"track class info total cost ${System.currentTimeMillis() - startTime} ms")
    }

    /**
     * 根据提供的最大值，切割set为多个list，无重复元素。
     */
    private fun splitChunks(classSet: HashSet<String>, limitSize: Int): List<HashSet<String>> {
        val result = arrayListOf<HashSet<String>>()
        // The chunk count rounds up: 4500 / 2000 = 2.25 gives 3, and min clamps the last end index
        // to 4500.
        val chicks = ceil(classSet.size * 1.0 / limitSize).toInt()
        val list = classSet.toList()
        for (i in 0 until chicks) {
            val startIndex = i * limitSize
            val endIndex = min(startIndex + limitSize, classSet.size)
            val newList = list.subList(startIndex, endIndex)
            // Copying into a new HashSet detaches each chunk from the shared list view.
            val newSet = HashSet(newList)
            result.add(newSet)
        }
        return result
    }
}
