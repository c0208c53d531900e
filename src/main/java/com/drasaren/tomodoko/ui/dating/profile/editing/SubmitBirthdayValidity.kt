/*
 * Posts the typed birthday's validity to the submit event; throws when no birthday is set.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

fun DatingProfileEditingViewModel.submitBirthdayValidity() {
    val typedBirthday = typedBirthday.value!!
    _submitBirthdayEvent.postValue(typedBirthday.isValid())
}
