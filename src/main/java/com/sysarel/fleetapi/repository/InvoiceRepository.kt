/*
 * Passes invoice list requests to InvoiceService and returns the Single after subscribeOnIO.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.Invoice
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.service.InvoiceService
import io.reactivex.Single
import javax.inject.Inject

class InvoiceRepository @Inject constructor(
    private val invoiceService: InvoiceService
) {

    fun getInvoices(): Single<BaseResponse<List<Invoice>>> =
        invoiceService.getInvoices()
            .subscribeOnIO()

}
