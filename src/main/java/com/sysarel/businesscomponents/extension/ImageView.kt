/*
 * Glide helpers that load a URL, a file or a GIF resource into this ImageView, with drawables
 * shown when a load cannot complete.
 */
package com.sysarel.businesscomponents.extension

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sysarel.customcomponents.R
import java.io.File

@JvmOverloads
fun ImageView.loadImage(
    url: String?,
    @DrawableRes errorImgResId: Int = R.drawable.ic_fallback_img,
    @DrawableRes fallbackImgResId: Int = R.drawable.ic_fallback_img
) {
    // error() is used when the load fails and fallback() when url is null; both default to the
    // same drawable.
    Glide.with(this.context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .error(errorImgResId)
        .fallback(fallbackImgResId)
        .into(this)
}

fun ImageView.loadFileAsImage(
    file: File?,
    @DrawableRes fallback: Int = R.drawable.icon_placeholder_thumbnail
) {
    // No fallback drawable is set, so a null file shows the error drawable instead.
    Glide.with(this.context)
        .load(file)
        .error(fallback)
        .into(this)
}

/**
 * The default loopCount of -1 equals GifDrawable.LOOP_FOREVER, so the GIF repeats endlessly unless
 * a count is given.
 */
fun ImageView.loadGif(@RawRes @DrawableRes res: Int, loopCount: Int = -1) {
    Glide.with(this.context)
        .asGif()
        .load(res)
        .listener(object : RequestListener<GifDrawable> {
            override fun onResourceReady(
                resource: GifDrawable?,
                model: Any?,
                target: Target<GifDrawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // Sets the loop count before Glide hands the drawable to the view.
                resource?.setLoopCount(loopCount)
                // Returning false lets Glide go on and set the drawable on the target.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<GifDrawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning true marks the failure as handled, so Glide does not call the target's
                // onLoadFailed.
                return true
            }
        })
        .into(this)
}
