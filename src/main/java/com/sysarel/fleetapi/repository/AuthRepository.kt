/*
 * Passes login and token refresh requests to AuthService, returning each Single after
 * subscribeOnIO. Neither method takes arguments.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.Auth
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.service.AuthService
import io.reactivex.Single
import javax.inject.Inject

class AuthRepository @Inject constructor(
    private val service: AuthService
) {

    fun login(): Single<BaseResponse<Auth>> = service.login()
        .subscribeOnIO()

    fun refreshToken(): Single<BaseResponse<Auth>> = service.refreshToken()
        .subscribeOnIO()

}
