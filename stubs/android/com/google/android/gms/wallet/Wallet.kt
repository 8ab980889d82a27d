// Stand-in for the Google Pay API of Google Play services (com.google.android.gms.wallet), which is not served here.
// A billing service: it is never ready to pay and every payment sheet answers "canceled", unless a test itself
// calls setStandInPaymentData; it records the requests it is given.
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Wallet {
    private var standInPaymentData: String? = null

    /** Tests only: the payment data JSON that the sheet answers with; null (the default) = not ready, canceled. */
    @JvmStatic
    fun setStandInPaymentData(json: String?) {
        standInPaymentData = json
    }

    internal fun paymentData(): String? = standInPaymentData

    @JvmStatic
    fun getPaymentsClient(activity: Activity, options: WalletOptions) = PaymentsClient(options.environment)

    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_PRODUCTION
            fun setEnvironment(environment: Int) = apply { this.environment = environment }
            fun build() = WalletOptions(environment)
        }
    }
}

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}

/**
 * The environment is kept but changes nothing here; the real client answers from the test or
 * production service.
 */
class PaymentsClient internal constructor(val environment: Int) {
    val requests = mutableListOf<String>()

    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> {
        requests += request.json
        return Tasks.forResult(Wallet.paymentData() != null)
    }

    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> {
        requests += request.json
        return Tasks.forResult(Wallet.paymentData()?.let { PaymentData(it) })
    }
}

class IsReadyToPayRequest private constructor(val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String) = IsReadyToPayRequest(json)
    }
}

class PaymentDataRequest private constructor(val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String) = PaymentDataRequest(json)
    }
}

class PaymentData internal constructor(private val json: String) {
    fun toJson() = json

    companion object {
        internal const val EXTRA_PAYMENT_DATA = "stand_in_payment_data"

        @JvmStatic
        fun getFromIntent(intent: Intent): PaymentData? = intent.getStringExtra(EXTRA_PAYMENT_DATA)?.let { PaymentData(it) }
    }
}

object AutoResolveHelper {
    const val RESULT_ERROR = 1

    /**
     * Answers right after through the activity's onActivityResult, as the closing payment sheet would (called
     * directly: no sheet activity is started here).
     */
    @JvmStatic
    fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) {
        // A failed task throws here; the real helper answers RESULT_ERROR with the status in the
        // intent.
        val paymentData = task.result as? PaymentData
        val result = Intent().apply { paymentData?.let { putExtra(PaymentData.EXTRA_PAYMENT_DATA, it.toJson()) } }
        val onActivityResult = Activity::class.java
            .getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }
        Handler(Looper.getMainLooper()).post {
            onActivityResult.invoke(activity, requestCode, if (paymentData != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, result)
        }
    }
}
