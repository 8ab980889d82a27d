/*
 * Declares user session calls: login with an MfaToken body, fetching a user by id or the current
 * user, and logout. Each returns a plain User Single from an absolute path.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.MfaToken
import com.sysarel.fleetapi.model.User

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Service to access User endpoints
 */
interface UserService {

    @POST("/api/prod/v3.02/login")
    fun login(@Body mfaToken: MfaToken): Single<User>

    @GET("/api/prod/v3.02/users/{id}")
    fun getUser(@Path("id") id: Int): Single<User>

    @GET("/api/prod/v3.02/me")
    fun getMe(): Single<User>

    /**
     * Logout is a GET and still emits a User rather than an empty result.
     */
    @GET("/api/prod/v3.02/logout")
    fun logout(): Single<User>
}
