/*
 * Collects a card's number, expiry and security code, turns them into a saved payment method, and
 * reports the outcome through resultCallback. Building the view inflates the layout, subscribes to
 * two LiveData streams on a view model scoped to the activity, and requests credit-card
 * credentials. The credentials response picks the payment provider. Attaching to a window sets up
 * input masks, per-field validation and the submit button. Submitting passes the card to the
 * provider, and a successful result is forwarded to the view model for creation. Callers must call
 * init with the user's email before the button is pressed.
 */
package com.sysarel.businesscomponents.payment.card

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.stripe.android.model.CardBrand
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.payment.PaymentInjector
import com.sysarel.businesscomponents.payment.paymentproviders.BillingDetails
import com.sysarel.businesscomponents.payment.paymentproviders.PaymentProviderFactory
import com.sysarel.businesscomponents.payment.paymentproviders.StripePaymentProvider
import com.sysarel.businesscomponents.payment.paymentproviders.card.CardFleet
import com.sysarel.businesscomponents.payment.paymentproviders.card.CardPaymentProviderAbstract
import com.sysarel.customcomponents.button.FleetButton
import com.sysarel.customcomponents.edittext.FleetEditText
import com.sysarel.customcomponents.extension.activity
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import com.sysarel.customcomponents.loadingview.FleetLoadingView
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes

class CreateCreditCard : LifecycleOwnerConstraintView {

    /**
     * The view model is fetched from the hosting activity's store, so it outlives this view and is
     * shared with anything else in that activity asking for the same type. The lazy delegate is
     * first read inside init below.
     */
    private val viewModel: PaymentCardViewModel by (activity as ComponentActivity).viewModels {
        PaymentInjector.component.getCardViewModelFactory()
    }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    var paymentProvider: CardPaymentProviderAbstract? = null
        private set
    private lateinit var userEmail: String

    init {
        inflate(context, R.layout.create_credit_card, this)

        // The response pair's second element gives the gateway id and the provider configuration,
        // and the first element goes to the factory as its third argument. A missing provider is
        // reported as a generic error, and the loading indicator is hidden on every outcome.
        viewModel.getPaymentCredentialsLiveData.observe(this) {
            it.handleStatus(
                    onSuccess = { response ->
                        gatewayId = response?.second?.id
                        paymentProvider = PaymentProviderFactory.create(response?.second, activity,response?.first)

                        if (paymentProvider == null) {
                            // Both texts come from resources, so the error shown to the host is
                            // localised rather than taken from the server.
                            val defaultErrorMessage = context.getString(R.string.default_error_message)
                            val alertTitle = context.getString(R.string.alert_error_title)
                            resultCallback(FleetError(null, null, defaultErrorMessage, null, alertTitle, null), null)

                        }
                        findViewById<FleetLoadingView>(R.id.creditCardLoadingView).hideProgress()
                    },
                    onError = { response ->
                        response?.let {
                            resultCallback(ErrorHandler.handleResponse(it), null)
                        }
                        findViewById<FleetLoadingView>(R.id.creditCardLoadingView).hideProgress()
                    }
            )
        }

        // A successful result reports createdPaymentMethod, the copy stored at click time, and
        // ignores the response body.
        viewModel.createPaymentMethodLiveData.observe(this) {
            it.handleStatus(
                    onSuccess = { response ->
                        resultCallback(null, createdPaymentMethod)
                        findViewById<FleetLoadingView>(R.id.creditCardLoadingView).hideProgress()
                    },
                    onError = { response ->
                        response?.let {
                            resultCallback(ErrorHandler.handleResponse(it), null)
                        }
                        findViewById<FleetLoadingView>(R.id.creditCardLoadingView).hideProgress()
                    }
            )
        }

        // The credentials request starts as soon as the view is built. The progress shown in
        // onAttachedToWindow stays up until this request answers.
        viewModel.getPaymentCredentials(PaymentTypes.CREDIT_CARD)
    }

    private var createdPaymentMethod: PaymentMethods? = null
    private var gatewayId: Long? = null

    /**
     * Must run before the add button is clicked, because userEmail is lateinit and is read when
     * building BillingDetails.
     */
    fun init(userEmail: String) {
        this.userEmail = userEmail
    }

    /**
     * The default does nothing, so the host has to assign it. It gets an error or a payment
     * method. If the provider returns neither a method nor a throwable, it gets two nulls.
     */
    var resultCallback: (fleetError: FleetError?, paymentMethod: PaymentMethods?) -> Unit = { _, _ -> }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<FleetLoadingView>(R.id.creditCardLoadingView).showProgress()

        // The card mask inserts spaces between groups of four, so the text is up to 19 characters
        // and the space must be an allowed character.
        findViewById<FleetEditText>(R.id.creditCardNumber).setDigits(CREDIT_CARD_AVAILABLE_DIGITS)
        findViewById<FleetEditText>(R.id.creditCardNumber)
            .addTextMask(CREDIT_CARD_NUMBER_MASK)

