/*
 * Shows the details of a promotion code after an activity-scoped view model validates it. Callers
 * call processPromotionCode, which stores the code and callbacks and starts validation. The result
 * comes back through LiveData observed against this view's own lifecycle, which onCreateCalled and
 * onDestroyCalled drive on attach and detach. On success the main panel appears, the first plan's
 * fee, bonus credits and discount are filled in, and each row's group is hidden when its value
 * means "none". On error the panel is hidden and the error callback fires.
 */
package com.sysarel.businesscomponents.registration

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.registration.PromotionDetailsInjector
import com.sysarel.businesscomponents.extension.fromHtml
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerView
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.PromotionCode

class PromotionDetailsView : ConstraintLayout, LifecycleOwnerView {

    /**
     * Backend strings that mean "no value". The fee is matched by prefix, while bonus credits and
     * discount are matched by trimmed equality.
     */
    private companion object {
        @Deprecated("")
        const val BACKEND_VALUE_NO_CUSTOMER_DISCOUNT = "-"
        @Deprecated("")
        const val BACKEND_VALUE_NO_BONUS_CREDITS = "0"
        @Deprecated("")
        const val BACKEND_VALUE_NO_NON_RECURRING_FEE_DOT = "0.00"
        @Deprecated("")
        const val BACKEND_VALUE_NO_NON_RECURRING_FEE_COMMA = "0,00"
    }

    /**
     * Resolved from the host activity, so getActivity must return a ComponentActivity. Instances
     * of this view in the same activity get the same view model instance. It is first accessed in
     * setupLiveData during construction.
     */
    private val viewModel: PromotionDetailsViewModel by (getActivity() as ComponentActivity).viewModels {
        PromotionDetailsInjector.component.getViewModelFactory()
    }

    /**
     * These hold the latest request so the observer can use them later. Until processPromotionCode
     * is called, the callbacks do nothing.
     */
    private var promotionCode: String = ""
    private var onValidCode : (PromotionCode?) -> Unit = {}
    private var onInvalidCode : (FleetError) -> Unit = {}

    override val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this@PromotionDetailsView) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onCreateCalled()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDestroyCalled()
    }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.promotion_detail_view, this)
        // Hides the panel so nothing shows before a successful result arrives.
        closeView()
        findViewById<ImageView>(R.id.buttonClose).setOnClickListener { closeView() }
        // The observer is registered here, but whether values reach it depends on the lifecycle
        // state that onCreateCalled sets when the view is attached.
        setupLiveData()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(context, R.layout.promotion_detail_view, this)
        closeView()
        findViewById<ImageView>(R.id.buttonClose).setOnClickListener { closeView() }
        setupLiveData()
    }

    fun processPromotionCode(promotionCode: String,
                             onValidCode : (PromotionCode?) -> Unit = {},
                             onInvalidCode : (FleetError) -> Unit = {}) {
        this.promotionCode = promotionCode
        this.onValidCode = onValidCode
        this.onInvalidCode = onInvalidCode
        // Returns Unit. The outcome arrives only through the observed LiveData, and it reaches
        // whichever callbacks were stored by the most recent call.
        return viewModel.validatePromotionCode(promotionCode)
    }

    fun closeView() {
        val clMainView = findViewById<ConstraintLayout>(R.id.promotionMainView)
        clMainView.hide()
        val groupAll = findViewById<Group>(R.id.optionalGroup)
        groupAll.hide()
    }

    private fun setupLiveData() {
        viewModel.promotionDetailsLiveData.observe(this, Observer {
            it.handleStatus(
                onSuccess = { promotionCode ->
                    val clMainView = findViewById<ConstraintLayout>(R.id.promotionMainView)
                    clMainView.show()

                    onValidCode(promotionCode)
                    findViewById<TextView>(R.id.promotionCodeView).text = this.promotionCode
                    promotionCode?.also {
                        // Only the first plan is used. With null or empty plans, planView is null,
                        // so all three groups below are hidden.
                        val planView = promotionCode.plans?.firstOrNull()
                        val txtNonRecurringFeeView = findViewById<TextView>(R.id.nonRecurringFeeView)

                        // The fee text is parsed as HTML before it is shown.
                        txtNonRecurringFeeView.text = planView?.nonrecurringFee?.fromHtml()
                        val groupNonRecurringFee = findViewById<Group>(R.id.nonRecurringFeeGroup)
                        val nonRecurringFee = planView?.nonrecurringFee
                        // Prefix match: "0.00 €" or "0,00" hides the row, while "10.00" does not
                        // start with either constant and shows it.
                        if (nonRecurringFee == null || nonRecurringFee.startsWith(BACKEND_VALUE_NO_NON_RECURRING_FEE_DOT)
                                || nonRecurringFee.startsWith(BACKEND_VALUE_NO_NON_RECURRING_FEE_COMMA)) {
                            groupNonRecurringFee.hide()
                        } else groupNonRecurringFee.show()

                        findViewById<TextView>(R.id.bonusCreditsView).text = planView?.bonusCredit
                        val groupBonusCredits = findViewById<Group>(R.id.bonusCreditsGroup)
                        // Exact match after trimming: " 0 " hides the row, while "05" stays
                        // visible.
                        if (planView?.bonusCredit == null || planView.bonusCredit?.trim() == BACKEND_VALUE_NO_BONUS_CREDITS) {
                            groupBonusCredits.hide()
                        } else groupBonusCredits.show()

                        findViewById<TextView>(R.id.customerDiscountView).text = planView?.discountPercentage
                        val groupCustomerDiscount = findViewById<Group>(R.id.customerDiscountGroup)
                        // A discount of "-" (after trimming) hides the row, and a null discount
                        // also hides it.
                        if (planView?.discountPercentage == null || planView.discountPercentage?.trim() == BACKEND_VALUE_NO_CUSTOMER_DISCOUNT) {
                            groupCustomerDiscount.hide()
                        } else groupCustomerDiscount.show()
                    }
                },
                onError = {
                    val clMainView = findViewById<ConstraintLayout>(R.id.promotionMainView)
                    clMainView.hide()
                    onInvalidCode(it as FleetError)
                }
            )
        })
    }
}
