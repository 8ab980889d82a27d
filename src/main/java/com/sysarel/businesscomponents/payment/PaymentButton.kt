/*
 * Shows a Google Pay button and turns a successful Google Pay result into a card saved through the
 * activity-scoped view model. `init()` must be called to start the flow: it fetches the Stripe
 * client secret, and when that response arrives it configures Stripe and the payment method. It
 * then subscribes to the method's visibility and result streams and observes the save outcome. A
 * click disables the button until a failure or error re-enables it. Outcomes reach callers as
 * booleans on `sendPaymentDataSubject`.
 */
package com.sysarel.businesscomponents.payment

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.stripe.android.PaymentConfiguration
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.payment.PaymentInjector
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.lifecycler.CompositeLifecycleDisposable
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerView
import com.sysarel.customcomponents.lifecycler.plusAssign
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.fleetapi.model.Resource
import com.sysarel.payment.googlepay.GooglePayPayment
import com.sysarel.payment.googlepay.GooglePayPaymentMethod
import com.sysarel.payment.googlepay.GooglePayPaymentMethod.State.Error
import com.sysarel.payment.googlepay.GooglePayPaymentMethod.State.Success
import com.sysarel.payment.stripe.StripePaymentConfig
import com.sysarel.payment.stripe.StripeResponseState
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.googlepay_button.view.*

class PaymentButton : ConstraintLayout, LifecycleOwnerView {
    // Emits true when the card is saved. Emits false when saving fails or Google Pay reports an
    // error other than "canceled" or "null_data".
    val sendPaymentDataSubject: PublishSubject<Boolean> = PublishSubject.create()

    // The view's context must resolve to an Activity, or getActivity() throws during construction.
    var paymentType: PaymentType.GooglePay =
        PaymentType.GooglePay(activity = getActivity())

    override val lifecycleRegistry: LifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }
    // Holds every subscription made in `init()` and takes this view as its owner.
    private val disposable: CompositeLifecycleDisposable = CompositeLifecycleDisposable(this)
    // Keeps the latest visibility subscription so that a repeated response can dispose it before
    // subscribing again, rather than stacking handlers.
    private var visibilityDisposable: Disposable? = null
    // Keeps the latest result subscription for the same reason as the visibility one, so each
    // result is handled once.
    private var resultDisposable: Disposable? = null

    // The view model is scoped to the host activity, so buttons in the same activity share one
    // instance and its LiveData.
    internal val viewModel: PaymentViewModel by (getActivity() as ComponentActivity).viewModels {
        PaymentInjector.component.getPaymentViewModelFactory()
    }
    sealed class PaymentType {
        data class GooglePay(
            val activity: Activity,
            @LayoutRes val paymentLayout: Int = R.layout.googlepay_button,
            val paymentMethod: GooglePayPaymentMethod = GooglePayPayment(activity)
        ) : PaymentType()
    }

    constructor(
        context: Context
    ) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs)

    // Runs after the property initializers, so `paymentType` already exists when its layout is
    // inflated.
    init {
        View.inflate(context, paymentType.paymentLayout, this)

        rootLayout.setOnClickListener {
            paymentType.paymentMethod.requestOneTimePayment()
            // Blocks repeated taps while a payment is in progress. A failed save or a Google Pay
            // error turns the button back on.
            rootLayout.isEnabled = false
        }

        // Stays hidden until the payment method's visibility stream emits true.
        this.hide()
    }

    fun init() {
        viewModel.fetchStripeClientSecret()
        // Removing earlier observers first means a second call to `init()` does not register
        // duplicate handlers.
        viewModel.paymentResponseLiveData.removeObservers(this)
        viewModel.paymentResponseLiveData.observe(this, Observer { responseState ->
            responseState.data?.apiKey?.let {
                PaymentConfiguration.init(context, it)
                paymentType.paymentMethod.init(StripePaymentConfig(it))
            }
            visibilityDisposable?.dispose()
            disposable += paymentType.paymentMethod.visibilitySubject.subscribe {
                if (it) this.show() else this.hide()
            }.also { visibilityDisposable = it }

            viewModel.paymentLiveData.removeObservers(this)
            viewModel.paymentLiveData.observe(this, Observer { responseState ->
                if (responseState.status == Resource.Status.SUCCESS) {
                    // On success the button stays disabled.
                    sendPaymentDataSubject.onNext(true)
                } else {
                    sendPaymentDataSubject.onNext(false)
                    rootLayout.isEnabled = true
                }
            })

            resultDisposable?.dispose()
            disposable += paymentType.paymentMethod.resultSubject
                .subscribe {
                    when (it) {
                        is Success -> {
                            // The source's type data supplies the card name. For example, brand
                            // "visa" and last4 "4242" become "visa 4242".
                            val source = (it.responseState as StripeResponseState).source
                            // `gatewayId` comes from the client-secret response captured by the
                            // enclosing observer. `isDefault = 1` marks the new card as the
                            // default.
                            viewModel.addPaymentMethod(
                                PaymentMethods(
                                    name = getCardName(
                                        source.sourceTypeData?.get(CARD_BRAND) as String,
                                        source.sourceTypeData?.get(CARD_LAST4) as String
                                    ),
                                    gatewayId = responseState.data?.gatewayId,
                                    isDefault = 1,
                                    paymentTypeId = PaymentTypes.CREDIT_CARD.paymentTypeId,
                                    gatewayToken = source.id
                                )
                            )
                        }
                        is Error -> {
                                // A cancelled or empty result is not reported as a failed payment
                                if (!it.message.equals("canceled") && !it.message.equals("null_data"))
                                    sendPaymentDataSubject.onNext(false)
                            rootLayout.isEnabled = true
                            }
                    }
                }.also { resultDisposable = it }
        })

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Window attachment drives this view's lifecycle, which the LiveData observers above are
        // bound to.
        onCreateCalled()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Window detachment ends this view's lifecycle.
        onDestroyCalled()
    }

    internal fun getCardName(brand: String, last4: String) = "$brand $last4"

    companion object {
        /**
         * Key looked up in the Stripe source's type data to get the card brand.
         */
        private const val CARD_BRAND = "brand"
        /**
         * Key looked up in the same data to get the last four digits.
         */
        private const val CARD_LAST4 = "dynamic_last4"
    }
}
