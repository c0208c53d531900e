/*
 * Turns a slot and its raw text into an update of the view model's typed birthday. Each call
 * launches a coroutine that reads the current birthday and stores a copy in which only that slot's
 * field is replaced.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.dating.profile.editing.birthday.Birthday
import kotlinx.coroutines.launch

class BirthdaySlotSelectionHandler(private val viewModel: DatingProfileEditingViewModel) :
    (Birthday.Date, String?) -> Unit {
    override fun invoke(slot: Birthday.Date, value: String?) {
        viewModel.viewModelScope.launch {
            // Text that is null or not an integer, such as "12a", becomes null and clears the
            // field.
            val newDateValue = value?.toIntOrNull()
            val birthday = viewModel.typedBirthday.value
            when (slot) {
                Birthday.Date.YEAR -> viewModel.typedBirthday.value =
                    birthday.copy(year = newDateValue)

                Birthday.Date.MONTH -> viewModel.typedBirthday.value =
                    birthday.copy(month = newDateValue)

                Birthday.Date.DAY -> viewModel.typedBirthday.value =
                    birthday.copy(day = newDateValue)
            }
        }
    }
}
