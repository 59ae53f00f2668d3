/*
 * A Glide transformation that scales the source into a box inset by margin on every side and
 * rounds its corners. The result is drawn onto a transparent bitmap of the full output size.
 * Equality, the hash and the disk cache key all depend on radius and margin, so instances with
 * different settings never share cached results.
 */
package app.config

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * A request's scale type 9: the image scaled into the target less margin pixels on each side, its
 * corners rounded by radius pixels; the margin stays transparent.
 */
class ScaledTransform(private val radius: Int, private val margin: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The inner size is the output less the margin on both sides, with at least 1 pixel. For
        // example, a 100x80 output with margin 10 gives 80x60. The aspect ratio is not kept.
        val inner = Bitmap.createScaledBitmap(toTransform, maxOf(1, outWidth - 2 * margin), maxOf(1, outHeight - 2 * margin), true)
        // A radius of 0 or less skips rounding.
        val rounded = if (radius > 0) TransformationUtils.roundedCorners(pool, inner, radius) else inner
        // A pooled bitmap may still hold old pixels, so it is cleared to transparent before
        // drawing.
        val result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        result.eraseColor(Color.TRANSPARENT)
        // Drawing at (margin, margin) leaves the same gap on all four sides.
        Canvas(result).drawBitmap(rounded, margin.toFloat(), margin.toFloat(), null)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID)
        // The 8 bytes are two 4-byte ints: radius, then margin.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(margin).array())
    }

    override fun equals(other: Any?): Boolean = other is ScaledTransform && other.radius == radius && other.margin == margin

    override fun hashCode(): Int = (ScaledTransform::class.java.name.hashCode() * 31 + radius) * 31 + margin

    private companion object {
        /**
         * The class name's bytes start the cache key, so another transformation with the same
         * numbers gets a different key.
         */
        val ID = ScaledTransform::class.java.name.toByteArray()
    }
}
