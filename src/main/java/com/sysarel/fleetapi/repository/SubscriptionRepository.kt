/*
 * A thin layer over SubscriptionService with no caching or mapping; the Singles it returns do
 * nothing until subscribed.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.service.SubscriptionService
import javax.inject.Inject

/**
 * Subscription plans, and buying and cancelling them; every call runs on the IO scheduler.
 */
class SubscriptionRepository @Inject constructor(
    private val service: SubscriptionService
) {
    /**
     * A getter, not a stored value: each read makes a fresh Single, so each subscription sends its
     * own request.
     */
    val subscriptions get() = service.getSubscriptions().subscribeOnIO()

    val customerSubscriptions get() = service.getCustomerSubscriptions().subscribeOnIO()

    /**
     * subscriptionId is the plan to buy; the answer carries the new customer subscription.
     */
    fun createCustomerSubscription(subscriptionId: Long) =
        service.createCustomerSubscription(subscriptionId).subscribeOnIO()

    /**
     * Takes the customer subscription's id, not the plan's.
     */
    fun cancelCustomerSubscription(customerSubscriptionId: Long) =
        service.cancelCustomerSubscription(customerSubscriptionId).subscribeOnIO()
}
