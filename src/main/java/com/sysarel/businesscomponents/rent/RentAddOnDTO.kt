/*
 * Adapts one RentAddon into an OptionItem row. The add-on's title and description fill the left
 * side, and init builds the right side's price text and price-type label from the context's string
 * resources. The row starts unchecked and keeps the source add-on in item.
 */
package com.sysarel.businesscomponents.rent

import android.content.Context
import com.sysarel.businesscomponents.R
import com.sysarel.customcomponents.extension.toCurrencyFormat
import com.sysarel.customcomponents.optionview.OptionItem
import com.sysarel.fleetapi.model.RentAddon

data class RentAddOnDTO(
    private val rentAddOn: RentAddon,
    private val context: Context
): OptionItem {

    override var checked: Boolean = false

    override var titleLeft: String? = rentAddOn.title
    override var subtitleLeft: String? = rentAddOn.description ?: ""

    override var titleRight: String? = null
    override var subtitleRight: String? = null
    override var item: Any? = null

    init {
        // A missing or non-numeric price counts as 0.0, so null or "abc" shows the included text,
        // while "12.5" goes through toCurrencyFormat.
        val price = rentAddOn.price?.toDoubleOrNull() ?: 0.0
        titleRight = if (price == 0.0) {
            context.getString(R.string.rent_addon_included)
        } else {
            price.toCurrencyFormat()
        }

        // A priceType of "1" means per trip and "2" means per day. Null, other numbers or
        // non-numeric text get the undefined label.
        subtitleRight = when (rentAddOn.priceType?.toIntOrNull()) {
            PER_TRIP -> context.getString(R.string.rent_addon_price_type_pertrip)
            PER_DAY -> context.getString(R.string.rent_addon_price_type_perday)
            else -> context.getString(R.string.rent_addon_price_type_undefined)
        }

        item = rentAddOn
    }

    companion object {
        private const val PER_TRIP = 1
        private const val PER_DAY = 2
    }
}
