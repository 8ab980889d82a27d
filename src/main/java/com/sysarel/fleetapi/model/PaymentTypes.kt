/*
 * Fixed payment methods keyed by numeric id, with a lookup from a raw id back to its constant.
 */
package com.sysarel.fleetapi.model

enum class PaymentTypes(val paymentTypeId: Long) {
  DIRECT_DEBIT(1L),
  CREDIT_CARD(2L),
  PAYPAL(4L),
  BANCONTACT(5L),
  IDEAL(6L);

  companion object {
    /**
     * Scans the constants in declaration order and returns null for an unmatched id, e.g.
     * getById(3), since no constant uses 3.
     */
    fun getById(id: Long): PaymentTypes? {
      for (p in values()) {
        if (p.paymentTypeId == id) return p
      }
      return null
    }
  }
}
