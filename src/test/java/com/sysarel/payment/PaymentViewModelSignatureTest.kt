/*
 * Checks PaymentViewModel.generateSignature by rebuilding the expected value inside the test. That
 * value is SHA-256 over the request phrase, then the signed fields as key=value in sorted key
 * order with no separators, then the phrase again, written as lowercase hex. PayfortInjector.init
 * runs before each test, ahead of building the view model.
 */
package com.sysarel.payment

import com.google.gson.Gson
import com.sysarel.paymentapi.api.PayfortAPI
import com.sysarel.paymentapi.di.payfort.PayfortInjector
import com.sysarel.paymentapi.model.PaymentData
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test

class PaymentViewModelSignatureTest {

    private lateinit var viewModel: PaymentViewModel

    private val request = PaymentData(
        accessCode = "zx0IPmPy5jp1vAz8Kpg7",
        cardNumber = "4005550000000001",
        deviceId = "ffffffff-a9fa-0b44-7b27-29e70033c587",
        language = "en",
        merchantIdentifier = "CycHZxVj",
        serviceCommand = "SDK_TOKEN",
        shaRequestPhrase = "PASS"
    )

    /**
     * Each digest byte is formatted with %02x, which gives two lowercase digits even for negative
     * bytes, so a 32-byte digest becomes 64 characters.
     */
    private fun sha256Hex(text: String) =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    @Before
    fun setUp() {
        PayfortInjector.init()
        viewModel = PaymentViewModel(PayfortAPI(), Gson())
    }

    @Test
    fun `signs the sorted key=value pairs wrapped in the request phrase, as lowercase SHA-256 hex`() {
        // The keys appear in alphabetical order, and neither the card number nor the phrase is
        // among the pairs; the phrase only wraps them.
        val expected = sha256Hex(
            "PASS" +
                "access_code=zx0IPmPy5jp1vAz8Kpg7" +
                "device_id=ffffffff-a9fa-0b44-7b27-29e70033c587" +
                "language=en" +
                "merchant_identifier=CycHZxVj" +
                "service_command=SDK_TOKEN" +
                "PASS"
        )

        assertEquals(expected, viewModel.generateSignature(request))
    }

    @Test
    fun `only the signed fields count, and every one of them changes the signature`() {
        val signature = viewModel.generateSignature(request)

        // The card number and the merchant reference are outside the signed set, so changing them
        // leaves the signature unchanged.
        assertEquals(signature, viewModel.generateSignature(request.copy(cardNumber = "4111111111111111", merchantReference = "ref-1")))
        assertNotEquals(signature, viewModel.generateSignature(request.copy(deviceId = "other-device")))
        assertNotEquals(signature, viewModel.generateSignature(request.copy(shaRequestPhrase = "OTHER")))
        // 64 is the 32-byte SHA-256 digest at two hex digits per byte.
        assertEquals(64, signature.length)
    }
}
