/*
 * Sends damage reports and their image files through DamageReportService, returning each Single
 * after subscribeOnIO. The report and its images go out in separate requests, and sendImages takes
 * the report id as a separate argument.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.DamageReport
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.service.DamageReportService
import io.reactivex.Single
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class DamageReportRepository @Inject constructor(
    private val service: DamageReportService
) {
    /**
     * Field name and part content type shared by every image part.
     */
    companion object {
        private const val IMAGES_ARRAY = "images[]"
        private const val FORM_DATA = "multipart/form-data"
    }
    /**
     * Each file becomes one multipart part under the same field name images[], with its file name
     * as the filename and its contents as the body. An empty list still calls the service, with no
     * parts.
     */
    fun sendImages(damageReportId: Long, images: List<File>): Single<BaseResponse<Any?>> =
        images.map {
            MultipartBody.Part.createFormData(
                IMAGES_ARRAY,
                it.name,
                it.asRequestBody(FORM_DATA.toMediaTypeOrNull())
            )
        }.let {
            service.sendImages(damageReportId, it)
                .subscribeOnIO()
        }

    /**
     * Sends one report and returns the DamageReport from the response.
     */
    fun sendDamageReports(damageReport: DamageReport): Single<BaseResponse<DamageReport>> =
        service.sendDamageReport(damageReport)
            .subscribeOnIO()

}
