/*
 * Qualifier with the same retention, for telling apart another set of same-typed bindings.
 */
package app.injection.persistence

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class VehicleTypes
