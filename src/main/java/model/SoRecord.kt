package model

/**
 * One native library that the loader installs: name is its path in the APK ("lib/<abi>/<fileName>"),
 * url where its file is downloaded from, md5 and xxHash (xxHash64, decimal) its file's hashes; a
 * boot record is installed when the loader starts, the others are scheduled as download work.
 */
data class SoRecord(
    val name: String,
    val fileName: String,
    val url: String,
    val md5: String,
    val xxHash: String,
    val boot: Boolean = false
) {
    /** The records of one library (one per ABI) share their file name. */
    val group: String
        get() = fileName
}
