package com.sysarel.businesscomponents.util

import java.util.Calendar

/**
 * Checks card input before it is tokenised: brand from the number's prefix, Luhn checksum,
 * expiry not in the past, CVC length for the brand.
 */
object CardValidator {

    enum class CardType(val cardName: String, val prefix: Regex, val cvcLength: Int) {
        VISA("Visa", Regex("^4"), 3),
        MASTERCARD("Mastercard", Regex("^(5[1-5]|2(2[2-9]|[3-6]|7[01]|720))"), 3),
        AMERICAN_EXPRESS("American Express", Regex("^3[47]"), 4),
        DISCOVER("Discover", Regex("^6(011|5)"), 3),
        DINERS_CLUB("Diners Club", Regex("^3(0[0-5]|[68])"), 3),
        JCB("JCB", Regex("^35"), 3)
    }

    private const val MIN_LENGTH = 12
    private const val MAX_LENGTH = 19
    private const val CENTURY = 2000
    private const val LAST_MONTH = 12

    fun getCardType(number: String): CardType? {
        val digits = number.filterNot { it.isWhitespace() }
        // Spaces are ignored, the first brand in declaration order whose prefix matches wins, and
        // no match gives null.
        return CardType.values().firstOrNull { it.prefix.containsMatchIn(digits) }
    }

    fun validateCardNumber(number: String): Boolean {
        val digits = number.filterNot { it.isWhitespace() }
        // After whitespace is removed, the number must be all digits and 12 to 19 long.
        if (digits.length !in MIN_LENGTH..MAX_LENGTH || !digits.all { it.isDigit() }) return false
        // This is the Luhn check: from the right, every second digit is doubled, and 9 is
        // subtracted when the result exceeds 9. For 4111 1111 1111 1111, the doubled 4 gives 8,
        // the seven doubled 1s give 14 and the eight plain 1s give 8. The total is 30, so the
        // number is valid.
        val sum = digits.reversed().mapIndexed { index, c ->
            val d = c - '0'
            if (index % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum()
        return sum % 10 == 0
    }

    /**
     * A two-digit year counts from 2000; the card is valid to the end of its expiry month.
     */
    fun validateExpiryDate(month: Int, year: Int, now: Calendar = Calendar.getInstance()): Boolean {
        if (month !in 1..LAST_MONTH) return false
        // For example, 25 becomes 2025, while 2025 stays as it is.
        val fullYear = if (year < 100) CENTURY + year else year
        val currentYear = now.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so adding 1 matches the 1..12 month input.
        val currentMonth = now.get(Calendar.MONTH) + 1
        return fullYear > currentYear || (fullYear == currentYear && month >= currentMonth)
    }

    /**
     * Without a known brand, three or four digits are accepted.
     */
    fun validateCVV(cvv: String, cardType: CardType?): Boolean {
        if (!cvv.all { it.isDigit() }) return false
        return cardType?.let { cvv.length == it.cvcLength } ?: (cvv.length == 3 || cvv.length == 4)
    }
}
