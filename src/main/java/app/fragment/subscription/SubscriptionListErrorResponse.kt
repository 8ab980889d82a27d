package app.fragment.subscription

/**
 * What the customer list and the membership list of the overview have answered so far: empty or
 * failed, one flag each.
 */
data class SubscriptionListErrorResponse(
    val customerListEmptyResponse: Boolean = false,
    val customerListFailResponse: Boolean = false,
    val membershipListEmptyResponse: Boolean = false,
    val membershipListFailResponse: Boolean = false
)