        // The date mask produces MM/YY, exactly 5 characters, which the click handler slices by
        // fixed positions.
        findViewById<FleetEditText>(R.id.creditCardDate).setDigits(DATE_AVAILABLE_DIGITS)
        findViewById<FleetEditText>(R.id.creditCardDate)
            .addTextMask(EXPIRATION_DATE_MASK)

        findViewById<FleetEditText>(R.id.creditCardCvc).setDigits(CVC_AVAILABLE_DIGITS)

        // Any edit first resets the edited field to NORMAL, so its old error no longer blocks the
        // button. Errors on other fields still count in isButtonEnabled.
        getEditTexts().forEach { editText ->

            editText.onTextChangedListener = {
                editText.state = FleetEditText.State.NORMAL
                val creditCardNumber = findViewById<FleetEditText>(R.id.creditCardNumber).text

                val fullDate = findViewById<FleetEditText>(R.id.creditCardDate).text

                val creditCardCvc = findViewById<FleetEditText>(R.id.creditCardCvc).text

                isButtonEnabled(creditCardNumber, fullDate, creditCardCvc)
                if (editText.id == findViewById<FleetEditText>(R.id.creditCardNumber).id
                    || editText.id == findViewById<FleetEditText>(R.id.creditCardCvc).id
                ) {
                    // Spaces added by the mask are stripped before Stripe detects the brand from
                    // the number.
                    val brand = CardBrand.fromCardNumber(
                        findViewById<FleetEditText>(R.id.creditCardNumber).text.filterNot { it.isWhitespace() }
                    )

                    // Caps CVC input at the brand's maximum, for example 4 for American Express
                    // and 3 for Visa.
                    findViewById<FleetEditText>(R.id.creditCardCvc).setMaxLength(brand.maxCvcLength)

                    // Runs after isButtonEnabled, so an error found here overrides the enabled
                    // state just computed.
                    validateCvc()
                }

            }
        }

