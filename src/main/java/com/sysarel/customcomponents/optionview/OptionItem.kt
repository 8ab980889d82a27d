/*
 * Defines a selectable row: an arbitrary payload, four optional labels and a checked flag, all
 * serializable.
 */
package com.sysarel.customcomponents.optionview

import java.io.Serializable

interface OptionItem : Serializable {
    var item: Any?

    var titleLeft: String?

    var subtitleLeft: String?

    var titleRight: String?

    var subtitleRight: String?

    var checked: Boolean
}
