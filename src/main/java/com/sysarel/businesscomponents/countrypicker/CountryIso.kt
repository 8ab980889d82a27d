/*
 * Wraps a region code. It derives a display name through Locale and a two-symbol string by
 * shifting each letter's code point. Equality and hashing depend on the code alone.
 */
package com.sysarel.businesscomponents.countrypicker

import java.util.Locale

data class CountryIso(val iso: String) {
    /**
     * The name is given in the language of the JVM's default locale.
     */
    val name = Locale("", iso).displayCountry
    val flagEmoji = iso.toFlagEmoji()

    private fun String.toFlagEmoji(): String {
        val isoString = this.toUpperCase()

        // Any code that is not exactly two characters comes back unchanged.
        if (length != ISO_LENGTH) return this

        val codePointAt = { pos: Int -> Character.codePointAt(isoString, pos) }
        val codePointST = codePointAt(FIRST)
        val codePointND = codePointAt(SECOND)
        // Each letter moves by the same offset, UNICODE_BLOCK2 minus UNICODE_BLOCK1, keeping the
        // letters' order.
        val firstRegionalIndicator = codePointST - UNICODE_BLOCK1 + UNICODE_BLOCK2
        val secondRegionalIndicator = codePointND - UNICODE_BLOCK1 + UNICODE_BLOCK2

        var returnVal = this

        // If either character is not a letter, the original string is returned, not the
        // upper-cased one.
        if (Character.isLetter(isoString[FIRST]) && Character.isLetter(isoString[SECOND])) {
            returnVal = String(Character.toChars(firstRegionalIndicator))
            returnVal += String(Character.toChars(secondRegionalIndicator))
        }

        return returnVal
    }

    /**
     * Two spaces separate the symbols from the name.
     */
    override fun toString() = "$flagEmoji  $name"

    /**
     * Compares only iso, the sole constructor property, so this matches a data class's generated
     * equality.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is CountryIso) return false
        if (iso != other.iso) return false

        return true
    }

    override fun hashCode(): Int {
        return iso.hashCode()
    }

    companion object {
        private const val UNICODE_BLOCK1 = 65
        private const val UNICODE_BLOCK2 = 127462
        private const val FIRST = 0
        private const val SECOND = 1
        private const val ISO_LENGTH = 2
    }
}
