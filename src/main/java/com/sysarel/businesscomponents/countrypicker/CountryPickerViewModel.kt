/*
 * Supplies the picker's data: every ISO country code known to the JVM, wrapped in CountryIso,
 * sorted by name and exposed read-only through LiveData. It also gives the default locale's
 * country.
 */
package com.sysarel.businesscomponents.countrypicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.extension.asLiveData
import java.util.Locale
import javax.inject.Inject

class CountryPickerViewModel @Inject constructor() : ViewModel() {

  private val countryMutableLiveData = MutableLiveData<List<CountryIso>>()
  val countryLiveData: LiveData<List<CountryIso>> = countryMutableLiveData.asLiveData()

  fun fetchAllCountries() {
    // postValue delivers on the main thread later, so observers see the list only after this
    // returns, and each call replaces the list.
    countryMutableLiveData.postValue(
      Locale.getISOCountries().map { country ->
        CountryIso(country)
      }.sortedBy { it.name })
  }

  fun defaultCountryIso(): CountryIso =
    CountryIso(Locale.getDefault().country)
}
