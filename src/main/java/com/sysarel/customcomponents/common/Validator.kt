package com.sysarel.customcomponents.common

import android.util.Patterns

/**
 * Stateless helper; holds no fields, so it can be shared from anywhere.
 */
object Validator {

    /**
     * Checks if the [email] input matches the Android standard email address pattern
     * @return true if it matches the pattern and false otherwise
     */
    fun isEmailValid(email: String): Boolean =
        Patterns.EMAIL_ADDRESS?.matcher(email)?.matches() ?: false
}
