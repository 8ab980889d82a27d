/*
 * Declares the call that fetches the active language list from the config languages endpoint,
 * wrapped in a BaseResponse.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.Language
import com.sysarel.fleetapi.model.base.BaseResponse

import io.reactivex.Single

import retrofit2.http.GET

/**
 * Service to access Language endpoints
 */
interface LanguageService {

    @GET("config/languages")
    fun getActiveLanguages(): Single<BaseResponse<List<Language>>>
}
