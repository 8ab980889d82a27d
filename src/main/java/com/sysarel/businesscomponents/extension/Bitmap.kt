package com.sysarel.businesscomponents.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Helper to merge multiple source bitmaps without creating lots of new bitmaps.
 * Uses current [Bitmap] as a canvas and compresses the outcome, this creates one bigger bitmap.
 *
 * @return merged bitmap compressed as webp
 */
fun Bitmap.mergeWith(bitmaps: List<Bitmap?>): Bitmap {
    // Empty list returns this bitmap uncompressed, unlike the non-empty path.
    return if (bitmaps.isEmpty()) {
        this
    } else {
        Canvas(this).let { canvas ->
            bitmaps.forEach { bitmap ->
                if (bitmap == null) {
                    // Null entries are skipped, so a list of only nulls still gets compressed.
                    return@forEach
                }
                // Every layer is drawn at the origin, later entries over earlier ones; this bitmap
                // must be mutable.
                canvas.drawBitmap(bitmap, 0f, 0f, null)
            }
        }

        return this.compress()
    }
}

/**
 * Compress bitmaps
 *
 * @return Bitmap compressed as webp (lossless from API 30), or this bitmap if decoding fails
 */
fun Bitmap.compress(): Bitmap {
    val byteArrayOutputStream = ByteArrayOutputStream()

    val compressFormat =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The lossless format exists only from API 30, so older devices fall back to the plain
            // format.
            Bitmap.CompressFormat.WEBP_LOSSLESS
        } else {
            Bitmap.CompressFormat.WEBP
        }

    // Quality 50 affects only the lossy format on older devices.
    compress(compressFormat, 50, byteArrayOutputStream)

    return BitmapFactory.decodeStream(
        ByteArrayInputStream(byteArrayOutputStream.toByteArray()),
        null,
        null
    ) ?: this
}
