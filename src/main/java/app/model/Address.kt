/*
 * Serializable address that fills its three parts into a template supplied by the caller.
 */
package app.model

import java.io.Serializable

/**
 * Replaces [KEY_STREET], [KEY_ZIP], [KEY_CITY] with their corresponding values.
 */
class Address(
        private val street: String,
        private val zip: String,
        private val city: String
) : Serializable {

    companion object {
        const val KEY_STREET = "[STREET]"
        const val KEY_ZIP = "[ZIP]"
        const val KEY_CITY = "[CITY]"
    }

    /**
     * Replaces every occurrence of each key; keys missing from the template are ignored, e.g.
     * "[ZIP] [CITY]" with zip "1000" and city "Town" gives "1000 Town".
     */
    fun format(format: String): String = format
            .replace(KEY_STREET, street)
            .replace(KEY_ZIP, zip)
            .replace(KEY_CITY, city)

}
