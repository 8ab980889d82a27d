/*
 * Adds two String helpers: a hex SHA-256 digest, and extraction of a JSON object embedded in an
 * HTML tag, parsed with Gson.
 */
package com.sysarel.payment.extension

import com.google.gson.Gson
import java.math.BigInteger
import java.security.MessageDigest
import org.jsoup.Jsoup

fun String.generateSHA256(): String {
    val bytes = this.toByteArray()
    val digest = MessageDigest.getInstance("SHA-256").also {
        it.update(bytes)
    }.digest()
    // The width is two hex digits per byte, so 32 bytes gives "%064x" and leading zero bytes stay
    // as zeros.
    return String.format("%0" + (digest.size * 2) + "x", BigInteger(1, digest))
}

inline fun <reified T : Any> String.parseHtmlJson(gson: Gson, htmlTag: String = "script", javascriptVariable: String = ""): T {
    val document = Jsoup.parse(this)
    val cutJsonData =
        document.getElementsByTag(htmlTag)
            .filter {
                it.data().contains(
                    javascriptVariable,
                    ignoreCase = true
                )
            }
            .map { it.data() }
            .map { element ->
                element.substring(
                    startIndex = element.indexOf("{"),
                    endIndex = element.indexOf("}") + 1
                )
            }
            .first()
    return gson.fromJson(cutJsonData, T::class.java)
}
