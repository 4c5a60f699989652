/*
 * Rounds bitmap corners for Glide and gives Glide the identity it needs to cache the results.
 * Equal radii give equal objects, equal hash codes and the same disk cache key, so a cached result
 * is reused only for the same rounding.
 */
package transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide transformation that rounds the two top corners by topRadius and the two bottom corners
 * by bottomRadius (pixels).
 */
class TopBottomRoundCorners(private val topRadius: Int, private val bottomRadius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(
            pool, toTransform, topRadius.toFloat(), topRadius.toFloat(), bottomRadius.toFloat(), bottomRadius.toFloat()
        )

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID)
        // Eight bytes, two big-endian ints: radii 16 and 8 give the bytes of 16 then 8, so
        // swapping the radii changes the key.
        messageDigest.update(ByteBuffer.allocate(8).putInt(topRadius).putInt(bottomRadius).array())
    }

    override fun equals(other: Any?): Boolean =
        other is TopBottomRoundCorners && other.topRadius == topRadius && other.bottomRadius == bottomRadius

    /**
     * Must agree with equals, so both radii are mixed into the hash.
     */
    override fun hashCode(): Int = (ID_STRING.hashCode() * 31 + topRadius) * 31 + bottomRadius

    private companion object {
        const val ID_STRING = "transform.TopBottomRoundCorners"
        val ID = ID_STRING.toByteArray(Charsets.UTF_8)
    }
}
