@file:JvmName("ActivityKt")

package app.extension

import android.app.Activity
import androidx.annotation.IdRes
import androidx.navigation.NavDirections
import androidx.navigation.Navigation

/**
 * Navigate to a destination from the current navigation graph via an action id.
 * @param navHostFragment is the container holding the current navigation graph
 * @param action is the action
 */
fun Activity.navigate(
    @IdRes navHostFragment: Int,
    @IdRes action: Int
) = Navigation.findNavController(this, navHostFragment).navigate(action)

/**
 * Navigate to a destination from the current navigation graph via nav directions.
 * @param navHostFragment is the container holding the current navigation graph
 * @param navDirections is the direction to navigate to
 */
fun Activity.navigate(
    @IdRes navHostFragment: Int,
    navDirections: NavDirections
) = Navigation.findNavController(this, navHostFragment).navigate(navDirections)
