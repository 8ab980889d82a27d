/*
 * Builds the membership graph on first access; var allows replacement.
 */
package com.sysarel.businesscomponents.di.membership

object MembershipInjector {

    var component: MembershipComponent = DaggerMembershipComponent.builder().build()
}
