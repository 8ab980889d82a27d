/*
 * String helpers for link building, QR code checks, HTML parsing, digit extraction and Glide image
 * loading. Each works only on its receiver and arguments. The two Glide helpers differ: one hands
 * the bitmap to callbacks asynchronously, and the other blocks its thread until the load ends.
 */
package com.sysarel.businesscomponents.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Looper
import android.text.Html
import android.text.Spanned
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.IOException
import java.net.URL

/**
 * The marker check is case-sensitive, but once it passes, every case-insensitive match is replaced
 * by the instance URL's protocol and host plus the quick-access path and token. Text without the
 * marker comes back unchanged.
 */
fun String.quickLoginPlaceHolder(instance: String, accessToken: String? = null): String {
    val id = "[QUICK_LOGIN]"
    return if (indexOf(id) > -1) {
        val url = URL(
            String.format(
                "https://%s.frontend.backend-service.example/api/v4/",
                instance
            )
        )
        val endPoint = url.protocol + "://" + url.host + "/customer/quick-access/?accessToken=" + accessToken
        this.replace(id, endPoint, true)
    } else {
        this
    }
}

fun String.qrCodeValidation(
    urlSchemeActual: String,
    urlSchemeExpected: String,
    clientQRCodeUrl: String
): String? {
    // Both prefixes must match, and then every case-insensitive occurrence of clientQRCodeUrl is
    // removed. So a receiver of prefix+"abc" with scheme "app:" yields "app:abc", while a receiver
    // equal to the prefix yields null.
    return if (urlSchemeActual.startsWith(urlSchemeExpected) && this.startsWith(clientQRCodeUrl)) {
        val remainingPart = this.replace(clientQRCodeUrl, "", true)
        if (remainingPart.isNotEmpty()) {
            urlSchemeActual + remainingPart
        } else {
            null
        }
    } else {
        null
    }
}

fun String.fromHtml(): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}

@Throws(IOException::class)
fun String.numberfy(): String {
    val buffer = StringBuilder()
    for (char in this) {
        if (Character.isDigit(char)) {
            buffer.append(char)
        }
    }
    return buffer.toString()
}

/**
 * Finds the first run of exactly length digits that starts at a word boundary. With length 3, "ab
 * 12345 678" gives "678", because 123 is followed by a digit.
 */
fun String.numberfyInARow(length: Int) =
    Regex("\\b%s{$length}(?!%s)".format("[0-9]","[0-9]")).find(this)?.value

fun String.removeEmptySpaces() = this.replace(" ", "")

fun String.getBitmapFromURL(
    context: Context,
    errorPlaceholder: Drawable?,
    onResourceReady: (bitmap: Bitmap) -> Unit = {},
    onLoadCleared: (errorPlaceholder: Drawable?) -> Unit = {}
): CustomTarget<Bitmap> = Glide
    .with(context)
    .asBitmap()
    .load(this)
    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    .error(errorPlaceholder)
    .into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            onResourceReady.invoke(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            onLoadCleared.invoke(placeholder)
        }
    })

fun String.getBitmapFromURLBlocking(
    context: Context,
    errorPlaceholder: Drawable?,
    size: Pair<Int, Int>
): Bitmap? {
    // submit().get() blocks until the load ends, so main-thread calls are rejected up front. Any
    // failure falls back to the placeholder's asBitmap result, or to null when there is no
    // placeholder.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        throw IllegalThreadStateException("Can not use blocking glide request on main thread.")
    }
    return try {
        Glide.with(context)
            .asBitmap()
            .load(this)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .error(errorPlaceholder)
            .fallback(errorPlaceholder)
            .submit(size.first, size.second)
            .get()
    } catch (ignored: Exception) {
        errorPlaceholder?.asBitmap()
    }
}
