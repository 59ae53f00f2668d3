/*
 * Declares a comparison of two fixed-size entries located at offsets inside byte arrays.
 */
package compare

interface ByteComparer {
    abstract fun compare(entrySize: Int, o1Array: ByteArray, o1Index: Int, o2Array: ByteArray, o2Index: Int): Int
}
