/*
 * Passes language requests to LanguageService and returns the Single after subscribeOnIO.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.Language
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.service.LanguageService
import io.reactivex.Single
import javax.inject.Inject

class LanguageRepository @Inject constructor(
    private val languageService: LanguageService
) {

    /**
     * Asks the service for active languages only.
     */
    fun getLanguages(): Single<BaseResponse<List<Language>>> =
        languageService.getActiveLanguages()
            .subscribeOnIO()
}
