package com.sysarel.customcomponents.optionview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sysarel.customcomponents.R
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.setUp
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.recyclerview.FleetAdapter
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.widget_option_panel.view.*

class OptionView : ConstraintLayout {

    // Assigned only by initOptions; selectedItems and the row click handlers throw if that has not
    // been called yet.
    lateinit var adapter: FleetAdapter<OptionItem>

    var optionType: OptionType = OptionType.SINGLE
        private set

    var itemClick: (OptionItem) -> Unit = { _ -> }
    var infoClick: () -> Unit = { }

    var infoButtonIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_info_outline)
        set(value) {
            field = value
            imageViewOptionInformation.setImageDrawable(infoButtonIcon)
        }

    var showInfoButton = true
        set(value) {
            field = value
            if (field) {
                imageViewOptionInformation.show()
            } else {
                imageViewOptionInformation.hide()
            }
        }

    val itemClickSubject = PublishSubject.create<OptionItem>()
    val itemCheckChangeSubject = PublishSubject.create<OptionItem>()

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setAttributes(attributeSet)
    }

    init {
        // Runs before the secondary constructor body, so imageViewOptionInformation exists when
        // the attributes set showInfoButton and infoButtonIcon.
        inflate(context, R.layout.widget_option_panel, this)
        imageViewOptionInformation.setOnClickListener { infoClick() }
    }

    private fun setAttributes(attributeSet: AttributeSet) {

        val options = context.theme
                .obtainStyledAttributes(attributeSet, R.styleable.OptionView, 0, 0)

        val type = options.getInt(R.styleable.OptionView_choiceType, OptionType.SINGLE.id)
        // The current value (true) is the default when the attribute is absent.
        showInfoButton = options.getBoolean(R.styleable.OptionView_hasInfoButton, showInfoButton)
        val infoIcon = options.getResourceId(R.styleable.OptionView_infoButtonIcon, R.drawable.ic_info_outline)
        infoButtonIcon = ContextCompat.getDrawable(context, infoIcon)

        // Only the default for initOptions; a type passed to it is not stored here.
        optionType = OptionType.getById(type)

        // TypedArray must be recycled after use; read every value before this call.
        options.recycle()
    }

    /**
     * Pass the available items to display
     *
     * @param title title for the component
     * @param items the items to provide to the adapter. It must be a type extending [OptionItem]
     * @param type the option type of this component( Single choice or Multiple choice )
     */
    fun initOptions(title: String, items: List<OptionItem>,
                    type: OptionType = optionType) {

        textViewOptionTitle.text = title
        val isSingleChoice = type == OptionType.SINGLE
        val layout = if (isSingleChoice) R.layout.widget_option_singlechoice_item
        else R.layout.widget_option_multichoice_item

        // Rows read adapter.itemList by position inside the click handlers, so they act on the
        // current list rather than on the captured item.
        adapter = recyclerItems.setUp(
                items,
                { layout },
                { item: OptionItem, position -> val itemView = this
                    if (isSingleChoice) {
                        itemView.findViewById<RadioButton>(R.id.radioButtonItem).apply {
                            setOnClickListener {
                                // Single choice: clear every item before checking the clicked one,
                                // so at most one item stays checked.
                                adapter.itemList.forEach { optionItem -> optionItem.checked = false }
                                adapter.itemList[position].checked = true
                                // Rebinding all rows is what unchecks the radio buttons of the
                                // other rows.
                                adapter.notifyDataSetChanged()
                                itemCheckChangeSubject.onNext(adapter.itemList[position])
                            }
                            isChecked = item.checked
                        }
                    } else {
                        // The previous listener is removed and the checked state is set before the
                        // listener is attached, so binding does not write back into the item or
                        // emit on itemCheckChangeSubject.
                        itemView.findViewById<CheckBox>(R.id.checkBoxItem).setOnCheckedChangeListener(null)
                        itemView.findViewById<CheckBox>(R.id.checkBoxItem).isChecked = item.checked
                        itemView.findViewById<CheckBox>(R.id.checkBoxItem)
                                .setOnCheckedChangeListener { _, isChecked ->
                                    adapter.itemList[position].checked = isChecked
                                    // Rebinding attaches a new listener, which replaces the one
                                    // for this row's previous position.
                                    adapter.notifyDataSetChanged()
                                    itemCheckChangeSubject.onNext(adapter.itemList[position])
                                }
                    }

                    itemView.findViewById<TextView>(R.id.titleInfoLeft).text = item.titleLeft

                    itemView.findViewById<TextView>(R.id.subtitleInfoLeft).text = item.subtitleLeft

                    itemView.findViewById<TextView>(R.id.titleInfoRight).text = item.titleRight

                    itemView.findViewById<TextView>(R.id.subtitleInfoRight).text = item.subtitleRight

                },
                { _, _ -> val item = this
                    itemClick(item)
                    itemClickSubject.onNext(item)
                })
    }

    /**
     * get the available items from the used [adapter]
     * and return ones that were selected
     *
     * @return list of selected items
     */
    fun selectedItems(): List<OptionItem> = adapter.itemList.filter { it.checked }

    /**
     * get the available items from the used [adapter]
     * and return ones that were selected
     *
     * @return list of selected items transformed to the passed type
     */
    @Suppress("unchecked_cast")
    fun <T> selectedItemsTransformed(): List<T> =
            selectedItems().map { it.item as T }
}
