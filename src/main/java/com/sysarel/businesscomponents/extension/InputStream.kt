package com.sysarel.businesscomponents.extension

import java.io.InputStream

fun InputStream.getString(): String {
    // Reads to the end of the stream, however many reads that takes.
    val buffer = readBytes()

    // Decodes with the platform default charset.
    return String(buffer)
}
