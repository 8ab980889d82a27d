/*
 * Shows the payment methods the backend offers as a list with a title, and forwards a tapped entry
 * to onItemClick. On creation it inflates its layout, puts the recycler under a stateful wrapper
 * and starts observing a view model that belongs to the host activity. The host must call load()
 * to fetch anything. Each successful result rebuilds the recycler, and tapping the error layout
 * runs load() again.
 */
package com.sysarel.businesscomponents.payment.methods

import android.content.Context
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.payment.PaymentInjector
import com.sysarel.businesscomponents.extension.handleItWhenStateSuccess
import com.sysarel.businesscomponents.stateful.StatefulFactory
import com.sysarel.businesscomponents.stateful.StatefulObject
import com.sysarel.customcomponents.extension.activity
import com.sysarel.customcomponents.extension.getDrawableFromResources
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.setUp
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import kotlinx.android.synthetic.main.payment_method_list.view.*
import kotlinx.android.synthetic.main.payment_method_list_item.view.*
import kotlinx.android.synthetic.main.standard_stateful_view.view.*

internal class PaymentMethodListView : LifecycleOwnerConstraintView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // A property initializer does not run the setter, so the default text only reaches the title
    // view through the layout; later assignments update it directly.
    var title: String =
        context.getString(R.string.payment_profile_add_payment_method_subtitle)
        set(value) {
            field = value
            paymentMethodsTitleText.text = value
        }
    var onItemClick: (paymentMethodDTO: PaymentGatewayDTO) -> Unit = { }

    // The view model is scoped to the host activity, so it outlives configuration changes and is
    // shared by every instance of this view in that activity; the context must resolve to a
    // ComponentActivity or the cast fails.
    private val viewModel: PaymentMethodListViewViewModel by (activity as ComponentActivity).viewModels {
        PaymentInjector.component.getPaymentMethodListViewModelFactory()
    }

    private var state: StatefulObject

    init {
        inflate(context, R.layout.payment_method_list, this)
        // This stateful object wraps the recycler and is handed to handleItWhenStateSuccess on
        // every emission.
        state = with(StatefulFactory) {
            getStateful(
                viewGroup = this@PaymentMethodListView,
                contentView = paymentMethodRecyclerList,
                emptyStringRes = R.string.component_default_empty_message
            )
        }
        standardErrorLayout.setOnClickListener { this.load() }
        // Edit mode has no real activity to host the view model, so the layout preview skips
        // observing.
        if (!isInEditMode) {
            with(viewModel) {
                // Only the success data reaches setupRecycler; a null data list leaves the current
                // items in place.
                paymentGatewayLiveData.observe(this@PaymentMethodListView) { resource ->
                    resource.handleItWhenStateSuccess(state, { response ->
                        response.data?.let { setupRecycler(it) }
                    })
                }
            }
        }
    }

    fun load() {
        viewModel.load()
    }

    private fun setupRecycler(list: List<PaymentGatewayDTO>) {
        paymentMethodRecyclerList.setUp(
            items = list,
            defineViewType = { R.layout.payment_method_list_item },
            bindHolder = { dto: PaymentGatewayDTO, index ->
                // the last item has no divider
                viewDivider.run {
                    // Rows are recycled, so the divider must be shown again explicitly: with three
                    // items, indexes 0 and 1 show it and index 2 hides it.
                    if (index == list.size - 1) {
                        hide()
                    } else {
                        show()
                    }
                }
                paymentMethodIcon.setImageDrawable(
                    context.getDrawableFromResources(dto.getIconResource())
                )
                paymentMethodName.text = context.getText(dto.getTitleResource())
            },
            itemClick = { _, index ->
                onItemClick(list[index])
            }
        )
    }
}
