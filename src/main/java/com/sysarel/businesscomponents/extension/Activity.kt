/*
 * Opens a URL in a Custom Tab after checking it, and otherwise reports a malformed URL through a
 * callback.
 */
package com.sysarel.businesscomponents.extension

import android.app.Activity
import android.net.Uri
import android.webkit.URLUtil
import androidx.browser.customtabs.CustomTabsIntent
import java.net.MalformedURLException

@JvmOverloads
fun Activity.showWebPage(
    url: String,
    errorCallback: (MalformedURLException) -> Unit = {}
) {
    if (URLUtil.isValidUrl(url)) {
        CustomTabsIntent
            .Builder()
            .build()
            .launchUrl(this, Uri.parse(url))
    } else {
        // The exception carries no message, and the default callback ignores it.
        errorCallback(MalformedURLException())
    }
}
