/*
 * A form field that lets the user pick an ISO country from an autocomplete dropdown, with a label
 * and an optional-label text above it. Initialisation inflates the layout, observes the
 * activity-scoped view model's country list and then asks it to fetch, so the adapter is filled
 * when the list is delivered. That first delivery can also preselect the default-locale country.
 * Picking from the dropdown or setting selectedCountry updates the text. Dropdown picks and the
 * default preselection notify onCountrySelected, and typed text matching no country clears the
 * selection through the validator.
 */
package com.sysarel.businesscomponents.countrypicker

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.countrypicker.CountryPickerInjector
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView

class CountryPicker : LifecycleOwnerConstraintView {

  /**
   * Scoped to the host activity, so every picker in the same activity shares one view model and
   * its list survives configuration changes.
   */
  private val viewModel: CountryPickerViewModel by (getActivity() as ComponentActivity).viewModels {
    CountryPickerInjector.component.getViewModelFactory()
  }

  /**
   * Lazy because the view only exists after the init block inflates the layout.
   */
  val editText: AutoCompleteTextView by lazy { findViewById(R.id.fleetAutoCompleteTextView) }

  var selectedCountry: CountryIso? = null
    set(value) {
      field = value
      editText.setText(selectedCountry.toString(), false)
    }

  var label: String = ""
    set(value) {
      field = value
      findViewById<TextView>(R.id.textViewLabel).text = field

    }

  var optionalLabel: String = ""
    set(value) {
      field = value
      findViewById<TextView>(R.id.textViewOptional).text = field
    }

  var defaultCountryOnInit: Boolean = true

  var onCountrySelected: (countryIso: CountryIso?) -> Unit = {  }
  var onOpenDropDown: () -> Unit = {}

  init {
    inflate(context, R.layout.country_picker, this)

    viewModel.countryLiveData.observe(this) { countryList ->
      val adapter = ArrayAdapter(
        context,
        android.R.layout.simple_list_item_1,
        countryList
      )

      editText.setAdapter(adapter)

      // The flag is read when the list arrives, not at construction, so a caller can still change
      // it in between.
      if (defaultCountryOnInit) {
        // Matching by iso code selects the list's own entry rather than the new instance from
        // defaultCountryIso.
        countryList.find { it.iso == viewModel.defaultCountryIso().iso }?.let {
          selectedCountry = it
          onCountrySelected(selectedCountry)
        }
      }
    }

    // Only texts matching a known country are valid; anything else clears the selection.
    editText.validator = object : AutoCompleteTextView.Validator {
      override fun isValid(text: CharSequence?): Boolean {
        // A text is valid only when it equals some country's toString, the same text the adapter
        // shows.
        return (viewModel.countryLiveData.value?.find { it.toString() == text.toString() }
          ?: run {
            selectedCountry = null
            null
          }) != null
      }

      override fun fixText(invalidText: CharSequence?) = ""
    }

    editText.setOnClickListener {
      editText.showDropDown()
      onOpenDropDown()
    }

    editText.setOnItemClickListener { parent, _, position, _ ->
      selectedCountry = parent.getItemAtPosition(position) as? CountryIso
      onCountrySelected(selectedCountry)
    }
    
    viewModel.fetchAllCountries()
  }

  constructor(context: Context) : super(context)

  /**
   * The init block has already inflated the layout, so the labels can be set here; a missing
   * attribute falls back to the default string resource.
   */
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    val typedArray =
      context.theme.obtainStyledAttributes(
        attrs,
        R.styleable.FleetCountryPicker,
        0, 0
      )

    label =
      typedArray.getString(R.styleable.FleetCountryPicker_label) ?: context.getString(R.string.fleet_country_picker_default_label)
    optionalLabel =
      typedArray.getString(R.styleable.FleetCountryPicker_optionalLabel) ?: context.getString(R.string.fleet_country_picker_default_optional_label)
  }
}
