/*
 * Keeps downloaded package records in MMKV as Gson JSON strings, one per non-empty bean key. Call
 * initStores first: it initializes MMKV, opens the JSON store, moves entries from the older
 * Parcelable store, and then opens the debug store. Until then the store fields are null, so put
 * and remove do nothing and getAllPkgs returns null. getAllPkgs reads every key back through
 * getPkg.
 */
package app.download

import android.text.TextUtils
import com.didichuxing.pkg.download.core.DownloadMgr
import com.didichuxing.pkg.download.pojo.UpdateBean
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import log.PkgLogger

object MmkvPkgCache {
    const val TAG = "MMKVUtils"

    @Deprecated("由于老的存储Parcelable方式MMKV存在兼容性问题", ReplaceWith("MMKVUtils#mmkvPkgJson"))
    private var mmkvPkg: MMKV? = null

    /**
     * Holds each bean's JSON under its key. It stays null if initStores never ran or failed before
     * opening it.
     */
    private var mmkvPkgJson: MMKV? = null

    var mmkvPkgDebug: MMKV? = null

    fun removePkg(pkgBean: UpdateBean.PkgsBean) {
        // Beans with an empty key are never stored, so there is nothing to remove for them.
        if (!TextUtils.isEmpty(pkgBean.key)) {
            mmkvPkgJson?.remove(pkgBean.key)
        }
    }

    fun getAllPkgs(): java.util.HashMap<String, UpdateBean.PkgsBean>? {
        // A null result means the store or its key list is unavailable, while an empty map means
        // the store holds no entries.
        val jsonStore = mmkvPkgJson ?: return null
        val allKeys = jsonStore.allKeys() ?: return null
        val newHashMap = java.util.HashMap<String, UpdateBean.PkgsBean>()
        // If an exception escapes mid-loop, it is logged and the entries gathered so far are still
        // returned.
        try{
            for (allKey in allKeys) {
                // Keys whose value fails to parse make getPkg return null and are left out of the
                // map.
                getPkg(allKey)?.let {
                    newHashMap[allKey] = it
                }
            }
        }catch (e:Exception){
            PkgLogger.error("MMKVUtils getAllPkg 失败：",e)
        }
        return newHashMap
    }


    /**
     * 新建资源
     *
     * @param pkgsBean item
     */
    fun putPkg(pkgsBean: UpdateBean.PkgsBean) {
        try {
            if (!TextUtils.isEmpty(pkgsBean.key)) {
                val pkgMmkv = mmkvPkgJson
                val toJson = Gson().toJson(pkgsBean)
                // The bean's key is the MMKV key, so writing the same key again replaces the
                // earlier JSON.
                pkgMmkv?.encode(pkgsBean.key, (toJson ?: ""))

            }
        }catch (e:Exception){
            PkgLogger.error("MMKVUtils putPkg 失败：",e)
        }

    }


    /**
     * 读取资源
     *
     */
    private fun getPkg(key: String): UpdateBean.PkgsBean? {
        try{
            if(!TextUtils.isEmpty(key)){
                val decodeString = mmkvPkgJson?.decodeString(key)
                // A missing key gives a null string, and Gson returns null for it rather than
                // throwing.
                return Gson().fromJson(decodeString, UpdateBean.PkgsBean::class.java)
            }
        }catch (e:Exception){
            PkgLogger.error("MMKVUtils putPkg getPkg：",e)
        }
        return null

    }

    /**
     * 迁移老的存储方式MMKV的 Parcelable 存储方式
     */
    private fun migratePkgs() {
        // Opens the older store, whose values were written as Parcelables.
        mmkvPkg = MMKV.mmkvWithID("downloadpkg")
        val allKeys = mmkvPkgJson?.allKeys()
        val allKeysPkg = mmkvPkg?.allKeys()
        // Entries are moved only while the JSON store is empty, so a later run with JSON data
        // skips the move.
        if ((null == allKeys || (allKeys.isEmpty()))) {
            //转移数据
            if (null == allKeysPkg) {
                return
            }
            if (allKeysPkg.isNotEmpty()) {
                for (key in allKeysPkg) {
                    // Entries that fail to decode are logged by stack trace and skipped.
                    val item = try {
                        mmkvPkg?.decodeParcelable(key, UpdateBean.PkgsBean::class.java)
                    }catch (e:Exception){
                        e.printStackTrace()
                        null
                    }
                    if (null != item) {
                        // This writes into mmkvPkgJson, which initStores opens before calling this
                        // method.
                        putPkg(item)
                        PkgLogger.info("transfer迁移成功：$item")
                    }
                }
                // The old store is cleared even if some entries failed to decode.
                mmkvPkg?.clearAll()
            }
        }
    }

    fun clearAll() {
        mmkvPkgJson?.clearAll()
        mmkvPkg?.clearAll()
    }

    /**
     * @return 异常信息
     */
    fun initStores():String? {
        try{
            // MMKV must be initialized before any mmkvWithID call.
            MMKV.initialize(DownloadMgr.getContext())
            mmkvPkgJson = MMKV.mmkvWithID("downloadpkg-json")
            // 迁移
            migratePkgs()
            mmkvPkgDebug = MMKV.mmkvWithID("downloadpkg-debug")
        }catch (err: Throwable){
            err.printStackTrace()
            return err.localizedMessage
        }

        return null
    }

}
