/*
 * Sets up the process-wide Dagger component. init first stores bearer authentication in
 * ApiConfiguration, then builds the component from the given instance name and the app's version
 * name; component must be set by init before any read, or reading it throws.
 */
package com.sysarel.fleetapi.di

import android.content.Context
import com.sysarel.fleetapi.configuration.ApiConfiguration
import com.sysarel.fleetapi.configuration.Credential
import com.sysarel.fleetapi.extension.versionName

object ApiInjector {
    lateinit var component: ApiComponent

    fun init(token: String? = null, apiInstance: String = "mobile", context: Context) {
        // A null token is stored as an empty string, and each call builds a new component that
        // replaces the previous one.
        ApiConfiguration.setAuthentication(authType = Credential.AuthenticationType.BEARER, token = token ?: "")
        val versionName = context.versionName
        component = DaggerApiComponent.builder().persistenceModule(PersistenceModule(context)).apiModule(ApiModule(apiInstance, versionName)).build()
    }
}
