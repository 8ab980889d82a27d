package com.sysarel.businesscomponents.territories.data

/**
 * Kind of amount a territory trigger carries: a fee charged or a credit granted.
 */
enum class ValueType(val type: String) {
    /**
     * Each type string equals its constant's name.
     */
    FEE("FEE"),
    CREDIT("CREDIT")
}
