package com.sysarel.businesscomponents.extension

import java.io.InputStream

fun InputStream.getString(): String {
    // Reads only what is available now, which may be less than the full stream; a single read may
    // also return fewer bytes.
    val size = available()

    val buffer = ByteArray(size)
    read(buffer, 0, size)

    // Decodes with the platform default charset.
    return String(buffer)
}
