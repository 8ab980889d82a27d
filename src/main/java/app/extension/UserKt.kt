@file:JvmName("UserKt")

package app.extension

import app.model.UserAccount
import com.google.gson.Gson
import com.sysarel.fleetapi.model.User
import org.json.JSONObject

/**
 * Converts the generated User to the legacy UserAccount object.
 */
fun User.toUserAccount(): UserAccount {
    // Converts via Gson JSON so UserAccount.fromJSON parses Gson's field names.
    val json = Gson().toJson(this)
    return UserAccount.fromJSON(JSONObject(json))
}