        // Shows progress and submits only when a provider exists. Provider callbacks hide progress
        // on failures, and the view model observer hides it on success.
        findViewById<FleetButton>(R.id.addCreditCardButton).setOnClickListener {
            findViewById<FleetLoadingView>(R.id.creditCardLoadingView).showProgress()

            // When the credentials request failed or no provider matched, paymentProvider is null.
            // Nothing is submitted then, and the progress shown above is hidden again.
            if (paymentProvider == null) {
                findViewById<FleetLoadingView>(R.id.creditCardLoadingView).hideProgress()
            }
            paymentProvider?.run {
                val creditCardNumber = findViewById<FleetEditText>(R.id.creditCardNumber).text

                val creditCardCvc = findViewById<FleetEditText>(R.id.creditCardCvc).text

                // Example: "07/27" gives subSequence(0, 2) = "07", so month 7, and subSequence(3,
                // 5) = "27", so year 27. The button only enables at length 5, so both ranges fit.
                val creditCardExpMonth =
                    findViewById<FleetEditText>(R.id.creditCardDate).text.subSequence(
                        EXPIRATION_MONTH_START_RANGE,
                        EXPIRATION_MONTH_END_RANGE
                    ).toString()
                        .toInt()

                val creditCardExpYear =
                    findViewById<FleetEditText>(R.id.creditCardDate).text.subSequence(
                        EXPIRATION_YEAR_START_RANGE,
                        EXPIRATION_YEAR_END_RANGE
                    ).toString()
                        .toInt()

                val card =
                    CardFleet(creditCardNumber, creditCardCvc, creditCardExpMonth, creditCardExpYear)
                // The first callback receives the provider's result, and the second receives field
                // validation, which marks invalid fields and stops the spinner.
                createCard(
                    card, BillingDetails(userEmail),
                    { paymentMethod, throwable ->
                        if (paymentMethod != null) {
                            // Adds the credit-card type id, the gateway id from the credentials
                            // response and the default flag. The copy is stored so the creation
                            // observer can report it.
                            paymentMethod.copy(
                                paymentTypeId = PaymentTypes.CREDIT_CARD.paymentTypeId,
                                gatewayId = this@CreateCreditCard.gatewayId,
                                isDefault = DEFAULT_PAYMENT_METHOD
                            ).let { newPaymentMethod ->
                                createdPaymentMethod = newPaymentMethod;
                                viewModel.createPaymentMethod(newPaymentMethod)
                            }

                        } else {

                            // A throwable with a message is mapped with that message, otherwise
                            // through the one-argument overload. A null throwable yields a null
                            // error.
                            val fleetError: FleetError? = throwable?.let { t ->
                                t.message?.let { message -> ErrorHandler.handleResponse(t, message) }
                                    ?: ErrorHandler.handleResponse(t)
                            }

                            resultCallback(fleetError, null)
                            findViewById<FleetLoadingView>(R.id.creditCardLoadingView).hideProgress()
                        }
                    },
                    { cardValidation ->
                        if (!cardValidation.isNumberValid) {
                            // An invalid number shows an error text and the ERROR state. The ERROR
                            // state keeps the button disabled until the field is edited again.
                            findViewById<FleetEditText>(R.id.creditCardNumber).setErrorMessage(
                                resources.getString(R.string.payment_profile_add_credit_card_number_error)
                            )
                            findViewById<FleetEditText>(R.id.creditCardNumber).state =
                                FleetEditText.State.ERROR
                            findViewById<FleetLoadingView>(R.id.creditCardLoadingView).hideProgress()
                        }

                        // Expiry is checked separately, so both fields can be marked at once.
                        if (!cardValidation.isExpDateValid) {
                            findViewById<FleetEditText>(R.id.creditCardDate).setErrorMessage(
                                resources.getString(R.string.payment_profile_add_credit_card_expiration_error)
                            )
                            findViewById<FleetEditText>(R.id.creditCardDate).state =
                                FleetEditText.State.ERROR
                            findViewById<FleetLoadingView>(R.id.creditCardLoadingView).hideProgress()
                        }
                    })
            }

            // Focus is cleared on all three fields after every click, whether or not anything was
            // submitted.
            findViewById<FleetEditText>(R.id.creditCardNumber).clearFocus()
            findViewById<FleetEditText>(R.id.creditCardCvc).clearFocus()
            findViewById<FleetEditText>(R.id.creditCardDate).clearFocus()
        }
    }

    /**
     * Only direct children of the container that are FleetEditText count. The sequence is rebuilt
     * on each call.
     */
    private fun getEditTexts() = findViewById<ConstraintLayout>(R.id.createCreditCardEditTextContainer)
        .children.filter { it is FleetEditText }.map {  it as FleetEditText }

    /**
     * This only sets an error and never clears one. Clearing happens through the state reset on
     * the next edit. Example: a 4-digit code typed for an American Express number, then the number
     * edited to a 3-digit brand, gives 4 > 3 if the field still holds 4 digits.
     */
    private fun validateCvc() {
        val maxCvcLength = CardBrand.fromCardNumber(
            findViewById<FleetEditText>(R.id.creditCardNumber).text
        ).maxCvcLength
        if (findViewById<FleetEditText>(R.id.creditCardCvc).text.length > maxCvcLength) {
            findViewById<FleetEditText>(R.id.creditCardCvc).setErrorMessage(
                resources.getString(R.string.payment_profile_add_credit_card_security_code_error)
            )
            findViewById<FleetEditText>(R.id.creditCardCvc).state =
                FleetEditText.State.ERROR
            // Disabled directly because isButtonEnabled has already run for this edit.
            findViewById<FleetButton>(R.id.addCreditCardButton).isEnabled = false
        }
    }

    /**
     * Lengths are of masked text. Example: "4242 4242 424" is 13 characters with 11 digits and
     * passes. "12/2" is 4 characters, so the button stays disabled.
     */
    private fun isButtonEnabled(
        creditCardNumberText: String,
        creditCardDateText: String,
        creditCardCvcText: String
    ) {
        var hasNoErrorFields = true
        getEditTexts().forEach { editText ->
            if (editText.state == FleetEditText.State.ERROR) {
                hasNoErrorFields = false
            }
        }

        findViewById<FleetButton>(R.id.addCreditCardButton).isEnabled =
            hasNoErrorFields && !(creditCardNumberText.length < MINIMUM_CREDIT_CARD_NUMBER_LENGTH
                || creditCardDateText.length != MINIMUM_CREDIT_CARD_DATE_LENGTH
                || creditCardCvcText.length < MINIMUM_CREDIT_CARD_CVV_LENGTH)
    }

    /**
     * Passes an activity result to the provider only when it is the Stripe one, and does nothing
     * for other providers or a null one.
     */
    fun setupIntent(requestCode: Int, data: Intent) {
        (paymentProvider as? StripePaymentProvider)?.setupIntent(requestCode, data)
    }

    companion object {
        /**
         * Sent as isDefault, so each new card is marked as the default.
         */
        private const val DEFAULT_PAYMENT_METHOD = 1

        private const val CREDIT_CARD_NUMBER_MASK = "[0000] [0000] [0000] [0000]"
        private const val EXPIRATION_DATE_MASK = "[00]/[00]"

        /**
         * Counts include mask characters: 13 for the number covers three spaces, and 5 is "MM/YY".
         */
        private const val MINIMUM_CREDIT_CARD_NUMBER_LENGTH = 13
        private const val MINIMUM_CREDIT_CARD_DATE_LENGTH = 5
        private const val MINIMUM_CREDIT_CARD_CVV_LENGTH = 3

        /**
         * subSequence ends are exclusive, so 0..2 is the month and 3..5 skips the slash at index
         * 2.
         */
        private const val EXPIRATION_MONTH_START_RANGE = 0
        private const val EXPIRATION_MONTH_END_RANGE = 2
        private const val EXPIRATION_YEAR_START_RANGE = 3
        private const val EXPIRATION_YEAR_END_RANGE = 5

        /**
         * The space and the slash are allowed because the masks insert them. The CVC has no mask,
         * so it takes digits only.
         */
        private const val CREDIT_CARD_AVAILABLE_DIGITS = "0123456789 "
        private const val DATE_AVAILABLE_DIGITS = "0123456789/"
        private const val CVC_AVAILABLE_DIGITS = "0123456789"
    }
}
