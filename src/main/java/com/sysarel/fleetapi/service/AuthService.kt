/*
 * Declares the login and token refresh calls. Neither takes a body or parameter, and both return
 * Auth in a BaseResponse.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.Auth
import com.sysarel.fleetapi.model.base.BaseResponse

import io.reactivex.Single

import retrofit2.http.POST

interface AuthService : BaseService  {

    @POST("auth/login")
    fun login(): Single<BaseResponse<Auth>>

    @POST("auth/refresh-token")
    fun refreshToken(): Single<BaseResponse<Auth>>
}
