/*
 * Keys for the fragment result that the country code picker sends back.
 */
@file:JvmName("CountryCodeFragmentKt")

package com.drasaren.tomodoko.ui.contacts.country

const val REQUEST_KEY_COUNTRY_CODE = "requestKeyCountryCode"

const val KEY_COUNTRY_CODE = "countryCode"

const val KEY_ON_DISMISS = "onDismiss"
