/*
 * Wraps one PaymentMethods record with three UI flags: edit mode, selection and deletability. It
 * uses those flags to decide which icon a list row shows on its right side.
 * isPaymentMethodDeletable computes deletability, but it never writes isDeletable, so the caller
 * has to store the result there.
 */
package com.sysarel.businesscomponents.payment.methods

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.sysarel.businesscomponents.R
import com.sysarel.customcomponents.extension.getDrawableFromResources
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.PaymentMethods

class PaymentMethodsOverviewDTO(val paymentMethod: PaymentMethods) {
    var isOnEditMode: Boolean = false

    var isSelected: Boolean = false

    var isDeletable: Boolean = false


    /**
     * Returns false when isDefault equals 1 or when any address in paymentProfiles has this
     * method's id. With an empty list, only the default check decides the result.
     */
    fun isPaymentMethodDeletable(paymentProfiles: List<Address>): Boolean {
        val defaultPaymentMethod = paymentMethod.isDefault == 1

        val isPaymentMethodPartOfPaymentProfile = paymentProfiles.firstOrNull {
            it.paymentMethodId == paymentMethod.id
        } != null

        return !(defaultPaymentMethod || isPaymentMethodPartOfPaymentProfile)
    }

    fun getListItemIconRight(context: Context): Drawable? {
        // Edit mode takes priority over selection. The delete icon is tinted with the adversary
        // color only when isDeletable is true; otherwise it stays untinted. The method returns
        // null when the row is neither in edit mode nor selected.
        return if (isOnEditMode) {
            context.getDrawableFromResources(R.drawable.icon_action_delete)?.run {
                if (isDeletable) setColorFilter(
                    PorterDuffColorFilter(
                        ContextCompat.getColor(context, R.color.adversary),
                        PorterDuff.Mode.SRC_ATOP
                    )
                )
                return@run this
            }
        } else if (isSelected) {
            context.getDrawableFromResources(R.drawable.icon_detail_check)
        } else null
    }
}
