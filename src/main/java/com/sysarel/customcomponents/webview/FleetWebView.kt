package com.sysarel.customcomponents.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebView for the fleet's own pages: JavaScript and DOM storage on, links open inside the view.
 */
@SuppressLint("SetJavaScriptEnabled")
class FleetWebView : WebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation in this view instead of handing it to
        // another app.
        webViewClient = WebViewClient()
    }
}
