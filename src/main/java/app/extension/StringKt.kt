package app.extension

import java.security.MessageDigest

private const val DEFAULT_ALGORITHM = "SHA-256"
private const val FORMAT_SPECIFIER = "%02x"
/**
 * Folding from this empty start string also gives an empty result for an empty digest.
 */
private const val INITIAL_STRING = ""

// Hashes the UTF-8 bytes of this string and returns the digest as lowercase hex
fun String.hashString(algorithm: String = DEFAULT_ALGORITHM): String {
    // Each byte becomes two hex digits, so SHA-256 yields a 64-character string.
    return MessageDigest
        .getInstance(algorithm)
        .digest(this.toByteArray())
        .fold(INITIAL_STRING) { str, it ->
            str + FORMAT_SPECIFIER.format(it)
        }
}
