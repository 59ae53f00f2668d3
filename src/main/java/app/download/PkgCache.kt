/*
 * Resolves where package downloads live: a final cache root and a temporary root, each placed in
 * app-specific external storage or, if that is unavailable, under the internal files directory.
 * Both roots are resolved on first use and kept in the object. Per-package paths are built as
 * type/key under a root, and the zip file sits inside the temporary package directory.
 */
package app.download

import android.content.Context
import android.text.TextUtils
import com.didichuxing.pkg.download.core.DownloadMgr
import com.didichuxing.pkg.download.pojo.UpdateBean
import java.io.File

/**
 * 与缓存目录相关
 */
object PkgCache {
    /**
     * An empty string means not yet resolved. Once set, the path is reused and later context
     * arguments are ignored.
     */
    private var sCacheDir: String = ""
    private var sTempCacheDir: String = ""

    fun getCacheDir(context: Context): String {
        if (TextUtils.isEmpty(sCacheDir)) {
            val dir = context.getExternalFilesDir("pkgdownload") ?: File(context.filesDir, "pkgdownload")
            sCacheDir = dir.absolutePath
        }
        return sCacheDir
    }

    fun getTempCacheDir(context: Context): String {
        if (TextUtils.isEmpty(sTempCacheDir)) {
            val dir = context.getExternalFilesDir("pkgsdownload_temp") ?: File(context.filesDir, "pkgsdownload_temp")
            sTempCacheDir = dir.absolutePath
        }
        return sTempCacheDir
    }

    /**
     * 压缩包下载临时目录
     */
    fun getPkgDir(dataBean: UpdateBean.PkgsBean): File {
        // For example, type "h5" and key "home" give temp-root/h5/home. An empty type gives
        // temp-root/home.
        val file = if (!TextUtils.isEmpty(dataBean.type)) {
            getTempCacheFile(dataBean.type + File.separator + dataBean.key)
        } else getTempCacheFile(dataBean.key)
        return file
    }


    fun getTempCacheFile(pkgPath: String): File {
        // Takes its context from DownloadMgr rather than from the caller.
        return File(getTempCacheDir(DownloadMgr.getAppContext()), pkgPath)
    }


    fun getPkgFile(dataBean: UpdateBean.PkgsBean): File {
        val file = if (!TextUtils.isEmpty(dataBean.type)) {
            getCacheFile(dataBean.type + File.separator + dataBean.key)
        } else getCacheFile(dataBean.key)
        return file
    }


    /**
     * 得到缓存目录文件
     */
    fun getCacheFile(pkgPath: String): File {
        return File(getCacheDir(DownloadMgr.getAppContext()), pkgPath)
    }

    /**
     * 压缩包下载文件
     */
    fun getPkgsZipFile(pkgsBean: UpdateBean.PkgsBean): File {
        // The zip goes into the temporary package directory, not the final cache returned by
        // getPkgFile.
        return File(getPkgDir(pkgsBean), "pkgs.zip")
    }
}
