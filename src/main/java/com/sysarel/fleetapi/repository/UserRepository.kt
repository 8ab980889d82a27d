/*
 * Forwards user lookups, MFA-token login, logout and the current-user request to UserService with
 * subscribeOnIO applied. Unlike UserAuthRepository, login here makes no AuthService call.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.MfaToken
import com.sysarel.fleetapi.service.UserService
import javax.inject.Inject

class UserRepository @Inject constructor(private val service: UserService) {

    fun getUser(userId: Int) = service.getUser(userId).subscribeOnIO()

    fun login(token: String = "") = service.login(MfaToken(token)).subscribeOnIO()

    fun logout() = service.logout().subscribeOnIO()

    fun me() = service.getMe().subscribeOnIO()
}
