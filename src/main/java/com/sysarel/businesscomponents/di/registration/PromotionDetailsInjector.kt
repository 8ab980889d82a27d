/*
 * Builds the PromotionDetailsComponent the first time this object is touched; because component is
 * a var, callers can swap in another graph.
 */
package com.sysarel.businesscomponents.di.registration

object PromotionDetailsInjector {

    var component: PromotionDetailsComponent = DaggerPromotionDetailsComponent
        .builder()
        .build()
}
