/*
 * Choice modes keyed by integer id; getById maps any unknown id to SINGLE.
 */
package com.sysarel.customcomponents.optionview

enum class OptionType(val id: Int) {
    SINGLE(1), MULTIPLE(2);

    companion object {
        fun getById(id: Int): OptionType =
                values().firstOrNull { it.id == id } ?: SINGLE
    }
}
